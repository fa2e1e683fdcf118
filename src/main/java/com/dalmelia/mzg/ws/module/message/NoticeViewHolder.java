package com.dalmelia.mzg.ws.module.message;

import android.content.Context;
import android.view.View;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.widget.ViewHolderHelper;
import com.dalmelia.mzg.core.old.model.dao.Notice;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticeViewHolder extends BaseViewHolder<Notice> {

    private ViewHolderHelper viewHolderHelper;
    /**
     * Each holder has its own instance because SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat messageReceiveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private View grayLine;

    public View onCreateView(Context context) {

        View view = View.inflate(context, ResourcesUtils.layout("item_list_notice"), null);
        // The order of these ids sets the indexes used below: 0 title, 1 time, 2 open icon, 3
        // root, 4 gray line.
        viewHolderHelper = ViewHolderHelper.create(view, new String[]{"tv_title", "tv_time", "iv_open", "rlRoot", "grayLine"});
        return view;
    }

    @Override
    public void onSetupData(int position, Notice notice) {

        viewHolderHelper.getTextView(0).setText(notice.getContent());
        // createdTime is read as epoch milliseconds and shown in the default time zone.
        viewHolderHelper.getTextView(1).setText(messageReceiveTime.format(new Date(notice.getCreatedTime())));
        // INVISIBLE keeps the icon's space, so read and unread rows line up.
        viewHolderHelper.getView(2).setVisibility(notice.isOpen() ? View.INVISIBLE : View.VISIBLE);
        viewHolderHelper.getView(3).setBackgroundColor(context.getResources().getColor(getData().isOpen() ? R.color.white : R.color.read_message_bg)); // 已读或未读
       grayLine = viewHolderHelper.getView(4);
        // The first row has no separator. Both cases are set because rows are reused.
        if(position==0){
            grayLine.setVisibility(View.GONE);
        }else {
            grayLine.setVisibility(View.VISIBLE);
        }

    }
}
