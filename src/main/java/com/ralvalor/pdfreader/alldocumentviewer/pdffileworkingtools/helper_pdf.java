package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools;

import android.app.Activity;
import android.os.Environment;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.FileUtils_all;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Steps around the viewers' Editmetadata, which always writes its result to
 * Edited_metadata.pdf in external storage:
 * pdf_backup keeps the earlier result before a new edit can overwrite it, pdf_success reports
 * the new file, and pdf_deleteTemp_1/2 remove the copies kept for the edit once it has succeeded.
 */
public class helper_pdf {

    private static final String EDITED_FILE = "Edited_metadata.pdf";
    private static final String BACKUP_FILE = "Edited_metadata_backup.pdf";

    private static File editedFile() {
        return new File(Environment.getExternalStorageDirectory(), EDITED_FILE);
    }

    // temp 1: a copy of the earlier result beside it, where the user can find it
    private static File backupFile() {
        return new File(Environment.getExternalStorageDirectory(), BACKUP_FILE);
    }

    // temp 2: a copy of the earlier result in the app's own cache
    private static File cacheBackupFile(Activity activity) {
        return new File(activity.getCacheDir(), BACKUP_FILE);
    }

    /**
     * Copies an earlier Edited_metadata.pdf, if there is one, to the two backup places, so a
     * failed write of the new one does not lose it.
     */
    public static void pdf_backup(Activity activity) {
        File edited = editedFile();
        if (!edited.exists()) {
            return;
        }
        copy(edited, backupFile());
        copy(edited, cacheBackupFile(activity));
    }

    /**
     * Tells the user the edited file was saved, with an action that opens it. The snackbar sits
     * on the activity's content, since the viewers' layout field is never assigned.
     */
    public static void pdf_success(final Activity activity, LinearLayout layout) {
        final String path = editedFile().getAbsolutePath();
        Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.pdf_saved, path), Snackbar.LENGTH_LONG)
                .setAction(R.string.open, view -> new FileUtils_all(activity).openFile(path, FileUtils_all.FileType.e_PDF))
                .show();
    }

    // deletes the backup in external storage
    public static void pdf_deleteTemp_1(Activity activity) {
        backupFile().delete();
    }

    // deletes the backup in the app's cache
    public static void pdf_deleteTemp_2(Activity activity) {
        cacheBackupFile(activity).delete();
    }

    private static void copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
