/*
 * Tests the page-number and text watermark tools under Robolectric on the same three-page doc.pdf.
 * In each test, a tool's setWatermark shows a dialog, latestDialog fetches it, the test sets
 * fields in its custom view and taps OK. The tool is then expected to start an activity with the
 * output path in the "allfilespath" extra. The test reads that file back with iText to check the
 * page text or, through numberSpan, where a number was drawn on page 1.
 */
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
import com.itextpdf.text.pdf.parser.FilteredRenderListener;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderFilter;
import com.itextpdf.text.pdf.parser.TextMarginFinder;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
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
        // This reuses the other test class's helper, so the source file has the pages "first",
        // "second" and "third".
        pdf = ToolPdfOperationsTest.threePages(new File(Environment.getExternalStorageDirectory(), "doc.pdf"));
    }

    private MaterialDialog latestDialog() {
        // Runs pending main-looper work first, so the dialog the tool just built is showing before
        // it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    // taps OK and returns the text of each page of the file the tool opened
    private String[] okAndReadOpened(MaterialDialog dialog) throws Exception {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // getNextStartedActivity removes the intent it returns, so each OK must be followed by
        // exactly one read; the loops below rely on this to pair each run with its own output.
        String opened = shadowOf(activity).getNextStartedActivity().getStringExtra("allfilespath");
        PdfReader reader = new PdfReader(opened);
        String[] pages = new String[reader.getNumberOfPages()];
        for (int i = 0; i < pages.length; i++) {
            // The array is indexed from 0, while iText numbers pages from 1.
            pages[i] = PdfTextExtractor.getTextFromPage(reader, i + 1);
        }
        reader.close();
        return pages;
    }

    @Test
    public void pageNumbersInEachFormat() throws Exception {
        // Rows follow the spinner position: 0 gives Western digits, 1 gives Roman numerals and 2
        // gives Arabic-Indic digits.
        String[][] expected = {{"1", "2", "3"}, {"I", "II", "III"}, {"١", "٢", "٣"}};
        for (int format = 0; format < 3; format++) {
            // Each format gets a new tool and a new dialog, because the earlier dialog was used up
            // by its OK.
            new WatermarkPageNumber(activity).setWatermark(pdf.getPath());
            MaterialDialog dialog = latestDialog();
            ((Spinner) dialog.getCustomView().findViewById(R.id.numberformat)).setSelection(format);
            // Idling lets the spinner's selection callback run; the assertion expects it to have
            // set the static numberFormat, which is shared by all instances.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(format, WatermarkPageNumber.numberFormat);

            String[] pages = okAndReadOpened(dialog);
            assertEquals(3, pages.length);
            for (int page = 0; page < 3; page++) {
                assertTrue(pages[page], pages[page].contains(expected[format][page]));
            }
            // The stamp is added to the page, so the original page text must still be there.
            assertTrue(pages[2].contains("third"));
        }
    }

    // the left and right x of the text drawn as number on page 1
    private static float[] numberSpan(String path, String number) throws Exception {
        PdfReader reader = new PdfReader(path);
        TextMarginFinder finder = new TextMarginFinder();
        // FilteredRenderListener passes on only the text chunks that are exactly the number, and
        // TextMarginFinder keeps their combined bounding box; llx is its left edge and urx its
        // right edge.
        new PdfReaderContentParser(reader).processContent(1, new FilteredRenderListener(finder, new RenderFilter() {
            @Override
            public boolean allowText(TextRenderInfo info) {
                return info.getText().equals(number);
            }
        }));
        reader.close();
        return new float[]{finder.getLlx(), finder.getUrx()};
    }

    @Test
    public void rightAndCenterNumbersWithClearedSizeInDottedFolder() throws Exception {
        // a folder named like a PDF and an upper-case extension: only the last one is replaced
        File folder = new File(Environment.getExternalStorageDirectory(), "scans.pdf");
        folder.mkdir();
        File source = ToolPdfOperationsTest.threePages(new File(folder, "DOC.PDF"));
        String[] first = {"1", "I", "١"};
        for (int format = 0; format < 3; format++) {
            // Only alignments 1 and 2 run here: as the branch below checks, 1 puts the number on
            // the right and 2 centers it.
            for (int alignment = 1; alignment < 3; alignment++) {
                new WatermarkPageNumber(activity).setWatermark(source.getPath());
                MaterialDialog dialog = latestDialog();
                ((Spinner) dialog.getCustomView().findViewById(R.id.numberformat)).setSelection(format);
                ((Spinner) dialog.getCustomView().findViewById(R.id.alignmentspinner)).setSelection(alignment);
                // a cleared size stamps at the default 50
                ((EditText) dialog.getCustomView().findViewById(R.id.watermarkFontSize)).setText("");
                shadowOf(Looper.getMainLooper()).idle();
                dialog.getActionButton(DialogAction.POSITIVE).performClick();

                String opened = shadowOf(activity).getNextStartedActivity().getStringExtra("allfilespath");
                // startsWith rather than equals, so the check pins only the DOC_watermarked name
                // in the same folder and leaves whatever follows open.
                assertTrue(opened, opened.startsWith(new File(folder, "DOC_watermarked").getPath()));
                float[] x = numberSpan(opened, first[format]);
                // the page is 595 wide: right numbers end 30 before its edge, centered ones halve it
                if (alignment == 1) {
                    // The tolerance is 1 point: the number's right edge should be at 595 − 30 =
                    // 565.
                    assertEquals(565, x[1], 1);
                } else {
                    // The midpoint of the number's span should be within 1 point of 595 / 2 =
                    // 297.5.
                    assertEquals(297.5, (x[0] + x[1]) / 2, 1);
                }
            }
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
        // The output sits next to the source as doc_watermarked.pdf.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "doc_watermarked.pdf").exists());
    }

    @Test
    public void blankWatermarkTextIsRefused() {
        new WatermarkUtils(activity).setWatermark(pdf.getPath());
        MaterialDialog dialog = latestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.watermarkText)).setText("   ");
        // Whitespace-only text has to count as empty, so the OK button is expected to be disabled.
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());

        // performClick calls the click listener even on a disabled view, so this also checks that
        // the handler itself refuses the blank text.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "doc_watermarked.pdf").exists());
    }
}
