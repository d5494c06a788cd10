/*
 * Binds the chapter content screen layout: a toolbar, a stat bar LinearLayout, text views for
 * chapter ID, state, title, last update and loading, a state icon, a WebView for the content and a
 * swipe-to-refresh container of the app's own EnchantedSwipeRefreshLayout type. inflate inflates
 * R.layout.activity_novel_show_content and defers to bind. bind checks eleven IDs in a fixed order
 * and throws a NullPointerException naming the first absent one. Each call to bind constructs a
 * new binding object holding final references to the views it found.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.view.EnchantedSwipeRefreshLayout;

public final class ActivityNovelShowContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View field, so callers that need widget-specific methods must cast it themselves.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivChapterStateIcon;

  @NonNull
  public final LinearLayout statBar;

  /**
   * A custom class from this app's view package. The assignment in bind casts to it, so the layout
   * must declare this class or a subclass.
   */
  @NonNull
  public final EnchantedSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvChapterId;

  @NonNull
  public final TextView tvChapterState;

  @NonNull
  public final TextView tvChapterTitle;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final WebView webContent;

  private ActivityNovelShowContentBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView ivChapterStateIcon, @NonNull LinearLayout statBar,
      @NonNull EnchantedSwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolBar,
      @NonNull TextView tvChapterId, @NonNull TextView tvChapterState,
      @NonNull TextView tvChapterTitle, @NonNull TextView tvLastUpdate, @NonNull TextView tvLoading,
      @NonNull WebView webContent) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivChapterStateIcon = ivChapterStateIcon;
    this.statBar = statBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
    this.tvChapterId = tvChapterId;
    this.tvChapterState = tvChapterState;
    this.tvChapterTitle = tvChapterTitle;
    this.tvLastUpdate = tvLastUpdate;
    this.tvLoading = tvLoading;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelShowContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelShowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only supplies layout params. Attachment is decided by the flag
    // below.
    View root = inflater.inflate(R.layout.activity_novel_show_content, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelShowContentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This divider ID comes from com.ixvotix.ddgallery's R class, not this app's R, so the layout's
      // divider must carry that ID. It is typed as plain View, so any view class satisfies the
      // lookup.
      id = com.ixvotix.ddgallery.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_chapter_state_icon;
      ImageView ivChapterStateIcon = rootView.findViewById(id);
      if (ivChapterStateIcon == null) {
        break missingId;
      }

      id = R.id.stat_bar;
      LinearLayout statBar = rootView.findViewById(id);
      if (statBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // Shares the swipe_refresh_layout ID with the pack detail binding, but this binding expects
      // the custom subclass type.
      EnchantedSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_chapter_id;
      TextView tvChapterId = rootView.findViewById(id);
      if (tvChapterId == null) {
        break missingId;
      }

      id = R.id.tv_chapter_state;
      TextView tvChapterState = rootView.findViewById(id);
      if (tvChapterState == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      TextView tvChapterTitle = rootView.findViewById(id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      id = R.id.tv_last_update;
      TextView tvLastUpdate = rootView.findViewById(id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.web_content;
      // The WebView is the last lookup, so it is reported only when all ten earlier views exist.
      WebView webContent = rootView.findViewById(id);
      if (webContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown here instead of the missing-view error.
      return new ActivityNovelShowContentBinding((LinearLayout) rootView, divider, ivChapterStateIcon,
          statBar, swipeRefreshLayout, toolBar, tvChapterId, tvChapterState, tvChapterTitle,
          tvLastUpdate, tvLoading, webContent);
    }
    // getResourceName gives the package:type/entry form of the ID that failed. For example, an
    // absent WebView yields a message ending in ":id/web_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
