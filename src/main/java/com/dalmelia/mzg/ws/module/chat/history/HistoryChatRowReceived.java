/*
 * Received row subclasses inherit this handleView, which runs the HistoryChatRow setup first and
 * then rewrites the avatar and bubble layout params.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalmelia.core.utils.ContextUtils;

/**
 * 接收消息行：设置头像与气泡的左边距
 */
public abstract class HistoryChatRowReceived extends HistoryChatRow {

    public View handleView(View convertView) {
        super.handleView(convertView);
        RelativeLayout.LayoutParams paramsAvatar = (RelativeLayout.LayoutParams) userAvatarView.getLayoutParams();
        // setMargins replaces all four margins: the left becomes 10dp in pixels and the rest
        // become 0, whatever the layout set. The cast expects a RelativeLayout parent.
        paramsAvatar.setMargins(ContextUtils.dip2px(10), 0, 0, 0);
        userAvatarView.setLayoutParams(paramsAvatar);
        RelativeLayout.LayoutParams paramsBubble = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
        paramsBubble.setMargins(ContextUtils.dip2px(10), 0, 0, 0);
        bubbleLayout.setLayoutParams(paramsBubble);
        // The given convertView is returned, not the base call's return value.
        return convertView;
    }

}
