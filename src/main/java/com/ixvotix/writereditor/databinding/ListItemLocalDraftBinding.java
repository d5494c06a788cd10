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
 * A {@code ViewBinding} implementation for {@code list_item_local_draft.xml} layout file.
 * <p>
 * Usually an instance of this class is used as a direct substitute for a {@code View} referenced by
 * R.layout.list_item_local_draft.
 *
 * @see com.ixvotix.writereditor.R.layout#list_item_local_draft
 */
public final class ListItemLocalDraftBinding implements ViewBinding {
  /**
   * Holds the same object as itemDraft. Both come from the root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemDraft;

  @NonNull
  public final TextView stateDraft;

  @NonNull
  public final TextView tvChapterTitle;

  private ListItemLocalDraftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemDraft, @NonNull TextView stateDraft,
      @NonNull TextView tvChapterTitle) {
    this.rootView = rootView;
    this.itemDraft = itemDraft;
    this.stateDraft = stateDraft;
    this.tvChapterTitle = tvChapterTitle;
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
  public static ListItemLocalDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this view hierarchy from the given {@link LayoutInflater}. For
   * automatically attaching the inflated layout to a {@code parent} ViewGroup, use the
   * {@code attachToParent} parameter.
   */
  @NonNull
  public static ListItemLocalDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, and false keeps it
    // from attaching. With true, inflate would return the parent instead of the layout root, and
    // bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.list_item_local_draft, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLocalDraftBinding bind(@NonNull View rootView) {
    // id always holds the ID looked up last. After a break it therefore names the first required
    // view that was not found.
    int id;
    missingId: {
      // The root itself is the item_draft view, so it is cast rather than looked up. A root that
      // is not a LinearLayout throws ClassCastException here, before any ID check.
      LinearLayout itemDraft = (LinearLayout) rootView;

      id = R.id.state_draft;
      TextView stateDraft = rootView.findViewById(id);
      if (stateDraft == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      TextView tvChapterTitle = rootView.findViewById(id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      return new ListItemLocalDraftBinding((LinearLayout) rootView, itemDraft, stateDraft,
          tvChapterTitle);
    }
    // Reached only through a break. The resource name of the missing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
