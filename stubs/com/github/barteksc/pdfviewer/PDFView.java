// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, which draws through
// native pdfium): opens the document through the pdfium stand-in, keeps the current page and
// tells the listeners and the scroll handle. It renders no page (a renderer's job): it paints a
// blank page, white, or black in night mode. A RelativeLayout, so a scroll handle can add
// itself beside the page in setupLayout.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    private final PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private int pageCount;
    private int currentPage;
    private boolean nightMode;
    private boolean swipeVertical = true;
    private boolean swipeEnabled = true;
    private OnPageChangeListener onPageChangeListener;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pdfiumCore = new PdfiumCore(context);
        setWillNotDraw(false);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void jumpTo(int page) {
        if (pdfDocument == null) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        moveScrollHandle();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
        invalidate();
    }

    /** Shows the current page on the handle, placed from 0 (first page) to 1 (last page). */
    private void moveScrollHandle() {
        if (scrollHandle != null) {
            scrollHandle.setPageNum(currentPage + 1);
            scrollHandle.setScroll(pageCount > 1 ? (float) currentPage / (pageCount - 1) : 0);
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void loadPages() {
        invalidate();
    }

    /**
     * Nothing in this stub reads the flag; AndroidPdfViewer stops swipe scrolling when it is
     * false.
     */
    public void setSwipeEnabled(boolean enableSwipe) {
        this.swipeEnabled = enableSwipe;
    }

    public boolean isSwipeVertical() {
        return swipeVertical;
    }

    public PdfDocument.Meta getDocumentMeta() {
        return pdfDocument == null ? null : pdfiumCore.getDocumentMeta(pdfDocument);
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return pdfDocument == null ? new ArrayList<PdfDocument.Bookmark>() : pdfiumCore.getTableOfContents(pdfDocument);
    }

    /** Closes the document and takes the scroll handle off. */
    private void recycle() {
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        if (pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
            pdfDocument = null;
        }
        pageCount = 0;
        currentPage = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(nightMode ? Color.BLACK : Color.WHITE);
    }

    public class Configurator {

        private final File file;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private int defaultPage = 0;
        private boolean swipeHorizontal = false;
        private boolean nightMode = false;
        private ScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        /**
         * The flag is ignored here; AndroidPdfViewer turns double-tap zoom on or off with it.
         */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        /**
         * The value is ignored here; AndroidPdfViewer puts that many dp between pages.
         */
        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Opens the file (replacing any document shown before) and shows the default page. */
        public void load() {
            recycle();
            PDFView.this.onPageChangeListener = onPageChangeListener;
            PDFView.this.nightMode = nightMode;
            swipeVertical = !swipeHorizontal;
            try {
                pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (IOException e) {
                Log.e(TAG, "load pdf error", e);
                invalidate();
                return;
            }
            pageCount = pdfiumCore.getPageCount(pdfDocument);
            // The default page is clamped into the document, so a default of 10 on three pages
            // opens page index 2.
            currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(currentPage, pageCount);
            }
            PDFView.this.scrollHandle = scrollHandle;
            if (scrollHandle != null) {
                scrollHandle.setupLayout(PDFView.this);
            }
            moveScrollHandle();
            invalidate();
        }
    }
}
