/*
 * Chat input bar that switches between four input modes held in inputMode: text with the soft
 * keyboard, voice through VoiceButton, an emoji panel, and none. onClick and the touch listener on
 * the text field move between these modes. When the keyboard and the emoji panel swap,
 * fixContentHeight pins the anchor view's height and scheduleWeightReset restores its weight 200
 * ms later, so the content does not jump. The keyboard height measured on the first hide is stored
 * in preferences and reused as the emoji panel height. Photo actions go through a popup that
 * starts camera or gallery activities, whose results return to the hosting ChatActivity.
 */
package com.valtatia.consult.hx.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.ChatActivity;
import com.valtatia.consult.helper.CacheDirProvider;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.hx.entity.Emojicon;
import com.valtatia.consult.hx.entity.HXConstant;
import com.valtatia.consult.hx.ui.EmojiSelectListener;
import com.valtatia.consult.hx.ui.EmojiViewPager;
import com.valtatia.consult.hx.util.SmileUtils;
import com.valtatia.consult.hx.util.StorageUtils;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.widget.ActionPopupWindow;

import java.io.File;

/**
 * The hosting context must be a ChatActivity, since init casts it and uses it for window metrics,
 * the file provider and the more button.
 */
public class EaseBottomView extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener, EmojiSelectListener {
    private String userId;
    LinearLayout emojiPanel;
    private EmojiViewPager emojiPager;
    private EditText inputEditText;
    private VoiceButton voiceButton;
    private ImageButton tabButtonLeft;
    private ImageButton tabButtonRight;
    private ImageButton emojiToggleButton;
    private ImageButton voiceToggleButton;
    private ImageButton pictureButton;
    private Button sendButton;
    private Button moreButton;
    private Button takePhotoButton;
    private Button cancelButton;
    private Button pickPhotoButton;
    private File cameraFile;
    private ActionPopupWindow popupWindow;
    /**
     * Chooses which emoji set loadEmojis shows: false for the left tab, which is the starting
     * state, and true for the right tab.
     */
    private boolean pageOneSelected;
    private SendTextListener sendListener;
    protected InputMethodManager inputMethodManager;
    /**
     * Current input mode; it is package-visible so EaseBottomTouchListener can switch it to text.
     */
    InputMode inputMode;
    /**
     * Content view above the bar, set by setAnchorView; it must be set before any keyboard and
     * emoji swap, because that swap changes its LinearLayout params.
     */
    View anchorView;
    private LinearLayout toolbarLayout;
    View indicatorLeft;
    View indicatorRight;
    /**
     * Keyboard height in pixels, taken from preferences or from the last measurement; -1 means no
     * height is known.
     */
    private int savedKeyboardHeight;
    /**
     * True once a height is stored or measured, so hideSoftKeyboard measures only once.
     */
    private boolean keyboardHeightKnown;
    /**
     * Set once the emoji panel's height has been assigned, so that height is applied at most once.
     */
    private boolean heightApplied;
    private ChatActivity chatActivity;

    /**
     * Creates the view without calling init, so nothing is inflated and no listeners are bound.
     */
    public EaseBottomView(Context context) {
        super(context);
    }

    public EaseBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * Reads the stored user id and keyboard height, then inflates and binds; inflation must come
     * before binding because binding uses the views it finds.
     */
    private void init(Context context) {
        this.userId = AppPreferences.getInstance().getString("HX_userid");
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.chatActivity = (ChatActivity) context;
        this.savedKeyboardHeight = AppPreferences.getInstance().getInt("keyborad_height");
        if (this.savedKeyboardHeight != -1) {
            this.keyboardHeightKnown = true;
        }

        this.inputMode = InputMode.none;
        this.inflateViews(context);
        this.bindListeners();
    }

    private void inflateViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_chat_bottom, this, true);
        this.moreButton = this.findViewById(R.id.chat_bottom_more_btn);
        this.toolbarLayout = this.findViewById(R.id.chat_bottom_toolbar);
        this.voiceToggleButton = this.findViewById(R.id.chat_bottom_voice_btn);
        this.emojiToggleButton = this.findViewById(R.id.chat_bottom_emoji_btn);
        this.pictureButton = this.findViewById(R.id.chat_bottom_photo_btn);
        this.inputEditText = this.findViewById(R.id.chat_bottom_text_input);
        this.voiceButton = this.findViewById(R.id.chat_bottom_voice_input);
        this.emojiPanel = this.findViewById(R.id.chat_bottom_emoji_panel);
        this.emojiPager = this.findViewById(R.id.chat_bottom_emoji_pager);
        this.indicatorLeft = this.findViewById(R.id.chat_bottom_emoji_indicator_left);
        this.indicatorRight = this.findViewById(R.id.chat_bottom_emoji_indicator_right);
        this.tabButtonLeft = this.findViewById(R.id.chat_bottom_emoji_tab_left);
        this.tabButtonRight = this.findViewById(R.id.chat_bottom_emoji_tab_right);
        this.sendButton = this.findViewById(R.id.chat_bottom_send_btn);
        // The pager receives the screen width and this view as its emoji listener, then loads the
        // left set because pageOneSelected starts false.
        this.emojiPager.setEmojiListener(this, this.getScreenWidth());
        this.emojiPager.loadEmojis(this.pageOneSelected);
        // The photo popup's buttons come from a separate layout rather than from this view, so
        // they are looked up on popupView.
        View popupView = View.inflate(context, R.layout.widget_photo_popup, null);
        this.takePhotoButton = popupView.findViewById(R.id.photo_popup_camera);
        this.pickPhotoButton = popupView.findViewById(R.id.photo_popup_gallery);
        this.cancelButton = popupView.findViewById(R.id.photo_popup_cancel);
        this.popupWindow = new ActionPopupWindow(context);
        this.popupWindow.setContentView(popupView);
    }

    private void bindListeners() {
        this.moreButton.setOnClickListener(this);
        this.voiceToggleButton.setOnClickListener(this);
        this.emojiToggleButton.setOnClickListener(this);
        this.pictureButton.setOnClickListener(this);
        this.inputEditText.setOnEditorActionListener(this);
        // This listener moves the bar from emoji or voice mode to text mode when the field is
        // tapped.
        this.inputEditText.setOnTouchListener(new EaseBottomTouchListener(this));
        this.takePhotoButton.setOnClickListener(this);
        this.pickPhotoButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.emojiPager.addOnPageChangeListener(new EaseBottomPageListener(this));
        this.tabButtonRight.setOnClickListener(this);
        this.tabButtonLeft.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
    }

    /**
     * Trimmed text is sent only when it is non-empty and a listener is set; the field is cleared
     * only after sending, so unsent text stays in place.
     */
    private void sendText() {
        String text = this.inputEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && this.sendListener != null) {
            this.sendListener.onSendText(text);
            this.inputEditText.setText("");
        }
    }

    /**
     * Below API 19 any image provider is offered through GET_CONTENT; later versions pick from the
     * external media store images. The result returns to the hosting activity under request code
     * CHAT_REQUEST_CODE_LOCAL.
     */
    private void pickImage() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        ((Activity) this.getContext()).startActivityForResult(intent, HXConstant.CHAT_REQUEST_CODE_LOCAL);
    }

    private void takePhoto() {
        if (!StorageUtils.isSdCardMounted()) {
            ToastUtils.showToast(this.getContext().getString(R.string.sd_card_does_not_exist));
        } else {
            // The file name joins the user id with the current time in milliseconds. The file is
            // kept in cameraFile so getCameraFile can return its path when the result with request
            // code CHAT_REQUEST_CODE_CAMERA arrives.
            this.cameraFile = new File(CacheDirProvider.getCacheDir(), this.userId + System.currentTimeMillis() + ".jpg");
            // Creates the cache directory if it is missing, so the camera app can write the file
            // there.
            this.cameraFile.getParentFile().mkdirs();
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this.chatActivity, "com.valtatia.ylxl.consult.fileprovider", this.cameraFile);
            } else {
                uri = Uri.fromFile(this.cameraFile);
            }
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT is the MediaStore extra that tells the camera where to write the full-size
            // image.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            ((Activity) this.getContext()).startActivityForResult(intent, HXConstant.CHAT_REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Screen width in pixels, passed to the emoji pager.
     */
    private int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        chatActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Height of an on-screen navigation bar: real display height minus usable height, for example
     * 1920 - 1794 = 126 px, or 0 when the two are equal. getRealMetrics needs API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.chatActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        this.chatActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }

    /**
     * Estimates the keyboard height as the root view height minus the bottom of the visible frame:
     * for example 1920 - 1040 = 880 px, and subtracting a 126 px navigation bar gives 754. A zero
     * or negative result is returned but not stored.
     */
    private int getSupportSoftInputHeight() {
        Rect frame = new Rect();
        this.chatActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int screenHeight = this.chatActivity.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - frame.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight -= this.getSoftButtonsBarHeight();
        }

        // Remember the measured keyboard height so the emoji panel can match it
        if (softInputHeight > 0) {
            // savedKeyboardHeight is updated too, so the next showEmojiPanel sizes the panel.
            this.savedKeyboardHeight = softInputHeight;
            AppPreferences.getInstance().putValue("keyborad_height", softInputHeight);
        }

        return softInputHeight;
    }

    /**
     * Sets the emoji panel's height from the saved keyboard height unless that height is -1. The
     * params object is changed in place with no layout request, so the change relies on the
     * visibility change that follows in showEmojiPanel to be laid out.
     */
    private void applyKeyboardHeight() {
        if (this.savedKeyboardHeight != -1) {
            ViewGroup.LayoutParams params = this.emojiPanel.getLayoutParams();
            params.height = this.savedKeyboardHeight;
            this.heightApplied = true;
        }

    }

    /**
     * The height must be applied before hideSoftKeyboard, which on first use measures the
     * still-open keyboard. On that first call no height is known yet, so the panel keeps its
     * layout height until a later call.
     */
    private void showEmojiPanel() {
        if (!this.heightApplied && this.keyboardHeightKnown) {
            this.applyKeyboardHeight();
        }

        this.hideSoftKeyboard();
        // The text field is shown and the voice button hidden, so coming in from voice mode brings
        // the text field back.
        this.inputEditText.setVisibility(View.VISIBLE);
        this.voiceButton.setVisibility(View.GONE);
        this.emojiPanel.setVisibility(View.VISIBLE);
    }

    // Pins the content view to its current height so it does not jump while the keyboard and emoji panel swap
    final void fixContentHeight() {
        LayoutParams params = (LayoutParams) this.anchorView.getLayoutParams();
        params.height = this.anchorView.getHeight();
        // Weight 0 stops the LinearLayout from stretching the view, so the fixed height holds
        // until RestoreWeightTask sets the weight back to 1.
        params.weight = 0.0F;
    }

    final void scheduleWeightReset() {
        // The 200 ms delay lets the keyboard or emoji panel appear or go before the anchor view is
        // allowed to stretch again.
        this.inputEditText.postDelayed(new RestoreWeightTask(this), 200L);
    }

    final void showSoftKeyboard() {
        // Focus is requested first because showSoftInput works on the view that has focus.
        this.inputEditText.requestFocus();
        this.inputMethodManager.showSoftInput(this.inputEditText, 0);
    }

    private void hideSoftKeyboard() {
        // The keyboard is measured before it is hidden, while it is still on screen; this happens
        // only when no height was stored.
        if (!this.keyboardHeightKnown) {
            this.getSupportSoftInputHeight();
            this.keyboardHeightKnown = true;
        }

        this.inputMethodManager.hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
    }

    @Override
    public void onDelete() {
        // Simulate a backspace key press in the input field
        if (!TextUtils.isEmpty(this.inputEditText.getText())) {
            // Builds a DEL key-down event, so the field deletes one character before the cursor as
            // if the key were typed.
            KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
            this.inputEditText.dispatchKeyEvent(event);
        }

    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void initVoiceButton(TextView statusText, ImageView animationView, String recordName, VoiceRecordListener listener) {
        this.voiceButton.initialize(statusText, animationView, recordName);
        this.voiceButton.setListener(listener);
    }

    @Override
    public void onEmojiSelected(Emojicon emoji) {
        // SmileUtils turns the emoji's text into spanned text with its image, and append adds it
        // at the end of the field rather than at the cursor.
        this.inputEditText.append(SmileUtils.getSmiledText(this.getContext(), emoji.getEmojiText(), -1));
    }

    public void setSendListener(SendTextListener sendListener) {
        this.sendListener = sendListener;
    }

    public void showToolbar() {
        this.moreButton.setVisibility(View.GONE);
        this.toolbarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when back closed the keyboard or the emoji panel, so the caller can skip its
     * own back handling; in voice or none mode it returns false.
     */
    public boolean handleBackPressed() {
        boolean handled = true;
        if (this.inputMode == InputMode.text) {
            this.hideSoftKeyboard();
            this.inputMode = InputMode.none;
        } else if (this.inputMode == InputMode.emoji) {
            this.emojiPanel.setVisibility(View.GONE);
            this.inputMode = InputMode.none;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Path of the file the last takePhoto call asked the camera to write, or null if no such call
     * was made.
     */
    public String getCameraFile() {
        return this.cameraFile == null ? null : this.cameraFile.getAbsolutePath();
    }

    /**
     * Dispatches every click from the bar and from the photo popup by view id; the emoji, photo
     * and voice cases move inputMode between modes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_popup_camera:
                this.takePhoto();
                this.popupWindow.dismiss();
                break;
            case R.id.photo_popup_gallery:
                this.pickImage();
                this.popupWindow.dismiss();
                break;
            case R.id.photo_popup_cancel:
                this.popupWindow.dismiss();
                break;
            // The left tab loads the first emoji set only while the other set is showing; the
            // chosen tab gets a fixed highlight color and the other tab turns transparent.
            case R.id.chat_bottom_emoji_tab_left:
                if (this.pageOneSelected) {
                    this.pageOneSelected = false;
                    this.emojiPager.loadEmojis(this.pageOneSelected);
                    this.indicatorLeft.setBackgroundResource(R.drawable.dark_circle);
                    this.indicatorRight.setBackgroundResource(R.drawable.light_circle);
                    this.tabButtonLeft.setBackgroundColor(-591879);
                    this.tabButtonRight.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            case R.id.chat_bottom_emoji_tab_right:
                if (!this.pageOneSelected) {
                    this.pageOneSelected = true;
                    this.emojiPager.loadEmojis(this.pageOneSelected);
                    this.indicatorLeft.setBackgroundResource(R.drawable.dark_circle);
                    this.indicatorRight.setBackgroundResource(R.drawable.light_circle);
                    this.tabButtonLeft.setBackgroundColor(Color.TRANSPARENT);
                    this.tabButtonRight.setBackgroundColor(-591879);
                }
                break;
            case R.id.chat_bottom_emoji_btn:
                // The emoji button toggles: closing the panel leaves the mode at none and breaks
                // out before the mode is set to emoji.
                if (this.inputMode == InputMode.emoji) {
                    this.emojiPanel.setVisibility(View.GONE);
                    this.inputMode = InputMode.none;
                    break;
                } else if (this.inputMode == InputMode.voice || this.inputMode == InputMode.none) {
                    this.showEmojiPanel();
                } else if (this.inputMode == InputMode.text) {
                    // From text mode the keyboard closes as the panel opens, so the content height
                    // is pinned first and released 200 ms later.
                    this.fixContentHeight();
                    this.showEmojiPanel();
                    this.scheduleWeightReset();
                }

                this.inputMode = InputMode.emoji;
                break;
            case R.id.chat_bottom_photo_btn:
                // Whichever of the keyboard or the emoji panel is open is closed before the photo
                // popup shows.
                if (this.inputMode == InputMode.text) {
                    this.hideSoftKeyboard();
                    this.inputMode = InputMode.none;
                } else if (this.inputMode == InputMode.emoji) {
                    this.emojiPanel.setVisibility(View.GONE);
                    this.inputMode = InputMode.none;
                }

                this.popupWindow.show();
                break;
            case R.id.chat_bottom_send_btn:
                this.sendText();
                break;
            case R.id.chat_bottom_voice_btn:
                // Going from voice back to text: ShowKeyboardTask shows the keyboard 200 ms later,
                // after the text field is visible again.
                if (this.inputMode == InputMode.voice) {
                    this.inputEditText.setVisibility(View.VISIBLE);
                    this.voiceButton.setVisibility(View.GONE);
                    this.voiceToggleButton.setImageResource(R.drawable.chat_send_btn_voice);
                    this.postDelayed(new ShowKeyboardTask(this), 200L);
                    this.inputMode = InputMode.text;
                } else {
                    // Entering voice mode closes whichever of the keyboard or the emoji panel is
                    // open, then swaps the text field for the voice button.
                    if (this.inputMode == InputMode.text) {
                        this.hideSoftKeyboard();
                    } else if (this.inputMode == InputMode.emoji) {
                        this.emojiPanel.setVisibility(View.GONE);
                    }

                    this.inputEditText.setVisibility(View.GONE);
                    this.voiceButton.setVisibility(View.VISIBLE);
                    this.voiceToggleButton.setImageResource(R.drawable.chat_send_btn_keyboard);
                    this.inputMode = InputMode.voice;
                }
                break;
            // The more button hands off to the activity and does not change inputMode.
            case R.id.chat_bottom_more_btn:
                this.chatActivity.modifyQuestionStatus();
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled;
        // Sends on IME action send or done, or on a key-down of the Enter key.
        // Everything else falls back to default handling.
        if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN)) {
            handled = false;
        } else {
            this.sendText();
            handled = true;
        }

        return handled;
    }

}
