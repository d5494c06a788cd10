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
 * A {@code ViewBinding} implementation for {@code list_item_pack.xml} layout file.
 * <p>
 * Usually an instance of this class is used as a direct substitute for a {@code View} referenced by
 * R.layout.list_item_pack.
 *
 * @see com.ixvotix.writereditor.R.layout#list_item_pack
 */
public final class ListItemPackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChapterCount;

  @NonNull
  public final TextView tvPackAmount;

  @NonNull
  public final TextView tvPackStatus;

  @NonNull
  public final TextView tvPackTitle;

  @NonNull
  public final TextView tvPageCount;

  @NonNull
  public final TextView tvRevenue;

  private ListItemPackBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChapterCount,
      @NonNull TextView tvPackAmount, @NonNull TextView tvPackStatus,
      @NonNull TextView tvPackTitle, @NonNull TextView tvPageCount, @NonNull TextView tvRevenue) {
    this.rootView = rootView;
    this.tvChapterCount = tvChapterCount;
    this.tvPackAmount = tvPackAmount;
    this.tvPackStatus = tvPackStatus;
    this.tvPackTitle = tvPackTitle;
    this.tvPageCount = tvPageCount;
    this.tvRevenue = tvRevenue;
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
  public static ListItemPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this view hierarchy from the given {@link LayoutInflater}. For
   * automatically attaching the inflated layout to a {@code parent} ViewGroup, use the
   * {@code attachToParent} parameter.
   */
  @NonNull
  public static ListItemPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not the parent. Attaching happens
    // below only on request.
    View root = inflater.inflate(R.layout.list_item_pack, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All six TextViews are required. They are looked up under rootView in the order shown, and the
   * first missing one ends the block with a NullPointerException naming its ID.
   */
  @NonNull
  public static ListItemPackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_chapter_count, tv_pack_amount and tv_pack_status are also bound by other list item
      // classes. Lookups search only this root, so matches never cross layouts.
      id = R.id.tv_chapter_count;
      // findViewById casts to TextView without checking. A view of another type with this ID
      // throws ClassCastException rather than the missing-view error.
      TextView tvChapterCount = rootView.findViewById(id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = R.id.tv_pack_amount;
      TextView tvPackAmount = rootView.findViewById(id);
      if (tvPackAmount == null) {
        break missingId;
      }

      id = R.id.tv_pack_status;
      TextView tvPackStatus = rootView.findViewById(id);
      if (tvPackStatus == null) {
        break missingId;
      }

      id = R.id.tv_pack_title;
      TextView tvPackTitle = rootView.findViewById(id);
      if (tvPackTitle == null) {
        break missingId;
      }

      id = R.id.tv_page_count;
      TextView tvPageCount = rootView.findViewById(id);
      if (tvPageCount == null) {
        break missingId;
      }

      id = R.id.tv_revenue;
      TextView tvRevenue = rootView.findViewById(id);
      if (tvRevenue == null) {
        break missingId;
      }

      // All six views share the TextView type, so a swapped argument still compiles. The order
      // must follow the constructor parameters. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ListItemPackBinding((LinearLayout) rootView, tvChapterCount, tvPackAmount,
          tvPackStatus, tvPackTitle, tvPageCount, tvRevenue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
