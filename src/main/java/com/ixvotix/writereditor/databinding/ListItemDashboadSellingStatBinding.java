/*
 * Binds the list_item_dashboad_selling_stat layout, whose root is a RelativeLayout, and keeps
 * final references to its seven required children. They are one image, three text views, a
 * FrameLayout, a LinearLayout and a nested RelativeLayout. inflate creates the view tree and
 * passes it to bind, which searches each id in a fixed order and builds the binding only when
 * every one is present. A missing child ends in a NullPointerException that carries that child's
 * resource name.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ListItemDashboadSellingStatBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, held under its RelativeLayout type. The nested
   * upperLayout is a separate RelativeLayout found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGreenArrow;

  @NonNull
  public final LinearLayout lowerLayout;

  @NonNull
  public final FrameLayout separateLine;

  @NonNull
  public final TextView tvMonthlyIncome;

  @NonNull
  public final TextView tvMonthlySellCount;

  @NonNull
  public final TextView tvTotalIncome;

  @NonNull
  public final RelativeLayout upperLayout;

  private ListItemDashboadSellingStatBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivGreenArrow, @NonNull LinearLayout lowerLayout,
      @NonNull FrameLayout separateLine, @NonNull TextView tvMonthlyIncome,
      @NonNull TextView tvMonthlySellCount, @NonNull TextView tvTotalIncome,
      @NonNull RelativeLayout upperLayout) {
    this.rootView = rootView;
    this.ivGreenArrow = ivGreenArrow;
    this.lowerLayout = lowerLayout;
    this.separateLine = separateLine;
    this.tvMonthlyIncome = tvMonthlyIncome;
    this.tvMonthlySellCount = tvMonthlySellCount;
    this.tvTotalIncome = tvTotalIncome;
    this.upperLayout = upperLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboadSellingStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboadSellingStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false. A given parent only supplies layout params, and the
    // addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.list_item_dashboad_selling_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboadSellingStatBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.iv_green_arrow;
      ImageView ivGreenArrow = rootView.findViewById(id);
      if (ivGreenArrow == null) {
        break missingId;
      }

      id = R.id.lower_layout;
      LinearLayout lowerLayout = rootView.findViewById(id);
      if (lowerLayout == null) {
        break missingId;
      }

      id = R.id.separate_line;
      // findViewById returns whatever type the variable declares, with a cast inserted. A view of
      // another class under separate_line therefore throws ClassCastException here instead of
      // yielding null.
      FrameLayout separateLine = rootView.findViewById(id);
      if (separateLine == null) {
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

      id = R.id.tv_total_income;
      TextView tvTotalIncome = rootView.findViewById(id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      id = R.id.upper_layout;
      RelativeLayout upperLayout = rootView.findViewById(id);
      if (upperLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast fails if the root is not a
      // RelativeLayout.
      return new ListItemDashboadSellingStatBinding((RelativeLayout) rootView, ivGreenArrow,
          lowerLayout, separateLine, tvMonthlyIncome, tvMonthlySellCount, tvTotalIncome,
          upperLayout);
    }
    // Turns the failing id into its resource name. For example, a layout without upper_layout
    // gives a message ending in id/upper_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
