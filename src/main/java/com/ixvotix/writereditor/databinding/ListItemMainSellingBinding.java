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

/**
 * A {@code ViewBinding} implementation for {@code list_item_main_selling.xml} layout file.
 * <p>
 * Usually an instance of this class is used as a direct substitute for a {@code View} referenced by
 * R.layout.list_item_main_selling.
 *
 * @see com.ixvotix.writereditor.R.layout#list_item_main_selling
 */
public final class ListItemMainSellingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmount2;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMain;

  private ListItemMainSellingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvAmount2, @NonNull TextView tvDescription, @NonNull TextView tvMain) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvAmount2 = tvAmount2;
    this.tvDescription = tvDescription;
    this.tvMain = tvMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this view hierarchy from the given {@link LayoutInflater}.
   */
  @NonNull
  public static ListItemMainSellingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this view hierarchy from the given {@link LayoutInflater}. For
   * automatically attaching the inflated layout to a {@code parent} ViewGroup, use the
   * {@code attachToParent} parameter.
   */
  @NonNull
  public static ListItemMainSellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent. The root is
    // attached by hand below, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.list_item_main_selling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated root. Views are looked up under rootView by ID in a fixed order, and
   * the first missing one ends the block and is reported by name.
   */
  @NonNull
  public static ListItemMainSellingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_amount;
      // findViewById casts to the declared type without checking. A view with this ID but another
      // type fails with ClassCastException, not with the missing-view error.
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount2;
      TextView tvAmount2 = rootView.findViewById(id);
      if (tvAmount2 == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_main;
      TextView tvMain = rootView.findViewById(id);
      if (tvMain == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new ListItemMainSellingBinding((LinearLayout) rootView, tvAmount, tvAmount2,
          tvDescription, tvMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
