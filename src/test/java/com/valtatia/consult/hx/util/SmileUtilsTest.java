/*
 * Checks SmileUtils.getSmiledText on text with two emoji codes and on a bracketed text that is no
 * code, and Emojicon.newEmojiText on a single code point.
 */
package com.valtatia.consult.hx.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spannable;
import android.text.style.ImageSpan;

import com.valtatia.consult.R;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.hx.entity.Emojicon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Emoji codes in a message become image spans of their icons, and the text under the spans keeps
 * the codes, so what is sent is the plain text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ConsultApplication.class)
public class SmileUtilsTest {

    @Test
    public void emojiCodesBecomeSpansOverTheUnchangedText() {
        String text = "您好[yl_大笑]，请讲[微笑]";
        Spannable smiled = SmileUtils.getSmiledText(ConsultApplication.getInstance(), text, -1);

        ImageSpan[] spans = smiled.getSpans(0, smiled.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        // getSpans does not promise an order, so the span that starts first is picked by its start
        // offset.
        ImageSpan yl = smiled.getSpanStart(spans[0]) < smiled.getSpanStart(spans[1]) ? spans[0] : spans[1];
        // The code [yl_大笑] follows the two characters of 您好 and is seven chars long, so its span
        // covers offsets 2 to 9.
        assertEquals(2, smiled.getSpanStart(yl));
        assertEquals(9, smiled.getSpanEnd(yl));
        // The drawable is compared by the resource id it was created from, which the shadow
        // records.
        assertEquals(R.drawable.yl_2, shadowOf(yl.getDrawable()).getCreatedFromResId());
        // toString still returns the codes, because the spans only cover them.
        assertEquals(text, smiled.toString());
    }

    @Test
    public void textWithoutCodesGetsNoSpan() {
        Spannable smiled = SmileUtils.getSmiledText(ConsultApplication.getInstance(), "[不是表情]", -1);
        assertEquals(0, smiled.getSpans(0, smiled.length(), ImageSpan.class).length);
    }

    @Test
    public void emojiTextOfABasicPlaneCodePointIsItsCharacter() {
        // 0x263A is below 0x10000, so a single char represents it and no surrogate pair is needed.
        assertEquals("\u263A", Emojicon.newEmojiText(0x263A));
    }
}
