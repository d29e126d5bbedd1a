// Stand-in for com.shockwave.pdfium.PdfiumCore (pdfium-android, native code that cannot run on
// the JVM): opens the document with iText 5 and answers page count, page sizes, metadata and
// outline from it. Drawing pages is a renderer's job: renderPageBitmap leaves the bitmap as it is.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.SimpleBookmark;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfiumCore {

    /**
     * The context is ignored here; the library reads the screen density from it.
     */
    public PdfiumCore(Context ctx) {
    }

    /** Reads the whole document; a wrong or missing password throws an IOException. */
    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        try {
            return new PdfDocument(new PdfReader(new FileInputStream(fd.getFileDescriptor())));
        } finally {
            // The descriptor is closed as soon as iText has read the file, where the library keeps
            // it open with the document until closeDocument.
            fd.close();
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.reader.getNumberOfPages();
    }

    /**
     * Does nothing here; the library opens the page natively and returns its pointer.
     */
    public void openPage(PdfDocument doc, int pageIndex) {
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        return (int) pageSize(doc, index).getWidth();
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return (int) pageSize(doc, index).getHeight();
    }

    private Rectangle pageSize(PdfDocument doc, int index) {
        return doc.reader.getPageSizeWithRotation(index + 1);
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
    }

    public void closeDocument(PdfDocument doc) {
        doc.reader.close();
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        Map<String, String> info = doc.reader.getInfo();
        PdfDocument.Meta meta = new PdfDocument.Meta();
        meta.title = info.get("Title");
        meta.author = info.get("Author");
        meta.subject = info.get("Subject");
        meta.keywords = info.get("Keywords");
        meta.creator = info.get("Creator");
        meta.producer = info.get("Producer");
        meta.creationDate = info.get("CreationDate");
        meta.modDate = info.get("ModDate");
        return meta;
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        List<HashMap<String, Object>> outline = SimpleBookmark.getBookmark(doc.reader);
        return toBookmarks(outline);
    }

    @SuppressWarnings("unchecked")
    private List<PdfDocument.Bookmark> toBookmarks(List<HashMap<String, Object>> outline) {
        List<PdfDocument.Bookmark> list = new ArrayList<>();
        if (outline == null) {
            return list;
        }
        for (HashMap<String, Object> entry : outline) {
            PdfDocument.Bookmark b = new PdfDocument.Bookmark();
            b.title = (String) entry.get("Title");
            // "Page" reads like "3 XYZ 0 792 0": the 1-based page, then the view
            String page = (String) entry.get("Page");
            if (page != null) {
                b.pageIdx = Long.parseLong(page.trim().split(" ")[0]) - 1;
            }
            b.children.addAll(toBookmarks((List<HashMap<String, Object>>) entry.get("Kids")));
            list.add(b);
        }
        return list;
    }
}
