/*
 * Holds typed references to the edit_text_floating_label layout: a RelativeLayout root containing
 * an EditText, a TextInputLayout and two TextViews. inflate builds the tree and delegates to bind.
 * bind resolves all four children once and returns a holder whose fields are final. The holder
 * either has every view or is never created, because a missing child makes bind throw.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.google.android.material.textfield.TextInputLayout;

public final class EditTextFloatingLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView textViewCheckSize;

  @NonNull
  public final TextView textViewError;

  private EditTextFloatingLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editTextMessage, @NonNull TextInputLayout inputLayout,
      @NonNull TextView textViewCheckSize, @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.editTextMessage = editTextMessage;
    this.inputLayout = inputLayout;
    this.textViewCheckSize = textViewCheckSize;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextFloatingLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextFloatingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done by addView below, so bind always
    // gets the layout root.
    View root = inflater.inflate(R.layout.edit_text_floating_label, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextFloatingLabelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order editTextMessage, input_layout, textViewCheckSize, textViewError. id
    // is overwritten before each one, so the error names the first view found absent. For example,
    // a tree lacking both TextViews reports textViewCheckSize.
    missingId: {
      id = R.id.editTextMessage;
      EditText editTextMessage = rootView.findViewById(id);
      if (editTextMessage == null) {
        break missingId;
      }

      // The XML ID uses the underscore form input_layout, while the field is named inputLayout.
      id = R.id.input_layout;
      TextInputLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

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

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new EditTextFloatingLabelBinding((RelativeLayout) rootView, editTextMessage,
          inputLayout, textViewCheckSize, textViewError);
    }
    // The resource name of the first missing ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
