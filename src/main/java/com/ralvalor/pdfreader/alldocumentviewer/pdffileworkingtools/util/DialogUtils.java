package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvalor.pdfreader.alldocumentviewer.R;

/**
 * Builds the progress dialogs the tools show while they work. The caller shows and dismisses them.
 */
public class DialogUtils {

    private static class SingletonHolder {
        static final DialogUtils INSTANCE = new DialogUtils();
    }

    public static DialogUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // a spinning progress dialog titled "Please wait…"
    public MaterialDialog createAnimationDialog(Activity activity) {
        return createCustomAnimationDialog(activity, activity.getString(R.string.please_wait));
    }

    // a spinning progress dialog with the given title
    public MaterialDialog createCustomAnimationDialog(Activity activity, String title) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .customView(R.layout.progress_animation_dialog, false)
                .build();
        dialog.setCancelable(false);
        return dialog;
    }
}
