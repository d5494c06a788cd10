/*
 * Binds the list_item_temporary_chapter layout, a LinearLayout holding three TextViews. Instances
 * come only from bind, reached directly or through either inflate overload, and bind builds one
 * only when all three views are present, throwing a NullPointerException with the missing view's
 * resource name otherwise.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ListItemTemporaryChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChapterTitle;

  @NonNull
  public final TextView tvNovelTitle;

  @NonNull
  public final TextView tvSaveDate;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private ListItemTemporaryChapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChapterTitle, @NonNull TextView tvNovelTitle,
      @NonNull TextView tvSaveDate) {
    this.rootView = rootView;
    this.tvChapterTitle = tvChapterTitle;
    this.tvNovelTitle = tvNovelTitle;
    this.tvSaveDate = tvSaveDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTemporaryChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTemporaryChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when the caller wants attachment, since true would make
    // inflate return the parent and bind would then search from the parent instead of this row's
    // root.
    View root = inflater.inflate(R.layout.list_item_temporary_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTemporaryChapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Order here decides the reported id: tv_chapter_title is checked before tv_novel_title, which
    // is checked before tv_save_date.
    missingId: {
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

      // The cast happens after all three lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view error.
      return new ListItemTemporaryChapterBinding((LinearLayout) rootView, tvChapterTitle,
          tvNovelTitle, tvSaveDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
