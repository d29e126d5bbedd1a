package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.WatermarkPageNumber;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.WatermarkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ToolWatermarkTest {

    private Activity activity;
    private File pdf;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        pdf = ToolPdfOperationsTest.threePages(new File(Environment.getExternalStorageDirectory(), "doc.pdf"));
    }

    private MaterialDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    // taps OK and returns the text of each page of the file the tool opened
    private String[] okAndReadOpened(MaterialDialog dialog) throws Exception {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        String opened = shadowOf(activity).getNextStartedActivity().getStringExtra("allfilespath");
        PdfReader reader = new PdfReader(opened);
        String[] pages = new String[reader.getNumberOfPages()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = PdfTextExtractor.getTextFromPage(reader, i + 1);
        }
        reader.close();
        return pages;
    }

    @Test
    public void pageNumbersInEachFormat() throws Exception {
        String[][] expected = {{"1", "2", "3"}, {"I", "II", "III"}, {"١", "٢", "٣"}};
        for (int format = 0; format < 3; format++) {
            new WatermarkPageNumber(activity).setWatermark(pdf.getPath());
            MaterialDialog dialog = latestDialog();
            ((Spinner) dialog.getCustomView().findViewById(R.id.numberformat)).setSelection(format);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(format, WatermarkPageNumber.myposition);

            String[] pages = okAndReadOpened(dialog);
            assertEquals(3, pages.length);
            for (int page = 0; page < 3; page++) {
                assertTrue(pages[page], pages[page].contains(expected[format][page]));
            }
            assertTrue(pages[2].contains("third"));
        }
    }

    @Test
    public void watermarkTextOnEveryPage() throws Exception {
        new WatermarkUtils(activity).setWatermark(pdf.getPath());
        MaterialDialog dialog = latestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.watermarkText)).setText("CONFIDENTIAL");

        String[] pages = okAndReadOpened(dialog);
        assertEquals(3, pages.length);
        for (String page : pages) {
            assertTrue(page, page.contains("CONFIDENTIAL"));
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(), "doc_watermarked.pdf").exists());
    }

    @Test
    public void blankWatermarkTextIsRefused() {
        new WatermarkUtils(activity).setWatermark(pdf.getPath());
        MaterialDialog dialog = latestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.watermarkText)).setText("   ");
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "doc_watermarked.pdf").exists());
    }
}
