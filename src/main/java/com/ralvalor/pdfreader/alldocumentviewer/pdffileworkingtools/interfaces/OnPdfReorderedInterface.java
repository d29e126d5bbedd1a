package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Callbacks of PDFUtils.reorderPdfPages: started, then one picture per page or a failure.
 */
public interface OnPdfReorderedInterface {
    void onPdfReorderStarted();

    void onPdfReorderCompleted(List<Bitmap> bitmaps);

    void onPdfReorderFailed();
}
