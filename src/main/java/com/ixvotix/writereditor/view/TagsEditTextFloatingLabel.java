/*
 * Compound view that inflates a layout with a floating-label input, an error text and a size-check
 * text, and exposes them through setters and getters. Each constructor inflates the layout and
 * then looks up the child views, so the fields are set before any other method runs. The typed
 * text survives state restoration through a bundle under one key. The value getter drops one
 * trailing comma.
 */
package com.ixvotix.writereditor.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvotix.DDAL.libraries.Contextor;
import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.view.state.BundleSavedState;
import com.google.android.material.textfield.TextInputLayout;

public class TagsEditTextFloatingLabel extends BaseCustomViewGroup {
    private EditText editText;
    private TextInputLayout textInputLayout;

    private TextView textViewError;
    private TextView textViewCheckSize;

    public TagsEditTextFloatingLabel(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public TagsEditTextFloatingLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
    }

    public TagsEditTextFloatingLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
    }

    public TagsEditTextFloatingLabel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
    }

    /**
     * Stores the current text in a bundle carried by the saved state, next to the parent's state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        BundleSavedState ss = new BundleSavedState(superState);
        ss.getBundle().putString("editTextValue",editText.getText().toString());
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState above, and a missing key
        // restores an empty string.
        BundleSavedState ss = (BundleSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        Bundle bundle = ss.getBundle();
        editText.setText(bundle.getString("editTextValue",""));
    }

    private void initInflate() {
        inflate(getContext(), R.layout.tags_edit_text_floating_label, this);
    }

    /**
     * Must run after initInflate, because the children are looked up in the layout it attaches to
     * this view.
     */
    private void initInstances() {
        findViewById(R.id.layout);
        textViewError = findViewById(R.id.textViewError);
        textViewCheckSize = findViewById(R.id.textViewCheckSize);
        editText = findViewById(R.id.editTextMessage);
        textInputLayout = findViewById(R.id.input_layout);
    }

    public void setHintText(String text) {
        textInputLayout.setHint(text);
    }

    public void setErrorText(String text) {
        textViewError.setText(text);
    }

    public void setVisibleEditText(boolean status) {
        // GONE rather than INVISIBLE, so the hidden field takes no space in the layout.
        if (status)
            editText.setVisibility(View.VISIBLE);
        else
            editText.setVisibility(View.GONE);
    }

    public void setEnableEditText(boolean status) {
        editText.setEnabled(status);
    }

    public void setEditTextColor(int colorId) {
        // API 23 and later take a theme argument, passed as null; the resources come from
        // Contextor's context, not this view's.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            editText.setTextColor(Contextor.getInstance().getContext().getResources().getColor(colorId, null));
        } else {
            editText.setTextColor(Contextor.getInstance().getContext().getResources().getColor(colorId));
        }
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditTextValue() {
        // For example, "a,b," returns "a,b", and "a,," returns "a," because only one comma is
        // removed.
        if (editText.length() == 0) {
            return "";
        } else if (editText.getText().charAt(editText.length() - 1) == ',') {
            return editText.getText().toString().substring(0, editText.length() - 1);
        } else {
            return editText.getText().toString();
        }
    }

    public TextView getTextViewError() {
        return textViewError;
    }

    /**
     * Replaces only the reference; the view in the layout stays, and setErrorText then writes to
     * the new view.
     */
    public void setTextViewError(TextView textViewError) {
        this.textViewError = textViewError;
    }

    public TextView getTextViewCheckSize() {
        return textViewCheckSize;
    }

    public void setTextViewCheckSize(TextView textViewCheckSize) {
        this.textViewCheckSize = textViewCheckSize;
    }
}
