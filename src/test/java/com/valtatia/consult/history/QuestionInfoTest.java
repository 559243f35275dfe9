/*
 * Starts QuestionInfoActivity with a QuestionDBEntity in its question extra and checks the name,
 * time and avatar it shows. It then follows both entries. The archives view starts DangAnActivity
 * with the asker's user id; that screen is built from the recorded Intent and waited on until its
 * scale list loads. The chat-history view starts ChatHistoryActivity with the question id.
 * Robolectric records started activities instead of launching them, so each Intent is read back
 * with getNextStartedActivity.
 */
package com.valtatia.consult.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ChatHistoryActivity;
import com.valtatia.consult.activity.DangAnActivity;
import com.valtatia.consult.activity.QuestionInfoActivity;
import com.valtatia.consult.dbdao.QuestionDBEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Question info: who asked, and the entries to the asker's health file and the chat history. */
@RunWith(RobolectricTestRunner.class)
public class QuestionInfoTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(false, true);

    @Test
    public void showsTheAskerAndOpensHisHealthFileAndTheHistory() {
        QuestionDBEntity question = new QuestionDBEntity("3001");
        question.setUserId("2001");
        question.setUsername("小雨");
        // An empty logo URL still leaves a drawable on the avatar view, as the assertion below
        // checks.
        question.setUserlogo("");
        // Milliseconds since the epoch; the screen formats this value into the time line asserted
        // below.
        question.setBookTime(1747704600000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionInfoActivity.class).putExtra("question", question);
        QuestionInfoActivity info = Robolectric.buildActivity(QuestionInfoActivity.class, intent).setup().get();
        assertEquals("小雨", ((TextView) info.findViewById(R.id.name_text)).getText().toString());
        assertEquals("提问时间：2025/05/20  09:30", ((TextView) info.findViewById(R.id.time_text)).getText().toString());
        assertNotNull(((ImageView) info.findViewById(R.id.avatar_view)).getDrawable());

        info.findViewById(R.id.archives_view).performClick();
        // getNextStartedActivity takes the oldest recorded start, so the two clicks are read back
        // in the order they were made.
        Intent file = shadowOf(info).getNextStartedActivity();
        assertEquals(DangAnActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("2001", file.getStringExtra("userid"));
        // The recorded Intent is replayed by hand, because Robolectric does not launch the started
        // screen itself.
        DangAnActivity dangAn = Robolectric.buildActivity(DangAnActivity.class, file).setup().get();
        RecyclerView scales = (RecyclerView) dangAn.findViewById(R.id.dangan_recycler);
        // The wait is on the adapter being set, not on its item count.
        assertTrue(TestSupport.waitUntil(() -> scales.getAdapter() != null));
        // the header row and the two scales of patient 2001
        assertEquals(3, scales.getAdapter().getItemCount());

        info.findViewById(R.id.chathistory_view).performClick();
        Intent history = shadowOf(info).getNextStartedActivity();
        assertEquals(ChatHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("3001", history.getStringExtra("questionid"));
    }
}
