/*
 * Connects the fragment_total_income layout to code: a ConstraintLayout root, a LinearLayoutCompat
 * header, a RecyclerView and two AppCompatTextView columns. inflate builds the view tree and hands
 * it to bind. bind resolves the four children in declaration order and constructs the binding only
 * when all of them are present, so a caller never sees a partly filled instance.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class FragmentTotalIncomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatTextView tvIncomeColumn;

  @NonNull
  public final AppCompatTextView tvMonthColumn;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private FragmentTotalIncomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat headerLayout, @NonNull RecyclerView recycler,
      @NonNull AppCompatTextView tvIncomeColumn, @NonNull AppCompatTextView tvMonthColumn) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.recycler = recycler;
    this.tvIncomeColumn = tvIncomeColumn;
    this.tvMonthColumn = tvMonthColumn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTotalIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container. The caller must attach getRoot itself if it is
    // needed in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTotalIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_total_income, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException. The inflater
      // call above accepts a null root, but addView cannot be called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTotalIncomeBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.headerLayout;
      LinearLayoutCompat headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvIncomeColumn;
      AppCompatTextView tvIncomeColumn = rootView.findViewById(id);
      if (tvIncomeColumn == null) {
        break missingId;
      }

      id = R.id.tvMonthColumn;
      AppCompatTextView tvMonthColumn = rootView.findViewById(id);
      if (tvMonthColumn == null) {
        break missingId;
      }

      return new FragmentTotalIncomeBinding((ConstraintLayout) rootView, headerLayout, recycler,
          tvIncomeColumn, tvMonthColumn);
    }
    // getResourceName turns the numeric id into package:id/name form. For example, a missing
    // tvMonthColumn is reported as <package>:id/tvMonthColumn rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
