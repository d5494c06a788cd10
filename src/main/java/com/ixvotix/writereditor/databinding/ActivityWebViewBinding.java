/*
 * Binds the activity_web_view layout, a LinearLayout root holding a WebView, an AppBarLayout, a
 * SwipeRefreshLayout and a Toolbar. Each is found by id within the root's tree. Both inflate
 * overloads end in bind. bind returns a fully populated object only when every lookup succeeds;
 * otherwise it throws, naming the first missing id.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the camel-case forms of the ids. For example, in_app_webview becomes
   * inAppWebview and webview_tool_bar becomes webviewToolBar.
   */
  @NonNull
  public final WebView inAppWebview;

  @NonNull
  public final AppBarLayout webviewAppBarLayout;

  @NonNull
  public final SwipeRefreshLayout webviewSwipeRefreshLayout;

  @NonNull
  public final Toolbar webviewToolBar;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull WebView inAppWebview,
      @NonNull AppBarLayout webviewAppBarLayout,
      @NonNull SwipeRefreshLayout webviewSwipeRefreshLayout, @NonNull Toolbar webviewToolBar) {
    this.rootView = rootView;
    this.inAppWebview = inAppWebview;
    this.webviewAppBarLayout = webviewAppBarLayout;
    this.webviewSwipeRefreshLayout = webviewSwipeRefreshLayout;
    this.webviewToolBar = webviewToolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no layout params from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only informs the root's layout params. The root is added
    // below only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The lookup order here fixes which id is reported when several are absent; the WebView is
    // checked first.
    missingId: {
      id = R.id.in_app_webview;
      WebView inAppWebview = rootView.findViewById(id);
      if (inAppWebview == null) {
        break missingId;
      }

      id = R.id.webview_app_bar_layout;
      AppBarLayout webviewAppBarLayout = rootView.findViewById(id);
      if (webviewAppBarLayout == null) {
        break missingId;
      }

      id = R.id.webview_swipe_refresh_layout;
      SwipeRefreshLayout webviewSwipeRefreshLayout = rootView.findViewById(id);
      if (webviewSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.webview_tool_bar;
      Toolbar webviewToolBar = rootView.findViewById(id);
      if (webviewToolBar == null) {
        break missingId;
      }

      // Every lookup found its view by this point. The root cast still fails with
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityWebViewBinding((LinearLayout) rootView, inAppWebview, webviewAppBarLayout,
          webviewSwipeRefreshLayout, webviewToolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
