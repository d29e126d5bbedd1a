// Stand-in for com.github.barteksc.pdfviewer.scroll.ScrollHandle (AndroidPdfViewer, which draws
// through native pdfium): the handle beside the pages showing the page number.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    /** Places the handle on the view (called when the document has loaded). */
    void setupLayout(PDFView pdfView);

    /** Takes the handle off the view again. */
    void destroyLayout();

    /** Moves the handle; position runs from 0 (first page) to 1 (last page). */
    void setScroll(float position);

    void hide();

    void show();

    void hideDelayed();

    /** Shows the 1-based page number. */
    void setPageNum(int pageNum);

    boolean shown();
}
