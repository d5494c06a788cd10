/*
 * Wraps the list_item_webview layout so callers get its RelativeLayout root and the WebView inside
 * it as typed fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind looks up the WebView by ID and returns a filled instance, or throws if
 * that view is absent.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ListItemWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutWebviewItem;

  @NonNull
  public final WebView webview;

  private ListItemWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutWebviewItem, @NonNull WebView webview) {
    this.rootView = rootView;
    this.layoutWebviewItem = layoutWebviewItem;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root with the parent's
    // layout params without adding it. Adding happens below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.list_item_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWebviewBinding bind(@NonNull View rootView) {
    RelativeLayout layoutWebviewItem = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ListItemWebviewBinding((RelativeLayout) rootView, layoutWebviewItem, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
