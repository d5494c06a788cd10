/*
 * Binds the fragment_pack_list layout: a FrameLayout root holding a swipe-refresh layout, a nested
 * scroll view, a recycler, two LinearLayout sections and text fields for totals and monthly
 * figures. inflate builds the tree and defers to bind. bind looks up every child by id in a fixed
 * order and throws on the first one missing. Here the refresh layout is a child found by id, not
 * the root, so it and getRoot() are different views.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class FragmentPackListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout chartHeaderLayout;

  @NonNull
  public final LinearLayout monthlySellingView;

  @NonNull
  public final RecyclerView packRecycler;

  /**
   * findViewById's result is cast on assignment, so a different widget type at pack_scroll_view
   * throws ClassCastException inside bind, not the missing-view exception.
   */
  @NonNull
  public final NestedScrollView packScrollView;

  /**
   * Found by id like any other child. Unlike the chapter-index and draft bindings, this refresh
   * layout is not the root.
   */
  @NonNull
  public final SwipeRefreshLayout packSwipeRefreshLayout;

  /**
   * The label and value TextViews are bound separately, so a caption and its figure can be updated
   * on their own.
   */
  @NonNull
  public final TextView tvLabelMonthlyIncome;

  @NonNull
  public final TextView tvLabelMonthlySellCount;

  @NonNull
  public final TextView tvMonthlyIncome;

  @NonNull
  public final TextView tvMonthlySellCount;

  @NonNull
  public final TextView tvThisYear;

  @NonNull
  public final TextView tvTotalIncome;

  /**
   * Private, so bind is the only caller, and it has already null-checked every argument it passes.
   */
  private FragmentPackListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout chartHeaderLayout, @NonNull LinearLayout monthlySellingView,
      @NonNull RecyclerView packRecycler, @NonNull NestedScrollView packScrollView,
      @NonNull SwipeRefreshLayout packSwipeRefreshLayout,
      @NonNull TextView tvLabelMonthlyIncome, @NonNull TextView tvLabelMonthlySellCount,
      @NonNull TextView tvMonthlyIncome, @NonNull TextView tvMonthlySellCount,
      @NonNull TextView tvThisYear, @NonNull TextView tvTotalIncome) {
    this.rootView = rootView;
    this.chartHeaderLayout = chartHeaderLayout;
    this.monthlySellingView = monthlySellingView;
    this.packRecycler = packRecycler;
    this.packScrollView = packScrollView;
    this.packSwipeRefreshLayout = packSwipeRefreshLayout;
    this.tvLabelMonthlyIncome = tvLabelMonthlyIncome;
    this.tvLabelMonthlySellCount = tvLabelMonthlySellCount;
    this.tvMonthlyIncome = tvMonthlyIncome;
    this.tvMonthlySellCount = tvMonthlySellCount;
    this.tvThisYear = tvThisYear;
    this.tvTotalIncome = tvTotalIncome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params while the view stays detached. attachToParent true needs
    // a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_pack_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters for the message: if pack_recycler and tv_total_income are both absent, id
    // still holds pack_recycler at the break.
    missingId: {
      id = R.id.chart_header_layout;
      LinearLayout chartHeaderLayout = rootView.findViewById(id);
      if (chartHeaderLayout == null) {
        break missingId;
      }

      id = R.id.monthly_selling_view;
      LinearLayout monthlySellingView = rootView.findViewById(id);
      if (monthlySellingView == null) {
        break missingId;
      }

      id = R.id.pack_recycler;
      RecyclerView packRecycler = rootView.findViewById(id);
      if (packRecycler == null) {
        break missingId;
      }

      id = R.id.pack_scroll_view;
      NestedScrollView packScrollView = rootView.findViewById(id);
      if (packScrollView == null) {
        break missingId;
      }

      // The refresh layout is checked after the scroll view, so a layout lacking both reports
      // pack_scroll_view.
      id = R.id.pack_swipe_refresh_layout;
      SwipeRefreshLayout packSwipeRefreshLayout = rootView.findViewById(id);
      if (packSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_label_monthly_income;
      TextView tvLabelMonthlyIncome = rootView.findViewById(id);
      if (tvLabelMonthlyIncome == null) {
        break missingId;
      }

      id = R.id.tv_label_monthly_sell_count;
      TextView tvLabelMonthlySellCount = rootView.findViewById(id);
      if (tvLabelMonthlySellCount == null) {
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

      id = R.id.tv_this_year;
      TextView tvThisYear = rootView.findViewById(id);
      if (tvThisYear == null) {
        break missingId;
      }

      id = R.id.tv_total_income;
      TextView tvTotalIncome = rootView.findViewById(id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after all lookups, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new FragmentPackListBinding((FrameLayout) rootView, chartHeaderLayout,
          monthlySellingView, packRecycler, packScrollView, packSwipeRefreshLayout,
          tvLabelMonthlyIncome, tvLabelMonthlySellCount, tvMonthlyIncome, tvMonthlySellCount,
          tvThisYear, tvTotalIncome);
    }
    // id holds the first missing view's resource id, and its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
