/*
 * Binds the list_item_dashboad_comment_view layout: a LinearLayout root holding seven required
 * children found by id. Two of the children are nested layouts and the rest are image and text
 * views. inflate creates the tree and delegates to bind, which checks the children in a fixed
 * order and stops at the first absent one with a NullPointerException carrying its resource name.
 * The fields are final public references, so callers can read and change the views directly but
 * cannot replace them.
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

public final class ListItemDashboadCommentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivStickerView;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitleComment;

  @NonNull
  public final LinearLayout userLayout;

  private ListItemDashboadCommentViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivStickerView,
      @NonNull LinearLayout messageLayout, @NonNull TextView tvDate, @NonNull TextView tvMessage,
      @NonNull TextView tvTitleComment, @NonNull LinearLayout userLayout) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivStickerView = ivStickerView;
    this.messageLayout = messageLayout;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.tvTitleComment = tvTitleComment;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboadCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboadCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached on purpose. A given parent still shapes the root's layout params, the
    // optional addView below attaches it, and inflate returns the root itself.
    View root = inflater.inflate(R.layout.list_item_dashboad_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboadCommentViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // findViewById searches the whole subtree under rootView, so a view nested at any depth is
      // still found. When an id appears more than once, only the first match is bound.
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_sticker_view;
      ImageView ivStickerView = rootView.findViewById(id);
      if (ivStickerView == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = rootView.findViewById(id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title_comment;
      TextView tvTitleComment = rootView.findViewById(id);
      if (tvTitleComment == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      // Reached only once all seven lookups returned non-null; the root cast is the last point
      // where binding can fail.
      return new ListItemDashboadCommentViewBinding((LinearLayout) rootView, ivAvatar, ivStickerView,
          messageLayout, tvDate, tvMessage, tvTitleComment, userLayout);
    }
    // id still holds the id whose lookup failed. For example, if the first five views were found,
    // it is R.id.tv_title_comment and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
