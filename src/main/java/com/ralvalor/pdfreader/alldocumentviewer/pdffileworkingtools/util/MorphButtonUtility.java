package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import android.app.Activity;

/**
 * Holds the activity whose MorphingButtons the tool screens style.
 */
public class MorphButtonUtility {

    private final Activity mActivity;

    public MorphButtonUtility(Activity activity) {
        mActivity = activity;
    }
}
