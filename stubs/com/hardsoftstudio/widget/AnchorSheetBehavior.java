// Stand-in for the AnchorSheetBehavior library: a CoordinatorLayout.Behavior (app:layout_behavior)
// that shows the sheet in every state but STATE_HIDDEN, where the sheet is GONE. There is no
// dragging; each change of state is reported to the AnchorSheetCallback (onStateChanged, then
// onSlide with -1 hidden, 0 collapsed, 1 otherwise).
package com.hardsoftstudio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AnchorSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public abstract static class AnchorSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    private int state = STATE_COLLAPSED;
    private boolean hideable;
    private V sheet;
    private AnchorSheetCallback callback;

    public AnchorSheetBehavior() {
    }

    public AnchorSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> AnchorSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof AnchorSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with AnchorSheetBehavior");
        }
        AnchorSheetBehavior<V> anchorSheetBehavior = (AnchorSheetBehavior<V>) behavior;
        // The sheet is bound here, not at layout as in the library, so a setState before from()
        // only records the state and neither shows, hides nor reports it.
        anchorSheetBehavior.sheet = view;
        return anchorSheetBehavior;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public void setAnchorSheetCallback(AnchorSheetCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (state == this.state || (state == STATE_HIDDEN && !hideable)) {
            return;
        }
        this.state = state;
        if (sheet == null) {
            return;
        }
        // The switch is immediate and by visibility alone, where the library slides the sheet,
        // passing through STATE_SETTLING with a run of onSlide offsets.
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        if (callback != null) {
            callback.onStateChanged(sheet, state);
            callback.onSlide(sheet, state == STATE_HIDDEN ? -1f : state == STATE_COLLAPSED ? 0f : 1f);
        }
    }
}
