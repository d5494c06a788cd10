/*
 * Binds the activity_temporary_chapter layout, a LinearLayout root holding a FrameLayout container
 * and a Toolbar. bind finds both by id and stores them as final fields. Both inflate overloads end
 * in bind, which throws naming the first absent id, so a returned instance always holds both
 * views.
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

public final class ActivityTemporaryChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The element with id content_container must be a FrameLayout. A view of another class there
   * fails the assignment in bind.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final Toolbar toolBar;

  private ActivityTemporaryChapterBinding(@NonNull LinearLayout rootView,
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
  public static ActivityTemporaryChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemporaryChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is done explicitly below.
    View root = inflater.inflate(R.layout.activity_temporary_chapter, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemporaryChapterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // Both lookups succeeded by this point. The root cast still requires the layout's top
      // element to be a LinearLayout.
      return new ActivityTemporaryChapterBinding((LinearLayout) rootView, contentContainer,
          toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
