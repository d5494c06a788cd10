/*
 * Binds the income report screen's layout, R.layout.activity_income_report, whose root is a
 * ConstraintLayout. inflate builds the tree and bind resolves eighteen child views by id in a
 * fixed order. Among them are a line chart, a spinner, a swipe-refresh container, a tab layout and
 * a ViewPager2. The private constructor keeps them in final fields, so each field is non-null once
 * an instance exists, and the first missing id aborts bind with a NullPointerException. One lookup
 * takes its id from another package's R class, while all the others use this app's R.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.db.chart.view.LineChartView;
import com.ixvotix.writereditor.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityIncomeReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayoutCompat chartHeaderLayout;

  /**
   * Declared as View, so bind accepts whatever widget carries the divider id without casting it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayoutCompat incomeLayout;

  /**
   * If the view with this id is not this chart library's LineChartView, the cast in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final LineChartView lineChart;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final ConstraintLayout spinnerLayout;

  /**
   * An ordinary child found by id. It is not the root; the root stays the ConstraintLayout that
   * getRoot() returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvMonthlyTransaction;

  @NonNull
  public final TextView tvThisMonth;

  @NonNull
  public final TextView tvThisYear;

  @NonNull
  public final TextView tvWithdrawableIncome;

  @NonNull
  public final TextView tvYearIncome;

  /**
   * A ViewPager2, not the ViewPager that the comment screen binding holds. The cast in bind fails
   * with a ClassCastException if the layout uses the older class under this id.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only source of instances, and each argument has already passed its
   * null check there.
   */
  private ActivityIncomeReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayoutCompat chartHeaderLayout,
      @NonNull View divider, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView2,
      @NonNull LinearLayoutCompat incomeLayout, @NonNull LineChartView lineChart,
      @NonNull Spinner spinner, @NonNull ConstraintLayout spinnerLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolBar, @NonNull TextView tvMonthlyTransaction,
      @NonNull TextView tvThisMonth, @NonNull TextView tvThisYear,
      @NonNull TextView tvWithdrawableIncome, @NonNull TextView tvYearIncome,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chartHeaderLayout = chartHeaderLayout;
    this.divider = divider;
    this.frameLayout = frameLayout;
    this.imageView2 = imageView2;
    this.incomeLayout = incomeLayout;
    this.lineChart = lineChart;
    this.spinner = spinner;
    this.spinnerLayout = spinnerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.tvMonthlyTransaction = tvMonthlyTransaction;
    this.tvThisMonth = tvThisMonth;
    this.tvThisYear = tvThisYear;
    this.tvWithdrawableIncome = tvWithdrawableIncome;
    this.tvYearIncome = tvYearIncome;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomeReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout_* attributes have no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so afterwards when asked. A true attachToParent
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_income_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomeReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // app_bar_layout is checked first, so it is the id reported when it and any later views are
      // all missing.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chart_header_layout;
      // The cast is to appcompat's LinearLayoutCompat, which is not a subclass of LinearLayout. A
      // plain LinearLayout under this id therefore fails with a ClassCastException.
      LinearLayoutCompat chartHeaderLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (chartHeaderLayout == null) {
        break missingId;
      }

      // This id is read from com.ixvotix.ddgallery.R rather than this app's R, so it must be the id
      // the layout actually gives the divider. Otherwise the divider is reported missing.
      id = com.ixvotix.ddgallery.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.incomeLayout;
      LinearLayoutCompat incomeLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (incomeLayout == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChartView lineChart = (LineChartView) rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = (Spinner) rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      ConstraintLayout spinnerLayout = (ConstraintLayout) rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // This layout uses the camelCase id tabLayout, while the home and comment layouts use
      // tab_layout. A lookup succeeds only with the spelling in its own layout.
      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The id is toolbar but the field is toolBar. The cast requires the appcompat Toolbar, not
      // the platform one.
      id = R.id.toolbar;
      Toolbar toolBar = (Toolbar) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvMonthlyTransaction;
      TextView tvMonthlyTransaction = (TextView) rootView.findViewById(id);
      if (tvMonthlyTransaction == null) {
        break missingId;
      }

      id = R.id.tvThisMonth;
      TextView tvThisMonth = (TextView) rootView.findViewById(id);
      if (tvThisMonth == null) {
        break missingId;
      }

      id = R.id.tvThisYear;
      TextView tvThisYear = (TextView) rootView.findViewById(id);
      if (tvThisYear == null) {
        break missingId;
      }

      id = R.id.tvWithdrawableIncome;
      TextView tvWithdrawableIncome = (TextView) rootView.findViewById(id);
      if (tvWithdrawableIncome == null) {
        break missingId;
      }

      id = R.id.tvYearIncome;
      TextView tvYearIncome = (TextView) rootView.findViewById(id);
      if (tvYearIncome == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the last lookup. If it is the only missing view, the message names viewPager after
      // seventeen successful finds.
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eighteen lookups. A wrong root
      // type therefore shows up as a ClassCastException only when no view is missing.
      return new ActivityIncomeReportBinding((ConstraintLayout) rootView, appBarLayout,
          chartHeaderLayout, divider, frameLayout, imageView2, incomeLayout, lineChart, spinner,
          spinnerLayout, swipeRefreshLayout, tabLayout, toolBar, tvMonthlyTransaction, tvThisMonth,
          tvThisYear, tvWithdrawableIncome, tvYearIncome, viewPager);
    }
    // Example message: "Missing required view with ID: com.ixvotix.writereditor:id/app_bar_layout".
    // getResourceName throws Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind, and inflate, uncaught. A layout that lacks any of these ids fails
    // when the screen is first bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
