/*
 * Robolectric tests of the chat screen for one question, each run with the fake server, a started
 * chat service and the patient's greeting on question 3001 already delivered. Screens are opened
 * with the question read from DatabaseManager; most checks read the screen's private messages list
 * by reflection and look rows up after idling the main looper, so the RecyclerView has bound and
 * laid them out. The tests cover the header, guide and countdown, sending text with emoji,
 * pictures and held voice, resending after a failed send, paging older history, recreation, voice
 * playback and player release, fallback display of other message kinds, and the countdown's
 * formatting.
 */
package com.valtatia.consult.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ChatActivity;
import com.valtatia.consult.activity.ShowBigImage;
import com.valtatia.consult.dbdao.DatabaseManager;
import com.valtatia.consult.helper.CountdownTimer;
import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.hx.HXBinder;
import com.valtatia.consult.hx.HXService;
import com.valtatia.consult.hx.widget.EaseBottomView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

/** Chat about one question: header, guide, status and countdown, answering, sending each kind, resending, history. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);
    /**
     * The chat service controller, started before each test and destroyed after it so no
     * connection carries into the next test.
     */
    private ServiceController<HXService> chat;

    @Before
    public void setUp() {
        chat = TestSupport.startChat();
        // Delivered once the service runs and before any screen opens, so this greeting is the
        // last message of question 3001 unless a test adds more.
        TestSupport.patientSends("3001", "医生您好");
    }

    @After
    public void tearDown() {
        chat.destroy();
    }

    private static ChatActivity open(String questionId) {
        // Waits for the bottom bar to become visible, which the tests take as the screen having
        // loaded the question.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("question", DatabaseManager.getInstance().queryQuestion(questionId));
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> screen.findViewById(R.id.bottom).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Opens the question and starts answering it, so the input toolbar shows. */
    private static ChatActivity answering(String questionId) {
        ChatActivity screen = open(questionId);
        screen.findViewById(R.id.chat_bottom_more_btn).performClick();
        TestSupport.waitUntil(() -> screen.findViewById(R.id.chat_bottom_toolbar).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static List<MessageDBEntity> messages(ChatActivity screen) {
        // Reads the screen's private field by its name, so renaming that field breaks every test
        // that uses this helper.
        return ReflectionHelpers.getField(screen, "messages");
    }

    private static MessageDBEntity last(ChatActivity screen) {
        // Throws on an empty list; callers use it only where a message is expected.
        return messages(screen).get(messages(screen).size() - 1);
    }

    /** The row of the last message, laid out. */
    private static View lastRow(ChatActivity screen) {
        // Idles 100 ms so bind and layout run first; without it a newly added message may have no
        // holder yet, the lookup returns null and itemView throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = screen.findViewById(R.id.recycler);
        return list.findViewHolderForAdapterPosition(messages(screen).size() - 1).itemView;
    }

    /** The row at this position, scrolled into view and laid out. */
    private static View row(ChatActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler);
        // Scrolling first makes the position bound, since a row out of view has no holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static File picture(String name) throws Exception {
        // Writes a real 8 by 6 PNG into the cache directory; the voice tests also use it for a
        // file that only has to exist at a path, because ShadowMediaPlayer is given the duration
        // separately.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void touch(View view, int action, float y) {
        // A single-pointer event at x 10 and the given y; a negative y lies above the view and
        // stands for a finger slid upward.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void opensWithGuideHeaderAndCountdownAndStartAnsweringShowsTheInput() {
        ChatActivity screen = open("3001");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.guide).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.question).getVisibility());
        assertEquals("小雨", text(screen, R.id.user_username));
        assertEquals("焦虑", text(screen, R.id.user_symptom));
        assertEquals("医生您好", last(screen).getContent());
        // Thirty minutes remain at open; a few seconds may pass before the check, so 29:5x is also
        // accepted.
        assertTrue(text(screen, R.id.count_down_left).matches("30:00|29:5\\d"));
        assertEquals(View.GONE, screen.findViewById(R.id.chat_bottom_toolbar).getVisibility());

        // Starting swaps the guide for the question; the more button then reveals the toolbar and
        // hides itself.
        screen.findViewById(R.id.start_chat).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.guide).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question).getVisibility());
        screen.findViewById(R.id.chat_bottom_more_btn).performClick();
        TestSupport.waitUntil(() -> screen.findViewById(R.id.chat_bottom_toolbar).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.chat_bottom_more_btn).getVisibility());

        // Opened a second time, the question shows no guide, so the guide shows only until
        // answering has started.
        assertEquals(View.GONE, open("3001").findViewById(R.id.guide).getVisibility());
    }

    @Test
    public void refundedQuestionIsClosedAndItsTimeIsUp() {
        // The refunded question gets a message of its own; opening it shows 00:00 in red
        // (0xFFFF4747) and the stored question is marked closed.
        TestSupport.patientSends("3003", "还在吗");
        ChatActivity screen = open("3003");
        assertEquals("00:00", text(screen, R.id.count_down_left));
        assertEquals(0xFFFF4747, ((TextView) screen.findViewById(R.id.count_down_left)).getCurrentTextColor());
        assertTrue(DatabaseManager.getInstance().queryQuestion("3003").getIsClose());
    }

    @Test
    public void textWithEmojiIsSentAndBackClosesTheEmojiPanelFirst() {
        ChatActivity screen = answering("3001");
        EditText input = screen.findViewById(R.id.chat_bottom_text_input);
        input.setText("您好");
        // One emoji from the first tab, then the first from the right-hand tab; each is appended
        // as its bracketed code and drawn with an ImageSpan, giving two spans.
        screen.findViewById(R.id.chat_bottom_emoji_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chat_bottom_emoji_panel).getVisibility());
        ((GridView) screen.findViewById(R.id.emoji_grid)).performItemClick(null, 0, 0);
        screen.findViewById(R.id.chat_bottom_emoji_tab_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((GridView) screen.findViewById(R.id.emoji_grid)).performItemClick(null, 0, 0);
        assertEquals("您好[yl_微笑][微笑]", input.getText().toString());
        assertEquals(2, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

        // With the emoji panel open, Back only closes the panel; after sending, with no panel
        // open, Back finishes the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, screen.findViewById(R.id.chat_bottom_emoji_panel).getVisibility());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.chat_bottom_send_btn).performClick();
        assertEquals("您好[yl_微笑][微笑]", last(screen).getContent());
        // Status 1 is the sent state: neither the progress bar nor the resend button shows, and
        // the input is cleared.
        assertEquals(1, (int) last(screen).getStatus());
        assertEquals(View.GONE, lastRow(screen).findViewById(R.id.progress_bar_sent_message).getVisibility());
        assertEquals(View.GONE, lastRow(screen).findViewById(R.id.resend_sent_message).getVisibility());
        assertEquals("", input.getText().toString());

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void picturesFromGalleryAndCameraAreSentAndOpenFullSize() throws Exception {
        ChatActivity screen = answering("3001");
        // The photo popup belongs to the bottom view and is read from its private field.
        PopupWindow popup = ReflectionHelpers.getField(screen.findViewById(R.id.bottom), "popupWindow");
        screen.findViewById(R.id.chat_bottom_photo_btn).performClick();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.photo_popup_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The test expects request code 19 for the gallery and 18 for the camera.
        assertEquals(19, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File gallery = picture("gallery.png");
        // The file Uri returned by the gallery becomes the file's absolute path as the message's
        // local URL.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
        assertEquals(gallery.getAbsolutePath(), last(screen).getLocalUrl());
        assertEquals(1, (int) last(screen).getStatus());

        lastRow(screen).findViewById(R.id.iv_sendPicture).performClick();
        // Tapping the sent picture opens ShowBigImage with the picture's Uri string as its path
        // extra.
        Intent big = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ShowBigImage.class.getName(), big.getComponent().getClassName());
        assertEquals(Uri.fromFile(gallery).toString(), big.getStringExtra("path"));

        // External storage is set as mounted before the camera option is chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen.findViewById(R.id.chat_bottom_photo_btn).performClick();
        popup.getContentView().findViewById(R.id.photo_popup_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(18, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content Uri from the app's file provider to write to, not a file
        // Uri.
        assertEquals("com.valtatia.ylxl.consult.fileprovider", output.getAuthority());
        // A file is written under the camera file's name, and the result carries no data, so the
        // screen is expected to send from its stored camera path.
        String shot = ((EaseBottomView) screen.findViewById(R.id.bottom)).getCameraFile();
        picture(shot.substring(shot.lastIndexOf('/') + 1));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(shot, last(screen).getLocalUrl());
        assertEquals(1, (int) last(screen).getStatus());
    }

    @Test
    public void aPickedPictureWithoutAFilePathIsNotSent() {
        ChatActivity screen = answering("3001");
        // a gallery whose provider gives the picture's name but no file path (no _data column)
        ShadowContentResolver.registerProviderInternal("gallery", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name"});
                cursor.addRow(new Object[] {"7.jpg"});
                return cursor;
            }
            @Override public String getType(Uri uri) { return "image/jpeg"; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        Uri picked = Uri.parse("content://gallery/7");
        int before = messages(screen).size();
        screen.findViewById(R.id.chat_bottom_photo_btn).performClick();
        PopupWindow popup = ReflectionHelpers.getField(screen.findViewById(R.id.bottom), "popupWindow");
        popup.getContentView().findViewById(R.id.photo_popup_gallery).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        assertEquals(before, messages(screen).size());
    }

    @Test
    public void heldVoiceIsSentUpToSixtySecondsAndTooShortOrSlidUpIsNot() {
        ChatActivity screen = answering("3001");
        screen.findViewById(R.id.chat_bottom_voice_btn).performClick();
        View voice = screen.findViewById(R.id.chat_bottom_voice_input);
        assertEquals(View.VISIBLE, voice.getVisibility());
        int before = messages(screen).size();
        // A press released at once is too short and sends nothing; the next press, held 3 s and
        // then slid above the button, switches the label to release-to-cancel, and releasing there
        // cancels.
        touch(voice, MotionEvent.ACTION_DOWN, 10);
        touch(voice, MotionEvent.ACTION_UP, 10);
        touch(voice, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(voice, MotionEvent.ACTION_MOVE, -50);
        assertEquals(screen.getString(R.string.release_to_cancel_recording), text(screen, R.id.voice_record));
        touch(voice, MotionEvent.ACTION_UP, -50);
        assertEquals(before, messages(screen).size());

        // Held 3 s and released inside the button: a voice message, content type 5, 3 s long, is
        // sent.
        touch(voice, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(voice, MotionEvent.ACTION_UP, 10);
        assertEquals(5, (int) last(screen).getContentType());
        assertEquals(3, (int) last(screen).getVoiceLen());
        assertEquals(1, (int) last(screen).getStatus());

        // Held with no release: at 55 s the label counts the last 5 seconds, and by 61 s recording
        // has stopped at 60 s and sent itself, two voice messages in all.
        touch(voice, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertEquals(String.format(screen.getString(R.string.seconds_left_can_record), 5), text(screen, R.id.voice_record));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(60, (int) last(screen).getVoiceLen());
        assertEquals(before + 2, messages(screen).size());
    }

    @Test
    public void failedSendOffersResendWhichSendsIt() {
        ChatActivity screen = answering("3001");
        // Logging out of the chat client makes the next send fail, giving status 2 and a visible
        // resend button.
        EMClient.getInstance().logout(true);
        ((EditText) screen.findViewById(R.id.chat_bottom_text_input)).setText("在吗");
        screen.findViewById(R.id.chat_bottom_send_btn).performClick();
        assertEquals(2, (int) last(screen).getStatus());
        assertEquals(View.VISIBLE, lastRow(screen).findViewById(R.id.resend_sent_message).getVisibility());

        ((HXBinder) chat.get().onBind(null)).getLoginHelper().login("consult1001");
        lastRow(screen).findViewById(R.id.resend_sent_message).performClick();
        assertEquals(1, (int) last(screen).getStatus());
        assertEquals(View.GONE, lastRow(screen).findViewById(R.id.resend_sent_message).getVisibility());
        assertEquals(1, (int) DatabaseManager.getInstance().queryMessages("3001", -1).get(1).getStatus());
    }

    @Test
    public void pullingDownLoadsOlderMessagesUntilNoneAreLeft() {
        // Twenty-five older messages, 1 to 25 s, plus the greeting make 26: the screen opens with
        // 20, one pull loads the other 6 with the oldest first, and a second pull finds none and
        // disables pulling.
        for (int i = 1; i <= 25; i++) {
            DatabaseManager.getInstance().saveMessage(new MessageDBEntity("old" + i, "3001", 1, "第" + i + "条", 1000L * i,
                    "", "", 0, true, "", "", "", "", true, 1));
        }
        ChatActivity screen = open("3001");
        assertEquals(20, messages(screen).size());
        PtrFrameLayout pull = screen.findViewById(R.id.swipe_layout);
        // Calls the pull callback directly instead of dragging, then idles so the load completes.
        screen.onRefreshBegin(pull);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, messages(screen).size());
        assertEquals("第1条", messages(screen).get(0).getContent());
        screen.onRefreshBegin(pull);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pull.isEnabled());
    }

    @Test
    public void pullingBeforeTheChatServiceAnswersOnlyEndsThePull() {
        Application app = RuntimeEnvironment.getApplication();
        // With the chat service unbindable the screen never gets its connection, so a pull loads
        // nothing, only ends, and pulling stays enabled.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, HXService.class));
        Intent intent = new Intent(app, ChatActivity.class).putExtra("question", DatabaseManager.getInstance().queryQuestion("3001"));
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        PtrFrameLayout pull = screen.findViewById(R.id.swipe_layout);
        screen.onRefreshBegin(pull);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages(screen).isEmpty());
        assertTrue(pull.isEnabled());
    }

    @Test
    public void recreatedScreenShowsTheQuestionAndClosesCleanly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("question", DatabaseManager.getInstance().queryQuestion("3001"));
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // The recreated instance must reload the header and messages, and the full teardown
        // afterwards must run without throwing.
        controller.recreate();
        ChatActivity screen = controller.get();
        assertTrue(TestSupport.waitUntil(() -> !messages(screen).isEmpty()));
        assertEquals("小雨", text(screen, R.id.user_username));
        assertEquals("医生您好", last(screen).getContent());
        controller.pause().stop().destroy();
    }

    @Test
    public void tappingAReceivedVoicePlaysItAndClearsItsDot() throws Exception {
        File file = picture("voice.amr");
        // Registers a 3000 ms duration for this path with ShadowMediaPlayer so the voice can be
        // played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TestSupport.patientSends("3001", EMMessage.createVoiceSendMessage(file.getAbsolutePath(), 3, "consult1001"));
        ChatActivity screen = open("3001");
        View row = lastRow(screen);
        // A received voice starts with an unread dot; tapping it hides the dot, sets the
        // chatfrom_play_music icon and stores the voice as read.
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_voice).getVisibility());
        row.findViewById(R.id.iv_voice_received).performClick();
        assertEquals(View.GONE, lastRow(screen).findViewById(R.id.unread_voice).getVisibility());
        ImageView icon = lastRow(screen).findViewById(R.id.iv_voice_received);
        assertEquals(R.drawable.chatfrom_play_music, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(DatabaseManager.getInstance().queryMessages("3001", -1).get(1).getIsVoiceRead());
    }

    @Test
    public void voicesPlayAfterOneWithoutItsFileShowTheirEndOutOfViewAndClosingReleasesThePlayer() throws Exception {
        // Twenty old texts at 1 to 20 s, a voice at 30 s whose file is missing, the greeting and a
        // fresh voice make 23; the screen shows the newest 20, so the missing-file voice is at 17
        // and the fresh one at 19.
        for (int i = 1; i <= 20; i++) {
            DatabaseManager.getInstance().saveMessage(new MessageDBEntity("old" + i, "3001", 1, "第" + i + "条", 1000L * i,
                    "", "", 0, true, "", "", "", "", true, 1));
        }
        DatabaseManager.getInstance().saveMessage(new MessageDBEntity("gone", "3001", 5, "[语音]", 30000L,
                "/gone.amr", "", 2, true, "", "", "", "", true, 1));
        File file = picture("voice.amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TestSupport.patientSends("3001", EMMessage.createVoiceSendMessage(file.getAbsolutePath(), 3, "consult1001"));
        ActivityController<ChatActivity> opened = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                        .putExtra("question", DatabaseManager.getInstance().queryQuestion("3001"))).setup();
        ChatActivity screen = opened.get();
        TestSupport.waitUntil(() -> messages(screen).size() == 20);

        row(screen, 17).findViewById(R.id.iv_voice_received).performClick(); // its file is missing: nothing plays
        row(screen, 19).findViewById(R.id.iv_voice_received).performClick();
        // Scrolling to the top takes row 19 out of view while its 3 s voice plays out; scrolled
        // back, its icon is expected to be ease_chatfrom_voice_playing rather than the
        // chatfrom_play_music shown right after a tap.
        row(screen, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the voice ends while out of view
        ImageView icon = row(screen, 19).findViewById(R.id.iv_voice_received);
        assertEquals(R.drawable.ease_chatfrom_voice_playing, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Reached through private fields of the screen's message manager and its voice player;
        // after destroy the player must be in the END state, released.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(screen, "messageManager"), "voicePlayer"), "mediaPlayer");
        opened.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aMessageOfAnotherKindShowsAsText() {
        // Content type 3 is shown in the received text row with its content as text; a timestamp a
        // minute ahead makes it the last row.
        DatabaseManager.getInstance().saveMessage(new MessageDBEntity("where", "3001", 3, "[位置]",
                System.currentTimeMillis() + 60000, "", "", 0, true, "", "", "", "", true, 1));
        assertEquals("[位置]", ((TextView) lastRow(open("3001")).findViewById(R.id.tv_chatcontent_received)).getText().toString());
    }

    @Test
    public void countdownShowsMinutesAndSecondsLeftAndEndsRedAtZero() {
        TimeZone zone = TimeZone.getDefault();
        // A zone with a half-hour offset would shift the minutes if the remaining time were
        // formatted as a time of day; the default is restored right after the first tick so other
        // tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // an offset of 5:30 must not shift the minutes
        TextView left = new TextView(RuntimeEnvironment.getApplication());
        new CountdownTimer(left, 90000, 1000).start();
        shadowOf(Looper.getMainLooper()).idle();
        TimeZone.setDefault(zone);
        assertEquals("01:30", left.getText().toString());
        // 90 s counted down: 01:30 at start, 00:59 after 31 s, and 00:00 in red after 60 more,
        // once the timer has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("00:59", left.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("00:00", left.getText().toString());
        assertEquals(0xFFFF4747, left.getCurrentTextColor());
    }
}
