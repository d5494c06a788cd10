/*
 * Gives typed access to the menu_save_novel_sheet layout, whose LinearLayout root holds a cancel
 * and a publish TextView. bind is the single place that checks the tree. inflate feeds it a
 * freshly built root, while a caller already holding a view can call bind directly.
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

public final class MenuSaveNovelSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSavePublish;

  private MenuSaveNovelSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentLayout, @NonNull TextView tvCancel,
      @NonNull TextView tvSavePublish) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.tvCancel = tvCancel;
    this.tvSavePublish = tvSavePublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSaveNovelSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSaveNovelSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_save_novel_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSaveNovelSheetBinding bind(@NonNull View rootView) {
    // The root doubles as parentLayout, so both that field and getRoot refer to one LinearLayout.
    LinearLayout parentLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      // findViewById also matches the root itself and searches all its descendants, returning the
      // first view with that ID.
      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSavePublish;
      TextView tvSavePublish = rootView.findViewById(id);
      if (tvSavePublish == null) {
        break missingId;
      }

      return new MenuSaveNovelSheetBinding((LinearLayout) rootView, parentLayout, tvCancel,
          tvSavePublish);
    }
    // The exception names the first child ID whose lookup failed. If both are missing it names
    // tvCancel, since the block breaks before checking tvSavePublish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
