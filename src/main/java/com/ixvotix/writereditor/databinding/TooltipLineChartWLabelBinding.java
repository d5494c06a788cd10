/*
 * Binds the four text views of the tooltip_line_chart_w_label layout to typed public fields on a
 * LinearLayout root. Callers either inflate the layout through one of the two inflate overloads or
 * bind a root they already hold. Both paths end in bind, so a binding exists only once all four
 * views are found.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class TooltipLineChartWLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSellCount;

  @NonNull
  public final TextView tvValueY;

  private TooltipLineChartWLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvDate, @NonNull TextView tvSellCount, @NonNull TextView tvValueY) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvSellCount = tvSellCount;
    this.tvValueY = tvValueY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipLineChartWLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipLineChartWLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tooltip_line_chart_w_label, parent, false);
    // Adding the view here, instead of through the inflater, means the returned root is the
    // inflated view itself rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipLineChartWLabelBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this block means every lookup found its view. A break skips the return
    // and falls through to the error, with id still holding the id that failed; for example, it
    // holds tv_sell_count when tv_amount and tv_date exist but that view does not.
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_sell_count;
      TextView tvSellCount = rootView.findViewById(id);
      if (tvSellCount == null) {
        break missingId;
      }

      id = R.id.tv_value_y;
      TextView tvValueY = rootView.findViewById(id);
      if (tvValueY == null) {
        break missingId;
      }

      return new TooltipLineChartWLabelBinding((LinearLayout) rootView, tvAmount, tvDate,
          tvSellCount, tvValueY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
