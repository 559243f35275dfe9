/*
 * Builds a ConfirmDialog on a bare activity, gives each button a listener that appends its own
 * word to a shared field, shows the dialog and clicks each button through its view id.
 */
package com.valtatia.consult.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.valtatia.consult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each button of the confirm dialog runs the listener it was set with.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private String clicked = "";

    @Test
    public void eachButtonRunsItsOwnListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked += "positive";
            }
        }, "确定");
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked += "negative";
            }
        }, "取消");
        dialog.show();

        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals("positive", clicked);
        // Reset between clicks so the second assertion sees only what the negative click appended.
        clicked = "";
        dialog.findViewById(R.id.btn_neg).performClick();
        assertEquals("negative", clicked);
    }
}
