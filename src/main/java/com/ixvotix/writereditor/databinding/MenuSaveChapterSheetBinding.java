/*
 * Binds the menu_save_chapter_sheet layout: a CoordinatorLayout root containing a ConstraintLayout
 * and four TextViews. inflate builds the tree and defers to bind, which resolves each child by ID
 * in order and casts the root. It constructs the binding only when all five lookups succeed, and
 * otherwise throws with the name of the first ID that was not found.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class MenuSaveChapterSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same CoordinatorLayout object as the public rootView field,
   * since bind passes the root for both.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSaveDevice;

  @NonNull
  public final TextView tvSaveDraft;

  @NonNull
  public final TextView tvSavePublish;

  private MenuSaveChapterSheetBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull ConstraintLayout parentLayout, @NonNull CoordinatorLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvSaveDevice, @NonNull TextView tvSaveDraft,
      @NonNull TextView tvSavePublish) {
    this.rootLayout = rootLayout;
    this.parentLayout = parentLayout;
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSaveDevice = tvSaveDevice;
    this.tvSaveDraft = tvSaveDraft;
    this.tvSavePublish = tvSavePublish;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MenuSaveChapterSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSaveChapterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_save_chapter_sheet, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSaveChapterSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.parentLayout;
      ConstraintLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      // The root is cast only after parentLayout is found, so a missing parentLayout reports the
      // ID error first. A root of any type other than CoordinatorLayout fails here with
      // ClassCastException.
      CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSaveDevice;
      TextView tvSaveDevice = rootView.findViewById(id);
      if (tvSaveDevice == null) {
        break missingId;
      }

      id = R.id.tvSaveDraft;
      TextView tvSaveDraft = rootView.findViewById(id);
      if (tvSaveDraft == null) {
        break missingId;
      }

      id = R.id.tvSavePublish;
      TextView tvSavePublish = rootView.findViewById(id);
      if (tvSavePublish == null) {
        break missingId;
      }

      return new MenuSaveChapterSheetBinding((CoordinatorLayout) rootView, parentLayout, rootView2,
          tvCancel, tvSaveDevice, tvSaveDraft, tvSavePublish);
    }
    // Reached only through a break; id is the last ID assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
