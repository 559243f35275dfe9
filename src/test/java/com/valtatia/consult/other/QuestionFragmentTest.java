/*
 * Saves two questions in a fresh DatabaseManager, adds QuestionFragment to a bare FragmentActivity
 * and checks that the list shows question 102 first. A tap on a row must start ChatActivity with
 * that row's question as a Parcelable extra.
 */
package com.valtatia.consult.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ChatActivity;
import com.valtatia.consult.dbdao.DatabaseManager;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.fragment.QuestionFragment;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The local question list: the store's questions, newest first; a tap opens the chat of that question. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {

    @Test
    public void showsStoredQuestionsAndATapOpensTheChat() {
        AppPreferences.getInstance().clear();
        TestSupport.saveConsultant();
        // Nulling the instance gives a store that holds only the two questions saved here.
        DatabaseManager.instance = null;
        DatabaseManager.getInstance().saveQuestion(new QuestionDBEntity("101", 1, "焦虑", "睡不着", 0, false,
                0L, "patient1", "2001", "小雨", "", "第一问", 1, 1000L));
        // Question 102 has the larger last constructor value, 2000 against 1000, and it is the one
        // shown first.
        DatabaseManager.getInstance().saveQuestion(new QuestionDBEntity("102", 1, "失眠", "总醒", 2, false,
                0L, "patient2", "2002", "小林", "", "第二问", 1, 2000L));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list view can be found right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QuestionFragment()).commitNow();
        ListView list = host.findViewById(R.id.question_listview);
        // The rows appear after the fragment's load, so the test waits until both children exist.
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("失眠", ((TextView) list.getChildAt(0).findViewById(R.id.question_symptom_type)).getText().toString());

        // Position 1 holds the older question, 101, because the list is sorted newest first.
        shadowOf(list).performItemClick(1);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("101", ((QuestionDBEntity) chat.getParcelableExtra("question")).getQuestionId());
    }
}
