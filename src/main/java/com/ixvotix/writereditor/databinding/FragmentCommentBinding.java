/*
 * Inflates the fragment_comment layout, or takes a root view that is already inflated, and stores
 * its RecyclerView and EnchantedSwipeRefreshLayout in final fields so callers need no lookups of
 * their own. Both inflate overloads end in bind. bind is the only place that checks the two views
 * exist, so a layout missing either id fails when the binding is created, not when a view is first
 * used.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.view.EnchantedSwipeRefreshLayout;

public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView commentRecycler;

  @NonNull
  public final EnchantedSwipeRefreshLayout commentSwipeRefreshLayout;

  private FragmentCommentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commentRecycler,
      @NonNull EnchantedSwipeRefreshLayout commentSwipeRefreshLayout) {
    this.rootView = rootView;
    this.commentRecycler = commentRecycler;
    this.commentSwipeRefreshLayout = commentSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no parent to take layout parameters from, and nothing gets
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach here, because the third argument is false. The parent
    // only supplies layout parameters, and the addView below does the attaching. So a true
    // attachToParent with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one we break out
    // with its id and report it.
    int id;
    missingId: {
      id = R.id.comment_recycler;
      RecyclerView commentRecycler = rootView.findViewById(id);
      if (commentRecycler == null) {
        break missingId;
      }

      id = R.id.comment_swipeRefreshLayout;
      EnchantedSwipeRefreshLayout commentSwipeRefreshLayout = rootView.findViewById(id);
      if (commentSwipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentCommentBinding((LinearLayout) rootView, commentRecycler,
          commentSwipeRefreshLayout);
    }
    // id still holds the last id tried, so the message names the first view not found. If the
    // recycler lookup returned null, comment_recycler is reported even when the refresh layout is
    // missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
