/*
 * Drives PdfViewActivity and DisplayShareActivity under Robolectric through their own buttons,
 * dialogs and intents. Static helpers make PDFs in external storage with iText, start a screen
 * from an intent and idle the main looper, and BookmarksTest reuses them. Each test begins with
 * freshStorage(), which clears static state left by earlier tests. Results are read from views,
 * the PDFView, toasts, the next started intent and files written beside the source, and for
 * metadata and decryption from the output PDF through PdfReader.
 */
package com.ralvalor.pdfreader.alldocumentviewer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.bookmarksonly.BookMarksFileAdapter;
import com.ralvalor.pdfreader.alldocumentviewer.database.FavoritesDb;
import com.ralvalor.pdfreader.alldocumentviewer.database.RecentDb;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** The PDF viewer screens (PdfViewActivity, DisplayShareActivity) through their own controls. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /** A PDF of n pages in external storage, made with iText; locked by a password if given (as the app's own protect does). */
    static File pdf(String name, int pages, String password) throws Exception {
        // The owner password equals the user password; with null, no encryption is set.
        return pdf(name, pages, password, password);
    }

    /** As above, with an owner password of its own, as most other tools lock PDFs. */
    static File pdf(String name, int pages, String password, String owner) throws Exception {
        // Written at the root of the external storage directory, which is separate for each test.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        if (password != null) {
            // Standard 128-bit encryption with printing allowed; the user password is the one the
            // viewer's dialog asks for.
            writer.setEncryption(password.getBytes(), owner.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.STANDARD_ENCRYPTION_128);
        }
        document.open();
        for (int i = 1; i <= pages; i++) {
            // Each page holds one paragraph. The newPage after the last one adds no blank page, as
            // the counts asserted later show (3 for a three-page file).
            document.add(new Paragraph("Page " + i));
            document.newPage();
        }
        document.close();
        return file;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The class is set on the intent that was passed in, and setup() takes the activity
        // through create, start, resume and becoming visible.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Drains work the screen posted while starting, before the caller reads its views.
        idle();
        return activity;
    }

    /** The viewer opened as the file lists open it. */
    static PdfViewActivity open(File file) {
        // The file lists pass the absolute path in the allfilespath extra.
        return start(PdfViewActivity.class, new Intent().putExtra("allfilespath", file.getAbsolutePath()));
    }

    /** The share screen as a share of the file's path opens it. */
    static DisplayShareActivity shared(File file) {
        // The path travels as the EXTRA_TEXT of a PDF send.
        return start(DisplayShareActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("application/pdf").putExtra(Intent.EXTRA_TEXT, file.getAbsolutePath()));
    }

    static int background(Activity viewer) {
        // mylayout's background must be a ColorDrawable, or this cast fails.
        return ((ColorDrawable) viewer.findViewById(R.id.mylayout).getBackground()).getColor();
    }

    static void idle() {
        // Runs only what is due now on the main looper; tests that wait on delayed work use
        // idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static PDFView pdfView(Activity activity) {
        return activity.findViewById(R.id.pdfView);
    }

    /**
     * Each test has its own external storage folder, while FileProvider keeps the roots it read
     * first in a static cache (one storage folder per process on a device): clear it.
     */
    static void freshStorage() throws Exception {
        // sCache is private, so it is reached by reflection; after clearing it, the next
        // FileProvider lookup reads its roots from the current test's storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The adapter sets this static flag on a bookmark-name tap; resetting it keeps one test's
        // tap out of the next.
        BookMarksFileAdapter.myflag = 0;
    }

    @Before
    public void setUp() throws Exception {
        freshStorage();
    }

    /**
     * Opens report.pdf four ways: from a list, from a VIEW of a file uri, from a text share and
     * from a media store stream. A FileProvider uri with no data column is refused by both
     * screens.
     */
    @Test
    public void opensAPdfFromAListAViewIntentAndAShare() throws Exception {
        File file = pdf("report.pdf", 3, null);
        PdfViewActivity fromList = open(file);
        assertEquals("report.pdf", text(fromList, R.id.Ab_textview));
        assertEquals(3, pdfView(fromList).getPageCount());

        PdfViewActivity viewed = start(PdfViewActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        assertEquals("report.pdf", text(viewed, R.id.Ab_textview));

        // the shared path was never put where the screen reads it (it threw in onCreate)
        DisplayShareActivity shared = start(DisplayShareActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("application/pdf").putExtra(Intent.EXTRA_TEXT, file.getAbsolutePath()));
        assertEquals("report.pdf", text(shared, R.id.Ab_textview));
        assertEquals(3, pdfView(shared).getPageCount());
        // its bookmarks screen reads PdfViewActivity.openFilePath
        click(shared, R.id.ab_delete);
        // The bookmarks item stores the shared file's path in the static
        // PdfViewActivity.openFilePath.
        assertEquals(file.getAbsolutePath(), PdfViewActivity.openFilePath);
        assertEquals(DisplayBookMarks.class.getName(), shadowOf(shared).getNextStartedActivity().getComponent().getClassName());

        // a PDF shared as a stream (no text): a media store uri opens its file
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        DisplayShareActivity stream = start(DisplayShareActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("application/pdf").putExtra(Intent.EXTRA_STREAM, MediaStore.Files.getContentUri("external", 1)));
        assertEquals("report.pdf", text(stream, R.id.Ab_textview));
        assertEquals(3, pdfView(stream).getPageCount());
        // a content uri with no file path behind it (no data column) is refused, where both screens threw
        Uri noPath = FileProvider.getUriForFile(viewed, viewed.getPackageName() + ".fileprovider", file);
        assertTrue(start(DisplayShareActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("application/pdf").putExtra(Intent.EXTRA_STREAM, noPath)).isFinishing());
        assertTrue(start(PdfViewActivity.class, new Intent(Intent.ACTION_VIEW, noPath)).isFinishing());
        // The refusal's toast is the latest one, shown by PdfViewActivity.
        assertEquals("File not Open Try Again!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The label names the mode that a tap switches to, so it reads Dark Mode while the page is
     * light. nightmode and btnnitmode both toggle it, and the choice carries over to the next file
     * opened.
     */
    @Test
    public void nightModeFromBothControlsIsRememberedForTheNextFile() throws Exception {
        File file = pdf("night.pdf", 2, null);
        PdfViewActivity viewer = open(file);
        assertEquals("Dark Mode ", text(viewer, R.id.txtmodes));
        click(viewer, R.id.nightmode);
        assertEquals("Light Mode ", text(viewer, R.id.txtmodes));
        // Night mode puts the page on a black background.
        assertEquals(Color.BLACK, ((ColorDrawable) viewer.findViewById(R.id.mylayout).getBackground()).getColor());

        PdfViewActivity next = open(pdf("next.pdf", 1, null));
        assertEquals("Light Mode ", text(next, R.id.txtmodes));
        click(next, R.id.btnnitmode);
        assertEquals("Dark Mode ", text(next, R.id.txtmodes));
        // Reopening the first file shows the mode last chosen on the other file.
        assertEquals("Dark Mode ", text(open(file), R.id.txtmodes));
    }

    /**
     * A horizontal swipe, once chosen, is restored on the next open of the file, with night mode
     * off and on a white background.
     */
    @Test
    public void swipeDirectionIsRememberedWithNightModeOff() throws Exception {
        File file = pdf("swipe.pdf", 2, null);
        PdfViewActivity viewer = open(file);
        assertEquals("Vertical", text(viewer, R.id.position));
        click(viewer, R.id.swipe);
        assertEquals("Horizontal", text(viewer, R.id.position));
        assertFalse(pdfView(viewer).isSwipeVertical());

        // display() loaded a saved horizontal swipe as vertical when night mode was off, on black
        PdfViewActivity next = open(file);
        assertEquals("Horizontal", text(next, R.id.position));
        assertFalse(pdfView(next).isSwipeVertical());
        assertEquals(Color.WHITE, background(next));
        click(next, R.id.swipe);
        assertTrue(pdfView(next).isSwipeVertical());
    }

    /**
     * Types the one-based page into the go-to dialog's EtTitle and confirms with btn_ok.
     */
    private static void goTo(Activity viewer, String page) {
        click(viewer, R.id.btnpagenum);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EtTitle)).setText(page);
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    @Test
    public void goToPageRefusesAPagePastTheEnd() throws Exception {
        PdfViewActivity viewer = open(pdf("pages.pdf", 3, null));
        goTo(viewer, "4");
        assertEquals("Sorry You enter incorrect Page no Try Again :(", ShadowToast.getTextOfLatestToast());
        // A refused page leaves the view at index 0.
        assertEquals(0, pdfView(viewer).getCurrentPage());
        goTo(viewer, "3");
        // Page 3 of 3 is accepted and lands on index 2.
        assertEquals(2, pdfView(viewer).getCurrentPage());
        // the scroll handle beside the page shows the page number
        ViewGroup handle = (ViewGroup) pdfView(viewer).getChildAt(0);
        // The handle shows the one-based number, 3 for index 2.
        assertEquals("3", ((TextView) handle.getChildAt(0)).getText().toString());
    }

    /**
     * Share sends a stream uri ending in /doc.pdf, and print is only clicked. Delete then removes
     * the file and the recent and favourite rows added just before it, and starts
     * DashBoardActivity.
     */
    @Test
    public void sharesPrintsAndDeletesTheFileAndItsRows() throws Exception {
        File file = pdf("doc.pdf", 1, null);
        String path = file.getAbsolutePath();
        PdfViewActivity viewer = open(file);
        click(viewer, R.id.share_app);
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith("/doc.pdf"));
        click(viewer, R.id.print);

        RecentDb recents = new RecentDb(viewer);
        FavoritesDb favourites = new FavoritesDb(viewer);
        // Both rows are keyed by the file's path, which is what the delete has to clear.
        recents.savehistory(new ModelClassFavoruiteDB(0, "doc.pdf", path, "10:00"));
        favourites.savehistory(new ModelClassFavoruiteDB(0, "doc.pdf", path, "10:00"));
        click(viewer, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_morphinbutton_dl).performClick();
        // Part of the delete's follow-up is delayed, so the looper is advanced by 200 ms instead
        // of only being idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(file.exists());
        assertFalse(recents.Exists(path));
        assertFalse(favourites.Exists(path));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    /** An interstitial already shown once: showing it again fails, as the ads SDK reports it. */
    static void storeUsedAd(Activity viewer) throws Exception {
        // The private interstitialAd field is looked up on the screen's own class, so each screen
        // passed in must declare it.
        Field field = viewer.getClass().getDeclaredField("interstitialAd");
        field.setAccessible(true);
        field.set(viewer, new InterstitialAd() {
            // Holds whatever callback the screen registers; show() uses it, so the callback must
            // be set before show() is called.
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                // The failure is posted to the main looper rather than called inside show(), so it
                // reaches the screen only when the looper is idled.
                new Handler(Looper.getMainLooper()).post(() ->
                        callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown")));
            }
        });
    }

    /**
     * For both screens, with an ad that fails to show, confirming delete must still remove the
     * file and the favourite row stored with the path as its name.
     */
    @Test
    public void theUsersActionRunsWhenTheStoredAdCannotShow() throws Exception {
        for (boolean share : new boolean[]{false, true}) {
            File file = pdf(share ? "shared.pdf" : "viewed.pdf", 1, null);
            String path = file.getAbsolutePath();
            Activity viewer = share ? shared(file) : open(file);
            FavoritesDb favourites = new FavoritesDb(viewer);
            favourites.savehistory(new ModelClassFavoruiteDB(0, path, path, "10:00"));
            storeUsedAd(viewer);
            // the delete ran only when the ad was dismissed, so it never happened
            click(viewer, R.id.delete);
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_morphinbutton_dl).performClick();
            idle();
            assertFalse(file.exists());
            // the ad's path removed the favourite by name, which All files stores as the path
            assertFalse(favourites.Exists(path));
        }
    }

    /**
     * Fills the five metadata fields and confirms. The result is a new Edited_metadata.pdf at the
     * storage root whose info dictionary holds each value under the key of the same name, for
     * example Title mapped to My Title.
     */
    @Test
    public void editMetadataWritesEditedMetadataPdf() throws Exception {
        File file = pdf("meta.pdf", 2, null);
        PdfViewActivity viewer = open(file);
        click(viewer, R.id.EditMetaData);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int[] fields = {R.id.metaTitle, R.id.metaAuthor, R.id.metaSubject, R.id.metaKeywords, R.id.metaCreator};
        String[] values = {"Title", "Author", "Subject", "Keywords", "Creator"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText("My " + values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        PdfReader reader = new PdfReader(new File(Environment.getExternalStorageDirectory(), "Edited_metadata.pdf").getPath());
        Map<String, String> info = reader.getInfo();
        // The copy keeps both pages of the source.
        assertEquals(2, reader.getNumberOfPages());
        for (String value : values) {
            assertEquals("My " + value, info.get(value));
        }

        // a source that can no longer be read: both viewers said "Saved Suceessfully"
        DisplayShareActivity share = shared(file);
        // With the source deleted, saving from either screen must show the failure toast.
        assertTrue(file.delete());
        for (Activity screen : new Activity[]{viewer, share}) {
            click(screen, R.id.EditMetaData);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("File not Saved Try Again!", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * mytoolss toggles the tools panel, which shows the file name. A tap on the page hides the
     * toolbar and bottom bar, and a second tap brings them back.
     */
    @Test
    public void toolsPanelOpensAndClosesAndATapOnThePageTogglesFullScreen() throws Exception {
        PdfViewActivity viewer = open(pdf("panel.pdf", 1, null));
        View panel = viewer.findViewById(R.id.anchor_panel);
        assertEquals(View.GONE, panel.getVisibility());
        click(viewer, R.id.mytoolss);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("panel.pdf", text(viewer, R.id.name));
        click(viewer, R.id.mytoolss);
        assertEquals(View.GONE, panel.getVisibility());

        click(viewer, R.id.pdfView);
        assertEquals(View.GONE, viewer.findViewById(R.id.Viewpdf_toobar).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.bottomnavlayout).getVisibility());
        click(viewer, R.id.pdfView);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.Viewpdf_toobar).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.bottomnavlayout).getVisibility());
    }

    /**
     * An encrypted file loads no pages. Its password dialog takes the user password and opens an
     * unencrypted copy in a new viewer, read here through the allfilespath extra.
     */
    @Test
    public void anEncryptedPdfAsksForItsPasswordToBeRemoved() throws Exception {
        File file = pdf("locked.pdf", 1, "secret");
        PdfViewActivity viewer = open(file);
        assertEquals(0, pdfView(viewer).getPageCount());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.password)).setText("secret");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        String opened = shadowOf(viewer).getNextStartedActivity().getStringExtra("allfilespath");
        assertFalse(new PdfReader(opened).isEncrypted());
    }

    /**
     * The file has a different owner password. A wrong user password writes no
     * other_decrypted.pdf, and the right one yields an unencrypted two-page copy.
     */
    @Test
    public void theUserPasswordRemovesAPasswordSetByAnotherTool() throws Exception {
        File file = pdf("other.pdf", 2, "secret", "owner");
        PdfViewActivity viewer = open(file);
        MaterialDialog dialog = latestMaterialDialog();
        EditText password = dialog.getCustomView().findViewById(R.id.password);
        password.setText("wrong");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(new File(file.getParent(), "other_decrypted.pdf").exists());
        password.setText("secret");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        PdfReader copy = new PdfReader(shadowOf(viewer).getNextStartedActivity().getStringExtra("allfilespath"));
        assertFalse(copy.isEncrypted());
        assertEquals(2, copy.getNumberOfPages());
    }

    private static MaterialDialog latestMaterialDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The page-number dialog with its first format writes tools_watermarked.pdf. Stamp and then
     * watermark, each with DRAFT, write the same name numbered (1) and then (2).
     */
    @Test
    public void pageNumbersStampAndWatermarkFromThePanelMakeNewPdfs() throws Exception {
        File file = pdf("tools.pdf", 2, null);
        PdfViewActivity viewer = open(file);
        click(viewer, R.id.jumtpo);
        MaterialDialog numbers = latestMaterialDialog();
        ((Spinner) numbers.getCustomView().findViewById(R.id.numberformat)).setSelection(0);
        // Lets the selection's listener run before the positive button is pressed.
        idle();
        numbers.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(new File(file.getParent(), "tools_watermarked.pdf").exists());

        // stamp then watermark: the second call of requestWindowFeature on the shared dialog threw
        for (int item : new int[]{R.id.stamp, R.id.watermark}) {
            click(viewer, item);
            // Each item first opens a dialog whose btn_ok_dialog leads to the text dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dialog).performClick();
            idle();
            MaterialDialog text = latestMaterialDialog();
            ((EditText) text.getCustomView().findViewById(R.id.watermarkText)).setText("DRAFT");
            text.getActionButton(DialogAction.POSITIVE).performClick();
        }
        assertTrue(new File(file.getParent(), "tools_watermarked(1).pdf").exists());
        assertTrue(new File(file.getParent(), "tools_watermarked(2).pdf").exists());
    }
}
