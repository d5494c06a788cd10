/*
 * Binds the new-chapter screen's layout, R.layout.activity_create_new_chapter, whose root must be
 * a LinearLayout. inflate builds the tree and passes it to bind. bind looks up the content
 * container and then the toolbar, and stores them with the root in final fields. If either view is
 * absent, bind throws a NullPointerException that names the first missing id.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ActivityCreateNewChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final Toolbar toolBar;

  private ActivityCreateNewChapterBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNewChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNewChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView, not the inflater, performs attachToParent, so the parent only supplies layout
    // params. Passing true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_new_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNewChapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = (FrameLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // The id looked up is toolbar, while the field is toolBar. If the view with that id is not
      // an appcompat Toolbar, the cast throws a ClassCastException.
      id = R.id.toolbar;
      Toolbar toolBar = (Toolbar) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityCreateNewChapterBinding((LinearLayout) rootView, contentContainer, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
