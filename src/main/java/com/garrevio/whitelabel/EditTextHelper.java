/*
 * Installs one shared editor action listener on each field given. On the keyboard's Done action it
 * hides the soft keyboard for the field's window and clears the field's focus. The other public
 * names all forward to attach.
 */
package com.garrevio.whitelabel;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keyboard handling for form fields: the keyboard's Done action closes the keyboard and leaves the
 * field. A screen that sets its own editor action listener afterwards replaces this one.
 */
public class EditTextHelper {

    private final Context context;

    public EditTextHelper(Context context) {
        this.context = context;
    }

    public void attach(EditText... fields) {
        for (EditText field : fields) {
            field.setOnEditorActionListener(this::onEditorAction);
        }
    }

    public void apply(EditText... fields) { attach(fields); }

    public void applyStyle(EditText... fields) { attach(fields); }

    public void applyTo(EditText... fields) { attach(fields); }

    public void setup(EditText... fields) { attach(fields); }

    private boolean onEditorAction(TextView field, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            // Any other action returns false, so the field keeps its default handling, such as
            // moving to the next field.
            return false;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding needs the field's window token; no flags are passed.
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
        field.clearFocus();
        // Returning true marks the Done action as handled.
        return true;
    }
}
