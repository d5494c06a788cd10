/*
 * Binds the three text views of the tooltip_line_chart_income_label layout, whose root is a
 * LinearLayout, to public fields. inflate builds the layout and passes it to bind. bind resolves
 * each id and either constructs the binding or throws an exception that names the missing view.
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

public final class TooltipLineChartIncomeLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueX;

  @NonNull
  public final TextView tvValueY;

  private TooltipLineChartIncomeLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvValue, @NonNull TextView tvValueX, @NonNull TextView tvValueY) {
    this.rootView = rootView;
    this.tvValue = tvValue;
    this.tvValueX = tvValueX;
    this.tvValueY = tvValueY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipLineChartIncomeLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipLineChartIncomeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. Attaching
    // happens below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.tooltip_line_chart_income_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipLineChartIncomeLabelBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first miss. id is updated before each search
    // and read after the block, so it holds the id that failed.
    missingId: {
      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_value_x;
      TextView tvValueX = rootView.findViewById(id);
      if (tvValueX == null) {
        break missingId;
      }

      id = R.id.tv_value_y;
      TextView tvValueY = rootView.findViewById(id);
      if (tvValueY == null) {
        break missingId;
      }

      // The root is cast directly, so bind needs a LinearLayout root and throws a
      // ClassCastException for any other type.
      return new TooltipLineChartIncomeLabelBinding((LinearLayout) rootView, tvValue, tvValueX,
          tvValueY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
