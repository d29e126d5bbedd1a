/*
 * Drives the viewer's tool screens end to end. Each test writes small PDFs with iText into
 * Robolectric's external storage directory and opens PdfViewActivity on one of them through the
 * "allfilespath" extra. It then clicks panel items and dialog buttons and reads the output back
 * with iText, BitmapFactory or the shown views and toasts. AsyncTask work runs inline, and after
 * each click the main looper is advanced three seconds so that posted results land before the
 * asserts. Screens started for a result are built separately from their recorded intent, and their
 * result is handed back to the viewer.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** The tool screens, each opened from the viewer's panel on a PDF made here. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Every input and output file goes here. The checks on dir.list() assume it holds only the
     * current test's files.
     */
    private final File dir = Environment.getExternalStorageDirectory();

    @Before
    public void runTasksAtOnce() {
        // Runs each AsyncTask's background work on the calling thread as soon as it is executed.
        // Results the tasks post to the main looper still need idle() to be delivered.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // one page per text; with image, page 1 also draws a 2x2 picture
    private File pdf(String name, boolean image, String... pages) throws Exception {
        // The name may include a subfolder, as in "scans.pdf/DOC.PDF"; the caller must create that
        // folder first.
        File file = new File(dir, name);
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (String page : pages) {
            document.newPage();
            document.add(new Paragraph(page));
            if (image) {
                // The arguments are width 2, height 2, 3 colour components and 8 bits each, so the
                // raw data needs 2*2*3 = 12 bytes.
                document.add(Image.getInstance(2, 2, 3, 8, new byte[12]));
                // Clearing the flag keeps the picture on page 1 only, which is why
                // extractImagesSavesEmbeddedImages expects exactly one image.
                image = false;
            }
        }
        document.close();
        return file;
    }

    private static String text(String path, int page) throws Exception {
        PdfReader reader = new PdfReader(path);
        // The text is trimmed so that comparisons ignore the whitespace around a page's text.
        String text = PdfTextExtractor.getTextFromPage(reader, page).trim();
        reader.close();
        return text;
    }

    private static int pages(String path) throws Exception {
        PdfReader reader = new PdfReader(path);
        int n = reader.getNumberOfPages();
        reader.close();
        return n;
    }

    private static void idle() {
        // Runs main-looper messages due within three seconds. That is long enough for the delayed
        // start of the reorder screen, which one second is not (see
        // leavingWithinTheReorderDelayStartsNothing).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static PdfViewActivity viewer(File file) {
        return viewerController(file).get();
    }

    private static ActivityController<PdfViewActivity> viewerController(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewActivity.class)
                .putExtra("allfilespath", file.getAbsolutePath());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // panel views can be clicked.
        ActivityController<PdfViewActivity> controller = Robolectric.buildActivity(PdfViewActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    // lays the list out and clicks view id (or the row itself for 0) in row position
    private static void clickRow(RecyclerView list, int position, int id) {
        // findViewByPosition only returns rows that have been laid out, so the list first gets a
        // fixed 480x2000 size.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View row = list.getLayoutManager().findViewByPosition(position);
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    private static String openedPath(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // activity the viewer started.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("allfilespath");
    }

    @Test
    public void compressWritesEditedFileAndShowsItsSize() throws Exception {
        File file = pdf("doc.pdf", true, "one");
        PdfViewActivity activity = viewer(file);
        click(activity, R.id.compress);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pages)).setText("40");
        dialog.findViewById(R.id.pdfCreate).performClick();
        idle();
        File out = new File(dir, "doc_edited40.pdf");
        assertEquals(out.getAbsolutePath(), openedPath(activity));
        assertEquals("one", text(out.getPath(), 1));
        // The toast reports the size of the written file, formatted by the fragment's own
        // bytesToHuman.
        assertEquals("Compressed PDF Size :" + Compresspdffragment.bytesToHuman(out.length()),
                ShadowToast.getTextOfLatestToast());

        // a folder named like a PDF and an upper-case extension: only the last one is replaced
        new File(dir, "scans.pdf").mkdir();
        activity = viewer(pdf("scans.pdf/DOC.PDF", true, "two"));
        click(activity, R.id.compress);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pages)).setText("40");
        dialog.findViewById(R.id.pdfCreate).performClick();
        idle();
        // Only the trailing ".PDF" is replaced. The folder's ".pdf" and the upper-case base name
        // stay as they are.
        assertEquals(new File(dir, "scans.pdf/DOC_edited40.pdf").getAbsolutePath(), openedPath(activity));
        // The input is read back unchanged; the compressed copy is a separate file.
        assertEquals("two", text(new File(dir, "scans.pdf/DOC.PDF").getPath(), 1));
    }

    // opens RearrangePdfPages from the panel's reorder item and hands its result back
    private PdfViewActivity rearrange(File file, int... clicks) {
        PdfViewActivity activity = viewer(file);
        click(activity, R.id.et_opnen_pdf);
        return rearranged(activity, clicks);
    }

    // clicks on the RearrangePdfPages the activity started last and hands its result back
    private PdfViewActivity rearranged(PdfViewActivity activity, int... clicks) {
        // Robolectric only records the request and does not start the screen, so RearrangePdfPages
        // is built from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        RearrangePdfPages screen = Robolectric.buildActivity(RearrangePdfPages.class, started.intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rearrange_pages_list);
        // The clicks come in pairs of row position and view id; id 0 clicks the row itself.
        for (int i = 0; i < clicks.length; i += 2) {
            clickRow(list, clicks[i], clicks[i + 1]);
        }
        click(screen, R.id.rearrange_done);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Delivers the screen's result intent to the viewer as if RearrangePdfPages had finished,
        // with the request intent identifying the call.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idle();
        return activity;
    }

    @Test
    public void reorderAndRemovePages() throws Exception {
        File file = pdf("doc.pdf", false, "one", "two", "three");
        // page 3 up twice, then remove "two" (now last)
        PdfViewActivity activity = rearrange(file, 2, R.id.page_up, 1, R.id.page_up, 2, R.id.page_remove);
        String out = new File(dir, "doc_edited3,1.pdf").getPath();
        assertEquals(2, pages(out));
        assertEquals("three", text(out, 1));
        assertEquals("one", text(out, 2));
        // Once the result comes back, the viewer shows its PDF view again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_pdf).getVisibility());

        // a folder named like a PDF and an upper-case extension: only the last one is replaced
        new File(dir, "scans.pdf").mkdir();
        File upper = pdf("scans.pdf/DOC.PDF", false, "one", "two");
        rearrange(upper, 1, R.id.page_up);
        // Pages one,two with position 1 moved up become two,one, hence "_edited2,1". The next line
        // shows that the input itself keeps its order.
        assertEquals("two", text(new File(dir, "scans.pdf/DOC_edited2,1.pdf").getPath(), 1));
        assertEquals("one", text(upper.getPath(), 1));
    }

    @Test
    public void leavingWithinTheReorderDelayStartsNothing() throws Exception {
        ActivityController<PdfViewActivity> controller = viewerController(pdf("doc.pdf", false, "one", "two"));
        controller.get().findViewById(R.id.et_opnen_pdf).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The viewer is destroyed before the reorder delay runs out. The following three-second
        // idle then checks that no delayed start happens after destruction.
        controller.pause().stop().destroy();
        idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void reorderAfterSelectPdfWritesTheChosenFile() throws Exception {
        File file = pdf("a.pdf", false, "a1", "a2");
        File other = pdf("b.pdf", false, "b1", "b2", "b3");
        PdfViewActivity activity = viewer(file);
        click(activity, R.id.et_opnen_pdf);
        // Removes the pending request for the open file so that the next read returns the file
        // chooser's request.
        shadowOf(activity).getNextStartedActivityForResult(); // the open file's, left unanswered
        click(activity, R.id.selectFile);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answering the chooser with b.pdf's file URI makes b.pdf the file that the following
        // reorder works on.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        click(activity, R.id.organizepages);
        // page 3 up twice: 3,1,2
        rearranged(activity, 2, R.id.page_up, 1, R.id.page_up);
        String out = new File(dir, "b_edited3,1,2.pdf").getPath();
        // The trace is 1,2,3; moving position 2 up gives 1,3,2; moving position 1 up gives 3,1,2.
        // The pages therefore read b3, b1, b2.
        assertEquals("b3 b1 b2", text(out, 1) + " " + text(out, 2) + " " + text(out, 3));
        assertFalse(new File(dir, "a_edited3,1,2.pdf").exists());
    }

    @Test
    public void unchangedOrderWritesNothing() throws Exception {
        File file = pdf("doc.pdf", false, "one", "two");
        rearrange(file);
        assertEquals("No changes made in the file", ShadowToast.getTextOfLatestToast());
        // Only doc.pdf remains in the folder, so an unchanged order writes no output file.
        assertEquals(1, dir.list().length);
    }

    private static void enterPassword(String password) {
        // The password field sits in the MaterialDialog's custom view, and the positive action
        // button confirms the entry.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.password)).setText(password);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    @Test
    public void addThenRemovePassword() throws Exception {
        File file = pdf("doc.pdf", false, "one");
        click(viewer(file), R.id.protect);
        enterPassword("secret");
        File locked = new File(dir, "doc_encrypted.pdf");
        // Opening an encrypted PDF without a password makes iText throw BadPasswordException.
        // Reaching the AssertionError would mean the output was not encrypted.
        try {
            new PdfReader(locked.getPath());
            throw new AssertionError("opened without the password");
        } catch (BadPasswordException expected) {
        }
        PdfViewActivity activity = viewer(locked);
        click(activity, R.id.unprotect);
        enterPassword("secret");
        String opened = openedPath(activity);
        // Only the start of the decrypted file's name is fixed, so the test checks the prefix and
        // reads the text back from the reported path.
        assertTrue(opened.startsWith(new File(dir, "doc_encrypted_decrypted").getPath()));
        assertEquals("one", text(opened, 1));
    }

    @Test
    public void addPasswordToLockedFileRefused() throws Exception {
        File file = pdf("doc.pdf", false, "one");
        click(viewer(file), R.id.protect);
        enterPassword("secret");
        // Protecting the already encrypted output is refused with a toast instead of producing a
        // second file.
        click(viewer(new File(dir, "doc_encrypted.pdf")), R.id.protect);
        assertEquals("PDF is password protected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extractTextWritesTextFile() throws Exception {
        File file = pdf("doc.pdf", false, "hello one", "hello two");
        PdfViewActivity activity = viewer(file);
        click(activity, R.id.txt_share);
        String text = new String(Files.readAllBytes(new File(dir, "doc.txt").toPath()), "UTF-8");
        // Both pages' text lands in doc.txt, next to the PDF, in page order.
        assertTrue(text.indexOf("hello one") < text.indexOf("hello two"));
        // The viewer shows exactly the text it wrote to the file.
        assertEquals(text, ((TextView) activity.findViewById(R.id.extracted_text)).getText().toString());
    }

    @Test
    public void extractImagesSavesEmbeddedImages() throws Exception {
        File file = pdf("doc.pdf", true, "one", "two");
        click(viewer(file), R.id.extract_images);
        File[] images = new File(dir, "doc_images").listFiles();
        assertEquals(1, images.length);
        // Only page 1 carries a picture, so one file is saved, and it decodes to the 2-pixel width
        // drawn by pdf().
        assertEquals(2, BitmapFactory.decodeFile(images[0].getPath()).getWidth());
    }

    @Test
    public void extractImagesOfPdfWithoutImages() throws Exception {
        File file = pdf("doc.pdf", false, "one");
        PdfViewActivity activity = viewer(file);
        click(activity, R.id.extract_images);
        // When the PDF has no images, no doc_images folder is created and the info text shows the
        // "none" message instead.
        assertFalse(new File(dir, "doc_images").exists());
        assertEquals(activity.getString(R.string.pdf_to_image_none),
                ((TextView) activity.findViewById(R.id.pdf_to_image_info)).getText().toString());
    }

    @Test
    public void savePagesAsPictures() throws Exception {
        File file = pdf("doc.pdf", false, "one", "two");
        click(viewer(file), R.id.save_as_picturess);
        File folder = new File(dir, "doc_pages");
        assertEquals(2, folder.list().length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the image size without decoding pixels. The page image
        // measures 595x842, the size of iText's default A4 page in points.
        BitmapFactory.decodeFile(new File(folder, "page_2.png").getPath(), size);
        assertEquals(595, size.outWidth);
        assertEquals(842, size.outHeight);
    }

    @Test
    public void mergeOpenFileWithChosenOnes() throws Exception {
        File file = pdf("a.pdf", false, "a1", "a2");
        File other = pdf("b.pdf", false, "b1");
        PdfViewActivity activity = viewer(file);
        click(activity, R.id.et_edit_pdf);
        // Clicking row 0 as a whole selects the other PDF. The merged output keeps the open file's
        // pages first, then the chosen file's.
        clickRow(activity.findViewById(R.id.merge_files_list), 0, 0);
        click(activity, R.id.merge_files_button);
        String out = openedPath(activity);
        assertEquals(new File(dir, "a_merged.pdf").getPath(), out);
        assertEquals("a1 a2 b1", text(out, 1) + " " + text(out, 2) + " " + text(out, 3));
        // After the merge, MergefilesFragment's static fileopener field holds 1.
        assertEquals(1, com.ralvalor.pdfreader.alldocumentviewer.pdffilestoolss.MergefilesFragment.fileopener);
    }

    @Test
    public void mergeAloneRefused() throws Exception {
        File file = pdf("a.pdf", false, "a1");
        PdfViewActivity activity = viewer(file);
        click(activity, R.id.et_edit_pdf);
        click(activity, R.id.merge_files_button);
        // With no second file chosen, the merge is refused with a toast, and the folder still
        // holds only a.pdf.
        assertEquals(activity.getString(R.string.merge_choose_more), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dir.list().length);
    }
}
