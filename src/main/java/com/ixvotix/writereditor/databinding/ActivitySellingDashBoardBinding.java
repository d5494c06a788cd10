/*
 * Wraps the activity_selling_dash_board layout so callers reach its fifteen id-bearing child views
 * as typed final fields. Either inflate overload builds the view tree and hands it to bind. bind
 * finds each child by id within the root's tree and calls the private constructor only after every
 * lookup succeeds, so each field of a returned object is non-null. If an id cannot be found, bind
 * throws at once and names that id. getRoot returns the root view, a RelativeLayout.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.db.chart.view.BarChartView;
import com.ixvotix.writereditor.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySellingDashBoardBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to RelativeLayout. A root of any other type fails
   * with ClassCastException before this field is ever set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The layout's barchart element must be the chart library's BarChartView or a subclass.
   * Otherwise the implicit cast on assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BarChartView barchart;

  @NonNull
  public final ImageView ivLeftAction;

  @NonNull
  public final ImageView ivRightAction;

  @NonNull
  public final ImageView ivViewMore;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout separateLine;

  @NonNull
  public final FrameLayout separateLine2;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final RelativeLayout topbarLayout;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvViewMore;

  @NonNull
  public final RelativeLayout viewMore;

  /**
   * Private, so instances come only from bind after all lookups have passed. It stores the views
   * and checks nothing itself.
   */
  private ActivitySellingDashBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BarChartView barchart,
      @NonNull ImageView ivLeftAction, @NonNull ImageView ivRightAction,
      @NonNull ImageView ivViewMore, @NonNull RecyclerView recycler,
      @NonNull NestedScrollView scrollView, @NonNull FrameLayout separateLine,
      @NonNull FrameLayout separateLine2, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolBar, @NonNull RelativeLayout topbarLayout, @NonNull TextView tvLabel,
      @NonNull TextView tvViewMore, @NonNull RelativeLayout viewMore) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.barchart = barchart;
    this.ivLeftAction = ivLeftAction;
    this.ivRightAction = ivRightAction;
    this.ivViewMore = ivViewMore;
    this.recycler = recycler;
    this.scrollView = scrollView;
    this.separateLine = separateLine;
    this.separateLine2 = separateLine2;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
    this.topbarLayout = topbarLayout;
    this.tvLabel = tvLabel;
    this.tvViewMore = tvViewMore;
    this.viewMore = viewMore;
  }

  /**
   * The return type is narrower than the interface's View, so callers get the RelativeLayout
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the XML root are not turned into layout
   * params.
   */
  @NonNull
  public static ActivitySellingDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellingDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent's type. Attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.activity_selling_dash_board, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it. The
    // root is then added after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellingDashBoardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in this fixed order, so when several ids are missing only the first one reached
    // is reported. For example, if both tool_bar and tv_label are absent, the message names
    // tool_bar.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barchart;
      BarChartView barchart = rootView.findViewById(id);
      if (barchart == null) {
        break missingId;
      }

      id = R.id.iv_left_action;
      ImageView ivLeftAction = rootView.findViewById(id);
      if (ivLeftAction == null) {
        break missingId;
      }

      id = R.id.iv_right_action;
      ImageView ivRightAction = rootView.findViewById(id);
      if (ivRightAction == null) {
        break missingId;
      }

      id = R.id.iv_view_more;
      ImageView ivViewMore = rootView.findViewById(id);
      if (ivViewMore == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separate_line;
      FrameLayout separateLine = rootView.findViewById(id);
      if (separateLine == null) {
        break missingId;
      }

      id = R.id.separate_line_2;
      FrameLayout separateLine2 = rootView.findViewById(id);
      if (separateLine2 == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.topbar_layout;
      RelativeLayout topbarLayout = rootView.findViewById(id);
      if (topbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_view_more;
      TextView tvViewMore = rootView.findViewById(id);
      if (tvViewMore == null) {
        break missingId;
      }

      id = R.id.viewMore;
      RelativeLayout viewMore = rootView.findViewById(id);
      if (viewMore == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, which is what the NonNull field
      // annotations rely on.
      return new ActivitySellingDashBoardBinding((RelativeLayout) rootView, appBarLayout, barchart,
          ivLeftAction, ivRightAction, ivViewMore, recycler, scrollView, separateLine, separateLine2,
          swipeRefreshLayout, toolBar, topbarLayout, tvLabel, tvViewMore, viewMore);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
