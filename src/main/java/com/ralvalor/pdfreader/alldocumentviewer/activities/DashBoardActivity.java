package com.ralvalor.pdfreader.alldocumentviewer.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.pdfreader.alldocumentviewer.BlankFragment;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.filefavorites.FavoritessFilesFragment;
import com.ralvalor.pdfreader.alldocumentviewer.fragments.FavoritesFragment;
import com.ralvalor.pdfreader.alldocumentviewer.fragments.RecentPdfFiles;

/**
 * The home screen and the app's launcher: one tab each for all PDFs on storage, the recent files,
 * the favourites and the favourite list. The toolbar is the action bar, so the page on show puts
 * its search field and its sort/clear menu there.
 */
public class DashBoardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String[] titles = {getString(R.string.tab_all_files), getString(R.string.tab_recent),
                getString(R.string.tab_favorites), getString(R.string.tab_favorite_list)};
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), titles));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The pages reload their lists in setUserVisibleHint(true), which this adapter calls on the
     * page that comes into view (the adapter's old behaviour), and only that page's menu shows.
     */
    static class HomePagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        HomePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new BlankFragment();
                case 1:
                    return new RecentPdfFiles();
                case 2:
                    return new FavoritessFilesFragment();
                default:
                    return new FavoritesFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
