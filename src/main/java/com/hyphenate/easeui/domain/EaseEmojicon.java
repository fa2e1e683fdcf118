package com.hyphenate.easeui.domain;

/**
 * One emoticon: its drawable and the text code that stands for it in a message.
 */
public class EaseEmojicon {

    public enum Type {
        /**
         * Small emoticon shown inline in the text.
         */
        NORMAL
    }

    private int icon;
    private String emojiText;
    private Type type;

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public Type getType() {
        return type;
    }
}
