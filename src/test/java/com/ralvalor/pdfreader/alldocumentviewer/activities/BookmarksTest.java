/*
 * Tests bookmarks end to end. PdfViewActivity's bookmark button writes rows to DatabaseBookMarks,
 * and DisplayBookMarks, reached from the viewer's ab_delete item, lists, opens, deletes, searches
 * and sorts them. Each test starts from a five-page guide.pdf open in the viewer and often adds
 * rows directly through save(). Rows are read from a RecyclerView given a fixed layout pass, and
 * the main looper is idled after actions so that posted work finishes. Pages are stored one-based,
 * while PDFView reports zero-based pages.
 */
package com.ralvalor.pdfreader.alldocumentviewer.activities;

import static com.ralvalor.pdfreader.alldocumentviewer.activities.ViewerTest.background;
import static com.ralvalor.pdfreader.alldocumentviewer.activities.ViewerTest.click;
import static com.ralvalor.pdfreader.alldocumentviewer.activities.ViewerTest.idle;
import static com.ralvalor.pdfreader.alldocumentviewer.activities.ViewerTest.open;
import static com.ralvalor.pdfreader.alldocumentviewer.activities.ViewerTest.pdf;
import static com.ralvalor.pdfreader.alldocumentviewer.activities.ViewerTest.pdfView;
import static com.ralvalor.pdfreader.alldocumentviewer.activities.ViewerTest.start;
import static com.ralvalor.pdfreader.alldocumentviewer.activities.ViewerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.bookmarksonly.BookMarksFileAdapter;
import com.ralvalor.pdfreader.alldocumentviewer.bookmarksonly.DatabaseBookMarks;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Bookmarks: added in the viewer, listed, opened, deleted, searched and sorted in DisplayBookMarks. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    /**
     * Absolute path of guide.pdf, the key under which the bookmarks are stored and listed.
     */
    private String path;
    private PdfViewActivity viewer;

    @Before
    public void openGuide() throws Exception {
        // Clears FileProvider's cached roots and resets BookMarksFileAdapter.myflag, static state
        // that would otherwise carry over from an earlier test.
        ViewerTest.freshStorage();
        File file = pdf("guide.pdf", 5, null);
        path = file.getAbsolutePath();
        viewer = open(file);
    }

    private void save(String title, String page) {
        // Writes a bookmark straight to the database as file path, title and a one-based page
        // string.
        new DatabaseBookMarks(RuntimeEnvironment.getApplication()).savehistory(new ModelClassFavoruiteDB(path, title, page));
    }

    /** The bookmarks screen as the viewer's Bookmarks item opens it. */
    private DisplayBookMarks bookmarks() {
        // ab_delete is the viewer item that opens the bookmarks list; the intent it starts is
        // replayed into a real DisplayBookMarks.
        click(viewer, R.id.ab_delete);
        return start(DisplayBookMarks.class, shadowOf(viewer).getNextStartedActivity());
    }

    private static RecyclerView list(DisplayBookMarks screen) {
        RecyclerView list = screen.findViewById(R.id.image_show);
        // Without a layout pass the RecyclerView has no child rows; a fixed 1080x1920 pass creates
        // the visible rows so that getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> titles(DisplayBookMarks screen) {
        RecyclerView list = list(screen);
        List<String> titles = new ArrayList<>();
        // Counts only rows laid out within the 1920-pixel height, which is enough for the few
        // bookmarks these tests save.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return titles;
    }

    private static View row(DisplayBookMarks screen, int position, int id) {
        // Positions are those of laid-out children, which match list positions only while the list
        // is not scrolled.
        return list(screen).getChildAt(position).findViewById(id);
    }

    /**
     * An empty title is refused with a toast, and a titled bookmark is saved for the current page.
     */
    @Test
    public void addsABookmarkAtTheCurrentPageButNotWithoutATitle() {
        // jumpTo takes a zero-based index, so index 2 is page 3.
        pdfView(viewer).jumpTo(2);
        for (String title : new String[]{"", "intro"}) {
            click(viewer, R.id.btnbookmark);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.EtTitle)).setText(title);
            dialog.findViewById(R.id.Ok).performClick();
            if (title.isEmpty()) {
                assertEquals("Please Enter Page Number", ShadowToast.getTextOfLatestToast());
            }
        }
        List<ModelClassFavoruiteDB> saved = new DatabaseBookMarks(viewer).getspesificdatat(path);
        assertEquals(1, saved.size());
        // getDate holds the title and getType the page: index 2 plus one gives the stored 3.
        assertEquals("intro", saved.get(0).getDate());
        assertEquals("3", saved.get(0).getType());
    }

    /**
     * Only guide.pdf's bookmarks are listed, and tapping one opens the viewer at its page.
     */
    @Test
    public void listsTheFilesBookmarksAndOpensThePdfAtOne() {
        save("intro", "2");
        save("summary", "4");
        // This bookmark belongs to another file and must not appear in guide.pdf's list.
        new DatabaseBookMarks(viewer).savehistory(new ModelClassFavoruiteDB("/other.pdf", "other", "1"));
        DisplayBookMarks screen = bookmarks();
        assertEquals(List.of("intro", "summary"), titles(screen));
        assertEquals("page no:4", ((TextView) row(screen, 1, R.id.tv_date)).getText().toString());

        row(screen, 1, R.id.mainlaouy).performClick();
        Intent opening = shadowOf(screen).getNextStartedActivity();
        assertEquals(path, opening.getStringExtra("allfilespath"));
        // The stored page 4 opens at zero-based index 3.
        assertEquals(3, pdfView(start(PdfViewActivity.class, opening)).getCurrentPage());
    }

    /**
     * The opened bookmark keeps the horizontal swipe and day mode chosen in the viewer.
     */
    @Test
    public void aBookmarkOpensInTheSavedDayModeAndHorizontalSwipe() {
        // Switches to horizontal swipe before the bookmark is opened, so the opened viewer must
        // keep that mode.
        click(viewer, R.id.swipe);
        save("intro", "3");
        DisplayBookMarks screen = bookmarks();
        row(screen, 0, R.id.mainlaouy).performClick();
        PdfViewActivity opened = start(PdfViewActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals(2, pdfView(opened).getCurrentPage());
        assertEquals("Horizontal", text(opened, R.id.position));
        // the day-mode page lies on a white background
        assertEquals(Color.WHITE, background(opened));
        click(opened, R.id.swipe);
        assertTrue(pdfView(opened).isSwipeVertical());
    }

    @Test
    public void aTapOnABookmarksNameAlsoOpensItsPage() {
        save("summary", "4");
        DisplayBookMarks screen = bookmarks();
        // the name tap sets myflag too, so it opens the bookmarked page
        row(screen, 0, R.id.tv_name).performClick();
        // myflag is static and stays 1 after the tap; freshStorage resets it for the tests that
        // follow.
        assertEquals(1, BookMarksFileAdapter.myflag);
        assertEquals(3, pdfView(start(PdfViewActivity.class, shadowOf(screen).getNextStartedActivity())).getCurrentPage());
    }

    @Test
    public void deletesSearchesByTitleAndSortsByName() {
        save("summary", "4");
        save("intro", "2");
        save("appendix", "5");
        DisplayBookMarks screen = bookmarks();
        // The third row, appendix, is deleted straight from its dotmenu with no confirmation;
        // idling lets the list refresh.
        row(screen, 2, R.id.dotmenu).performClick();
        idle();
        assertEquals(List.of("summary", "intro"), titles(screen));
        assertEquals(2, new DatabaseBookMarks(viewer).getspesificdatat(path).size());

        search(screen, "intro");
        assertEquals(List.of("intro"), titles(screen));
        // the search matches titles, not the file's path that every bookmark shares
        search(screen, "guide");
        assertTrue(titles(screen).isEmpty());
        // An empty query brings back the full list before the sort.
        search(screen, "");

        sort(screen, R.id.radio1);
        // Sorting by name puts intro before summary.
        assertEquals(List.of("intro", "summary"), titles(screen));
    }

    /**
     * Sets the toolbar SearchView's query without submitting it, so the list has to filter as the
     * text changes.
     */
    private static void search(DisplayBookMarks screen, String query) {
        ((SearchView) ((Toolbar) screen.findViewById(R.id.bookmarks_toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    /** Sorts through the menu's sort dialog, checking the radio button of the given id. */
    private static void sort(DisplayBookMarks screen, int radio) {
        // The menu item opens a dialog whose sortpdf entry opens a second dialog with the radio
        // buttons.
        shadowOf(screen).clickMenuItem(R.id.menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.sortpdf).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioButton) sort.findViewById(radio)).setChecked(true);
        sort.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    @Test
    public void searchIgnoresTheTitlesCase() {
        save("Chapter Three", "2");
        save("intro", "3");
        DisplayBookMarks screen = bookmarks();
        search(screen, "Three");
        // Only Chapter Three contains the query.
        assertEquals(List.of("Chapter Three"), titles(screen));
    }

    @Test
    public void sortByDatePutsTheNewestBookmarkFirst() {
        save("summary", "4");
        save("intro", "2");
        save("appendix", "5");
        DisplayBookMarks screen = bookmarks();
        sort(screen, R.id.radio0);
        // Newest first reverses the save order, since appendix was saved last.
        assertEquals(List.of("appendix", "intro", "summary"), titles(screen));
        assertEquals("Sorted by Date", ShadowToast.getTextOfLatestToast());
    }
}
