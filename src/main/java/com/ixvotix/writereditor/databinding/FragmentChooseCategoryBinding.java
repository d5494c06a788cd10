/*
 * Holds typed references to the fragment_choose_category layout: a LinearLayout root containing
 * one RecyclerView. inflate builds the tree and delegates to bind. bind finds the list once and
 * wraps it with the root in a holder whose fields are final.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class FragmentChooseCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listCategory;

  private FragmentChooseCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listCategory) {
    this.rootView = rootView;
    this.listCategory = listCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below does the attaching, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_choose_category, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCategoryBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so on failure id can only be listCategory.
    missingId: {
      id = R.id.listCategory;
      RecyclerView listCategory = rootView.findViewById(id);
      if (listCategory == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentChooseCategoryBinding((LinearLayout) rootView, listCategory);
    }
    // The resource name of listCategory becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
