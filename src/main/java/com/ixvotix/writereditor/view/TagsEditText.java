package com.ixvotix.writereditor.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field of tags: a space, a new line or a comma typed after a word ends that tag, so the text
 * always reads "tag1,tag2," (no empty tags, no blanks), which TagsEditTextFloatingLabel hands on
 * without the last comma.
 */
public class TagsEditText extends AppCompatEditText {
    private boolean tidying;

    public TagsEditText(Context context) {
        super(context);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tidying) {
                    return;
                }
                tidying = true;
                // From the end, so an edit never moves the characters still to be looked at.
                for (int i = s.length() - 1; i >= 0; i--) {
                    if (!isSeparator(s.charAt(i))) {
                        continue;
                    }
                    if (i == 0 || isSeparator(s.charAt(i - 1))) {
                        s.delete(i, i + 1);
                    } else if (s.charAt(i) != ',') {
                        s.replace(i, i + 1, ",");
                    }
                }
                tidying = false;
            }
        });
    }

    private static boolean isSeparator(char c) {
        return c == ',' || Character.isWhitespace(c);
    }
}
