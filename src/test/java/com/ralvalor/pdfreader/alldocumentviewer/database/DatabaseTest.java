/*
 * Checks the recent-files, favourites and bookmarks database helpers against the Robolectric
 * application context. Each test saves ModelClassFavoruiteDB rows through one helper and reads
 * them back through that helper's lookup, sort, update and delete calls. The assertions rely only
 * on rows the test itself saved.
 */
package com.ralvalor.pdfreader.alldocumentviewer.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvalor.pdfreader.alldocumentviewer.bookmarksonly.DatabaseBookMarks;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The three database helpers, through the constructors and calls the lists and viewers use. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recentFilesAreSavedFoundSortedAndDeleted() {
        RecentDb db = new RecentDb(context);
        // Both rows pass 0 as the id. Saving b.pdf before a.pdf lets sortbyname show that it
        // reorders the rows rather than keeping the saving order.
        db.savehistory(new ModelClassFavoruiteDB(0, "b.pdf", "/sdcard/b.pdf", "10:00"));
        db.savehistory(new ModelClassFavoruiteDB(0, "a.pdf", "/sdcard/a.pdf", "10:01"));

        assertTrue(db.Exists("/sdcard/a.pdf"));
        assertFalse(db.Exists("/sdcard/c.pdf"));
        ArrayList<ModelClassFavoruiteDB> byName = db.sortbyname();
        assertEquals("a.pdf", byName.get(0).getResult());
        // The third constructor argument, the path, comes back from getDate. So the second sorted
        // row is b.pdf's.
        assertEquals("/sdcard/b.pdf", byName.get(1).getDate());

        db.deleteRow("/sdcard/a.pdf");
        assertFalse(db.Exists("/sdcard/a.pdf"));
        // RecentDb's deleteRow matches on the path, so after it only b.pdf's row is left.
        assertEquals(1, db.getAllItems().size());
        db.deleteAll();
        assertTrue(db.getAllItems().isEmpty());
    }

    @Test
    public void aRecentRowsNameIsUpdatedByItsPathOrItsId() {
        RecentDb db = new RecentDb(context);
        db.savehistory(new ModelClassFavoruiteDB(0, "a.pdf", "/sdcard/a.pdf", "10:00"));
        db.savehistory(new ModelClassFavoruiteDB(0, "b.pdf", "/sdcard/b.pdf", "10:01"));

        // updateItem finds the row by its path (a.pdf) and gives it the new name. update takes the
        // new name first and the path second.
        db.updateItem(new ModelClassFavoruiteDB(0, "notes.pdf", "/sdcard/a.pdf", "10:00"));
        db.update("memo.pdf", "/sdcard/b.pdf");
        ArrayList<ModelClassFavoruiteDB> rows = db.getAllItems();
        // getAllItems returns these rows in the order they were saved, so index 0 is a.pdf's row
        // and index 1 is b.pdf's.
        assertEquals("notes.pdf", rows.get(0).getResult());
        assertEquals("memo.pdf", rows.get(1).getResult());

        rows.get(1).setResult("minutes.pdf");
        // updateById uses the id read back from the stored row, not the 0 passed when saving, and
        // returns the count of changed rows. The next two checks show that only row 1 changed.
        assertEquals(1, db.updateById(rows.get(1)));
        assertEquals("minutes.pdf", db.getAllItems().get(1).getResult());
        assertEquals("notes.pdf", db.getAllItems().get(0).getResult());
    }

    @Test
    public void favouriteIsAddedCheckedAndRemoved() {
        FavoritesDb db = new FavoritesDb(context);
        // Here the path fills both the name and the path slots, and checkLocation and
        // removeLocation match on it.
        db.savehistory(new ModelClassFavoruiteDB(0, "/sdcard/a.pdf", "/sdcard/a.pdf", "10:00"));

        assertTrue(db.checkLocation("/sdcard/a.pdf"));
        assertTrue(db.removeLocation("/sdcard/a.pdf"));
        assertFalse(db.checkLocation("/sdcard/a.pdf"));
        // A second remove finds nothing, so removeLocation returns false instead of failing.
        assertFalse(db.removeLocation("/sdcard/a.pdf"));
    }

    @Test
    public void bookmarksAreListedForTheirPdfOnlyAndDeletedOneByOne() {
        DatabaseBookMarks db = new DatabaseBookMarks(context);
        // This three-argument constructor takes the PDF path, a label and a page. The page comes
        // back through getType and the label through getDate.
        db.savehistory(new ModelClassFavoruiteDB("/sdcard/a.pdf", "Intro", "1"));
        db.savehistory(new ModelClassFavoruiteDB("/sdcard/a.pdf", "Results", "7"));
        db.savehistory(new ModelClassFavoruiteDB("/sdcard/b.pdf", "Other", "2"));

        // getspesificdatat filters by PDF path, so b.pdf's bookmark is excluded. Rows come back in
        // saving order.
        ArrayList<ModelClassFavoruiteDB> marks = db.getspesificdatat("/sdcard/a.pdf");
        assertEquals(2, marks.size());
        assertEquals("7", marks.get(1).getType());

        // Unlike RecentDb, this helper's deleteRow matches on the label, the second constructor
        // argument, not on the path.
        db.deleteRow("Intro");
        marks = db.getspesificdatat("/sdcard/a.pdf");
        assertEquals(1, marks.size());
        assertEquals("Results", marks.get(0).getDate());
    }
}
