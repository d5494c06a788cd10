/*
 * Holds typed references to the edit_text_register layout: a CoordinatorLayout root containing an
 * EditText, a TextInputLayout, a LinearLayout and two TextViews. inflate builds the tree and hands
 * the root to bind. bind looks up all five children once and builds the holder only if every one
 * is found; otherwise it throws. Callers then reach the views through the final fields without
 * searching again.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.google.android.material.textfield.TextInputLayout;

public final class EditTextRegisterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewHint;

  private EditTextRegisterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText editTextMessage, @NonNull TextInputLayout inputLayout,
      @NonNull LinearLayout layout, @NonNull TextView textViewError,
      @NonNull TextView textViewHint) {
    this.rootView = rootView;
    this.editTextMessage = editTextMessage;
    this.inputLayout = inputLayout;
    this.layout = layout;
    this.textViewError = textViewError;
    this.textViewHint = textViewHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below does the attaching, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.edit_text_register, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order editTextMessage, input_layout, layout, textViewError, textViewHint.
    // id always holds the current one, so the error names the first absent view. For example, a
    // tree missing only textViewHint gets through four lookups and reports textViewHint.
    missingId: {
      id = R.id.editTextMessage;
      EditText editTextMessage = rootView.findViewById(id);
      if (editTextMessage == null) {
        break missingId;
      }

      // The XML ID is input_layout, while the field is named inputLayout.
      id = R.id.input_layout;
      TextInputLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.textViewHint;
      TextView textViewHint = rootView.findViewById(id);
      if (textViewHint == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a CoordinatorLayout.
      return new EditTextRegisterBinding((CoordinatorLayout) rootView, editTextMessage, inputLayout,
          layout, textViewError, textViewHint);
    }
    // The resource name of the failed ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
