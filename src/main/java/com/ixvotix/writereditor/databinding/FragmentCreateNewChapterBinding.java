/*
 * Inflates or binds the fragment_create_new_chapter layout and exposes three EditTextFloatingLabel
 * fields and its ScrollView root. bind checks the three labels in a fixed order and throws on the
 * first one that is absent. The root is not looked up by id but cast from the view passed in. It
 * is stored twice, as rootView and as parentLayout, so both fields refer to the same ScrollView.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.view.EditTextFloatingLabel;

public final class FragmentCreateNewChapterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditTextFloatingLabel editTextChapterContent;

  @NonNull
  public final EditTextFloatingLabel editTextChapterName;

  @NonNull
  public final EditTextFloatingLabel editTextNovelTitle;

  /**
   * This is the same object as rootView, because bind takes both from the one root view.
   */
  @NonNull
  public final ScrollView parentLayout;

  /**
   * The constructor is private and is reached only from bind, after each label has passed its null
   * check.
   */
  private FragmentCreateNewChapterBinding(@NonNull ScrollView rootView,
      @NonNull EditTextFloatingLabel editTextChapterContent,
      @NonNull EditTextFloatingLabel editTextChapterName,
      @NonNull EditTextFloatingLabel editTextNovelTitle, @NonNull ScrollView parentLayout) {
    this.rootView = rootView;
    this.editTextChapterContent = editTextChapterContent;
    this.editTextChapterName = editTextChapterName;
    this.editTextNovelTitle = editTextNovelTitle;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateNewChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateNewChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens in the addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_new_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateNewChapterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one we break out
    // with its id and report it.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing. If the chapter
      // content and novel title labels are both absent, the message names editTextChapterContent,
      // and the novel title is never looked up.
      id = R.id.editTextChapterContent;
      EditTextFloatingLabel editTextChapterContent = rootView.findViewById(id);
      if (editTextChapterContent == null) {
        break missingId;
      }

      id = R.id.editTextChapterName;
      EditTextFloatingLabel editTextChapterName = rootView.findViewById(id);
      if (editTextChapterName == null) {
        break missingId;
      }

      id = R.id.editTextNovelTitle;
      EditTextFloatingLabel editTextNovelTitle = rootView.findViewById(id);
      if (editTextNovelTitle == null) {
        break missingId;
      }

      // The root needs no findViewById or null check because it is the view passed in. This cast
      // throws ClassCastException if that view is not a ScrollView.
      ScrollView parentLayout = (ScrollView) rootView;

      return new FragmentCreateNewChapterBinding((ScrollView) rootView, editTextChapterContent,
          editTextChapterName, editTextNovelTitle, parentLayout);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
