/*
 * Binds the list_item_transfer_table_row layout, a ConstraintLayout root holding ten TextViews,
 * tvDate through tvTransferAmount. bind checks all ten in a fixed order and builds the instance
 * only when none is missing; inflate reaches bind after turning the layout resource into a view
 * tree. The constructor is private, so bind is the single place instances are made, and the public
 * fields are final.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ListItemTransferTableRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvIncomeAmount;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusNow;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTaxAmount;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvTransferAmount;

  /**
   * Parameter order matches the argument order in bind; since all ten share the TextView type,
   * swapping two arguments would still compile but assign views to the wrong fields.
   */
  private ListItemTransferTableRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDate, @NonNull TextView tvIncome, @NonNull TextView tvIncomeAmount,
      @NonNull TextView tvMonth, @NonNull TextView tvStatus, @NonNull TextView tvStatusNow,
      @NonNull TextView tvTax, @NonNull TextView tvTaxAmount, @NonNull TextView tvTransfer,
      @NonNull TextView tvTransferAmount) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvIncome = tvIncome;
    this.tvIncomeAmount = tvIncomeAmount;
    this.tvMonth = tvMonth;
    this.tvStatus = tvStatus;
    this.tvStatusNow = tvStatusNow;
    this.tvTax = tvTax;
    this.tvTaxAmount = tvTaxAmount;
    this.tvTransfer = tvTransfer;
    this.tvTransferAmount = tvTransferAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns ConstraintLayout rather than View, so callers can use constraint-specific methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static ListItemTransferTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no layout params from the XML until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTransferTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching through it would return the parent and bind
    // would look up the ten ids starting from the parent instead of this row.
    View root = inflater.inflate(R.layout.list_item_transfer_table_row, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws a NullPointerException at
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTransferTableRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The ten lookups stop at the first null; if tvTax and tvTransfer were both absent, id would
    // hold R.id.tvTax when the block is left, since tvTax is searched seventh and tvTransfer
    // ninth.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvIncome;
      TextView tvIncome = rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tvIncomeAmount;
      TextView tvIncomeAmount = rootView.findViewById(id);
      if (tvIncomeAmount == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusNow;
      TextView tvStatusNow = rootView.findViewById(id);
      if (tvStatusNow == null) {
        break missingId;
      }

      id = R.id.tvTax;
      TextView tvTax = rootView.findViewById(id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tvTaxAmount;
      TextView tvTaxAmount = rootView.findViewById(id);
      if (tvTaxAmount == null) {
        break missingId;
      }

      id = R.id.tvTransfer;
      TextView tvTransfer = rootView.findViewById(id);
      if (tvTransfer == null) {
        break missingId;
      }

      id = R.id.tvTransferAmount;
      TextView tvTransferAmount = rootView.findViewById(id);
      if (tvTransferAmount == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout or a subclass; any other root throws
      // ClassCastException here, after all ten lookups have passed.
      return new ListItemTransferTableRowBinding((ConstraintLayout) rootView, tvDate, tvIncome,
          tvIncomeAmount, tvMonth, tvStatus, tvStatusNow, tvTax, tvTaxAmount, tvTransfer,
          tvTransferAmount);
    }
    // The name is resolved only on this failure path, so a successful bind does no resource-name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
