/*
 * Binds the list_item_draft layout. Its LinearLayout root is exposed twice, through getRoot and as
 * itemDraft, along with five required text views. inflate creates the tree and hands it to bind.
 * bind takes the root as itemDraft without any lookup, then finds the text views by id and stops
 * with a NullPointerException on the first one that is absent.
 */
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

public final class ListItemDraftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root itself here, so changes made
   * through either reference affect one view.
   */
  @NonNull
  public final LinearLayout itemDraft;

  @NonNull
  public final TextView stateDraft;

  @NonNull
  public final TextView tvChapterCount;

  @NonNull
  public final TextView tvChapterTitle;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvPackName;

  private ListItemDraftBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemDraft,
      @NonNull TextView stateDraft, @NonNull TextView tvChapterCount,
      @NonNull TextView tvChapterTitle, @NonNull TextView tvLastUpdate,
      @NonNull TextView tvPackName) {
    this.rootView = rootView;
    this.itemDraft = itemDraft;
    this.stateDraft = stateDraft;
    this.tvChapterCount = tvChapterCount;
    this.tvChapterTitle = tvChapterTitle;
    this.tvLastUpdate = tvLastUpdate;
    this.tvPackName = tvPackName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent, if any, only provides layout params, and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.list_item_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDraftBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The root is cast directly, with no id lookup, so this step cannot break out of the block;
      // a root that is not a LinearLayout throws ClassCastException here instead. id is first
      // assigned in the next step, and every break follows an assignment, so id is always set by
      // the time the throw below uses it.
      LinearLayout itemDraft = (LinearLayout) rootView;

      id = R.id.state_draft;
      TextView stateDraft = rootView.findViewById(id);
      if (stateDraft == null) {
        break missingId;
      }

      id = R.id.tv_chapter_count;
      TextView tvChapterCount = rootView.findViewById(id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      TextView tvChapterTitle = rootView.findViewById(id);
      if (tvChapterTitle == null) {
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

      // rootView is passed twice, once as the root and once as itemDraft.
      return new ListItemDraftBinding((LinearLayout) rootView, itemDraft, stateDraft,
          tvChapterCount, tvChapterTitle, tvLastUpdate, tvPackName);
    }
    // For example, if tv_chapter_count is found but tv_chapter_title is not, id is
    // R.id.tv_chapter_title and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
