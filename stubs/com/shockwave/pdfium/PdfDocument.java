// Stand-in for com.shockwave.pdfium.PdfDocument (pdfium-android, native code that cannot run on
// the JVM): an opened document, read with iText 5, with its metadata and outline.
package com.shockwave.pdfium;

import com.itextpdf.text.pdf.PdfReader;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    /**
     * An iText reader takes the place of the library's native document pointer, and PdfiumCore
     * answers every query from it.
     */
    PdfReader reader;

    PdfDocument(PdfReader reader) {
        this.reader = reader;
    }

    public static class Meta {
        String title;
        String author;
        String subject;
        String keywords;
        String creator;
        String producer;
        String creationDate;
        String modDate;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getSubject() {
            return subject;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getCreator() {
            return creator;
        }

        public String getProducer() {
            return producer;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getModDate() {
            return modDate;
        }
    }

    public static class Bookmark {
        List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }
}
