/*
 * Robolectric tests drive DashBoardActivity through the HomeScreen helpers. Each test has two PDFs
 * of different ages on storage and may seed the recent and favourite databases. It then sets up
 * the device before starting the activity. Pages 0 to 3 of the view pager are reached by index.
 * The tests check the rows shown, the permission dialog, search, sorting, opening files into
 * PdfViewActivity and favourite toggling, and read the outcomes back from RecentDb and
 * FavoritesDb.
 */
package com.ralvalor.pdfreader.alldocumentviewer;

import static com.ralvalor.pdfreader.alldocumentviewer.HomeScreen.idle;
import static com.ralvalor.pdfreader.alldocumentviewer.HomeScreen.menu;
import static com.ralvalor.pdfreader.alldocumentviewer.HomeScreen.page;
import static com.ralvalor.pdfreader.alldocumentviewer.HomeScreen.row;
import static com.ralvalor.pdfreader.alldocumentviewer.HomeScreen.rows;
import static com.ralvalor.pdfreader.alldocumentviewer.HomeScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.ralvalor.pdfreader.alldocumentviewer.activities.DashBoardActivity;
import com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity;
import com.ralvalor.pdfreader.alldocumentviewer.database.FavoritesDb;
import com.ralvalor.pdfreader.alldocumentviewer.database.RecentDb;
import com.ralvalor.pdfreader.alldocumentviewer.filestorage.PdfFileAdapter;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The home screen's lists as DashBoardActivity joins them: all files, recent, favourites. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86_400_000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private File alpha;
    private File beta;

    @Before
    public void storage() throws Exception {
        // alpha is 60 pages in a subfolder and three days old. beta is one page at the root and
        // one day old. Newest-first therefore puts beta first, while name order puts alpha first.
        alpha = HomeScreen.pdf("docs/alpha.pdf", 60, System.currentTimeMillis() - 3 * DAY);
        beta = HomeScreen.pdf("beta.pdf", 1, System.currentTimeMillis() - DAY);
    }

    private void recent(File file) {
        // Recent entries store the file name and the path.
        new RecentDb(context).savehistory(new ModelClassFavoruiteDB(0, file.getName(), file.getPath(), "10:00:00  01-01-2026 "));
    }

    private void favourite(File file) {
        // Favourite entries pass the path for both of the first two fields.
        new FavoritesDb(context).savehistory(new ModelClassFavoruiteDB(0, file.getPath(), file.getPath(), "01/01/2026 10:00:00"));
    }

    @Test
    public void allFilesListsEveryPdfNewestFirstWithNameSizeAndDate() throws Exception {
        HomeScreen.device(true);
        List<String> rows = rows(page(HomeScreen.start(), 0));

        // The row's date is expected in this pattern, taken from alpha's modification time.
        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date(alpha.lastModified()));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("beta.pdf | "));
        // the size in Kb of the file's bytes (given Kb, it read "N byte")
        assertTrue(alpha.length() > 2048);
        // The second row is alpha, the older file, with its size and date joined by " | ".
        assertEquals("alpha.pdf | " + PdfFileAdapter.bytesToHuman(alpha.length()) + " | " + date, rows.get(1));
    }

    @Test
    public void withoutAllFilesAccessItAsksAndASecondDenyLeaves() throws Exception {
        HomeScreen.device(false);
        DashBoardActivity activity = HomeScreen.start();
        // Without access, the ask dialog is on top right after start.
        Dialog ask = ShadowDialog.getLatestDialog();

        assertTrue(ask.isShowing());
        // No file rows show before access is granted.
        assertTrue(rows(page(activity, 0)).isEmpty());
        // The first deny only warns with a toast. The same dialog is tapped again, so it must
        // still be there.
        tap(ask, R.id.btndeny);
        assertEquals("Click again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        tap(ask, R.id.btndeny);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheHomeScreenWhileItsListReloadsIsNoCrash() throws Exception {
        HomeScreen.device(true);
        ActivityController<DashBoardActivity> home = Robolectric.buildActivity(DashBoardActivity.class).setup();
        idle();
        // back on the home screen the list reloads, and the user leaves before it shows
        home.pause().resume();
        home.pause().stop().destroy();
        // There are no assertions here. The test passes if running the queued work after destroy
        // throws nothing.
        idle();
    }

    /** Taps "allow" on the dialog on show and returns the settings screen it opens. */
    private Intent allow(DashBoardActivity activity) {
        tap(ShadowDialog.getLatestDialog(), R.id.btnallow);
        // Advances the main looper 300 ms so a start queued within that time has run before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void accessGrantedInSettingsLoadsTheListAndStillRefusedAsksAgain() throws Exception {
        HomeScreen.device(false);
        DashBoardActivity activity = HomeScreen.start();
        Intent settings = allow(activity);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getDataString());

        // Both returns from settings are RESULT_CANCELED. Only the app-op differs between them, so
        // the outcome must follow the access state. While access is still refused, the ask dialog
        // shows again.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        settings = allow(activity);
        // Access is granted before the result arrives, as if the user allowed it in settings.
        HomeScreen.allFilesAccess(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(2, rows(page(activity, 0)).size());
    }

    @Test
    public void searchNarrowsEachListByName() throws Exception {
        // Both databases hold both files before start, so the first three pages each list two
        // rows.
        recent(alpha);
        recent(beta);
        favourite(alpha);
        favourite(beta);
        HomeScreen.device(true);
        DashBoardActivity activity = HomeScreen.start();

        for (int i = 0; i < 3; i++) {
            View page = page(activity, i);
            assertEquals(2, rows(page).size());
            // The upper-case query still matches "alpha", so the match ignores case. Each page
            // must show both rows again before its own search.
            HomeScreen.search(activity, "ALP");
            assertEquals(1, rows(page).size());
            assertTrue(rows(page).get(0).startsWith("alpha.pdf"));
        }
    }

    @Test
    public void sortByNameOrDateIsRememberedForAllFiles() throws Exception {
        // beta is saved before alpha, so a recent list showing alpha first proves it was sorted by
        // name.
        recent(beta);
        recent(alpha);
        HomeScreen.device(true);
        DashBoardActivity activity = HomeScreen.start();

        Dialog sort = tap(menu(activity), R.id.sortpdf);
        // radio1 gives name order (alpha first) and radio0 gives date order (newest, beta, first).
        tap(sort, R.id.radio1);
        tap(sort, R.id.btn_ok);
        assertTrue(rows(page(activity, 0)).get(0).startsWith("alpha.pdf"));
        // A freshly started activity keeps name order, so the choice outlives the activity.
        assertTrue(rows(page(HomeScreen.start(), 0)).get(0).startsWith("alpha.pdf"));

        sort = tap(menu(activity), R.id.sortpdf);
        tap(sort, R.id.radio0);
        tap(sort, R.id.btn_ok);
        assertTrue(rows(page(activity, 0)).get(0).startsWith("beta.pdf"));

        // Sorting while the recent page shows reorders that page's list too.
        View recentPage = page(activity, 1);
        sort = tap(menu(activity), R.id.sortpdf);
        tap(sort, R.id.radio1);
        tap(sort, R.id.btn_ok);
        assertTrue(rows(recentPage).get(0).startsWith("alpha.pdf"));
    }

    private void opens(DashBoardActivity activity, File file) {
        // Each call takes the next started intent, so every open must start exactly one activity.
        // The path must be in the RecentDb.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(file.getPath(), viewer.getStringExtra("allfilespath"));
        assertTrue(new RecentDb(context).Exists(file.getPath()));
    }

    @Test
    public void openingAPdfFromEachListRecordsItAndStartsTheViewer() throws Exception {
        favourite(alpha);
        HomeScreen.device(true);
        DashBoardActivity activity = HomeScreen.start();

        row(page(activity, 0), "beta.pdf").performClick();
        // Opening from the all-files list finishes only after the looper has run up to a second.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        opens(activity, beta);
        // On the recent page the click goes to the name view, not the whole row.
        row(page(activity, 1), "beta.pdf").findViewById(R.id.tv_name).performClick();
        opens(activity, beta);
        row(page(activity, 2), "alpha.pdf").performClick();
        opens(activity, alpha);
        // The RecentDb is emptied before each later open, so Exists proves that this open recorded
        // the file.
        new RecentDb(context).deleteAll();
        row(page(activity, 3), "alpha").performClick();
        opens(activity, alpha);
        // Both the open and the edit items of the row's menu must start the viewer.
        for (int item : new int[]{R.id.et_opnen_pdf, R.id.et_edit_pdf}) {
            new RecentDb(context).deleteAll();
            row(page(activity, 3), "alpha").findViewById(R.id.dotmenu).performClick();
            idle();
            tap(ShadowDialog.getLatestDialog(), item);
            opens(activity, alpha);
        }
    }

    @Test
    public void theHeartAddsOrRemovesAFavouriteSeenInFavorites() throws Exception {
        HomeScreen.device(true);
        DashBoardActivity activity = HomeScreen.start();

        // The first heart tap adds beta as a favourite. The second tap on the same row removes it.
        row(page(activity, 0), "beta.pdf").findViewById(R.id.iconnn).performClick();
        assertTrue(new FavoritesDb(context).checkLocation(beta.getPath()));
        assertTrue(rows(page(activity, 2)).get(0).startsWith("beta.pdf"));
        assertTrue(rows(page(activity, 3)).get(0).startsWith("beta"));
        // the favourite keeps the path, so the Favorite list opens the file (it kept only the name)
        row(page(activity, 3), "beta").performClick();
        opens(activity, beta);

        row(page(activity, 0), "beta.pdf").findViewById(R.id.iconnn).performClick();
        assertFalse(new FavoritesDb(context).checkLocation(beta.getPath()));
        // With no favourites left, the page shows only its empty text.
        assertEquals(Arrays.asList(context.getString(R.string.home_nothing_here)), texts(page(activity, 2)));
    }

    private static List<String> texts(View page) {
        List<String> texts = new ArrayList<>();
        HomeScreen.texts(page, texts);
        return texts;
    }

    @Test
    public void clearRecentsEmptiesTheRecentList() throws Exception {
        recent(alpha);
        HomeScreen.device(true);
        DashBoardActivity activity = HomeScreen.start();
        page(activity, 1);

        // Confirming the clear empties the RecentDb and starts DashBoardActivity again.
        tap(tap(menu(activity), R.id.clearrecents), R.id.btn_ok_rec);
        assertTrue(new RecentDb(context).getAllItems().isEmpty());
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unlikingInTheFavoriteListRemovesTheFavourite() throws Exception {
        favourite(alpha);
        HomeScreen.device(true);
        DashBoardActivity activity = HomeScreen.start();

        // Tapping the heart on page 3 removes alpha from FavoritesDb.
        row(page(activity, 3), "alpha").findViewById(R.id.iconnn).performClick();
        assertFalse(new FavoritesDb(context).checkLocation(alpha.getPath()));
    }
}
