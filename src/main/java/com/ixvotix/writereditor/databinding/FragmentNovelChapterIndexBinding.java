/*
 * Binds the fragment_novel_chapter_index layout, whose root is itself a SwipeRefreshLayout
 * wrapping a RecyclerView. inflate builds the tree and hands it to bind. bind checks only for
 * index_recycler and reuses the root as the refresh layout, so the binding exposes the root under
 * two names.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class FragmentNovelChapterIndexBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView indexRecycler;

  /**
   * Same object as the root returned by getRoot. It comes from the cast in bind, not from a lookup
   * by id.
   */
  @NonNull
  public final SwipeRefreshLayout indexSwipeRefreshLayout;

  private FragmentNovelChapterIndexBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView indexRecycler,
      @NonNull SwipeRefreshLayout indexSwipeRefreshLayout) {
    this.rootView = rootView;
    this.indexRecycler = indexRecycler;
    this.indexSwipeRefreshLayout = indexSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelChapterIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelChapterIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here, and attachment waits for the check
    // below. attachToParent true with a null parent throws at addView, since parent is never
    // checked.
    View root = inflater.inflate(R.layout.fragment_novel_chapter_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelChapterIndexBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.index_recycler;
      RecyclerView indexRecycler = rootView.findViewById(id);
      if (indexRecycler == null) {
        break missingId;
      }

      // No id check is done for this view. If the layout's root is not a SwipeRefreshLayout, this
      // throws ClassCastException instead of the missing-view exception.
      SwipeRefreshLayout indexSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentNovelChapterIndexBinding((SwipeRefreshLayout) rootView, indexRecycler,
          indexSwipeRefreshLayout);
    }
    // Reached only when index_recycler was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
