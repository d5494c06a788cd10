/*
 * Binds the list_item_filter layout. Its LinearLayout root is exposed both by getRoot and as
 * itemDraft, together with a check icon and two text views. inflate builds the tree and passes it
 * to bind. bind takes the root without searching, then finds the three children by id and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ListItemFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself, not a child. The draft list item's binding uses the same field name,
   * but here it points at this layout's root.
   */
  @NonNull
  public final LinearLayout itemDraft;

  @NonNull
  public final ImageView ivCheckIcon;

  @NonNull
  public final TextView tvFilterName;

  @NonNull
  public final TextView tvPackCount;

  private ListItemFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemDraft,
      @NonNull ImageView ivCheckIcon, @NonNull TextView tvFilterName,
      @NonNull TextView tvPackCount) {
    this.rootView = rootView;
    this.itemDraft = itemDraft;
    this.ivCheckIcon = ivCheckIcon;
    this.tvFilterName = tvFilterName;
    this.tvPackCount = tvPackCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation. The parent only supplies layout params, and addView
    // attaches the root when attachToParent is set.
    View root = inflater.inflate(R.layout.list_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // A direct cast with no lookup, so it cannot trigger the missing-view error; a
      // non-LinearLayout root throws ClassCastException instead.
      LinearLayout itemDraft = (LinearLayout) rootView;

      id = R.id.iv_check_icon;
      ImageView ivCheckIcon = rootView.findViewById(id);
      if (ivCheckIcon == null) {
        break missingId;
      }

      id = R.id.tv_filter_name;
      TextView tvFilterName = rootView.findViewById(id);
      if (tvFilterName == null) {
        break missingId;
      }

      id = R.id.tv_pack_count;
      TextView tvPackCount = rootView.findViewById(id);
      if (tvPackCount == null) {
        break missingId;
      }

      // rootView fills both the root and itemDraft slots, so the two references always agree.
      return new ListItemFilterBinding((LinearLayout) rootView, itemDraft, ivCheckIcon,
          tvFilterName, tvPackCount);
    }
    // For example, if iv_check_icon is found but tv_filter_name is not, the message ends in
    // id/tv_filter_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
