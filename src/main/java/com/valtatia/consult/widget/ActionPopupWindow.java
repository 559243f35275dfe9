package com.valtatia.consult.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Action sheet that rises from the bottom of the screen, full width. Its content is set with
 * setContentView; a touch outside or the back key closes it.
 */
public class ActionPopupWindow extends PopupWindow {

    private Context context;

    public ActionPopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // a background is needed for outside touches and the back key to close it
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void show() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        showAtLocation(((Activity) c).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
