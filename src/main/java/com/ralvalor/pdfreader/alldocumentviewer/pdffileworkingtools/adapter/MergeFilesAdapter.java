/*
 * Shows a RecyclerView row for each path in the list passed to the constructor. The list is not
 * copied, so later changes by the caller show once the adapter is notified. On bind, each path is
 * split into a file name and a parent folder. Each holder listens for taps on its own row and
 * passes the row's path and position to the OnClickListener.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.pdfreader.alldocumentviewer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists PDFs by path, one row each (name and folder); a tap reports the row's path and position.
 */
public class MergeFilesAdapter extends RecyclerView.Adapter<MergeFilesAdapter.ViewMergeFilesHolder> {

    private final Activity mContext;
    private final ArrayList<String> mFilePaths;
    private final OnClickListener mOnClickListener;

    public MergeFilesAdapter(Activity context, ArrayList<String> filePaths, OnClickListener onClickListener) {
        mContext = context;
        mFilePaths = filePaths;
        mOnClickListener = onClickListener;
    }

    @Override
    public ViewMergeFilesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_merge_file, parent, false);
        return new ViewMergeFilesHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewMergeFilesHolder holder, int position) {
        // File only splits the path here and never reads the disk, so "/sdcard/a.pdf" gives the
        // name "a.pdf" and the folder "/sdcard".
        File file = new File(mFilePaths.get(position));
        holder.mFileName.setText(file.getName());
        // A path with no folder part, such as "a.pdf", has a null parent, which leaves this view
        // empty.
        holder.mFolder.setText(file.getParent());
    }

    @Override
    public int getItemCount() {
        return mFilePaths.size();
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mFileName;
        TextView mFolder;

        ViewMergeFilesHolder(View itemView) {
            super(itemView);
            mFileName = itemView.findViewById(R.id.merge_file_name);
            mFolder = itemView.findViewById(R.id.merge_file_folder);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it follows moves made after the row was bound.
            mOnClickListener.onItemClick(mFilePaths.get(getAdapterPosition()), getAdapterPosition());
        }
    }

    public interface OnClickListener {
        void onItemClick(String path, int position);
    }
}
