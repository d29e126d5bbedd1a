/*
 * mImages must be filled before the activity starts, since onCreate builds mPages as 1..n from its
 * size and the adapter indexes it by original page number. Each row's buttons edit mPages in place
 * and redraw the whole list. Done compares mPages with that starting order to set SameFile.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.pdfreader.alldocumentviewer.R;

import java.util.ArrayList;

/**
 * Shows the pictures of a PDF's pages (handed over in mImages) and lets the user move pages up
 * and down and leave pages out. Done returns RESULT_OK with "result", the 1-based original page
 * numbers in the new order ("3,1,2"), and "SameFile", true when nothing was moved or left out.
 */
public class RearrangePdfPages extends AppCompatActivity {

    public static ArrayList<Bitmap> mImages;
    // The original 1-based page numbers, in the order shown
    private final ArrayList<Integer> mPages = new ArrayList<>();
    private PagesAdapter mAdapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RearrangePdfPages.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rearrange_pdf_pages);
        // For five pictures, mPages starts as 1,2,3,4,5.
        for (int i = 1; i <= mImages.size(); i++) {
            mPages.add(i);
        }
        RecyclerView list = findViewById(R.id.rearrange_pages_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PagesAdapter();
        list.setAdapter(mAdapter);
        Button done = findViewById(R.id.rearrange_done);
        done.setOnClickListener(v -> returnResult());
    }

    private void returnResult() {
        // True only if no page was left out and each position i still holds page i + 1; removing
        // page 2 of 3 gives "1,3" and false.
        boolean sameFile = mPages.size() == mImages.size();
        for (int i = 0; i < mPages.size(); i++) {
            // get returns an Integer, which is unboxed against the int, so page numbers are
            // compared by value.
            if (mPages.get(i) != i + 1) {
                sameFile = false;
            }
        }
        Intent result = new Intent();
        result.putExtra("result", TextUtils.join(",", mPages));
        result.putExtra("SameFile", sameFile);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private void move(int from, int to) {
        // Removing first and then inserting at to works for adjacent moves: in 1,2,3, moving index
        // 2 to 1 gives 1,3,2.
        mPages.add(to, mPages.remove(from));
        // A full refresh rebinds every row, so the up and down buttons are enabled or disabled
        // again for their new places.
        mAdapter.notifyDataSetChanged();
    }

    private class PagesAdapter extends RecyclerView.Adapter<PagesAdapter.PageHolder> {

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rearrange_page, parent, false);
            return new PageHolder(view);
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            int page = mPages.get(position);
            // mImages stays in the original order, so the picture is looked up by page number, not
            // by row position.
            holder.image.setImageBitmap(mImages.get(page - 1));
            holder.number.setText(getString(R.string.rearrange_page_number, page));
            // Disabling up on the first row and down on the last keeps move's target index inside
            // the list.
            holder.up.setEnabled(position > 0);
            holder.down.setEnabled(position < mPages.size() - 1);
        }

        @Override
        public int getItemCount() {
            return mPages.size();
        }

        class PageHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView number;
            Button up, down, remove;

            PageHolder(View view) {
                super(view);
                image = view.findViewById(R.id.page_image);
                number = view.findViewById(R.id.page_number);
                up = view.findViewById(R.id.page_up);
                down = view.findViewById(R.id.page_down);
                remove = view.findViewById(R.id.page_remove);
                // The position is read at click time, not at bind time, since moves and removals
                // shift the rows.
                up.setOnClickListener(v -> move(getAdapterPosition(), getAdapterPosition() - 1));
                down.setOnClickListener(v -> move(getAdapterPosition(), getAdapterPosition() + 1));
                remove.setOnClickListener(v -> {
                    // The removed page's picture stays in mImages; only its number leaves mPages.
                    mPages.remove(getAdapterPosition());
                    notifyDataSetChanged();
                });
            }
        }
    }
}
