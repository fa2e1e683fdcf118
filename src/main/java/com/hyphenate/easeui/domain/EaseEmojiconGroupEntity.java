package com.hyphenate.easeui.domain;

import java.util.List;

/**
 * A named set of emoticons, shown as one tab of the emoticon panel.
 */
public class EaseEmojiconGroupEntity {

    private List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
