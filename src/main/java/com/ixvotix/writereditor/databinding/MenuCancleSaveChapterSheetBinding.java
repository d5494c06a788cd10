/*
 * Binds the menu_cancle_save_chapter_sheet layout, a LinearLayout holding two TextViews, into one
 * object with a field per view. The inflate overloads produce the view tree, then bind checks both
 * required children in turn. It constructs the binding only once every lookup succeeds, and
 * exposes the root both through getRoot and as parentLayout.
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

public final class MenuCancleSaveChapterSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView tvCancelDelete;

  @NonNull
  public final TextView tvCancelNotSave;

  private MenuCancleSaveChapterSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentLayout, @NonNull TextView tvCancelDelete,
      @NonNull TextView tvCancelNotSave) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.tvCancelDelete = tvCancelDelete;
    this.tvCancelNotSave = tvCancelNotSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCancleSaveChapterSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCancleSaveChapterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_cancle_save_chapter_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCancleSaveChapterSheetBinding bind(@NonNull View rootView) {
    // The root itself serves as parentLayout; the cast throws ClassCastException if bind is handed
    // a view that is not a LinearLayout.
    LinearLayout parentLayout = (LinearLayout) rootView;

    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that was missing. For example, if tvCancelDelete is found but tvCancelNotSave
    // is not, the message names tvCancelNotSave.
    missingId: {
      id = R.id.tvCancelDelete;
      TextView tvCancelDelete = rootView.findViewById(id);
      if (tvCancelDelete == null) {
        break missingId;
      }

      id = R.id.tvCancelNotSave;
      TextView tvCancelNotSave = rootView.findViewById(id);
      if (tvCancelNotSave == null) {
        break missingId;
      }

      return new MenuCancleSaveChapterSheetBinding((LinearLayout) rootView, parentLayout,
          tvCancelDelete, tvCancelNotSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
