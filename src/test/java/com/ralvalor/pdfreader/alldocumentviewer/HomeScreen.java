package com.ralvalor.pdfreader.alldocumentviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.ralvalor.pdfreader.alldocumentviewer.activities.DashBoardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mediastore.MediaStoreProvider;

/** What the start and the home-screen tests share: the device, PDFs on storage, the home screen. */
public final class HomeScreen {
    private HomeScreen() {
    }

    /**
     * The device as the app finds it: the media store (stand-in), all-files access granted or
     * refused (the app-op that Environment.isExternalStorageManager reads), and AsyncTasks run at
     * once so the file list is there after one idle.
     */
    public static void device(boolean allFilesAccess) throws Exception {
        // FileProvider keeps the storage root it found in a static cache, and each test has a
        // storage folder of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.addExternalDir("emulated");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        allFilesAccess(allFilesAccess);
    }

    public static void allFilesAccess(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** A PDF of the given pages at path under external storage, last modified at time (ms). */
    public static File pdf(String path, int pages, long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 1; i <= pages; i++) {
            document.newPage();
            document.add(new Paragraph("Page " + i + " of " + path));
        }
        document.close();
        file.setLastModified(time);
        return file;
    }

    public static DashBoardActivity start() {
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows page i of the home screen and returns the page's view. */
    public static View page(DashBoardActivity activity, int i) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(i, false);
        idle();
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    /** Types into the search field of the page on show. */
    public static void search(DashBoardActivity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        idle();
    }

    /** The rows a page's list shows, each as its texts joined by " | " (ad rows have none). */
    public static List<String> rows(View page) {
        ViewGroup list = page.findViewById(R.id.image_show);
        if (list == null) {
            list = page.findViewById(R.id.History_listview);
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            if (!texts.isEmpty()) {
                rows.add(String.join(" | ", texts));
            }
        }
        return rows;
    }

    /** The row of a page's list that shows text. */
    public static View row(View page, String text) {
        ViewGroup list = page.findViewById(R.id.image_show);
        if (list == null) {
            list = page.findViewById(R.id.History_listview);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    /** Taps the sort/clear menu of the page on show and returns its sheet. */
    public static Dialog menu(DashBoardActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view with id in the dialog on top and returns the dialog then on top. */
    public static Dialog tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The shown texts under view, in layout order. */
    public static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
