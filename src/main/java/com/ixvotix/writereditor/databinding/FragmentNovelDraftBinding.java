/*
 * Binds the fragment_novel_draft layout: a SwipeRefreshLayout root holding a RecyclerView. inflate
 * creates the tree and passes it to bind. bind requires draft_recycler and treats the root itself
 * as the refresh layout, so that view is reachable through two fields.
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

public final class FragmentNovelDraftBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView draftRecycler;

  /**
   * Same object as rootView; both come from a single cast of the root in bind.
   */
  @NonNull
  public final SwipeRefreshLayout draftSwipeRefreshLayout;

  private FragmentNovelDraftBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView draftRecycler, @NonNull SwipeRefreshLayout draftSwipeRefreshLayout) {
    this.rootView = rootView;
    this.draftRecycler = draftRecycler;
    this.draftSwipeRefreshLayout = draftSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params here, and adding happens below. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_novel_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelDraftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.draft_recycler;
      RecyclerView draftRecycler = rootView.findViewById(id);
      if (draftRecycler == null) {
        break missingId;
      }

      // This is a cast rather than a lookup, so a root of another type raises ClassCastException,
      // not the missing-view NullPointerException.
      SwipeRefreshLayout draftSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentNovelDraftBinding((SwipeRefreshLayout) rootView, draftRecycler,
          draftSwipeRefreshLayout);
    }
    // draft_recycler is the only view that is looked up, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
