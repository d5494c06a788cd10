/*
 * Binds the item_radio_category layout, whose LinearLayout root is itself the liRadioButton field
 * and contains a RadioButton. Instead of looking up every view, bind resolves one child by ID and
 * reuses the root for the other field.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ItemRadioCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so getRoot and liRadioButton return the identical view.
   */
  @NonNull
  public final LinearLayout liRadioButton;

  @NonNull
  public final RadioButton radioButton;

  private ItemRadioCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liRadioButton, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.liRadioButton = liRadioButton;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.item_radio_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioCategoryBinding bind(@NonNull View rootView) {
    // The root layout itself is the liRadioButton view; only the radio button is looked up.
    LinearLayout liRadioButton = (LinearLayout) rootView;
    int id;
    // With only one lookup, the error path can report nothing but R.id.radioButton.
    missingId: {
      id = R.id.radioButton;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout already failed at the earlier cast, before any lookup,
      // so this cast repeats a check that has passed.
      return new ItemRadioCategoryBinding((LinearLayout) rootView, liRadioButton, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
