/*
 * Drives the sheet that DashBoardActivity opens for a row, under Robolectric, on four pages
 * indexed 0 to 3: all files, recent, favourites and favourite list. home() makes three PDFs,
 * stores report.pdf in both RecentDb and FavoritesDb, and only then starts the activity. Each test
 * opens a sheet through sheet(), which clicks a row's dotmenu and takes the latest dialog. It then
 * checks effects rather than views: files on disk, database rows, intents captured by the
 * activity's shadow, the clipboard, and print job names kept by the PrintRecorder shadow. A sheet
 * is reopened for every action instead of being reused.
 */
package com.ralvalor.pdfreader.alldocumentviewer;

import static com.ralvalor.pdfreader.alldocumentviewer.HomeScreen.idle;
import static com.ralvalor.pdfreader.alldocumentviewer.HomeScreen.page;
import static com.ralvalor.pdfreader.alldocumentviewer.HomeScreen.row;
import static com.ralvalor.pdfreader.alldocumentviewer.HomeScreen.rows;
import static com.ralvalor.pdfreader.alldocumentviewer.HomeScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.pdfreader.alldocumentviewer.activities.DashBoardActivity;
import com.ralvalor.pdfreader.alldocumentviewer.database.FavoritesDb;
import com.ralvalor.pdfreader.alldocumentviewer.database.RecentDb;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The sheet of a row (all files, recent, favourites, favourite list) as DashBoardActivity shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeSheetTest.PrintRecorder.class)
public class HomeSheetTest {
    /**
     * Application context through which the tests open RecentDb and FavoritesDb and reach the
     * clipboard service.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private File report;
    /**
     * Only slots 1 and 2 are filled, so others[i] is the file named other i.pdf and slot 0 stays
     * null.
     */
    private final File[] others = new File[3];
    /**
     * Some tests replace this with a new HomeScreen.start() so that a fresh screen reads the disk
     * and the databases again.
     */
    private DashBoardActivity activity;

    /** Records the print jobs that reach the PrintManager. */
    @Implements(PrintManager.class)
    public static class PrintRecorder {
        /**
         * Static, so the shadow and the tests see one list; it outlives a test, which is why
         * home() clears it first and printed() clears it after its check.
         */
        static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobs.add(name);
            // No PrintJob is built, so the tests judge printing only by the recorded name.
            return null;
        }
    }

    /**
     * Runs before each test; the activity is started last so that its first load already sees the
     * three files and both database rows.
     */
    @Before
    public void home() throws Exception {
        PrintRecorder.jobs.clear();
        // three files: a list of five or fewer gets an ad row put above its rows once shown
        for (int i = 1; i <= 2; i++) {
            // Page 0 is walked in the order report, other2, other1, which follows these third
            // arguments from largest to smallest: now minus a minute, then 2,000,000, then
            // 1,000,000.
            others[i] = HomeScreen.pdf("other" + i + ".pdf", 1, 1_000_000L * i);
        }
        // Kept in a docs subfolder, which shared() looks for at the end of the shared uri's path.
        report = HomeScreen.pdf("docs/report.pdf", 30, System.currentTimeMillis() - 60_000);
        // Recent rows take the file name first and the path second; the tests look them up by path
        // with Exists.
        new RecentDb(context).savehistory(new ModelClassFavoruiteDB(0, report.getName(), report.getPath(), "10:00:00  01-01-2026 "));
        // Favourite rows take the path in both of the first two fields; the favourite list later
        // shows the date string given here.
        new FavoritesDb(context).savehistory(new ModelClassFavoruiteDB(0, report.getPath(), report.getPath(), "01/01/2026 10:00:00"));
        HomeScreen.device(true);
        activity = HomeScreen.start();
    }

    /**
     * page() gives the view of the page index and row() the row matching the text. The row's
     * dotmenu is clicked, and idling the main looper lets the sheet appear before ShadowDialog
     * returns the latest dialog.
     */
    private Dialog sheet(int page, String row) {
        row(page(activity, page), row).findViewById(R.id.dotmenu).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Renames through the sheet's rename dialog, whose box starts with the file's name. */
    private static void rename(Dialog sheet, String name, String to) {
        // tap returns the dialog that the tapped item opened, which here is the rename box.
        Dialog rename = tap(sheet, R.id.et_rename);
        EditText box = rename.findViewById(R.id.txt_rename);
        // The box holds the name without its extension, for example report for report.pdf, so
        // callers pass that form as name.
        assertEquals(name, box.getText().toString());
        // The new name is given without an extension as well; the tests expect to.pdf to appear
        // beside the old file.
        box.setText(to);
        tap(rename, R.id.ok_morphinbutton_rn);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Expects a PDF send through this app's FileProvider, whose authority is the package name plus
     * .fileprovider, pointing at docs/report.pdf. It can therefore check only shares of report.
     */
    private void shared() {
        // getNextStartedActivity takes the intent off the queue, so each share can be checked
        // once.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(context.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/docs/report.pdf"));
    }

    private void printed() {
        // Exactly one job, named PDF Reader Document, since the last clear; clearing afterwards
        // lets a later print in the same test start from an empty list.
        assertEquals(Arrays.asList("PDF Reader Document"), PrintRecorder.jobs);
        PrintRecorder.jobs.clear();
    }

    private void copied() {
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        // The location dialog's OK must put the full path on the clipboard as the first item.
        assertEquals(report.getPath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Checks the sheet's name, date and size for report.pdf, then share, print and location,
     * reopening the sheet for each action.
     */
    @Test
    public void theRowSheetShowsDetailsSharesPrintsAndCopiesTheLocation() {
        Dialog sheet = sheet(0, "report.pdf");
        assertEquals("report.pdf", text(sheet, R.id.bs_tv_name));
        // The date is the file's lastModified, formatted as dd/MM/yyyy HH:mm:ss with the English
        // locale.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date(report.lastModified())),
                text(sheet, R.id.bs_tv_date));
        // Size is shown in whole KB by integer division, so 35,000 bytes would show 34.
        assertEquals(String.valueOf(report.length() / 1024), text(sheet, R.id.bs_tv_pg_size));

        tap(sheet, R.id.txt_share);
        shared();
        tap(sheet(0, "report.pdf"), R.id.print);
        printed();
        // The location item opens a second dialog showing the path; pressing its btn_ok copies
        // that path.
        Dialog location = tap(sheet(0, "report.pdf"), R.id.location);
        assertEquals(report.getPath(), text(location, R.id.txt_location));
        tap(location, R.id.btn_ok);
        copied();
    }

    /**
     * Renaming report to minutes moves the file inside docs and points its recent and favourite
     * rows at the new path. The all-files page then lists minutes.pdf at the top.
     */
    @Test
    public void renameMovesTheFileAndItsRecentAndFavouriteRows() {
        rename(sheet(0, "report.pdf"), "report", "minutes");

        File minutes = new File(report.getParent(), "minutes.pdf");
        assertTrue(minutes.exists());
        assertFalse(report.exists());
        RecentDb recent = new RecentDb(context);
        assertTrue(recent.Exists(minutes.getPath()));
        assertFalse(recent.Exists(report.getPath()));
        FavoritesDb favorites = new FavoritesDb(context);
        assertTrue(favorites.checkLocation(minutes.getPath()));
        assertFalse(favorites.checkLocation(report.getPath()));
        // rows() gives the text of each row; the first one starts with the file's name.
        assertTrue(rows(page(activity, 0)).get(0).startsWith("minutes.pdf"));
    }

    /**
     * Each of the three rows' menus must open the sheet of its own file. Deleting other2.pdf
     * through the delete item and its OK must leave the other two files alone.
     */
    @Test
    public void eachRowsMenuOpensItsOwnFilesSheetAndDeletesThatFile() {
        for (String name : Arrays.asList("report.pdf", "other2.pdf", "other1.pdf")) {
            Dialog sheet = sheet(0, name);
            assertEquals(name, text(sheet, R.id.bs_tv_name));
            // Dismissing makes the next sheet() call's latest dialog the new sheet.
            sheet.dismiss();
        }
        // The inner tap returns the delete confirmation dialog, and the outer tap presses its OK.
        tap(tap(sheet(0, "other2.pdf"), R.id.delete), R.id.ok_morphinbutton_dl);

        assertFalse(others[2].exists());
        assertTrue(report.exists());
        assertTrue(others[1].exists());
    }

    /**
     * Adds other3 and other4 so the list holds five files, which by the note in home() gets ad
     * rows above its rows. Each row's menu must still open its own file's sheet.
     */
    @Test
    @Config(qualifiers = "h891dp") // tall enough to show the five rows and the two ad rows
    public void inAListOfFiveEachRowsMenuStillOpensItsFileOnceTheAdFailed() throws Exception {
        for (int i = 3; i <= 4; i++) {
            // Third arguments of 3,000,000 and 4,000,000 place these two between report and other2
            // in the walked order.
            HomeScreen.pdf("other" + i + ".pdf", 1, 1_000_000L * i);
        }
        // The activity from home() read only three files, so a new one is started.
        activity = HomeScreen.start();
        for (String name : Arrays.asList("report.pdf", "other4.pdf", "other3.pdf", "other2.pdf", "other1.pdf")) {
            Dialog sheet = sheet(0, name);
            assertEquals(name, text(sheet, R.id.bs_tv_name));
            sheet.dismiss();
        }
    }

    /**
     * On pages 0, 1 and 2, a rename to a name containing a slash must leave the file, its recent
     * row and its favourite row unchanged, and the dialog must stay on screen.
     */
    @Test
    public void aRenameThatFailsOnDiskLeavesTheFilesRowsAsTheyWere() {
        // a date typed with a slash names a folder that is not there
        for (int page : new int[]{0, 1, 2}) {
            rename(sheet(page, "report.pdf"), "report", "minutes 1/2");
            assertTrue(report.exists());
            assertTrue(new RecentDb(context).Exists(report.getPath()));
            assertTrue(new FavoritesDb(context).checkLocation(report.getPath()));
            // The latest dialog is still showing after the refused rename; dismissing it clears
            // the way for the next page's sheet.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Looks up report.pdf once more on the favourites page after the three refused renames;
        // the result is unused, so only the lookup itself is exercised.
        row(page(activity, 2), "report.pdf");
    }

    /**
     * other1 gets a favourite row only and other2 a recent row only. Renaming each from the
     * all-files sheet must leave exactly one row at the new path in the database that held it.
     */
    @Test
    public void renameOfAFileOnlyInFavouritesOrOnlyInRecentLeavesOneRowAtTheNewPath() {
        new FavoritesDb(context).savehistory(new ModelClassFavoruiteDB(0, others[1].getPath(), others[1].getPath(), "01/01/2026 10:00:00"));
        new RecentDb(context).savehistory(new ModelClassFavoruiteDB(0, others[2].getName(), others[2].getPath(), "10:00:00  01-01-2026 "));
        for (String name : Arrays.asList("other1", "other2")) {
            rename(sheet(0, name + ".pdf"), name, name + "b");
        }

        int favourites = 0;
        for (ModelClassFavoruiteDB row : new FavoritesDb(context).getAllItems()) {
            // Counts favourite rows whose getDate value is the new path; a count of 1 rules out
            // both a lost row and a duplicated one.
            favourites += row.getDate().equals(others[1].getParent() + "/other1b.pdf") ? 1 : 0;
        }
        assertEquals(1, favourites);
        RecentDb recent = new RecentDb(context);
        // other2's recent row must move: the old path is gone and the new one is present.
        assertFalse(recent.Exists(others[2].getPath()));
        assertTrue(recent.Exists(others[2].getParent() + "/other2b.pdf"));
    }

    /**
     * From the recent page, one tap on delete and one on its OK remove the file and both of its
     * database rows.
     */
    @Test
    public void theRecentSheetDeletesTheFileAndItsRowsAtTheFirstTap() {
        tap(tap(sheet(1, "report.pdf"), R.id.delete), R.id.ok_morphinbutton_dl);

        assertFalse(report.exists());
        assertFalse(new RecentDb(context).Exists(report.getPath()));
        assertFalse(new FavoritesDb(context).checkLocation(report.getPath()));
    }

    /**
     * Renames and then deletes from the favourites page. A newly started screen then reads the
     * disk again and no longer lists minutes.pdf first on all files.
     */
    @Test
    public void theFavoritesSheetDeletesTheFileAndRenamesFromItsName() {
        rename(sheet(2, "report.pdf"), "report", "minutes");
        File minutes = new File(report.getParent(), "minutes.pdf");
        assertTrue(minutes.exists());
        assertTrue(new FavoritesDb(context).checkLocation(minutes.getPath()));

        tap(tap(sheet(2, "minutes.pdf"), R.id.delete), R.id.ok_morphinbutton_dl);
        assertFalse(minutes.exists());
        assertFalse(new FavoritesDb(context).checkLocation(minutes.getPath()));
        assertFalse(rows(page(HomeScreen.start(), 0)).get(0).startsWith("minutes.pdf"));
    }

    /**
     * Checks names containing pdf with no dot. The favourite list shows reportpdf without an
     * extension and its box holds the whole name; the favourites page shows mypdf.pdf and its box
     * holds mypdf.
     */
    @Test
    public void theFavouriteRenameBoxesHoldWholeNamesThatHavePdfInThem() {
        rename(sheet(2, "report.pdf"), "report", "reportpdf");
        // A new start lets the favourite list read the renamed favourite.
        activity = HomeScreen.start();
        rename(sheet(3, "reportpdf"), "reportpdf", "mypdf");
        rename(sheet(2, "mypdf.pdf"), "mypdf", "minutes");

        assertTrue(new File(report.getParent(), "minutes.pdf").exists());
    }

    /**
     * The heart (iconnn) on other1 and other2 adds them to favourites; the favourite list must
     * show each with its own size and its own lastModified date.
     */
    @Test
    public void theHeartSavesEachFilesOwnDateForTheFavoriteList() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        for (int i = 1; i <= 2; i++) {
            row(page(activity, 0), others[i].getName()).findViewById(R.id.iconnn).performClick();
        }

        List<String> rows = rows(page(activity, 3));
        for (int i = 1; i <= 2; i++) {
            // Row text is the name without extension, the KB size from integer division with the
            // suffix Kbs, then the date, joined by " | ".
            assertTrue(rows.contains("other" + i + " | " + others[i].length() / 1024 + "Kbs | " + format.format(new Date(others[i].lastModified()))));
        }
    }

    /**
     * An empty name puts an error on the box, keeps the dialog open and leaves the file on disk.
     */
    @Test
    public void renameWithAnEmptyNameIsRefused() {
        Dialog rename = tap(sheet(0, "report.pdf"), R.id.et_rename);
        EditText name = rename.findViewById(R.id.txt_rename);
        name.setText("");
        tap(rename, R.id.ok_morphinbutton_rn);

        assertEquals("File Name Cannot Be Empty", name.getError().toString());
        assertTrue(rename.isShowing());
        assertTrue(report.exists());
    }

    /**
     * Deleting from all files removes the file, its recent and favourite rows, and its place at
     * the top of the page.
     */
    @Test
    public void deleteRemovesTheFileAndItsRows() {
        tap(tap(sheet(0, "report.pdf"), R.id.delete), R.id.ok_morphinbutton_dl);

        assertFalse(report.exists());
        assertFalse(new RecentDb(context).Exists(report.getPath()));
        assertFalse(new FavoritesDb(context).checkLocation(report.getPath()));
        assertFalse(rows(page(activity, 0)).get(0).startsWith("report.pdf"));
    }

    /**
     * The favourite list's sheet shares, prints, copies the location and renames report; after the
     * rename the screen starts DashBoardActivity again.
     */
    @Test
    public void theFavoriteListShowsItsFavouritesAndItsSheetSharesPrintsCopiesAndRenames() {
        // The date part is the string stored for the favourite in home(), not the file's
        // lastModified.
        assertEquals("report | " + report.length() / 1024 + "Kbs | 01/01/2026 10:00:00", rows(page(activity, 3)).get(0));

        tap(sheet(3, "report"), R.id.txt_share);
        shared();
        tap(sheet(3, "report"), R.id.print);
        printed();
        tap(tap(sheet(3, "report"), R.id.location), R.id.btn_ok);
        copied();

        rename(sheet(3, "report"), "report", "minutes");
        File minutes = new File(report.getParent(), "minutes.pdf");
        assertTrue(minutes.exists());
        assertTrue(new RecentDb(context).Exists(minutes.getPath()));
        assertTrue(new FavoritesDb(context).checkLocation(minutes.getPath()));
        assertFalse(new FavoritesDb(context).checkLocation(report.getPath()));
        // The restart does not run at once; advancing the main looper by a second lets it run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Deleting from the favourite list removes the file and both rows, starts DashBoardActivity
     * and finishes the current screen.
     */
    @Test
    public void theFavoriteListDeletesTheFileFromDisk() {
        tap(tap(sheet(3, "report"), R.id.delete), R.id.ok_morphinbutton_dl);

        assertFalse(report.exists());
        assertFalse(new FavoritesDb(context).checkLocation(report.getPath()));
        assertFalse(new RecentDb(context).Exists(report.getPath()));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
