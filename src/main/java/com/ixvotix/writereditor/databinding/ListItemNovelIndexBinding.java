/*
 * Binds the view tree of list_item_novel_index, rooted in a RelativeLayout, to sixteen typed
 * fields: one LinearLayout, four ImageViews and eleven TextViews. inflate builds the tree from the
 * layout resource and passes it to bind, which resolves each field once by id and hands all of
 * them to the private constructor, so callers holding the binding never search the tree again.
 * Fields are final and set once, and an instance exposes every view or none, because a missing id
 * aborts with an exception.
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
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

/**
 * A {@code ViewBinding} implementation for {@code list_item_novel_index.xml} layout file.
 * <p>
 * Usually an instance of this class is used as a direct substitute for a {@code View} referenced by
 * R.layout.list_item_novel_index.
 *
 * @see com.ixvotix.writereditor.R.layout#list_item_novel_index
 */
public final class ListItemNovelIndexBinding implements ViewBinding {
  /**
   * Root as inflated, returned by getRoot with its concrete RelativeLayout type so callers can add
   * it to a parent or use layout-specific methods without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icBan;

  @NonNull
  public final ImageView icHidden;

  @NonNull
  public final ImageView icPublish;

  @NonNull
  public final ImageView icSell;

  @NonNull
  public final TextView stateBanned;

  @NonNull
  public final TextView stateDraft;

  @NonNull
  public final TextView stateHidden;

  @NonNull
  public final TextView statePublished;

  @NonNull
  public final TextView tvChapterNo;

  @NonNull
  public final TextView tvChapterText;

  @NonNull
  public final TextView tvCommentNo;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvPackName;

  @NonNull
  public final TextView tvViewerNo;

  @NonNull
  public final TextView tvVoteNo;

  /**
   * Private so that bind, after checking every lookup, is the only way to build an instance; the
   * argument order must match the call in bind, and because many parameters share the TextView
   * type, a swapped pair would still compile and bind the wrong views.
   */
  private ListItemNovelIndexBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageView icBan, @NonNull ImageView icHidden,
      @NonNull ImageView icPublish, @NonNull ImageView icSell, @NonNull TextView stateBanned,
      @NonNull TextView stateDraft, @NonNull TextView stateHidden,
      @NonNull TextView statePublished, @NonNull TextView tvChapterNo,
      @NonNull TextView tvChapterText, @NonNull TextView tvCommentNo,
      @NonNull TextView tvLastUpdate, @NonNull TextView tvPackName, @NonNull TextView tvViewerNo,
      @NonNull TextView tvVoteNo) {
    this.rootView = rootView;
    this.content = content;
    this.icBan = icBan;
    this.icHidden = icHidden;
    this.icPublish = icPublish;
    this.icSell = icSell;
    this.stateBanned = stateBanned;
    this.stateDraft = stateDraft;
    this.stateHidden = stateHidden;
    this.statePublished = statePublished;
    this.tvChapterNo = tvChapterNo;
    this.tvChapterText = tvChapterText;
    this.tvCommentNo = tvCommentNo;
    this.tvLastUpdate = tvLastUpdate;
    this.tvPackName = tvPackName;
    this.tvViewerNo = tvViewerNo;
    this.tvVoteNo = tvVoteNo;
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
  public static ListItemNovelIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root carries no layout params from a
    // container and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this view hierarchy from the given {@link LayoutInflater}. For
   * automatically attaching the inflated layout to a {@code parent} ViewGroup, use the
   * {@code attachToParent} parameter.
   */
  @NonNull
  public static ListItemNovelIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_novel_index, parent, false);
    // Adding here instead of letting the inflater attach keeps the inflated root as the value
    // bound below, since an inflater asked to attach returns the parent rather than the inflated
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNovelIndexBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all failures a single exit: each break jumps past the return to the
    // error path, with id still naming the lookup that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported; if both state_draft and tvVoteNo are absent, for example, the message names
      // state_draft.
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ic_ban;
      ImageView icBan = rootView.findViewById(id);
      if (icBan == null) {
        break missingId;
      }

      id = R.id.ic_hidden;
      ImageView icHidden = rootView.findViewById(id);
      if (icHidden == null) {
        break missingId;
      }

      id = R.id.ic_publish;
      ImageView icPublish = rootView.findViewById(id);
      if (icPublish == null) {
        break missingId;
      }

      id = R.id.ic_sell;
      ImageView icSell = rootView.findViewById(id);
      if (icSell == null) {
        break missingId;
      }

      id = R.id.state_banned;
      TextView stateBanned = rootView.findViewById(id);
      if (stateBanned == null) {
        break missingId;
      }

      id = R.id.state_draft;
      TextView stateDraft = rootView.findViewById(id);
      if (stateDraft == null) {
        break missingId;
      }

      id = R.id.state_hidden;
      TextView stateHidden = rootView.findViewById(id);
      if (stateHidden == null) {
        break missingId;
      }

      id = R.id.state_published;
      TextView statePublished = rootView.findViewById(id);
      if (statePublished == null) {
        break missingId;
      }

      id = R.id.tvChapterNo;
      TextView tvChapterNo = rootView.findViewById(id);
      if (tvChapterNo == null) {
        break missingId;
      }

      id = R.id.tvChapterText;
      TextView tvChapterText = rootView.findViewById(id);
      if (tvChapterText == null) {
        break missingId;
      }

      id = R.id.tvCommentNo;
      TextView tvCommentNo = rootView.findViewById(id);
      if (tvCommentNo == null) {
        break missingId;
      }

      id = R.id.tv_last_update;
      TextView tvLastUpdate = rootView.findViewById(id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_pack_name;
      TextView tvPackName = rootView.findViewById(id);
      if (tvPackName == null) {
        break missingId;
      }

      id = R.id.tvViewerNo;
      TextView tvViewerNo = rootView.findViewById(id);
      if (tvViewerNo == null) {
        break missingId;
      }

      id = R.id.tvVoteNo;
      TextView tvVoteNo = rootView.findViewById(id);
      if (tvVoteNo == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after all sixteen lookups pass, so a missing
      // child is reported before a wrong root type would raise ClassCastException.
      return new ListItemNovelIndexBinding((RelativeLayout) rootView, content, icBan, icHidden,
          icPublish, icSell, stateBanned, stateDraft, stateHidden, statePublished, tvChapterNo,
          tvChapterText, tvCommentNo, tvLastUpdate, tvPackName, tvViewerNo, tvVoteNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so a caller catching failures from bind must
    // catch that type to see a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
