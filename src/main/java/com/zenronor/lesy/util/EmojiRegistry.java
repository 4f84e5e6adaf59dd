package com.zenronor.lesy.util;

import android.content.Context;

import com.zenronor.lesy.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The comment emojis: a "[name]" token in the text stands for a drawable.
 */
public class EmojiRegistry {
    private static final Map<String, Integer> EMOJIS = new LinkedHashMap<>();
    private static final Map<String, Integer> FAST_EMOJIS = new LinkedHashMap<>();

    static {
        EMOJIS.put("[smile]", R.drawable.emoji_smile);
        EMOJIS.put("[laugh]", R.drawable.emoji_laugh);
        EMOJIS.put("[love]", R.drawable.emoji_love);
        EMOJIS.put("[wow]", R.drawable.emoji_wow);
        EMOJIS.put("[sad]", R.drawable.emoji_sad);
        EMOJIS.put("[angry]", R.drawable.emoji_angry);
        // The quick row above the keyboard offers the first four.
        int i = 0;
        for (Map.Entry<String, Integer> entry : EMOJIS.entrySet()) {
            if (i++ < 4) {
                FAST_EMOJIS.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static Map<String, Integer> getEmojiMap() {
        return EMOJIS;
    }

    public static Map<String, Integer> getFastEmojiMap() {
        return FAST_EMOJIS;
    }

    // 0 when the token is no emoji.
    public static int getEmojiResId(Context context, String token) {
        Integer id = EMOJIS.get(token);
        return id == null ? 0 : id;
    }
}
