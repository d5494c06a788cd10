/*
 * Inflates or binds fragment_create_new_novel and gives typed access to eight child views of its
 * NestedScrollView root: a FrameLayout, two EditTextFloatingLabel fields, a
 * TagsEditTextFloatingLabel, a LinearLayout and three TextViews. Both inflate overloads hand the
 * new view to bind, which looks up each id in turn and throws a NullPointerException at the first
 * null. The private constructor runs only after all eight lookups succeed, so every public field
 * of any instance is non-null.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.view.EditTextFloatingLabel;
import com.ixvotix.writereditor.view.TagsEditTextFloatingLabel;

public final class FragmentCreateNewNovelBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final EditTextFloatingLabel editTextNovelAbstract;

  @NonNull
  public final EditTextFloatingLabel editTextNovelTitle;

  @NonNull
  public final LinearLayout liCategory;

  @NonNull
  public final TextView star;

  @NonNull
  public final TextView star2;

  @NonNull
  public final TagsEditTextFloatingLabel tagsEditText;

  @NonNull
  public final TextView tvCategory;

  /**
   * This constructor is called only from bind, after all eight arguments have passed their null
   * checks.
   */
  private FragmentCreateNewNovelBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout contentContainer,
      @NonNull EditTextFloatingLabel editTextNovelAbstract,
      @NonNull EditTextFloatingLabel editTextNovelTitle, @NonNull LinearLayout liCategory,
      @NonNull TextView star, @NonNull TextView star2,
      @NonNull TagsEditTextFloatingLabel tagsEditText, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.editTextNovelAbstract = editTextNovelAbstract;
    this.editTextNovelTitle = editTextNovelTitle;
    this.liCategory = liCategory;
    this.star = star;
    this.star2 = star2;
    this.tagsEditText = tagsEditText;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateNewNovelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateNewNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the parent only shapes the root's layout parameters.
    // Attaching, if requested, happens just below.
    View root = inflater.inflate(R.layout.fragment_create_new_novel, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateNewNovelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one we break out
    // with its id and report it.
    int id;
    missingId: {
      // The first null lookup decides the reported id. Suppose content_container is present but
      // editTextNovelAbstract is absent. Then the block breaks with id set to
      // R.id.editTextNovelAbstract, and the six later ids are never looked up.
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.editTextNovelAbstract;
      EditTextFloatingLabel editTextNovelAbstract = rootView.findViewById(id);
      if (editTextNovelAbstract == null) {
        break missingId;
      }

      id = R.id.editTextNovelTitle;
      EditTextFloatingLabel editTextNovelTitle = rootView.findViewById(id);
      if (editTextNovelTitle == null) {
        break missingId;
      }

      id = R.id.liCategory;
      LinearLayout liCategory = rootView.findViewById(id);
      if (liCategory == null) {
        break missingId;
      }

      id = R.id.star;
      TextView star = rootView.findViewById(id);
      if (star == null) {
        break missingId;
      }

      id = R.id.star2;
      TextView star2 = rootView.findViewById(id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.tagsEditText;
      TagsEditTextFloatingLabel tagsEditText = rootView.findViewById(id);
      if (tagsEditText == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a NestedScrollView. Any other type throws
      // ClassCastException here, after all eight lookups have succeeded.
      return new FragmentCreateNewNovelBinding((NestedScrollView) rootView, contentContainer,
          editTextNovelAbstract, editTextNovelTitle, liCategory, star, star2, tagsEditText,
          tvCategory);
    }
    // The numeric id is turned into its resource name, so the message says which view is missing
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
