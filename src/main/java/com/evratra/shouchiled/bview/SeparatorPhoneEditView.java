/*
 * An EditText that re-spaces its own text after every edit and returns that text without spaces.
 */
package com.evratra.shouchiled.bview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Shows a phone number in groups of 3-4-4, separated by spaces, as it is typed.
 */
public class SeparatorPhoneEditView extends EditText {

    public SeparatorPhoneEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All spaces are dropped first, so regrouping starts fresh however the user
                // edited. Other characters are kept and counted like digits. Example: 12345678901
                // becomes 123 4567 8901, and anything past eleven characters follows the last
                // group with no further space.
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // s.replace calls this watcher again. On that pass the text already matches, so
                // nothing is replaced and the loop ends.
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }

    /**
     * The digits alone.
     */
    public String getPhoneCode() {
        return getText().toString().replace(" ", "");
    }
}
