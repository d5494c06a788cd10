/*
 * Binds the activity_user_transaction layout, whose LinearLayout root holds fifteen views reached
 * by id. These are an AppBarLayout, a Toolbar, two layouts, a LineChartView from the imported
 * chart library, a RecyclerView, a SwipeRefreshLayout and eight TextViews. inflate produces the
 * tree and passes it to bind, which checks the ids one by one. It builds the object only after all
 * fifteen are found, so every public field is non-null. A missing id ends bind with a
 * NullPointerException naming it.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.db.chart.view.LineChartView;
import com.ixvotix.writereditor.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityUserTransactionBinding implements ViewBinding {
  /**
   * Holds the same object bind received, cast to LinearLayout; only getRoot exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * bind finds this by its own id, chart_header_layout, not by its position. Its nesting within
   * the root can therefore change without affecting the binding.
   */
  @NonNull
  public final LinearLayout chartHeaderLayout;

  @NonNull
  public final RelativeLayout filterLayout;

  /**
   * Must be the chart library's LineChartView or a subclass. Otherwise the implicit cast on
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LineChartView lineChart;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Field names drop the underscores of the ids, so tv_30_days maps to tv30Days and tv_7_days maps
   * to tv7Days.
   */
  @NonNull
  public final TextView tv30Days;

  @NonNull
  public final TextView tv7Days;

  @NonNull
  public final TextView tvAvgAmount;

  @NonNull
  public final TextView tvCurrentFilter;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvMonthlyIncome;

  @NonNull
  public final TextView tvMonthlySellCount;

  @NonNull
  public final TextView tvTotal;

  /**
   * Only bind calls this, after all fifteen lookups pass; it assigns without checking.
   */
  private ActivityUserTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout chartHeaderLayout,
      @NonNull RelativeLayout filterLayout, @NonNull LineChartView lineChart,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolBar, @NonNull TextView tv30Days, @NonNull TextView tv7Days,
      @NonNull TextView tvAvgAmount, @NonNull TextView tvCurrentFilter,
      @NonNull TextView tvDateRange, @NonNull TextView tvMonthlyIncome,
      @NonNull TextView tvMonthlySellCount, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chartHeaderLayout = chartHeaderLayout;
    this.filterLayout = filterLayout;
    this.lineChart = lineChart;
    this.recycler = recycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
    this.tv30Days = tv30Days;
    this.tv7Days = tv7Days;
    this.tvAvgAmount = tvAvgAmount;
    this.tvCurrentFilter = tvCurrentFilter;
    this.tvDateRange = tvDateRange;
    this.tvMonthlyIncome = tvMonthlyIncome;
    this.tvMonthlySellCount = tvMonthlySellCount;
    this.tvTotal = tvTotal;
  }

  /**
   * The narrower return type than the interface's View gives callers the LinearLayout without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not turned into layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // for parent. The addView below is what actually attaches it.
    View root = inflater.inflate(R.layout.activity_user_transaction, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTransactionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Ids are checked in this order, so when several are absent the first one reached is reported.
    // For example, if both recycler and tv_total are missing, the message names recycler.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chart_header_layout;
      LinearLayout chartHeaderLayout = rootView.findViewById(id);
      if (chartHeaderLayout == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      RelativeLayout filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChartView lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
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

      id = R.id.tv_30_days;
      TextView tv30Days = rootView.findViewById(id);
      if (tv30Days == null) {
        break missingId;
      }

      id = R.id.tv_7_days;
      TextView tv7Days = rootView.findViewById(id);
      if (tv7Days == null) {
        break missingId;
      }

      id = R.id.tv_avg_amount;
      TextView tvAvgAmount = rootView.findViewById(id);
      if (tvAvgAmount == null) {
        break missingId;
      }

      id = R.id.tv_current_filter;
      TextView tvCurrentFilter = rootView.findViewById(id);
      if (tvCurrentFilter == null) {
        break missingId;
      }

      id = R.id.tv_date_range;
      TextView tvDateRange = rootView.findViewById(id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = R.id.tv_monthly_income;
      TextView tvMonthlyIncome = rootView.findViewById(id);
      if (tvMonthlyIncome == null) {
        break missingId;
      }

      id = R.id.tv_monthly_sell_count;
      TextView tvMonthlySellCount = rootView.findViewById(id);
      if (tvMonthlySellCount == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      return new ActivityUserTransactionBinding((LinearLayout) rootView, appBarLayout,
          chartHeaderLayout, filterLayout, lineChart, recycler, swipeRefreshLayout, toolBar,
          tv30Days, tv7Days, tvAvgAmount, tvCurrentFilter, tvDateRange, tvMonthlyIncome,
          tvMonthlySellCount, tvTotal);
    }
    // Converts the id kept from the failed step into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
