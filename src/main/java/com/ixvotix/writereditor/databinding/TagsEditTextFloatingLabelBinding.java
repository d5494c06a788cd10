/*
 * Binds the views of the tags_edit_text_floating_label layout to typed public fields, so callers
 * can reach them without their own lookups. Callers get an instance either from inflate, which
 * builds the layout and then binds it, or from bind, which works on a root that is already
 * inflated. Both paths end in the same lookup. Every field is set once at construction and holds a
 * non-null view.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.view.TagsEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TagsEditTextFloatingLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TagsEditText editTextMessage;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView textViewCheckSize;

  @NonNull
  public final TextView textViewError;

  private TagsEditTextFloatingLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull TagsEditText editTextMessage, @NonNull TextInputLayout inputLayout,
      @NonNull RelativeLayout layout, @NonNull TextView textViewCheckSize,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.editTextMessage = editTextMessage;
    this.inputLayout = inputLayout;
    // layout is the root view itself, cast in bind, so it and getRoot() refer to the same
    // RelativeLayout.
    this.layout = layout;
    this.textViewCheckSize = textViewCheckSize;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagsEditTextFloatingLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagsEditTextFloatingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater create layout params that match the parent
    // without attaching the view. The add below then happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.tags_edit_text_floating_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsEditTextFloatingLabelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a failed lookup breaks out with id
    // naming that view. The exception then reports the first missing view by resource name: if
    // editTextMessage is found but input_layout is not, the message names input_layout.
    missingId: {
      id = R.id.editTextMessage;
      TagsEditText editTextMessage = rootView.findViewById(id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. It is cast rather than looked up, so it needs no
      // null check.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.textViewCheckSize;
      TextView textViewCheckSize = rootView.findViewById(id);
      if (textViewCheckSize == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      return new TagsEditTextFloatingLabelBinding((RelativeLayout) rootView, editTextMessage,
          inputLayout, layout, textViewCheckSize, textViewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
