/*
 * Holds typed references to the fragment_app_announcement_web_dialog layout: a RelativeLayout root
 * containing a WebView and an ImageView. inflate builds the tree and delegates to bind. bind finds
 * both children once and builds the holder only if each is present.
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

public final class FragmentAppAnnouncementWebDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView announceWebView;

  @NonNull
  public final ImageView ivClose;

  private FragmentAppAnnouncementWebDialogBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentAppAnnouncementWebDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppAnnouncementWebDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below does the attaching, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_app_announcement_web_dialog, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppAnnouncementWebDialogBinding bind(@NonNull View rootView) {
    int id;
    // The WebView is looked up first, then the ImageView. id tracks the current lookup, so a tree
    // missing both reports announce_web_view.
    missingId: {
      // The XML IDs use underscores, announce_web_view and iv_close, while the fields are camel
      // case.
      id = R.id.announce_web_view;
      WebView announceWebView = rootView.findViewById(id);
      if (announceWebView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new FragmentAppAnnouncementWebDialogBinding((RelativeLayout) rootView, announceWebView,
          ivClose);
    }
    // The resource name of the failed ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
