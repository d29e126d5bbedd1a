/*
 * onCreateView runs the whole job on the spot, choosing extractImages or savePages. Both set
 * mFolder and raise the shared counter mCount once per file written. The view then reports either
 * that nothing was saved or the count and the folder, and any IOException replaces that report
 * with a failure message and a toast. onAttach must come first to set mActivity.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffilestoolss;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves pictures out of the open PDF, as soon as it opens. The viewer's static mflag picks what:
 * 1 = the images embedded in the PDF (the file is the viewer's static filename), 2 = each page as
 * a PNG (the file is the "edttext" argument). They go to a folder beside the PDF, named after it
 * with "_images" or "_pages".
 */
public class PdfToImageFragment extends Fragment {

    private Activity mActivity;
    private File mFolder;
    private int mCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_to_image, container, false);
        TextView info = view.findViewById(R.id.pdf_to_image_info);
        // Reset here because both paths add to it, and a view made again must count from zero.
        mCount = 0;
        try {
            // Any value other than 1 takes the page path, not only 2.
            if (PdfViewActivity.mflag == 1) {
                extractImages(new File(PdfViewActivity.filename));
            } else {
                savePages(new File(getArguments().getString("edttext")));
            }
            if (mCount == 0) {
                info.setText(R.string.pdf_to_image_none);
            } else {
                info.setText(getString(R.string.pdf_to_image_saved, mCount, mFolder.getAbsolutePath()));
            }
        } catch (IOException e) {
            info.setText(R.string.pdf_to_image_failed);
            Toasty.error(mActivity, getString(R.string.pdf_to_image_failed), Toast.LENGTH_SHORT, true).show();
        }
        return view;
    }

    // writes each image the pages draw, in its own format (jpg, png, ...), as image_<n>
    private void extractImages(File pdf) throws IOException {
        mFolder = outputFolder(pdf, "_images");
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        PdfReaderContentParser parser = new PdfReaderContentParser(reader);
        // renderImage can't throw a checked IOException, so a write failure is parked here and
        // parsing goes on through the remaining pages. The last failure is thrown once the reader
        // is closed.
        final IOException[] failure = new IOException[1];
        RenderListener listener = new RenderListener() {
            @Override
            public void renderImage(ImageRenderInfo renderInfo) {
                try {
                    PdfImageObject image = renderInfo.getImage();
                    if (image != null) {
                        // write raises mCount only after the file is saved, so names run image_1,
                        // image_2 and so on across all pages; the extension comes from the image's
                        // own file type.
                        write(image.getImageAsBytes(), "image_" + (mCount + 1) + "." + image.getFileType());
                    }
                } catch (IOException e) {
                    failure[0] = e;
                }
            }

            @Override
            public void beginTextBlock() {
            }

            @Override
            public void renderText(TextRenderInfo renderInfo) {
            }

            @Override
            public void endTextBlock() {
            }
        };
        // iText numbers pages from 1, so the loop runs up to and including getNumberOfPages.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            parser.processContent(page, listener);
        }
        reader.close();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    // draws each page into a bitmap of the page's size and writes it as page_<n>.png
    private void savePages(File pdf) throws IOException {
        mFolder = outputFolder(pdf, "_pages");
        PdfiumCore pdfiumCore = new PdfiumCore(mActivity);
        PdfDocument document = pdfiumCore.newDocument(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY));
        int pages = pdfiumCore.getPageCount(document);
        for (int i = 0; i < pages; i++) {
            // The page is opened before its size is read or it is drawn.
            pdfiumCore.openPage(document, i);
            int width = pdfiumCore.getPageWidthPoint(document, i);
            int height = pdfiumCore.getPageHeightPoint(document, i);
            // One pixel per point: a page of 612 by 792 points gives a bitmap of 612 by 792
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A new ARGB_8888 bitmap starts fully transparent; filling it white first gives the
            // saved PNG a white background wherever the rendering leaves pixels untouched.
            bitmap.eraseColor(Color.WHITE);
            pdfiumCore.renderPageBitmap(document, bitmap, i, 0, 0, width, height);
            // The folder is made only when something is written, so a PDF with no pages or no
            // images leaves none behind.
            mFolder.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(mFolder, "page_" + (i + 1) + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each page's pixels are freed before the next page is drawn, so at most one page
            // bitmap is held at a time.
            bitmap.recycle();
            mCount++;
        }
        pdfiumCore.closeDocument(document);
    }

    private void write(byte[] bytes, String name) throws IOException {
        mFolder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(mFolder, name))) {
            out.write(bytes);
        }
        mCount++;
    }

    // "/dir/doc.pdf" with suffix "_pages" gives "/dir/doc_pages"
    private File outputFolder(File pdf, String suffix) {
        String name = pdf.getName();
        int dot = name.lastIndexOf('.');
        // A dot at index 0, as in ".pdf", keeps the whole name, and a name with no dot is used as
        // it is: "notes" gives "notes_pages".
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return new File(pdf.getParentFile(), name + suffix);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }
}
