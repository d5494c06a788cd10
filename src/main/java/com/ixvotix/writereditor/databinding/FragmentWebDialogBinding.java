/*
 * Binds the fragment_web_dialog layout, a RelativeLayout root containing a WebView and an
 * ImageView. inflate creates the tree and bind locates both children. The binding is constructed
 * only if both are found; otherwise bind throws with the missing view's resource name.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class FragmentWebDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView announceWebView;

  @NonNull
  public final ImageView ivClose;

  private FragmentWebDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView announceWebView, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.announceWebView = announceWebView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only for layout params here. Adding the root to it happens
    // separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_web_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.announce_web_view;
      // findViewById searches rootView and all its descendants, so the WebView may sit at any
      // depth in the layout.
      WebView announceWebView = rootView.findViewById(id);
      if (announceWebView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      return new FragmentWebDialogBinding((RelativeLayout) rootView, announceWebView, ivClose);
    }
    // Reached only through a break, so id names whichever of announce_web_view or iv_close was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
