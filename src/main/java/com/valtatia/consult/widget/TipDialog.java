package com.valtatia.consult.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.valtatia.consult.R;

/**
 * Tip shown after the first login. Its two buttons (R.id.tip_button_ok, R.id.tip_button_close)
 * call the activity's onClick through android:onClick in dialog_tip, and the activity dismisses it.
 */
public class TipDialog extends Dialog {

    public TipDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        setCancelable(false);
    }
}
