/*
 * Turns bracketed emoji codes in text into inline images. A static block registers every Emojicon
 * from EmojiconRepository as a literal-match Pattern mapped to its icon value. addSmiles scans a
 * Spannable once per pattern and lays an ImageSpan over each match; getSmiledText first wraps
 * plain text in a Spannable. The ee_ and yl_ constants repeat the same codes as strings, and
 * DELETE_KEY is not registered by the static block.
 */
package com.valtatia.consult.hx.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.valtatia.consult.hx.entity.Emojicon;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileUtils {
    public static final String ee_1 = "[微笑]";
    public static final String ee_2 = "[呲牙]";
    public static final String ee_3 = "[调皮]";
    public static final String ee_4 = "[偷笑]";
    public static final String ee_5 = "[擦汗]";
    public static final String ee_6 = "[委屈]";
    public static final String ee_7 = "[嘘]";
    public static final String ee_8 = "[拜拜]";
    public static final String ee_9 = "[大笑]";
    public static final String ee_10 = "[流泪]";
    public static final String ee_11 = "[大哭]";
    public static final String ee_12 = "[害羞]";
    public static final String ee_13 = "[白眼]";
    public static final String ee_14 = "[得意]";
    public static final String ee_15 = "[疑问]";
    public static final String ee_16 = "[尴尬]";
    public static final String ee_17 = "[拥抱]";
    public static final String ee_18 = "[奋斗]";
    public static final String ee_19 = "[委屈]";
    public static final String ee_20 = "[难过]";
    public static final String ee_21 = "[睡觉]";
    public static final String ee_22 = "[亲亲]";
    public static final String ee_23 = "[流汗]";
    public static final String ee_24 = "[傲慢]";
    public static final String ee_25 = "[鼓掌]";
    public static final String ee_26 = "[可怜]";
    public static final String ee_27 = "[坏笑]";
    public static final String ee_28 = "[发火]";
    public static final String ee_29 = "[晕]";
    public static final String ee_30 = "[衰]";
    public static final String ee_31 = "[猪头]";
    public static final String ee_32 = "[玫瑰]";
    public static final String ee_33 = "[爱心]";
    public static final String ee_34 = "[心碎]";
    public static final String ee_35 = "[抱拳]";
    public static final String ee_36 = "[爱你]";
    public static final String ee_37 = "[胜利]";
    public static final String ee_38 = "[强]";
    public static final String ee_39 = "[ok]";
    public static final String ee_40 = "[握手]";

    public static final String yl_1 = "[yl_微笑]";
    public static final String yl_2 = "[yl_大笑]";
    public static final String yl_3 = "[yl_哭笑]";
    public static final String yl_4 = "[yl_鼓掌]";
    public static final String yl_5 = "[yl_呲牙]";
    public static final String yl_6 = "[yl_偷笑]";
    public static final String yl_7 = "[yl_抠鼻]";
    public static final String yl_8 = "[yl_拜拜]";
    public static final String yl_9 = "[yl_得意]";
    public static final String yl_10 = "[yl_大哭]";
    public static final String yl_11 = "[yl_可怜]";
    public static final String yl_12 = "[yl_冷汗]";
    public static final String yl_13 = "[yl_难过]";
    public static final String yl_14 = "[yl_疑问]";
    public static final String yl_15 = "[yl_拥抱]";
    public static final String yl_16 = "[yl_加油]";
    public static final String yl_17 = "[yl_强]";
    public static final String yl_18 = "[yl_ok]";
    public static final String yl_19 = "[yl_胜利]";
    public static final String yl_20 = "[yl_握手]";
    public static final String yl_21 = "[yl_亲亲]";
    public static final String yl_22 = "[yl_睡觉]";
    public static final String yl_23 = "[yl_调皮]";
    public static final String yl_24 = "[yl_惊叹]";
    public static final String yl_25 = "[yl_委屈]";
    public static final String yl_26 = "[yl_嘘]";
    public static final String yl_27 = "[yl_晕]";
    public static final String yl_28 = "[yl_很赞]";
    public static final String yl_29 = "[yl_疑惑]";
    public static final String yl_30 = "[yl_抓狂]";
    public static final String yl_31 = "[yl_吓]";
    public static final String yl_32 = "[yl_不屑]";
    public static final String yl_33 = "[yl_敲打]";
    public static final String yl_34 = "[yl_闭嘴]";
    public static final String yl_35 = "[yl_鄙视]";
    public static final String yl_36 = "[yl_色]";
    public static final String yl_37 = "[yl_吐血]";
    public static final String yl_38 = "[yl_呕吐]";
    public static final String yl_39 = "[yl_发火]";
    public static final String yl_40 = "[yl_囧]";

    public static final String DELETE_KEY = "em_delete_delete_expression";

    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * Pattern does not override equals, so registering the same text twice adds a second entry
     * rather than replacing the first. HashMap iteration order is unspecified.
     */
    private static final Map<Pattern, Object> emoticons = new HashMap<>();
    static {
        // The ee set is registered before the yl set. This block follows the emoticons field, so
        // the map already exists when it runs.
        for (Emojicon emoji : EmojiconRepository.getEeEmojicons()) {
            addPattern(emoji.getEmojiText(), emoji.getIcon());
        }

        for (Emojicon emoji : EmojiconRepository.getYlEmojicons()) {
            addPattern(emoji.getEmojiText(), emoji.getIcon());
        }
    }

    public static void addPattern(String emoji, Object resId) {
        // Pattern.quote makes brackets and other regex characters match literally: "[ok]" matches
        // only that four-character text, not a character class.
        emoticons.put(Pattern.compile(Pattern.quote(emoji)), resId);
    }

    /**
     * replace existing spannable with smiles
     */
    public static void addSmiles(Context context, Spannable spannable, int size) {
		// Each pattern scans the whole text in turn, so the work grows with the pattern count
		// times the text length.
		for (Map.Entry<Pattern, Object> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				// An ImageSpan lying wholly inside the match is removed so the new one replaces
				// it. One reaching outside the match stays, and this match gets no image. Example:
				// a span over 0 to 10 blocks a match at 4 to 8, while a span over exactly 4 to 8
				// is swapped out.
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class))
					if (spannable.getSpanStart(span) >= matcher.start()
							&& spannable.getSpanEnd(span) <= matcher.end())
						spannable.removeSpan(span);
					else {
						set = false;
						break;
					}
				if (set) {
                    ImageSpan imageSpan;
                    // size is in dp and is converted to a square pixel box; size 20 at density 2
                    // gives 40 by 40 px. -1 keeps the drawable's own size through the
                    // resource-based ImageSpan.
                    if (size != -1) {
                        // The map value is cast to int, so an icon registered through addPattern
                        // must be an Integer or a ClassCastException follows.
                        Drawable drawable = context.getResources().getDrawable((int) entry.getValue());
                        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
                        drawable.setBounds(0, 0, px, px);
				        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    } else {
				        imageSpan = new ImageSpan(context, (int)entry.getValue());
                    }

					// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the code outside the
					// image span.
					spannable.setSpan(imageSpan, matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}

	/**
	 * Returns true when any registered code occurs anywhere in key, not only on an exact match;
	 * "hi [ok]" returns true.
	 */
	public static boolean containsKey(String key) {
		boolean found = false;
		for (Map.Entry<Pattern, Object> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(key);
			if (matcher.find()) {
				found = true;
				break;
			}
		}

		return found;
	}

	public static Spannable getSmiledText(Context context, CharSequence text, int size) {
        // size has the same meaning as in addSmiles.
        Spannable spannable = spannableFactory.newSpannable(text);
		addSmiles(context, spannable, size);
		return spannable;
	}

	public static int getSmilesSize() {
		// Counts map entries, including any added later through addPattern.
		return emoticons.size();
	}

}
