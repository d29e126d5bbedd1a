package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet handling shared by the tool screens.
 */
public class CommonCodeUtils {

    private static class SingletonHolder {
        static final CommonCodeUtils INSTANCE = new CommonCodeUtils();
    }

    public static CommonCodeUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // collapses the sheet
    public void closeBottomSheetUtil(BottomSheetBehavior sheetBehavior) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    // true while the sheet is open, so back closes it instead of leaving the screen
    public boolean checkSheetBehaviourUtil(BottomSheetBehavior sheetBehavior) {
        return sheetBehavior != null && sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }
}
