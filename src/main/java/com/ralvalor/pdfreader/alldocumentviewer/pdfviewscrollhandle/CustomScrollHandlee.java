/*
 * Implements PDFView's ScrollHandle. setupLayout attaches this view to the PDFView and
 * destroyLayout removes it. setScroll and setPageNum show the handle, move or relabel it, and
 * queue a hide. One main-looper Handler and one Runnable carry the pending hide. show cancels it
 * first, so each new event restarts the wait and at most one hide is queued.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdfviewscrollhandle;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

/**
 * The handle beside the pages of a PDFView showing the current page number: at the right edge
 * when the pages swipe vertically, at the bottom when they swipe horizontally. It shows on a
 * page change or a scroll and hides a second later.
 */
public class CustomScrollHandlee extends RelativeLayout implements ScrollHandle {

    /**
     * Milliseconds before the handle hides after the last page change or scroll.
     */
    private static final int HIDE_DELAY = 1000;

    private final TextView textView;
    /**
     * Bound to the main looper so the hide runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the queued hide.
     */
    private final Runnable hideRunnable = this::hide;
    /**
     * Null until setupLayout runs. setScroll and destroyLayout use it, so they need setupLayout
     * first.
     */
    private PDFView pdfView;

    public CustomScrollHandlee(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // With a density of 2, 8 dp gives 16 px of side padding and 8 px top and bottom.
        int pad = dp(8);
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        // Alpha 0xAA (170 of 255) makes the dark grey background partly see-through.
        setBackgroundColor(0xAA424242);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until the first page change or scroll.
        setVisibility(INVISIBLE);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        this.pdfView = pdfView;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (pdfView.isSwipeVertical()) {
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.addRule(CENTER_VERTICAL);
        } else {
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(CENTER_HORIZONTAL);
        }
        pdfView.addView(this, lp);
    }

    @Override
    public void destroyLayout() {
        // The queued hide is dropped so it does not run on a detached view.
        handler.removeCallbacks(hideRunnable);
        pdfView.removeView(this);
    }

    @Override
    public void setScroll(float position) {
        show();
        if (pdfView.isSwipeVertical()) {
            // position runs from 0 to 1 over the free travel, so the handle stays inside. With a
            // 1000 px view, a 50 px handle and position 0.5, y is 475.
            setY(position * (pdfView.getHeight() - getHeight()));
        } else {
            setX(position * (pdfView.getWidth() - getWidth()));
        }
        hideDelayed();
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void show() {
        handler.removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
    }

    @Override
    public void hideDelayed() {
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    @Override
    public void setPageNum(int pageNum) {
        // The number is shown exactly as given.
        textView.setText(String.valueOf(pageNum));
        show();
        hideDelayed();
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
