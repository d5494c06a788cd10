/*
 * Wraps the fragment_temporary_chapter layout, a CoordinatorLayout root with a TextView and a
 * RecyclerView, in an object whose fields bind fills once. Callers either inflate a new view tree
 * through the inflate overloads or call bind on a tree they already have. Both paths end in the
 * same lookups.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class FragmentTemporaryChapterBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView rvTemporaryChapter;

  private FragmentTemporaryChapterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView emptyView, @NonNull RecyclerView rvTemporaryChapter) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvTemporaryChapter = rvTemporaryChapter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemporaryChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemporaryChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation instead of being passed to the inflater.
    // As a result, the returned root is always the inflated layout and never the parent.
    View root = inflater.inflate(R.layout.fragment_temporary_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemporaryChapterBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      // The lookups run in a fixed order, so when both views are absent only empty_view is
      // reported.
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_temporary_chapter;
      RecyclerView rvTemporaryChapter = rootView.findViewById(id);
      if (rvTemporaryChapter == null) {
        break missingId;
      }

      return new FragmentTemporaryChapterBinding((CoordinatorLayout) rootView, emptyView,
          rvTemporaryChapter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
