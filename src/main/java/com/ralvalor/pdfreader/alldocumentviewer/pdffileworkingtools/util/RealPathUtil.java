/*
 * Resolves a Uri to a path by its kind. Document Uris are handled by their provider's authority
 * and document id. Other content Uris are looked up through the media store's data column, and
 * file Uris give their own path. Anything else gives null. One instance is shared, created the
 * first time getInstance runs.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked file's Uri into a file path the PDF tools can open, or null when there is none.
 */
public class RealPathUtil {

    /**
     * The JVM loads this holder only when getInstance first reads it, so the instance is built
     * then, exactly once.
     */
    private static class SingletonHolder {
        static final RealPathUtil INSTANCE = new RealPathUtil();
    }

    public static RealPathUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getRealPath(Context context, Uri fileUri) {
        if (DocumentsContract.isDocumentUri(context, fileUri)) {
            String docId = DocumentsContract.getDocumentId(fileUri);
            // The document id is split on its colon, so "primary:Download/a.pdf" gives ["primary",
            // "Download/a.pdf"].
            String[] split = docId.split(":");
            switch (fileUri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // "primary:Download/a.pdf"
                    if ("primary".equalsIgnoreCase(split[0])) {
                        // For example "primary:Download/a.pdf" becomes the external storage
                        // directory plus "/Download/a.pdf". Volumes other than primary give null.
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    // "raw:/storage/emulated/0/Download/a.pdf" or a download's number
                    if (docId.startsWith("raw:")) {
                        // "raw:" is four characters long, so substring(4) leaves only the path
                        // after it.
                        return docId.substring(4);
                    }
                    // Otherwise the id must be a download number. A non-numeric id makes
                    // Long.parseLong throw NumberFormatException here, and the catch in
                    // getDataColumn does not cover it.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    // The data column of the download with that number.
                    return getDataColumn(context, contentUri, null, null);
                case "com.android.providers.media.documents":
                    // "document:42", "image:42", ...
                    return getDataColumn(context, MediaStore.Files.getContentUri("external"),
                            MediaStore.Files.FileColumns._ID + "=?", new String[]{split[1]});
                default:
                    return null;
            }
        } else if ("content".equalsIgnoreCase(fileUri.getScheme())) {
            // A content Uri that is not a document Uri is queried for its own row.
            return getDataColumn(context, fileUri, null, null);
        } else if ("file".equalsIgnoreCase(fileUri.getScheme())) {
            // A file Uri already carries the path.
            return fileUri.getPath();
        }
        return null;
    }

    // the _data column (the file's path) of the row the uri and selection name
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // Try-with-resources closes the cursor. Only the first row is read. The result is null
        // when there is no cursor or no row, or when the query or getColumnIndexOrThrow throws
        // IllegalArgumentException or SecurityException.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection,
                selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
}
