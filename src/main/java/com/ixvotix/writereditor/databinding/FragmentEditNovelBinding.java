/*
 * Binds fragment_edit_novel: a LinearLayout root containing a NestedScrollView, a FrameLayout, two
 * EditTextFloatingLabel fields, a RelativeLayout and a TagsEditTextFloatingLabel. All six fields
 * come from findViewById checks in bind, and the root is only cast, never stored as a child field.
 * Both inflate overloads end in bind, so any instance has all six views non-null, and a layout
 * lacking one fails with a NullPointerException naming its id.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.view.EditTextFloatingLabel;
import com.ixvotix.writereditor.view.TagsEditTextFloatingLabel;

public final class FragmentEditNovelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final EditTextFloatingLabel editTextNovelAbstract;

  @NonNull
  public final EditTextFloatingLabel editTextNovelTitle;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TagsEditTextFloatingLabel tagsEditText;

  /**
   * The constructor is private and is called only from bind, after each of the six lookups has
   * returned non-null.
   */
  private FragmentEditNovelBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView content, @NonNull FrameLayout contentContainer,
      @NonNull EditTextFloatingLabel editTextNovelAbstract,
      @NonNull EditTextFloatingLabel editTextNovelTitle, @NonNull RelativeLayout loading,
      @NonNull TagsEditTextFloatingLabel tagsEditText) {
    this.rootView = rootView;
    this.content = content;
    this.contentContainer = contentContainer;
    this.editTextNovelAbstract = editTextNovelAbstract;
    this.editTextNovelTitle = editTextNovelTitle;
    this.loading = loading;
    this.tagsEditText = tagsEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNovelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent: the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false at inflation, and the parent affects only layout parameters.
    // The addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_edit_novel, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNovelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one we break out
    // with its id and report it.
    int id;
    missingId: {
      // content is checked first and tagsEditText last. If content and loading are both missing,
      // the message names content and loading is never looked up.
      id = R.id.content;
      NestedScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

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

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tagsEditText;
      TagsEditTextFloatingLabel tagsEditText = rootView.findViewById(id);
      if (tagsEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // six lookups succeed.
      return new FragmentEditNovelBinding((LinearLayout) rootView, content, contentContainer,
          editTextNovelAbstract, editTextNovelTitle, loading, tagsEditText);
    }
    // The numeric id of the first failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
