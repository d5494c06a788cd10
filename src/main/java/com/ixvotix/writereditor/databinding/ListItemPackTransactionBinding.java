/*
 * Holds references to the six child views of the list_item_pack_transaction layout, whose root is
 * a LinearLayout. An instance comes from inflate, which builds the view tree from the layout
 * resource and hands its root to bind, or from bind called on a root inflated elsewhere. The
 * constructor is private, so bind is the only place an instance is made, and it null-checks each
 * of the six children first.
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

public final class ListItemPackTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivPackCover;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNovelTitle;

  @NonNull
  public final TextView tvPackTitle;

  @NonNull
  public final TextView tvUsername;

  private ListItemPackTransactionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivPackCover, @NonNull TextView tvDate, @NonNull TextView tvNovelTitle,
      @NonNull TextView tvPackTitle, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPackCover = ivPackCover;
    this.tvDate = tvDate;
    this.tvNovelTitle = tvNovelTitle;
    this.tvPackTitle = tvPackTitle;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPackTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot create layout params for the root, so the root's
    // layout_* attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPackTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because attaching would make it return the parent, while
    // bind needs the inflated root; passing parent still gives the root layout params of the
    // parent's type.
    View root = inflater.inflate(R.layout.list_item_pack_transaction, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPackTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_pack_cover;
      ImageView ivPackCover = rootView.findViewById(id);
      if (ivPackCover == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_novel_title;
      TextView tvNovelTitle = rootView.findViewById(id);
      if (tvNovelTitle == null) {
        break missingId;
      }

      id = R.id.tv_pack_title;
      TextView tvPackTitle = rootView.findViewById(id);
      if (tvPackTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      return new ListItemPackTransactionBinding((LinearLayout) rootView, ivAvatar, ivPackCover,
          tvDate, tvNovelTitle, tvPackTitle, tvUsername);
    }
    // Reached only by break, so id holds the first lookup that failed; if iv_avatar is found but
    // iv_pack_cover is not, getResourceName turns iv_pack_cover's id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
