package com.valtatia.consult.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.valtatia.consult.R;

/**
 * Progress dialog with a message, shared by BaseActivity's showLoading and showProgress.
 */
public class LoadingDialog extends Dialog {

    private TextView messageText;

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        messageText = findViewById(R.id.loading_message);
        setCanceledOnTouchOutside(false);
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    /**
     * Whether the back key may cancel the dialog; a touch outside it never does.
     */
    public void setCancelEnabled(boolean enabled) {
        setCancelable(enabled);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog with this message, or changes the message of the one showing.
     */
    public void showMessage(String message) {
        messageText.setText(message);
        if (!isShowing()) {
            show();
        }
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
