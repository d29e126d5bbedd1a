/*
 * Turns a file's byte length into a short KB or MB label for display.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import java.io.File;
import java.util.Locale;

public class FileInfoUtils {

    /**
     * The file's size for display, e.g. "532.40 KB" or "1.25 MB".
     */
    public static String getFormattedSize(File file) {
        double size = file.length() / 1024.0;
        // 1,310,720 bytes is 1280 KB, which is not below 1024, so it shows as 1.25 MB.
        if (size < 1024) {
            return String.format(Locale.getDefault(), "%.2f KB", size);
        }
        return String.format(Locale.getDefault(), "%.2f MB", size / 1024);
    }
}
