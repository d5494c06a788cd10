/*
 * Binds the view tree of list_item_pack_info, rooted in a RelativeLayout, to nine typed fields:
 * two layout containers, an image, five text views and one plain View. Inflation reads the layout
 * resource, optionally adds the root to a parent, then calls bind, which finds each view by id in
 * a fixed order and builds the instance only when all nine are present. Otherwise it throws with
 * the resource name of the first missing id, so no caller receives a binding with a null field.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

/**
 * A {@code ViewBinding} implementation for {@code list_item_pack_info.xml} layout file.
 * <p>
 * Usually an instance of this class is used as a direct substitute for a {@code View} referenced by
 * R.layout.list_item_pack_info.
 *
 * @see com.ixvotix.writereditor.R.layout#list_item_pack_info
 */
public final class ListItemPackInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout coverLayout;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final ImageView ivPackCover;

  @NonNull
  public final TextView tvDiscountBadge;

  @NonNull
  public final TextView tvDiscountCoin;

  @NonNull
  public final TextView tvNovelTitle;

  @NonNull
  public final TextView tvPackAmount;

  @NonNull
  public final TextView tvPackStatus;

  /**
   * Typed as plain View, so bind accepts whatever view class carries this id, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View viewColorStateBar;

  private ListItemPackInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout coverLayout, @NonNull LinearLayout detailLayout,
      @NonNull ImageView ivPackCover, @NonNull TextView tvDiscountBadge,
      @NonNull TextView tvDiscountCoin, @NonNull TextView tvNovelTitle,
      @NonNull TextView tvPackAmount, @NonNull TextView tvPackStatus,
      @NonNull View viewColorStateBar) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
    this.detailLayout = detailLayout;
    this.ivPackCover = ivPackCover;
    this.tvDiscountBadge = tvDiscountBadge;
    this.tvDiscountCoin = tvDiscountCoin;
    this.tvNovelTitle = tvNovelTitle;
    this.tvPackAmount = tvPackAmount;
    this.tvPackStatus = tvPackStatus;
    this.viewColorStateBar = viewColorStateBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this view hierarchy from the given {@link LayoutInflater}.
   */
  @NonNull
  public static ListItemPackInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this view hierarchy from the given {@link LayoutInflater}. For
   * automatically attaching the inflated layout to a {@code parent} ViewGroup, use the
   * {@code attachToParent} parameter.
   */
  @NonNull
  public static ListItemPackInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root itself and uses
    // the parent, when given, only to create layout params.
    View root = inflater.inflate(R.layout.list_item_pack_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPackInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is read only after a break, where it names the
    // view that was not found.
    int id;
    missingId: {
      // cover_layout is the same id that list_item_my_novel binds, but findViewById resolves it
      // only within this rootView, so the two layouts do not interfere.
      id = R.id.cover_layout;
      ConstraintLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout detailLayout = rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.iv_pack_cover;
      ImageView ivPackCover = rootView.findViewById(id);
      if (ivPackCover == null) {
        break missingId;
      }

      id = R.id.tv_discount_badge;
      TextView tvDiscountBadge = rootView.findViewById(id);
      if (tvDiscountBadge == null) {
        break missingId;
      }

      id = R.id.tv_discount_coin;
      TextView tvDiscountCoin = rootView.findViewById(id);
      if (tvDiscountCoin == null) {
        break missingId;
      }

      id = R.id.tv_novel_title;
      TextView tvNovelTitle = rootView.findViewById(id);
      if (tvNovelTitle == null) {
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

      id = R.id.view_color_state_bar;
      // Declared as View, so this lookup cannot fail with ClassCastException and fails only when
      // the id is absent.
      View viewColorStateBar = rootView.findViewById(id);
      if (viewColorStateBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root is cast here, so a root of
      // another class fails with ClassCastException even though every child is present.
      return new ListItemPackInfoBinding((RelativeLayout) rootView, coverLayout, detailLayout,
          ivPackCover, tvDiscountBadge, tvDiscountCoin, tvNovelTitle, tvPackAmount, tvPackStatus,
          viewColorStateBar);
    }
    // getResourceName gives the full package:type/entry form, so a missing detail panel produces a
    // message ending in id/detail_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
