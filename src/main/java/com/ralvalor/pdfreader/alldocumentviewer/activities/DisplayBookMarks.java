package com.ralvalor.pdfreader.alldocumentviewer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.bookmarksonly.BookMarksShow;

/**
 * The bookmarks of the file in PdfViewActivity.openFilePath: hosts BookMarksShow. The toolbar is the
 * action bar, where the fragment puts its search field and its sort menu; the layout also holds
 * the native banner ad container that the fragment looks up.
 */
public class DisplayBookMarks extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_book_marks);

        Toolbar toolbar = findViewById(R.id.bookmarks_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bookmarks_container, new BookMarksShow())
                    .commit();
        }
    }
}
