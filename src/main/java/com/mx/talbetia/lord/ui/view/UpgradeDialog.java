/*
 * Builds a themed upgrade dialog from a view the caller supplies. Setters on the nested builder
 * store the title, change log, button texts, listeners and cancelability. create fills the custom
 * view and shows the change log as one row per entry. Button clicks go through
 * UpgradePositiveListener and UpgradeNegativeListener, which read the builder's listener fields at
 * click time. Without a custom view, create returns a dialog with no content.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.store16770.R;

public class UpgradeDialog extends Dialog {

    public UpgradeDialog(Context context) {
        super(context);
    }

    public UpgradeDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds settings until create. The view passed to setCustomView is filled in place, not
     * copied.
     */
    public static class UpgradeDialogBuilder {

        private Context context;
        /**
         * Defaults to false, so unless setCancelable(true) is called, the back key and outside
         * touches do not cancel the dialog.
         */
        private boolean cancelable;
        private String title;
        /**
         * Change log entries separated by '#', split apart in create.
         */
        private String message;
        /**
         * Package-private so the button wrappers can call them when clicked.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;

        private String positiveText;
        private String negativeText;

        private View customView;
        private TextView titleView;
        private LinearLayout messageLayout;


        public UpgradeDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * 设置升级的内容
         */
        public UpgradeDialogBuilder setMessage(String messageText) {
            this.message = messageText;
            return this;
        }

        public String getMessage() {
            return message;
        }

        /**
         * 设置升级的内容
         */

        public UpgradeDialogBuilder setMessageRes(int messageText) {
            this.message = (String) this.context.getText(messageText);
            return this;
        }

        /**
         * 设置对话框的标题
         */
        public UpgradeDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置对话框的标题
         */

        public UpgradeDialogBuilder setTitleRes(int title) {
            this.title = (String) this.context.getText(title);
            return this;
        }


        /**
         * 设置自定义view
         */
        public UpgradeDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }

        /**
         * 确定按钮的文字和监听器
         */
        public UpgradeDialogBuilder setPositiveButton(int positiveText,
                                                      DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public UpgradeDialogBuilder setPositiveButton(String positiveText,
                                                      DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 取消按钮的文字和监听器
         */
        public UpgradeDialogBuilder setNegativeButton(int negativeText,
                                                      DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public UpgradeDialogBuilder setNegativeButton(String negativeText,
                                                      DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }


        public UpgradeDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public UpgradeDialog create() {
            // instantiate the dialog with the custom Theme
            final UpgradeDialog dialog = new UpgradeDialog(context, R.style.Dialog);
            // Applied before any content is set, so it holds even when no custom view was given.
            dialog.setCancelable(cancelable);

            // The custom view must contain the title, message container and both button ids,
            // because each lookup's result is used without a null check.
            if (customView != null) {
                View layout = customView;
                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // A null title leaves the title view empty.
                titleView = ((TextView) layout.findViewById(R.id.dialog_title));
                titleView.setText(title);
                messageLayout = ((LinearLayout) layout.findViewById(R.id.dialog_message));


                // set the confirm button
                if (positiveText != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setText(positiveText);
                    // Text with no listener leaves a visible button with no click handler. The
                    // wrappers do not dismiss the dialog; that is left to the supplied listener.
                    if (positiveListener != null) {
                        Button btn = ((Button) layout.findViewById(R.id.positiveButton));
                        btn.setOnClickListener(new UpgradePositiveListener(
                                        this, btn, dialog));
                    }
                } else {
                    // if no confirm button just set the visibility to GONE
                    layout.findViewById(R.id.positiveButton).setVisibility(
                            View.GONE);
                }
                // set the cancel button
                if (negativeText != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setText(negativeText);
                    if (negativeListener != null) {
                        Button btn = (Button) layout.findViewById(R.id.negativeButton);
                        btn.setOnClickListener(new UpgradeNegativeListener(
                                        this, btn, dialog));
                    }
                } else {
                    // if no cancel button just set the visibility to GONE
                    layout.findViewById(R.id.negativeButton)
                            .setVisibility(View.GONE);
                }

                // 设置升级的更新日志
                if (message != null && !message.equals("")) {
                    // Rows are built only for a non-null, non-empty message. Otherwise
                    // messageLayout keeps only what the custom view already holds.
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // split drops trailing empty pieces but keeps inner ones, so "Fix crash#New
                    // icon##Faster#" gives four entries, the third one empty.
                    String[] messages = message.split("#");
                    // At most ten rows are added; with twelve entries only indices 0 to 9 are
                    // shown.
                    for (int i = 0; i < messages.length && i != 10; i++) {
                        // Inflating against messageLayout without attaching gives the row that
                        // container's layout params before addView adds it.
                        View view = inflater.inflate(R.layout.upgrade_dialog_message_item, messageLayout, false);
                        TextView messageView = (TextView) view.findViewById(R.id.message);
                        // An empty entry still adds a row that keeps whatever text the item layout
                        // defines.
                        if (messages != null && messages.length != 0 && messages[i] != null && !messages[i].equals("")) {
                            messageView.setText(messages[i]);
                        }
                        messageLayout.addView(view);
                    }

                }

                dialog.setContentView(layout);
            }
            return dialog;
        }
    }


}
