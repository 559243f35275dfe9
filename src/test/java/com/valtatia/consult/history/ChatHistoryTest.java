/*
 * Drives ChatHistoryActivity against a local test server. Each test first posts messages through
 * the same upload request the app uses, then opens the history screen for a question id and
 * inspects the RecyclerView rows built from the server's reply. Robolectric's main looper is
 * paused, so the screen's delayed first load, the pull header and MediaPlayer playback only move
 * forward when idle or idleFor is called. ShadowMediaPlayer needs media info registered for a
 * voice URL before that URL is played. Every message is built by message(), so all of them belong
 * to question 3002.
 */
package com.valtatia.consult.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ChatHistoryActivity;
import com.valtatia.consult.activity.ShowBigImage;
import com.valtatia.consult.api.ApiClient;
import com.valtatia.consult.api.ConsultApi;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;
import com.valtatia.consult.hx.ui.ImageRecViewHolder;
import com.valtatia.consult.hx.ui.VoiceRecViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The chat history of a question, read back from the server after the app uploaded its messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {

    /**
     * Base time for the uploaded messages; message() spaces them one minute apart from it, so
     * their order on the server follows n.
     */
    private static final long T0 = 1747800000000L;

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(false, true);

    @Test
    public void showsUploadedTextPictureAndVoiceRowsOpensPicturesAndPlaysVoice() throws Exception {
        // Both media URLs sit on the test server, so the picture extra and the MediaInfo key can
        // be compared with exactly these strings.
        String picture = server.baseUrl() + "/img/1.jpg";
        String voice = server.baseUrl() + "/voice/1.amr";
        // Types 1, 2 and 5 give one text row, one picture row and one voice row, at 0, 1 and 2
        // minutes after T0; the rows at positions 0, 1 and 2 are checked in that order.
        upload(message("t", 0, 1, "医生您好"), message("p", 1, 2, picture), message("v", 2, 5, voice));
        // MediaInfo(3000, 500) is a three-second clip whose preparation takes 500 ms, which is why
        // the progress bar shows right after the click and is gone after 600 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 500));
        // Waits for three bound and laid-out rows, so getChildAt and
        // findViewHolderForAdapterPosition see each of them.
        RecyclerView list = openHistory("3002", 3);

        assertEquals("医生您好", ((TextView) list.getChildAt(0).findViewById(R.id.tv_chatcontent_received)).getText().toString());
        ImageRecViewHolder pictureRow = (ImageRecViewHolder) list.findViewHolderForAdapterPosition(1);
        pictureRow.itemView.findViewById(R.id.iv_receivePicture).performClick();
        Intent big = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowBigImage.class.getName(), big.getComponent().getClassName());
        assertEquals(picture, big.getStringExtra("path"));

        View voiceRow = ((VoiceRecViewHolder) list.findViewHolderForAdapterPosition(2)).itemView;
        ImageView voiceIcon = (ImageView) voiceRow.findViewById(R.id.iv_voice_received);
        voiceIcon.performClick();
        // idle() runs only the tasks that are due now, so the player is still preparing and the
        // row shows its progress bar.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, voiceRow.findViewById(R.id.progress_bar_received_voice).getVisibility());
        // 600 ms passes the 500 ms preparation delay: playback starts, the bar hides and the icon
        // switches to chatfrom_play_music.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, voiceRow.findViewById(R.id.progress_bar_received_voice).getVisibility());
        assertEquals(R.drawable.chatfrom_play_music, shadowOf(voiceIcon.getDrawable()).getCreatedFromResId());
        // Another 3100 ms reaches the end of the 3000 ms clip, and after completion the icon is
        // back on ease_chatfrom_voice_playing, the same drawable the error test expects once
        // playback stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(R.drawable.ease_chatfrom_voice_playing, shadowOf(voiceIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aMessageOfAnotherTypeShowsAsATextRow() throws Exception {
        // Type 0 with null content has no row holder of its own, so it is shown as a text row, and
        // the null content shows as empty text.
        upload(message("t", 0, 1, "医生您好"), message("l", 1, 0, null));
        RecyclerView list = openHistory("3002", 2);
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.tv_chatcontent_received)).getText().toString());
    }

    @Test
    public void aVoiceThatFailsToStreamShowsTheErrorAndStops() throws Exception {
        String voice = server.baseUrl() + "/voice/bad.amr";
        upload(message("v", 0, 5, voice));
        // MediaInfo(3000, 0) prepares at once; scheduleErrorAtOffset makes the shadow player
        // report an error with the given what and extra codes 100 ms into playback.
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(3000, 0);
        broken.scheduleErrorAtOffset(100, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), broken);
        RecyclerView list = openHistory("3002", 1);

        ImageView voiceIcon = (ImageView) list.getChildAt(0).findViewById(R.id.iv_voice_received);
        voiceIcon.performClick();
        // 300 ms covers the 100 ms error offset, so by now the error has shown its toast and the
        // icon is reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("语音播放失败", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ease_chatfrom_voice_playing, shadowOf(voiceIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pullDownAsksForMessagesOlderThanTheOldestShown() throws Exception {
        // 22 messages are two more than the 20 the screen loads first, so exactly two are left for
        // the pull.
        UpLoadMsgEntity[] messages = new UpLoadMsgEntity[22];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = message("m" + i, i, 1, "第" + i + "条");
        }
        upload(messages);
        ChatHistoryActivity history = open("3002");
        RecyclerView list = (RecyclerView) history.findViewById(R.id.history_recycler);
        // the newest page of 20 first
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20));
        // Runs the looper work left from the first load before the pull starts.
        settle();

        PtrClassicFrameLayout pull = (PtrClassicFrameLayout) history.findViewById(R.id.history_swipe_layout);
        // autoRefresh starts the same refresh as a pull-down. The oldest shown row is m2, so the
        // older request returns m0 and m1.
        pull.autoRefresh();
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 22));
        // The older rows go in at the top, so position 0 must be scrolled into view and laid out
        // before its holder can be read.
        list.scrollToPosition(0);
        settle();
        assertEquals("第0条", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_chatcontent_received)).getText().toString());

        // A second pull finds nothing older than m0; the refresh must still end, and the count
        // must stay at 22.
        pull.autoRefresh();
        assertTrue(TestSupport.waitUntil(() -> !pull.isRefreshing()));
        assertEquals(22, list.getAdapter().getItemCount());

        // a question without messages has nothing to pull
        PtrClassicFrameLayout empty = (PtrClassicFrameLayout) open("3003").findViewById(R.id.history_swipe_layout);
        // Question 3003 has no uploaded messages, because message() always sets book id 3002, and
        // its empty load disables pulling.
        assertTrue(TestSupport.waitUntil(() -> !empty.isEnabled()));
    }

    /**
     * Waits until the adapter holds the given number of rows and all of them are laid-out
     * children, so child index and adapter position match.
     */
    private RecyclerView openHistory(String questionId, int rows) {
        RecyclerView list = (RecyclerView) open(questionId).findViewById(R.id.history_recycler);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows));
        return list;
    }

    /**
     * setup() runs create, start and resume; the question id travels in the questionid extra.
     */
    private ChatHistoryActivity open(String questionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatHistoryActivity.class).putExtra("questionid", questionId);
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, intent).setup().get();
        // the clock stands still while the looper runs, so the pull header's animations take no time here
        PtrClassicFrameLayout pull = (PtrClassicFrameLayout) history.findViewById(R.id.history_swipe_layout);
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        // With a zero loading minimum time, the refresh is not held open after the reply, so
        // isRefreshing can turn false as soon as the data is in.
        pull.setLoadingMinTime(0);
        settle();
        return history;
    }

    /** Lets the screen's delayed first load run. */
    private static void settle() {
        // Moves the paused main-looper clock one second ahead and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A patient's message of question 3002, n minutes after T0. */
    private static UpLoadMsgEntity message(String id, int n, int type, String content) {
        UpLoadMsgEntity m = new UpLoadMsgEntity();
        m.setMsgId(id);
        m.setBookId(3002);
        m.setUserId(2002);
        // n minutes after T0: n = 2 gives T0 + 120000 ms.
        m.setMsgTime(T0 + n * 60000L);
        m.setMsgType(type);
        m.setContent(content);
        m.setSource("2");
        // Only type 5, the voice type, gets a voice length of 3; every other type sends 0.
        m.setVoiceLen(type == 5 ? 3 : 0);
        return m;
    }

    /** Sends the messages with the request the app's UploadManager sends. */
    private static void upload(UpLoadMsgEntity... messages) throws Exception {
        // Builds the request with ConsultApi.uploadMessages for consultant 1001 and runs it
        // synchronously on ApiClient's OkHttp client; try-with-resources closes the response.
        try (Response response = ApiClient.getInstance().getClient()
                .newCall(ConsultApi.getInstance().uploadMessages(1001, Arrays.asList(messages)).getHttpRequest()).execute()) {
            // Fails right here unless the JSON reply contains status 1, so a refused upload is not
            // mistaken later for a missing row.
            assertTrue(response.body().string().contains("\"status\":1"));
        }
    }
}
