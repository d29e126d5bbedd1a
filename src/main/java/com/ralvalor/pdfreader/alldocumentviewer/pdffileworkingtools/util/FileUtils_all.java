package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * File picking, opening and naming for the PDF tools.
 */
public class FileUtils_all {

    // the app's viewer, named here so the tools do not depend on the viewer's code
    private static final String VIEWER = "com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity";

    private final Activity mContext;

    public FileUtils_all(Activity context) {
        mContext = context;
    }

    public enum FileType {
        e_PDF
    }

    // an intent that lets the user pick a PDF
    public Intent getFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    // opens the file in the app's viewer, which reads the path from "allfilespath"
    public void openFile(String path, FileType fileType) {
        Intent intent = new Intent();
        intent.setClassName(mContext, VIEWER);
        intent.putExtra("allfilespath", path);
        mContext.startActivity(intent);
    }

    /**
     * The path itself when no file has it yet, otherwise the first free name with a number before
     * the extension: "/a/b.pdf", "/a/b(1).pdf", "/a/b(2).pdf"...
     */
    public String getUniqueFileName(String path) {
        if (!new File(path).exists()) {
            return path;
        }
        int dot = path.lastIndexOf('.');
        String name = dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
        String ext = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        int i = 1;
        while (new File(name + "(" + i + ")" + ext).exists()) {
            i++;
        }
        return name + "(" + i + ")" + ext;
    }
}
