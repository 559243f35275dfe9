package com.valtatia.consult.booking;

import static com.valtatia.consult.TestSupport.settle;
import static com.valtatia.consult.booking.BookingTabs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.OrderInfoActivity;
import com.valtatia.consult.fragment.AdviceFragment;
import com.valtatia.consult.fragment.OrderInfoFragment;
import com.valtatia.consult.fragment.SymptomFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Post-consultation advice: written with a diagnosis from the symptom list, saved, then shown read-only. */
@RunWith(RobolectricTestRunner.class)
public class BookingAdviceTest {

    /**
     * Keeps the preferences and saves the seed consultant, so the screens start signed in.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server(false, true);

    /**
     * Looks the id up in the fragment's own view tree, which must already exist, since getView()
     * is dereferenced.
     */
    static TextView view(Fragment fragment, int id) {
        return (TextView) fragment.getView().findViewById(id);
    }

    @Test
    public void adviceIsWrittenWithADiagnosisSavedAndShown() {
        OrderInfoActivity activity = BookingDetailTest.openBooking(4001);
        activity.findViewById(R.id.order_info_advise).performClick();
        AdviceFragment advice = shown(activity, AdviceFragment.class);
        view(advice, R.id.input_advice_remark).setText("入睡困难");
        view(advice, R.id.input_advice_advice).setText("每天运动半小时");
        view(advice, R.id.button_advice_symptom).performClick();
        SymptomFragment symptoms = shown(activity, SymptomFragment.class);
        RecyclerView list = (RecyclerView) symptoms.getView().findViewById(R.id.symptom_recycler_view);
        // settle runs the looper until the symptom list has five rows, so the click below finds a
        // row to hit.
        assertTrue(settle(() -> list.getChildCount() == 5));
        // The third row, index 2, is picked; the diagnosis button then reads 失眠.
        list.getChildAt(2).performClick();
        view(symptoms, R.id.save_btn).performClick();
        assertEquals("失眠", view(shown(activity, AdviceFragment.class), R.id.button_advice_symptom).getText().toString());

        // Save is clicked on the advice fragment found first, which has to be the one showing
        // again after the symptom screen closed.
        view(advice, R.id.save_btn).performClick();
        OrderInfoFragment info = shown(activity, OrderInfoFragment.class);
        assertEquals(activity.getString(R.string.toast_advice_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.text_advice_view), view(info, R.id.order_info_advise).getText().toString());

        view(info, R.id.order_info_advise).performClick();
        AdviceFragment saved = shown(activity, AdviceFragment.class);
        // The reopened form is awaited with settle, since its fields may be filled in after it is
        // shown.
        assertTrue(settle(() -> "每天运动半小时".equals(view(saved, R.id.input_advice_advice).getText().toString())));
        assertEquals("入睡困难", view(saved, R.id.input_advice_remark).getText().toString());
        assertEquals("失眠", view(saved, R.id.button_advice_symptom).getText().toString());
        assertFalse(view(saved, R.id.button_advice_symptom).isEnabled());
        activity.onBackPressed();
        // Back must pop the read-only advice and show the very same detail fragment instance, not
        // a new one.
        assertTrue(shown(activity, OrderInfoFragment.class) == info && !saved.isAdded());
    }
}
