/*
 * Binds the fragment_dashboard layout, whose root is a SwipeRefreshLayout, and exposes that root
 * together with the RecyclerView found inside it. Only the recycler is looked up by id. The
 * refresh layout field is the root itself, so dashboardSwipeRefreshLayout and getRoot return the
 * same object.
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

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView dashboardRecycler;

  /**
   * This is the same object as rootView; bind fills both from the one cast of the root.
   */
  @NonNull
  public final SwipeRefreshLayout dashboardSwipeRefreshLayout;

  private FragmentDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView dashboardRecycler,
      @NonNull SwipeRefreshLayout dashboardSwipeRefreshLayout) {
    this.rootView = rootView;
    this.dashboardRecycler = dashboardRecycler;
    this.dashboardSwipeRefreshLayout = dashboardSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is left to addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one we break out
    // with its id and report it.
    int id;
    missingId: {
      // The recycler is the only view looked up, so R.id.dashboard_recycler is the only id the
      // exception below can name.
      id = R.id.dashboard_recycler;
      RecyclerView dashboardRecycler = rootView.findViewById(id);
      if (dashboardRecycler == null) {
        break missingId;
      }

      // The root is cast instead of looked up. A root that is not a SwipeRefreshLayout throws
      // ClassCastException here, after the recycler check.
      SwipeRefreshLayout dashboardSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentDashboardBinding((SwipeRefreshLayout) rootView, dashboardRecycler,
          dashboardSwipeRefreshLayout);
    }
    // This line is reached only when the recycler lookup returned null. getResourceName supplies
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
