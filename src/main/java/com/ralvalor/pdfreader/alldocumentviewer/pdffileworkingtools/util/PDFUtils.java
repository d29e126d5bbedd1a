package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces.OnPDFCompressedInterface;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces.OnPdfReorderedInterface;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The PDF work behind the tool screens: encryption check, page reorder/removal, compression and
 * page pictures for the rearrange screen.
 */
public class PDFUtils {

    private final Activity mContext;

    public PDFUtils(Activity context) {
        mContext = context;
    }

    /**
     * True when the PDF needs a password to open. A file with only an owner password (limits on
     * printing or copying) opens without one and counts as not encrypted, as does a file that
     * cannot be read at all.
     */
    public boolean isPDFEncrypted(String path) {
        try {
            new PdfReader(path).close();
            return false;
        } catch (BadPasswordException e) {
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes a copy of inputPath to outputPath holding the pages listed, in the list's order: "3,1"
     * gives page 3 then page 1, leaving the others out. Each entry must be a page of the file
     * (1 to the page count); otherwise nothing is written and false is returned.
     */
    public boolean reorderRemovePDF(String inputPath, String outputPath, String pages) {
        try {
            PdfReader reader = new PdfReader(inputPath);
            List<Integer> pageList = new ArrayList<>();
            for (String page : pages.split(",")) {
                int number = Integer.parseInt(page.trim());
                if (number < 1 || number > reader.getNumberOfPages()) {
                    reader.close();
                    StringUtils.getInstance().showSnackbar(mContext, R.string.remove_pages_error);
                    return false;
                }
                pageList.add(number);
            }
            reader.selectPages(pageList);
            PdfStamper pdfStamper = new PdfStamper(reader, new FileOutputStream(outputPath));
            pdfStamper.close();
            reader.close();
            return true;
        } catch (IOException | DocumentException | NumberFormatException e) {
            e.printStackTrace();
            StringUtils.getInstance().showSnackbar(mContext, R.string.remove_pages_error);
            return false;
        }
    }

    /**
     * Compresses inputPath into outputPath in the background: pictures are re-encoded as JPEG at
     * quality (0-100, lower is smaller) where that makes them smaller, and the file is written
     * with full compression. The listener hears pdfCompressionStarted first, then
     * pdfCompressionEnded(outputPath, success) on the main thread.
     */
    public void compressPDF(String inputPath, String outputPath, int quality,
                            OnPDFCompressedInterface onPDFCompressedInterface) {
        new CompressPdfTask(inputPath, outputPath, quality, onPDFCompressedInterface).execute();
    }

    private static class CompressPdfTask extends AsyncTask<Void, Void, Boolean> {

        private final String mInputPath;
        private final String mOutputPath;
        private final int mQuality;
        private final OnPDFCompressedInterface mListener;

        CompressPdfTask(String inputPath, String outputPath, int quality, OnPDFCompressedInterface listener) {
            mInputPath = inputPath;
            mOutputPath = outputPath;
            mQuality = quality;
            mListener = listener;
        }

        @Override
        protected void onPreExecute() {
            mListener.pdfCompressionStarted();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                PdfReader reader = new PdfReader(mInputPath);
                for (int i = 0; i < reader.getXrefSize(); i++) {
                    PdfObject object = reader.getPdfObject(i);
                    if (object == null || !object.isStream()) {
                        continue;
                    }
                    PRStream stream = (PRStream) object;
                    if (!PdfName.IMAGE.equals(stream.getAsName(PdfName.SUBTYPE))) {
                        continue;
                    }
                    // Colour pictures only: masks and grey soft masks must keep their colour space.
                    PdfObject colorSpace = stream.get(PdfName.COLORSPACE);
                    if (!PdfName.DCTDECODE.equals(stream.get(PdfName.FILTER))
                            && !PdfName.DEVICERGB.equals(colorSpace)) {
                        continue;
                    }
                    byte[] imageBytes = new PdfImageObject(stream).getImageAsBytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    if (bitmap == null) {
                        continue;
                    }
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, jpeg);
                    if (jpeg.size() >= stream.getLength()) {
                        continue;
                    }
                    stream.clear();
                    stream.setData(jpeg.toByteArray(), false, PRStream.NO_COMPRESSION);
                    stream.put(PdfName.TYPE, PdfName.XOBJECT);
                    stream.put(PdfName.SUBTYPE, PdfName.IMAGE);
                    stream.put(PdfName.FILTER, PdfName.DCTDECODE);
                    stream.put(PdfName.WIDTH, new PdfNumber(bitmap.getWidth()));
                    stream.put(PdfName.HEIGHT, new PdfNumber(bitmap.getHeight()));
                    stream.put(PdfName.BITSPERCOMPONENT, new PdfNumber(8));
                    stream.put(PdfName.COLORSPACE, PdfName.DEVICERGB);
                }
                reader.removeUnusedObjects();
                PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(mOutputPath), PdfWriter.VERSION_1_5);
                stamper.setFullCompression();
                stamper.close();
                reader.close();
                return true;
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            mListener.pdfCompressionEnded(mOutputPath, success);
        }
    }

    /**
     * Draws every page of the PDF (from uri when the user picked it, else from path) into a
     * bitmap for the rearrange screen, in the background. The listener hears onPdfReorderStarted
     * first, then onPdfReorderCompleted with one bitmap per page, or onPdfReorderFailed when the
     * file cannot be drawn.
     */
    public void reorderPdfPages(Uri uri, String path, OnPdfReorderedInterface onPdfReorderedInterface) {
        new ReorderPdfPagesTask(mContext, uri, path, onPdfReorderedInterface).execute();
    }

    private static class ReorderPdfPagesTask extends AsyncTask<Void, Void, List<Bitmap>> {

        private final Activity mContext;
        private final Uri mUri;
        private final String mPath;
        private final OnPdfReorderedInterface mListener;

        ReorderPdfPagesTask(Activity context, Uri uri, String path, OnPdfReorderedInterface listener) {
            mContext = context;
            mUri = uri;
            mPath = path;
            mListener = listener;
        }

        @Override
        protected void onPreExecute() {
            mListener.onPdfReorderStarted();
        }

        @Override
        protected List<Bitmap> doInBackground(Void... voids) {
            List<Bitmap> bitmaps = new ArrayList<>();
            try {
                ParcelFileDescriptor fileDescriptor = mUri != null
                        ? mContext.getContentResolver().openFileDescriptor(mUri, "r")
                        : ParcelFileDescriptor.open(new File(mPath), ParcelFileDescriptor.MODE_READ_ONLY);
                // the page renderer the app's PDF view uses
                PdfiumCore pdfiumCore = new PdfiumCore(mContext);
                PdfDocument pdfDocument = pdfiumCore.newDocument(fileDescriptor);
                for (int i = 0; i < pdfiumCore.getPageCount(pdfDocument); i++) {
                    pdfiumCore.openPage(pdfDocument, i);
                    int width = pdfiumCore.getPageWidthPoint(pdfDocument, i);
                    int height = pdfiumCore.getPageHeightPoint(pdfDocument, i);
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // pdfium leaves the page's background transparent
                    bitmap.eraseColor(Color.WHITE);
                    pdfiumCore.renderPageBitmap(pdfDocument, bitmap, i, 0, 0, width, height);
                    bitmaps.add(bitmap);
                }
                pdfiumCore.closeDocument(pdfDocument);
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
                bitmaps.clear();
            }
            return bitmaps;
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmaps) {
            if (bitmaps.isEmpty()) {
                mListener.onPdfReorderFailed();
            } else {
                mListener.onPdfReorderCompleted(bitmaps);
            }
        }
    }
}
