package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces;

/**
 * Lets a tool screen close its bottom sheet on back instead of leaving.
 */
public interface OnBackPressedInterface {
    void closeBottomSheet();

    boolean checkSheetBehaviour();
}
