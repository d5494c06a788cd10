/*
 * Gives typed access to the fragment_transfer_list layout: a ConstraintLayout root holding a
 * LinearLayoutCompat header, a RecyclerView and one AppCompatTextView column. The static inflate
 * methods create the view tree and delegate to bind. bind performs the lookups and throws if any
 * view is absent. A resulting instance only reads the fields set in its private constructor.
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

public final class FragmentTransferListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat headerTransferLayout;

  @NonNull
  public final RecyclerView recyclerTransfer;

  @NonNull
  public final AppCompatTextView tvTransferColumn;

  /**
   * Stores the views that bind has already checked. The fields are final, so a binding always
   * refers to the view tree it was built from.
   */
  private FragmentTransferListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat headerTransferLayout, @NonNull RecyclerView recyclerTransfer,
      @NonNull AppCompatTextView tvTransferColumn) {
    this.rootView = rootView;
    this.headerTransferLayout = headerTransferLayout;
    this.recyclerTransfer = recyclerTransfer;
    this.tvTransferColumn = tvTransferColumn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attach false, the same as calling the three-argument form
    // that way.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transfer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferListBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, with id
    // still set to the ID that was searched last.
    missingId: {
      id = R.id.headerTransferLayout;
      LinearLayoutCompat headerTransferLayout = rootView.findViewById(id);
      if (headerTransferLayout == null) {
        break missingId;
      }

      id = R.id.recyclerTransfer;
      RecyclerView recyclerTransfer = rootView.findViewById(id);
      if (recyclerTransfer == null) {
        break missingId;
      }

      id = R.id.tvTransferColumn;
      AppCompatTextView tvTransferColumn = rootView.findViewById(id);
      if (tvTransferColumn == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded. The root must also be a
      // ConstraintLayout, or the cast throws.
      return new FragmentTransferListBinding((ConstraintLayout) rootView, headerTransferLayout,
          recyclerTransfer, tvTransferColumn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
