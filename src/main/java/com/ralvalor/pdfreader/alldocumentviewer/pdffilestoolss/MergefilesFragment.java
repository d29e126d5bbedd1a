/*
 * The selection list mSelectedFiles starts with the open PDF and grows by one path for each tap on
 * the adapter's list. That list holds every PDF found by a recursive walk of external storage,
 * minus the open one. The merge button copies each selected file's pages in turn through one
 * PdfCopy, records the new file in DatabaseHelper and starts PdfViewActivity on it. onAttach must
 * run first, since onCreateView and the merge read mActivity and mFileUtilsAll.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffilestoolss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.adapter.MergeFilesAdapter;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.database.DatabaseHelper;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.FileUtils_all;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Merges the PDF open in the viewer (its statics filename and recentfilename) with the PDFs the
 * user taps in the list of PDFs on the storage, in the order chosen, into "<name>_merged.pdf"
 * beside the open file, and opens the result in a new viewer.
 */
public class MergefilesFragment extends Fragment implements MergeFilesAdapter.OnClickListener {

    // 1 while the merged PDF is open in a viewer started here: that viewer finishes on back
    public static int fileopener;
    private Activity mActivity;
    private FileUtils_all mFileUtilsAll;
    /**
     * Index 0 is the open file and later entries follow tap order; a file tapped twice is listed
     * and merged twice.
     */
    private final ArrayList<String> mSelectedFiles = new ArrayList<>();
    private TextView mSelectedText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merge_files, container, false);
        mSelectedText = view.findViewById(R.id.merge_selected_files);
        mSelectedFiles.clear();
        mSelectedFiles.add(PdfViewActivity.filename);
        showSelectedFiles();

        ArrayList<String> pdfs = new ArrayList<>();
        findPdfs(Environment.getExternalStorageDirectory(), pdfs);
        // Removes the first entry equal to the open file's path, so it can't be picked again
        // beside its fixed first place.
        pdfs.remove(PdfViewActivity.filename);
        RecyclerView list = view.findViewById(R.id.merge_files_list);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(new MergeFilesAdapter(mActivity, pdfs, this));

        Button merge = view.findViewById(R.id.merge_files_button);
        merge.setOnClickListener(v -> mergeFiles());
        return view;
    }

    // every file ending in ".pdf" under dir, sub-folders included
    private void findPdfs(File dir, ArrayList<String> pdfs) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that can't be listed, and that folder is skipped
        // rather than ending the whole search.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findPdfs(file, pdfs);
            } else if (file.getName().endsWith(mActivity.getString(R.string.pdf_ext))) {
                pdfs.add(file.getAbsolutePath());
            }
        }
    }

    private void showSelectedFiles() {
        ArrayList<String> names = new ArrayList<>();
        // The first line shows recentfilename rather than a name taken from a path, so the loop
        // starts at index 1.
        names.add(PdfViewActivity.recentfilename);
        for (int i = 1; i < mSelectedFiles.size(); i++) {
            names.add(new File(mSelectedFiles.get(i)).getName());
        }
        mSelectedText.setText(TextUtils.join("\n", names));
    }

    @Override
    public void onItemClick(String path, int position) {
        mSelectedFiles.add(path);
        showSelectedFiles();
    }

    private void mergeFiles() {
        // Only the open file is selected until the user taps at least one more.
        if (mSelectedFiles.size() < 2) {
            Toasty.info(mActivity, getString(R.string.merge_choose_more), Toast.LENGTH_SHORT, true).show();
            return;
        }
        // With the extension ".pdf", "/docs/a.pdf" becomes "/docs/a_merged.pdf", which is then
        // passed through getUniqueFileName to give the path written.
        String outputPath = mFileUtilsAll.getUniqueFileName(PdfViewActivity.filename.replace(
                mActivity.getString(R.string.pdf_ext), "_merged" + mActivity.getString(R.string.pdf_ext)));
        try {
            Document document = new Document();
            // The PdfCopy is attached to the document before open, so the copied pages go to
            // outputPath.
            PdfCopy copy = new PdfCopy(document, new FileOutputStream(outputPath));
            document.open();
            for (String path : mSelectedFiles) {
                PdfReader reader = new PdfReader(path);
                // Pages are appended in mSelectedFiles order, and each reader is closed once its
                // pages are copied.
                copy.addDocument(reader);
                reader.close();
            }
            document.close();
        } catch (IOException | DocumentException e) {
            // A failure part way through can leave a partial file, which is deleted before the
            // error toast.
            new File(outputPath).delete();
            Toasty.error(mActivity, getString(R.string.merge_failed), Toast.LENGTH_SHORT, true).show();
            return;
        }
        new DatabaseHelper(mActivity).insertRecord(outputPath, mActivity.getString(R.string.created));
        Toasty.success(mActivity, getString(R.string.merge_done), Toast.LENGTH_SHORT, true).show();
        // Set before startActivity so the new viewer sees it when it starts.
        fileopener = 1;
        Intent intent = new Intent(mActivity, PdfViewActivity.class);
        intent.putExtra("allfilespath", outputPath);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mFileUtilsAll = new FileUtils_all(mActivity);
    }
}
