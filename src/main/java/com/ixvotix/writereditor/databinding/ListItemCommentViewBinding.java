/*
 * Holds typed references to the views of the list_item_comment_view layout, so callers can reach
 * them without searching by id each time. A caller gets an instance from inflate, which builds the
 * layout and then delegates to bind, or from bind directly on a view tree that already exists.
 * bind looks up twelve required child views by id in a fixed order. It throws a
 * NullPointerException naming the first one it cannot find. Every reference is final and set once
 * in the private constructor, so a binding always reflects the tree it was built from.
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

public final class ListItemCommentViewBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind casts the view it is given to LinearLayout,
   * so a layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateRow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivReplyAvatar;

  @NonNull
  public final ImageView ivStickerView;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final TextView tvChapterId;

  @NonNull
  public final TextView tvCommentNo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvUserReply;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked that
   * every argument is non-null.
   */
  private ListItemCommentViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dateRow,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivReplyAvatar,
      @NonNull ImageView ivStickerView, @NonNull LinearLayout replyLayout,
      @NonNull TextView tvChapterId, @NonNull TextView tvCommentNo, @NonNull TextView tvDate,
      @NonNull TextView tvMessage, @NonNull TextView tvReply, @NonNull TextView tvUserReply,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.dateRow = dateRow;
    this.ivAvatar = ivAvatar;
    this.ivReplyAvatar = ivReplyAvatar;
    this.ivStickerView = ivStickerView;
    this.replyLayout = replyLayout;
    this.tvChapterId = tvChapterId;
    this.tvCommentNo = tvCommentNo;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.tvReply = tvReply;
    this.tvUserReply = tvUserReply;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. Passing parent
    // still lets the inflater build layout params for the root, and the addView below does the
    // attaching, so the returned root is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_comment_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Binding runs after attaching, so the children it finds are the same objects that now sit in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ListItemCommentViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Each step sets id before it searches, so id still holds the failing view's id after the
      // break. For example, if date_row and iv_avatar are found but iv_reply_avatar is not, the
      // block exits with id equal to R.id.iv_reply_avatar.
      id = R.id.date_row;
      LinearLayout dateRow = rootView.findViewById(id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_reply_avatar;
      ImageView ivReplyAvatar = rootView.findViewById(id);
      if (ivReplyAvatar == null) {
        break missingId;
      }

      id = R.id.iv_sticker_view;
      ImageView ivStickerView = rootView.findViewById(id);
      if (ivStickerView == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      LinearLayout replyLayout = rootView.findViewById(id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.tv_chapter_id;
      TextView tvChapterId = rootView.findViewById(id);
      if (tvChapterId == null) {
        break missingId;
      }

      id = R.id.tv_comment_no;
      TextView tvCommentNo = rootView.findViewById(id);
      if (tvCommentNo == null) {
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

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_user_reply;
      TextView tvUserReply = rootView.findViewById(id);
      if (tvUserReply == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The cast of rootView is the last
      // check and throws ClassCastException if the root is not a LinearLayout.
      return new ListItemCommentViewBinding((LinearLayout) rootView, dateRow, ivAvatar,
          ivReplyAvatar, ivStickerView, replyLayout, tvChapterId, tvCommentNo, tvDate, tvMessage,
          tvReply, tvUserReply, tvUsername);
    }
    // Runs only after a break. getResourceName turns the numeric id into the package:type/entry
    // form, so the message ends in something like id/tv_message rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
