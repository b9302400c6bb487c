/*
 * Builds and shows a two-button tip dialog from a chained Builder. The setters only record values;
 * show() inflates dialog_tip, fills the tip and both buttons, wires their clicks, shows the dialog
 * and then sizes its window. A button click only calls the matching callback with the dialog, so
 * dismissing it is the callback's job.
 */
package com.lorridor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lorridor.R;

/**
 * A tip with a left and a right button, of the width and height given to its Builder.
 */
public class TipDialog extends Dialog {

    /**
     * Receives the dialog so the handler can dismiss it.
     */
    public interface OnClickLeftCallback {
        void callback(TipDialog dialog);
    }

    public interface OnClickRightCallback {
        void callback(TipDialog dialog);
    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final int theme;
        private final int width;
        private final int height;
        /**
         * Defaults to false, so unless cancelable(true) is called the back key does not close the
         * dialog.
         */
        private boolean cancelable;
        private String tip;
        /**
         * Colours are colour ints; one left unset stays 0, which is fully transparent, so set each
         * colour the dialog shows.
         */
        private int tipColor;
        private String leftText;
        private int leftTextColor;
        private OnClickLeftCallback leftCallback;
        private String rightText;
        private int rightTextColor;
        private OnClickRightCallback rightCallback;

        /**
         * width and height go to Window.setLayout, so they are pixels or a LayoutParams constant
         * such as MATCH_PARENT.
         */
        public Builder(Context context, int theme, int width, int height) {
            this.context = context;
            this.theme = theme;
            this.width = width;
            this.height = height;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder tip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder tipColor(int tipColor) {
            this.tipColor = tipColor;
            return this;
        }

        public Builder leftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder leftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public Builder onClickLeftCallback(OnClickLeftCallback leftCallback) {
            this.leftCallback = leftCallback;
            return this;
        }

        public Builder rightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder rightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        public Builder onClickRightCallback(OnClickRightCallback rightCallback) {
            this.rightCallback = rightCallback;
            return this;
        }

        public TipDialog show() {
            TipDialog dialog = new TipDialog(context, theme);
            // The layout must contain tv_tip, tv_left and tv_right, which are looked up next.
            dialog.setContentView(R.layout.dialog_tip);
            dialog.setCancelable(cancelable);
            TextView tvTip = dialog.findViewById(R.id.tv_tip);
            tvTip.setText(tip);
            tvTip.setTextColor(tipColor);
            TextView tvLeft = dialog.findViewById(R.id.tv_left);
            tvLeft.setText(leftText);
            tvLeft.setTextColor(leftTextColor);
            tvLeft.setOnClickListener(v -> leftCallback.callback(dialog));
            TextView tvRight = dialog.findViewById(R.id.tv_right);
            tvRight.setText(rightText);
            tvRight.setTextColor(rightTextColor);
            tvRight.setOnClickListener(v -> rightCallback.callback(dialog));
            dialog.show();
            dialog.getWindow().setLayout(width, height);
            return dialog;
        }
    }
}
