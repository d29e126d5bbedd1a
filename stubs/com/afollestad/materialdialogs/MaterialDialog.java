// Stand-in for the material-dialogs library's MaterialDialog: a plain Dialog made by its Builder
// from a title, a custom layout (in a ScrollView when wrapInScroll) and a row with the negative
// and positive buttons. The negative button dismisses; the positive button's click is the
// caller's (getActionButton(DialogAction.POSITIVE)).
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    private View customView;
    private Button positiveButton;
    private Button negativeButton;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            TextView title = new TextView(builder.context);
            title.setText(builder.title);
            root.addView(title);
        }
        if (builder.customViewRes != 0) {
            if (builder.wrapInScroll) {
                ScrollView scroll = new ScrollView(builder.context);
                customView = LayoutInflater.from(builder.context).inflate(builder.customViewRes, scroll, false);
                scroll.addView(customView);
                root.addView(scroll);
            } else {
                customView = LayoutInflater.from(builder.context).inflate(builder.customViewRes, root, false);
                root.addView(customView);
            }
        }
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setGravity(Gravity.END);
        negativeButton = new Button(builder.context);
        negativeButton.setOnClickListener(v -> dismiss());
        // No click listener is set on the positive button in this stub, so clicking it does
        // nothing unless the caller adds one; in material-dialogs the button already has the
        // dialog's own handler, which calls onPositive and dismisses when autoDismiss is on, as it
        // is by default.
        positiveButton = new Button(builder.context);
        if (builder.negativeText != null) {
            negativeButton.setText(builder.negativeText);
            buttons.addView(negativeButton);
        }
        if (builder.positiveText != null) {
            positiveButton.setText(builder.positiveText);
            buttons.addView(positiveButton);
        }
        root.addView(buttons);
        setContentView(root);
    }

    public View getCustomView() {
        return customView;
    }

    public Button getActionButton(DialogAction which) {
        return which == DialogAction.POSITIVE ? positiveButton : negativeButton;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private int customViewRes;
        private boolean wrapInScroll;
        private CharSequence positiveText;
        private CharSequence negativeText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScroll = wrapInScrollView;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
