package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;

/**
 * Small text and message helpers shared by the tools.
 */
public class StringUtils {

    private static class SingletonHolder {
        static final StringUtils INSTANCE = new StringUtils();
    }

    public static StringUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // null, empty and blank text all count as empty
    public boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    // shows the message at the bottom of the activity's content
    public void showSnackbar(Activity context, int resID) {
        Snackbar.make(context.findViewById(android.R.id.content), resID, Snackbar.LENGTH_LONG).show();
    }

    // hides the soft keyboard of the view that has focus
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // the text as an int, or def when it is not a whole number ("", "12a")
    public int parseIntOrDefault(CharSequence text, int def) {
        try {
            return Integer.parseInt(text.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
