package com.valtatia.consult.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtatia.consult.R;

/**
 * Confirm dialog with a title, a message, a progress bar once one is set, and up to two buttons.
 * A button shows only once it is set; its listener is called with the button (R.id.btn_pos or
 * R.id.btn_neg) and the dialog does not close by itself, so listeners dismiss it when done.
 */
public class ConfirmDialog extends Dialog {

    private TextView titleText;
    private TextView messageText;
    private Button positiveButton;
    private Button negativeButton;
    private View buttonLayout;
    private ProgressBar progressBar;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        titleText = findViewById(R.id.confirm_title);
        messageText = findViewById(R.id.confirm_message);
        positiveButton = findViewById(R.id.btn_pos);
        negativeButton = findViewById(R.id.btn_neg);
        buttonLayout = findViewById(R.id.confirm_buttons);
        progressBar = findViewById(R.id.confirm_progress);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setPositiveButton(View.OnClickListener listener, String text) {
        positiveButton.setOnClickListener(listener);
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(View.OnClickListener listener, String text) {
        negativeButton.setOnClickListener(listener);
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the positive button's text and shows it, also after hideButtons.
     */
    public void setConfirmText(String text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    public void setCancelText(String text) {
        negativeButton.setText(text);
    }

    /**
     * Shows a progress bar under the message at this percentage (0 to 100).
     */
    public void setProgress(int percent) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(percent);
    }

    public void hideButtons() {
        buttonLayout.setVisibility(View.GONE);
    }

    public void setCancelable(boolean cancelable, DialogInterface.OnDismissListener listener) {
        setCancelable(cancelable);
        setOnDismissListener(listener);
    }

    /**
     * Whether the back key closes the dialog.
     */
    public void setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }
}
