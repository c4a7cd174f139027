/*
 * Builds a themed dialog with a title, one text field and up to two buttons. Setters on the nested
 * builder store texts and DialogInterface listeners. create inflates the layout, fills it and
 * wraps each button's listener in InputPositiveListener or InputNegativeListener. Those wrappers
 * read the builder's package-private fields at click time, so the builder stays tied to the dialog
 * after create returns. The text typed when the positive button is accepted is written back into
 * the builder, where getInputText reads it.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mx.store16770.R;

public class InputDialog extends Dialog {

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects settings through chained setters that each return the builder; nothing is built
     * until create.
     */
    public static class AlertDialogBuilder {

        /**
         * Package-private so the button wrappers can read the context, listeners and text field,
         * and write inputText.
         */
        Context context;
        private String title;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        String inputText;

        private String positiveText;
        private String negativeText;

        private View customView;
        private TextView titleView;
        EditText inputEditText;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * 设置输入的内容
         */
        public AlertDialogBuilder setInputText(String inputText) {
            // Only stored: create does not put this text into the field, and a positive click
            // replaces it with what was typed.
            this.inputText = inputText;
            return this;
        }

        /**
         * Returns the last value set or, after a positive click, the text that was typed.
         */
        public String getInputText() {
            return inputText;
        }

        /**
         * 设置输入的内容
         */

        public AlertDialogBuilder setInputTextRes(int inputText) {
            this.inputText = (String) this.context.getText(inputText);
            return this;
        }

        /**
         * 设置对话框的标题
         */
        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置对话框的标题
         */

        public AlertDialogBuilder setTitleRes(int title) {
            this.title = (String) this.context.getText(title);
            return this;
        }


        /**
         * 设置自定义view
         */
        public AlertDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }

        /**
         * 确定按钮的文字和监听器
         */
        public AlertDialogBuilder setPositiveButton(int positiveText,
                                                    DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(String positiveText,
                                                    DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 取消按钮的文字和监听器
         */
        public AlertDialogBuilder setNegativeButton(int negativeText,
                                                    DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(String negativeText,
                                                    DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public InputDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // R.style.Dialog supplies the theme, and the inflated layout is added at full width
            // and wrapped height.
            final InputDialog dialog = new InputDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_normal_layout,
                    null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            titleView = ((TextView) layout.findViewById(R.id.dialog_title));
            titleView.setText(title);

            inputEditText = (EditText) layout.findViewById(R.id.dialog_editText);

            // Unless the title equals the consult-content string, the title is shrunk to 13 and
            // left-aligned, and that string becomes the field's hint. title must be set before
            // create, because equals is called on it.
            if (!title.equals(context.getResources().getString(R.string.input_consult_content))) {
                titleView.setTextSize(13);
                titleView.setGravity(Gravity.LEFT);
                inputEditText.setHint(context.getResources().getString(R.string.input_consult_content));
            }


            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                // A button with text but no listener stays visible with no click handler, so
                // tapping it does nothing.
                if (positiveListener != null) {
                    // The wrapper checks for empty input before calling the listener. Neither
                    // wrapper dismisses the dialog; that is left to the supplied listener.
                    Button btn = ((Button) layout.findViewById(R.id.positiveButton));
                    btn.setOnClickListener(new InputPositiveListener(
                                    this, btn, dialog));
                }
            } else {
                // Null button text hides the button whatever listener was given.
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                if (negativeListener != null) {
                    Button btn = (Button) layout.findViewById(R.id.negativeButton);
                    btn.setOnClickListener(new InputNegativeListener(
                                    this, btn, dialog));
                }
            } else {
                layout.findViewById(R.id.negativeButton)
                        .setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
