/*
 * Binds the list_item_selected_chapter layout: a LinearLayout root holding an ImageView and two
 * TextViews. Instances come from bind, called directly on an existing root or through inflate,
 * which first turns the resource into a view tree. bind resolves the three children in declaration
 * order and also exposes the root a second time as layoutBackground.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ListItemSelectedChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPackState;

  @NonNull
  public final LinearLayout layoutBackground;

  @NonNull
  public final TextView tvSelectedChapterNo;

  @NonNull
  public final TextView tvSelectedChapterTitle;

  private ListItemSelectedChapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPackState, @NonNull LinearLayout layoutBackground,
      @NonNull TextView tvSelectedChapterNo, @NonNull TextView tvSelectedChapterTitle) {
    this.rootView = rootView;
    this.ivPackState = ivPackState;
    this.layoutBackground = layoutBackground;
    this.tvSelectedChapterNo = tvSelectedChapterNo;
    this.tvSelectedChapterTitle = tvSelectedChapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSelectedChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers with no parent; the root then has no parent-derived layout params until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSelectedChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_selected_chapter, parent, false);
    // Adding after inflation, rather than through the inflater's attach flag, keeps root pointing
    // at the inflated view that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSelectedChapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.iv_pack_state;
      ImageView ivPackState = rootView.findViewById(id);
      if (ivPackState == null) {
        break missingId;
      }

      // layoutBackground is the root cast, not a findViewById result, so it is the same object
      // getRoot() returns; a root that is not a LinearLayout throws ClassCastException here,
      // before the two TextViews are searched.
      LinearLayout layoutBackground = (LinearLayout) rootView;

      id = R.id.tv_selected_chapter_no;
      TextView tvSelectedChapterNo = rootView.findViewById(id);
      if (tvSelectedChapterNo == null) {
        break missingId;
      }

      id = R.id.tv_selected_chapter_title;
      TextView tvSelectedChapterTitle = rootView.findViewById(id);
      if (tvSelectedChapterTitle == null) {
        break missingId;
      }

      return new ListItemSelectedChapterBinding((LinearLayout) rootView, ivPackState,
          layoutBackground, tvSelectedChapterNo, tvSelectedChapterTitle);
    }
    // The message names the first absent id among iv_pack_state, tv_selected_chapter_no and
    // tv_selected_chapter_title; if only the title view is missing, id was last set to
    // tv_selected_chapter_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
