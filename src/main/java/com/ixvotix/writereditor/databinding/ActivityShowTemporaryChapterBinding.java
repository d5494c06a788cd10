package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ActivityShowTemporaryChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvChapterTitle;

  @NonNull
  public final TextView tvNovelTitle;

  @NonNull
  public final TextView tvSaveDate;

  /**
   * Declared as the platform WebView, so the element with id wv_chapter_body must be a WebView or
   * a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final WebView wvChapterBody;

  private ActivityShowTemporaryChapterBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView content, @NonNull TextView emptyView, @NonNull Toolbar toolBar,
      @NonNull TextView tvChapterTitle, @NonNull TextView tvNovelTitle,
      @NonNull TextView tvSaveDate, @NonNull WebView wvChapterBody) {
    this.rootView = rootView;
    this.content = content;
    this.emptyView = emptyView;
    this.toolBar = toolBar;
    this.tvChapterTitle = tvChapterTitle;
    this.tvNovelTitle = tvNovelTitle;
    this.tvSaveDate = tvSaveDate;
    this.wvChapterBody = wvChapterBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowTemporaryChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowTemporaryChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // The root is added below only on request.
    View root = inflater.inflate(R.layout.activity_show_temporary_chapter, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null, since there is
      // no container to add to.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowTemporaryChapterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The order of lookups here decides which id the exception names when more than one view is
    // absent.
    missingId: {
      id = R.id.content;
      NestedScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      TextView tvChapterTitle = rootView.findViewById(id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      id = R.id.tv_novel_title;
      TextView tvNovelTitle = rootView.findViewById(id);
      if (tvNovelTitle == null) {
        break missingId;
      }

      id = R.id.tv_save_date;
      TextView tvSaveDate = rootView.findViewById(id);
      if (tvSaveDate == null) {
        break missingId;
      }

      id = R.id.wv_chapter_body;
      WebView wvChapterBody = rootView.findViewById(id);
      if (wvChapterBody == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose root is another class passes every lookup
      // but fails here with ClassCastException.
      return new ActivityShowTemporaryChapterBinding((LinearLayout) rootView, content, emptyView,
          toolBar, tvChapterTitle, tvNovelTitle, tvSaveDate, wvChapterBody);
    }
    // Resolves the numeric id left from the failed step to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
