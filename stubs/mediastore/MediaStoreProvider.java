// Stand-in for the Android media store (the "media" content provider of a device), which
// Robolectric does not have. It answers queries of MediaStore.Files
// (content://media/external/file) from the files under Environment.getExternalStorageDirectory(),
// walked recursively, with the columns _data, _display_name, date_added (the file's last
// modification, in seconds) and mime_type (from the extension). It knows a selection of the form
// "<column> = ?" and a sort order "<column>[ ASC| DESC]". The start and the tests register it:
// Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.MIME_TYPE};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        List<Object[]> rows = new ArrayList<>();
        // The uri is ignored: every query walks external storage anew, where the device provider
        // answers from database tables that are kept per media type.
        addFiles(Environment.getExternalStorageDirectory(), rows);

        if (selection != null) {
            // Only the column name before "=" and the first selection argument count, where the
            // device provider would run the whole selection as SQL.
            int column = columnIndex(selection.split("=")[0].trim());
            String value = selectionArgs[0];
            rows.removeIf(row -> !Objects.equals(row[column], value));
        }
        if (sortOrder != null) {
            String[] parts = sortOrder.trim().split("\\s+");
            int column = columnIndex(parts[0]);
            Comparator<Object[]> order = Comparator.comparing(row -> String.valueOf(row[column]));
            if (column == 2) {
                order = Comparator.comparingLong(row -> (Long) row[column]);
            }
            rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }

        // A null projection gives the four columns known here; the device provider gives all of
        // its columns.
        String[] names = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row[columnIndex(names[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static int columnIndex(String name) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Unknown column " + name);
    }

    private static void addFiles(File dir, List<Object[]> rows) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Folders are walked but get no row of their own, unlike the device's files table,
            // which lists folders too.
            if (file.isDirectory()) {
                addFiles(file, rows);
            } else {
                String name = file.getName();
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                rows.add(new Object[]{file.getAbsolutePath(), name, file.lastModified() / 1000,
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)});
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes throw here, where the device provider accepts inserts, updates and deletes.
        throw new UnsupportedOperationException("The media store stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store stand-in is read-only");
    }
}
