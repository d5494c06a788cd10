/*
 * Wraps a view tree inflated from list_item_my_novel, whose root is a RelativeLayout, and hands
 * out typed references to six descendant views so callers avoid repeated lookups. Both inflate
 * overloads end in bind, which looks up each view by id once. The private constructor is reached
 * only from bind, so every instance holds a non-null reference in each field. A missing descendant
 * stops binding with an exception naming the id, rather than returning a partly filled object.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

/**
 * A {@code ViewBinding} implementation for {@code list_item_my_novel.xml} layout file.
 * <p>
 * Usually an instance of this class is used as a direct substitute for a {@code View} referenced by
 * R.layout.list_item_my_novel.
 *
 * @see com.ixvotix.writereditor.R.layout#list_item_my_novel
 */
public final class ListItemMyNovelBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers receive the concrete RelativeLayout type
   * rather than a bare View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout coverLayout;

  @NonNull
  public final ImageView imageNovelProfile;

  @NonNull
  public final ImageButton imgBtnPinNovel;

  @NonNull
  public final TextView textViewNovelName;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvChapterCount;

  private ListItemMyNovelBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout coverLayout, @NonNull ImageView imageNovelProfile,
      @NonNull ImageButton imgBtnPinNovel, @NonNull TextView textViewNovelName,
      @NonNull TextView tvCategoryTitle, @NonNull TextView tvChapterCount) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
    this.imageNovelProfile = imageNovelProfile;
    this.imgBtnPinNovel = imgBtnPinNovel;
    this.textViewNovelName = textViewNovelName;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvChapterCount = tvChapterCount;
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
  public static ListItemMyNovelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this view hierarchy from the given {@link LayoutInflater}. For
   * automatically attaching the inflated layout to a {@code parent} ViewGroup, use the
   * {@code attachToParent} parameter.
   */
  @NonNull
  public static ListItemMyNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it, while
    // attaching is left to the check below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.list_item_my_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMyNovelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a view is absent the break leaves id
    // holding exactly that missing id; with all six found the block returns and the code after it
    // never runs.
    missingId: {
      id = R.id.cover_layout;
      // findViewById searches rootView and its descendants, and the result is cast to
      // ConstraintLayout by the assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      ConstraintLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.imageNovelProfile;
      ImageView imageNovelProfile = rootView.findViewById(id);
      if (imageNovelProfile == null) {
        break missingId;
      }

      id = R.id.img_btn_pin_novel;
      ImageButton imgBtnPinNovel = rootView.findViewById(id);
      if (imgBtnPinNovel == null) {
        break missingId;
      }

      id = R.id.textViewNovelName;
      TextView textViewNovelName = rootView.findViewById(id);
      if (textViewNovelName == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = rootView.findViewById(id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_chapter_count;
      TextView tvChapterCount = rootView.findViewById(id);
      if (tvChapterCount == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // root that is not a RelativeLayout would raise ClassCastException.
      return new ListItemMyNovelBinding((RelativeLayout) rootView, coverLayout, imageNovelProfile,
          imgBtnPinNovel, textViewNovelName, tvCategoryTitle, tvChapterCount);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message names
    // the layout entry, ending in id/cover_layout for the first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
