package com.dalmelia.mzg.ws.module.topic;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.TopicNotice;
import com.dalmelia.mzg.ws.R;

/**
 * The notice pinned on a topic, shown as a header of the topic's feed list. Closing it takes it
 * off the list and keeps it closed: the closed notice ids are stored in the "topicNotice"
 * preferences.
 */
public class NoticeView extends RelativeLayout implements View.OnClickListener {

    private static final String PREFERENCES = "topicNotice";

    private ListView listView;
    private TopicNotice topicNotice;
    private TextView tvNotice;

    public NoticeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_topic_notice, this);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        findViewById(R.id.ivClose).setOnClickListener(this);
    }

    /**
     * True once the user closed this notice.
     */
    public static boolean isTopicNoticeClose(TopicNotice topicNotice) {
        return getPreferences().getBoolean(topicNotice.getId(), false);
    }

    private static SharedPreferences getPreferences() {
        return ContextUtils.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The list this view heads, and the notice it shows.
     */
    public void setListView(ListView listView, TopicNotice topicNotice) {
        this.listView = listView;
        this.topicNotice = topicNotice;
        tvNotice.setText(topicNotice.getContent());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            getPreferences().edit().putBoolean(topicNotice.getId(), true).apply();
            if (listView != null) {
                listView.removeHeaderView(this);
            }
        }
    }
}
