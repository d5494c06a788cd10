/*
 * Both constructors inflate the layout into this view and keep the inner EditText and
 * TextInputLayout, and the setters and getters forward to them. The typed text survives recreation
 * only through the BundleSavedState written here, since the base class freezes and thaws this view
 * alone and not its children.
 */
package com.ixvotix.writereditor.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.view.state.BundleSavedState;

/**
 * A text field with a floating hint (R.layout.edit_text_floating_label); the plain-text sibling of
 * TagsEditTextFloatingLabel.
 */
public class EditTextFloatingLabel extends BaseCustomViewGroup {
    private EditText editText;
    private TextInputLayout textInputLayout;

    public EditTextFloatingLabel(Context context) {
        super(context);
        initInflate();
    }

    public EditTextFloatingLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
    }

    public EditTextFloatingLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
    }

    private void initInflate() {
        // inflate attaches the layout as children of this FrameLayout, so the findViewById calls
        // after it find them.
        inflate(getContext(), R.layout.edit_text_floating_label, this);
        editText = findViewById(R.id.editTextMessage);
        textInputLayout = findViewById(R.id.input_layout);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is wrapped first, so that onRestoreInstanceState can hand it back to
        // super before it reads the text.
        BundleSavedState ss = new BundleSavedState(super.onSaveInstanceState());
        // The key must match the one read in onRestoreInstanceState.
        ss.getBundle().putString("editTextValue", editText.getText().toString());
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast holds for the states this class saves; any other Parcelable would throw
        // ClassCastException.
        BundleSavedState ss = (BundleSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // A missing key leaves the field empty.
        editText.setText(ss.getBundle().getString("editTextValue", ""));
    }

    public void setHintText(String text) {
        textInputLayout.setHint(text);
    }

    public void setEnableEditText(boolean status) {
        editText.setEnabled(status);
    }

    /**
     * colorId is a color resource id, resolved through the view's context, not a color value.
     */
    public void setEditTextColor(int colorId) {
        editText.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    /**
     * This returns the inner field itself, so any listener or change made on it acts on this view
     * directly.
     */
    public EditText getEditText() {
        return editText;
    }

    public String getEditTextValue() {
        return editText.getText().toString();
    }
}
