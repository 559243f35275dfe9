/*
 * Holds two fixed emoji sets, each stored as a pair of parallel arrays: bracketed text codes and
 * the icon value at the same index. During class initialisation, buildEeEmojicons and
 * buildYlEmojicons zip each pair into an Emojicon array. The getters return those same arrays on
 * every call. SmileUtils reads both to register its text-to-icon patterns.
 */
package com.valtatia.consult.hx.util;

import com.valtatia.consult.R;
import com.valtatia.consult.hx.entity.Emojicon;

public class EmojiconRepository {
    /**
     * Entry i pairs with eeIconIds[i]. Each text is matched literally in message content by
     * SmileUtils.
     */
    private static String[] eeEmojiTexts = new String[] {
            "[微笑]",
            "[呲牙]",
            "[调皮]",
            "[偷笑]",
            "[擦汗]",
            "[委屈]",
            "[嘘]",
            "[拜拜]",
            "[大笑]",
            "[流泪]",
            "[大哭]",
            "[害羞]",
            "[白眼]",
            "[得意]",
            "[疑问]",
            "[尴尬]",
            "[拥抱]",
            "[奋斗]",
            "[委屈]",
            "[难过]",
            "[睡觉]",
            "[亲亲]",
            "[流汗]",
            "[傲慢]",
            "[鼓掌]",
            "[可怜]",
            "[坏笑]",
            "[发火]",
            "[晕]",
            "[衰]",
            "[猪头]",
            "[玫瑰]",
            "[爱心]",
            "[心碎]",
            "[抱拳]",
            "[爱你]",
            "[胜利]",
            "[强]",
            "[ok]",
            "[握手]",
    };

    /**
     * Order must line up index for index with ylIconIds; moving an entry in only one of the two
     * arrays gives a code the wrong icon.
     */
    private static String[] ylEmojiTexts = new String[] {
            "[yl_微笑]",
            "[yl_大笑]",
            "[yl_哭笑]",
            "[yl_鼓掌]",
            "[yl_呲牙]",
            "[yl_偷笑]",
            "[yl_抠鼻]",
            "[yl_拜拜]",
            "[yl_得意]",
            "[yl_大哭]",
            "[yl_可怜]",
            "[yl_冷汗]",
            "[yl_难过]",
            "[yl_疑问]",
            "[yl_拥抱]",
            "[yl_加油]",
            "[yl_强]",
            "[yl_ok]",
            "[yl_胜利]",
            "[yl_握手]",
            "[yl_亲亲]",
            "[yl_睡觉]",
            "[yl_调皮]",
            "[yl_惊叹]",
            "[yl_委屈]",
            "[yl_嘘]",
            "[yl_晕]",
            "[yl_很赞]",
            "[yl_疑惑]",
            "[yl_抓狂]",
            "[yl_吓]",
            "[yl_不屑]",
            "[yl_敲打]",
            "[yl_闭嘴]",
            "[yl_鄙视]",
            "[yl_色]",
            "[yl_吐血]",
            "[yl_呕吐]",
            "[yl_发火]",
            "[yl_囧]",
    };

    /**
     * Each value becomes the icon of the ylEmojiTexts entry at the same index; the order here is
     * what pairs them.
     */
    private static int[] ylIconIds = new int[] {
            2130837874,
            2130837885,
            2130837896,
            2130837907,
            2130837909,
            2130837910,
            2130837911,
            2130837912,
            2130837913,
            2130837875,
            2130837876,
            2130837877,
            2130837878,
            2130837879,
            2130837880,
            2130837881,
            2130837882,
            2130837883,
            2130837884,
            2130837886,
            2130837887,
            2130837888,
            2130837889,
            2130837890,
            2130837891,
            2130837892,
            2130837893,
            2130837894,
            2130837895,
            2130837897,
            2130837898,
            2130837899,
            2130837900,
            2130837901,
            2130837902,
            2130837903,
            2130837904,
            2130837905,
            2130837906,
            2130837908,
    };

    /**
     * Drawable references, ordered to line up with eeEmojiTexts.
     */
    private static int[] eeIconIds = new int[]{
            R.drawable.ee_1,
            R.drawable.ee_2,
            R.drawable.ee_3,
            R.drawable.ee_4,
            R.drawable.ee_5,
            R.drawable.ee_6,
            R.drawable.ee_7,
            R.drawable.ee_8,
            R.drawable.ee_9,
            R.drawable.ee_10,
            R.drawable.ee_11,
            R.drawable.ee_12,
            R.drawable.ee_13,
            R.drawable.ee_14,
            R.drawable.ee_15,
            R.drawable.ee_16,
            R.drawable.ee_17,
            R.drawable.ee_18,
            R.drawable.ee_19,
            R.drawable.ee_20,
            R.drawable.ee_21,
            R.drawable.ee_22,
            R.drawable.ee_23,
            R.drawable.ee_24,
            R.drawable.ee_25,
            R.drawable.ee_26,
            R.drawable.ee_27,
            R.drawable.ee_28,
            R.drawable.ee_29,
            R.drawable.ee_30,
            R.drawable.ee_31,
            R.drawable.ee_32,
            R.drawable.ee_33,
            R.drawable.ee_34,
            R.drawable.ee_35,
            R.drawable.ee_36,
            R.drawable.ee_37,
            R.drawable.ee_38,
            R.drawable.ee_39,
            R.drawable.ee_40,
    };


    /**
     * Static fields initialise in textual order, so the four source arrays must stay declared
     * above these lines; otherwise the builders would read null and fail during class loading.
     */
    private static final Emojicon[] eeEmojicons = buildEeEmojicons();
    private static final Emojicon[] ylEmojicons = buildYlEmojicons();

    /**
     * Returns the shared array itself, so writing into it changes it for every caller.
     */
    public static Emojicon[] getEeEmojicons() {
        return eeEmojicons;
    }

    public static Emojicon[] getYlEmojicons() {
        return ylEmojicons;
    }

    /**
     * The length comes from the icon array, so the text array must be at least as long or the loop
     * throws ArrayIndexOutOfBoundsException; both ee arrays have 40 entries.
     */
    private static Emojicon[] buildEeEmojicons() {
        Emojicon[] emojicons = new Emojicon[eeIconIds.length];
        for (int i=0; i < eeIconIds.length; i++) {
            emojicons[i] = new Emojicon(eeIconIds[i], eeEmojiTexts[i]);
        }

        return emojicons;
    }

    /**
     * Same pairing as for the ee set; both yl arrays have 40 entries.
     */
    private static Emojicon[] buildYlEmojicons() {
        Emojicon[] emojicons = new Emojicon[ylIconIds.length];
        for (int i=0; i < ylIconIds.length; i++) {
            emojicons[i] = new Emojicon(ylIconIds[i], ylEmojiTexts[i]);
        }

        return emojicons;
    }

}
