/*
 * Binds a section title row of the topic list: the layout is inflated once per holder, and each
 * bind sets the title text and shows the top divider only when the row is flagged last.
 */
package com.dalmelia.mzg.ws.module.topic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

public class TopicTitleViewHolder extends BaseViewHolder<Topic> {

    public View vTopLine;
    public TextView tvTitle;
    private View root;

    @Override
    public View onCreateView(Context context) {
        root = View.inflate(context, R.layout.item_topic_title, null);
        init();
        return root;
    }

    @Override
    public void onSetupData(int position, Topic data) {
        tvTitle.setText(data.getTitle());
        // TopicAdapter sets that flag on the title that a new attention section pushes down.
        vTopLine.setVisibility(data.isLast() ? View.VISIBLE : View.GONE);
    }

    private void init() {
        vTopLine = root.findViewById(R.id.vTopLine);
        tvTitle = root.findViewById(R.id.tvTitle);

    }
}
