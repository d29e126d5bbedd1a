/*
 * Exercises the app's PDF tools under Robolectric against a three-page PDF that iText writes
 * before each test, and checks the results by reading the output files back with iText's PdfReader
 * and text extractor. Tools that work in the background report through listener callbacks that
 * append to the shared events list. waitForEvents pumps the main looper until enough entries have
 * arrived, and the assertions then compare the whole list. Dialog-driven tools are handled by
 * typePassword, which has to run right after the tool has shown its password dialog. Outputs land
 * beside doc.pdf, named after it, such as doc_encrypted.pdf.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.pdffilestoolss.RomanNumeralConverter;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces.OnPDFCompressedInterface;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces.OnPdfReorderedInterface;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.PDFEncryptionUtility;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.PDFUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolPdfOperationsTest {

    /**
     * All inputs and outputs of these tests go here, and setUp writes doc.pdf afresh before each
     * test.
     */
    private final File dir = Environment.getExternalStorageDirectory();
    /**
     * Callbacks append in the order they fire, and the tests compare the whole list, so a missing,
     * extra or reordered callback fails them.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private PDFUtils pdfUtils;
    private String pdf;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so it can host dialogs and
        // record the activities the tools start.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        pdfUtils = new PDFUtils(activity);
        pdf = threePages(new File(dir, "doc.pdf")).getPath();
    }

    /** A PDF whose pages read "first", "second" and "third", made with iText. */
    static File threePages(File pdf) throws Exception {
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        for (String text : new String[]{"first", "second", "third"}) {
            document.newPage();
            document.add(new Paragraph(text));
        }
        document.close();
        return pdf;
    }

    /**
     * iText numbers pages from 1, and the reader is closed before the text is returned.
     */
    private static String pageText(String path, int page) throws Exception {
        PdfReader reader = new PdfReader(path);
        String text = PdfTextExtractor.getTextFromPage(reader, page);
        reader.close();
        return text;
    }

    // runs the main looper until the background work has reported its end
    private void waitForEvents(int count) throws InterruptedException {
        // This makes at most 500 rounds of 20 ms, about 10 s, and then returns quietly even if
        // fewer events came; the assertion that follows reports what is missing. The sleep gives
        // the background work time, and idle runs whatever has been posted to the main looper,
        // where the callbacks are expected to arrive.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // fills the password dialog the utility just showed and taps OK
    private MaterialDialog typePassword(String password) {
        // Runs pending main-looper work first, so the dialog is showing before getLatestDialog
        // picks it up.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.password)).setText(password);
        // The dialog is returned so that a caller can check it stayed open after a rejected
        // password.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void compressWritesOutputAndReportsStartAndEnd() throws Exception {
        String out = new File(dir, "doc_edited30.pdf").getPath();
        pdfUtils.compressPDF(pdf, out, 70, new OnPDFCompressedInterface() {
            @Override
            public void pdfCompressionStarted() {
                events.add("started");
            }

            @Override
            public void pdfCompressionEnded(String path, Boolean success) {
                events.add("ended " + path + " " + success);
            }
        });
        waitForEvents(2);

        // Expects exactly two callbacks in this order, with the end callback echoing the requested
        // output path and true.
        assertEquals(List.of("started", "ended " + out + " true"), events);
        // The text of page 2 has to survive compression.
        assertTrue(pageText(out, 2).contains("second"));
    }

    @Test
    public void reorderRemoveKeepsListedPagesInOrder() throws Exception {
        String out = new File(dir, "doc_edited3,1.pdf").getPath();
        // The list names the pages to keep in their new order: page 3, then page 1, with page 2
        // dropped, which gives two pages.
        assertTrue(pdfUtils.reorderRemovePDF(pdf, out, "3,1"));

        assertEquals(2, new PdfReader(out).getNumberOfPages());
        assertTrue(pageText(out, 1).contains("third"));
        assertTrue(pageText(out, 2).contains("first"));
    }

    @Test
    public void reorderRemoveRefusesPagesOutsideTheFile() {
        File out = new File(dir, "bad.pdf");
        // Page 4 is past the last of three pages, and "two" is not a number, so both calls must
        // return false.
        assertFalse(pdfUtils.reorderRemovePDF(pdf, out.getPath(), "1,4"));
        assertFalse(pdfUtils.reorderRemovePDF(pdf, out.getPath(), "two"));
        // Neither refused call may leave a partial output file behind.
        assertFalse(out.exists());
    }

    @Test
    public void reorderPdfPagesGivesOneBitmapPerPage() throws Exception {
        List<Bitmap> pictures = new ArrayList<>();
        // Rendering is asynchronous like compression, so the bitmaps are collected in the callback
        // and counted after the wait.
        pdfUtils.reorderPdfPages(null, pdf, new OnPdfReorderedInterface() {
            @Override
            public void onPdfReorderStarted() {
                events.add("started");
            }

            @Override
            public void onPdfReorderCompleted(List<Bitmap> bitmaps) {
                pictures.addAll(bitmaps);
                events.add("completed");
            }

            @Override
            public void onPdfReorderFailed() {
                events.add("failed");
            }
        });
        waitForEvents(2);

        assertEquals(List.of("started", "completed"), events);
        assertEquals(3, pictures.size());
        // iText's default page is A4, 595 by 842 points, so a width of 595 means one pixel per
        // point.
        assertEquals(595, pictures.get(0).getWidth());
    }

    @Test
    public void addThenRemovePassword() throws Exception {
        // setPassword only shows a dialog; the encrypted file is written once typePassword taps
        // OK, as doc_encrypted.pdf next to the source.
        new PDFEncryptionUtility(activity).setPassword(pdf, null);
        typePassword("secret");
        String encrypted = new File(dir, "doc_encrypted.pdf").getPath();
        assertTrue(pdfUtils.isPDFEncrypted(encrypted));

        new PDFEncryptionUtility(activity).removePassword(encrypted, null);
        typePassword("secret");
        // The decrypted result is not returned; the tool starts an activity with the output path
        // in the "allfilespath" extra, which the test reads from the recorded intent.
        String opened = shadowOf(activity).getNextStartedActivity().getStringExtra("allfilespath");
        assertEquals(new File(dir, "doc_encrypted_decrypted.pdf").getPath(), opened);
        assertFalse(pdfUtils.isPDFEncrypted(opened));
        assertEquals(3, new PdfReader(opened).getNumberOfPages());
        assertTrue(pageText(opened, 3).contains("third"));
    }

    @Test
    public void wrongPasswordWritesNothing() {
        new PDFEncryptionUtility(activity).setPassword(pdf, null);
        typePassword("secret");
        String encrypted = new File(dir, "doc_encrypted.pdf").getPath();

        new PDFEncryptionUtility(activity).removePassword(encrypted, null);
        // A wrong password must leave the dialog showing and write no decrypted file.
        MaterialDialog dialog = typePassword("guess");
        assertTrue(dialog.isShowing());
        assertFalse(new File(dir, "doc_encrypted_decrypted.pdf").exists());
    }

    @Test
    public void romanNumerals() {
        RomanNumeralConverter converter = new RomanNumeralConverter();
        // The subtractive forms are checked: 4 is IV, 40 is XL, and 1994 is M + CM + XC + IV.
        assertEquals("IV", converter.generate(4));
        assertEquals("XIV", converter.generate(14));
        assertEquals("XL", converter.generate(40));
        assertEquals("MCMXCIV", converter.generate(1994));
    }
}
