/*
 * Renders a question list card whose title is the only field taken from the message. The four
 * fixed rows, rlRow0 to rlRow3, carry their own content from the layout. onFindViewById collects
 * the rows in order into viewList, and setItemClickListener then binds each one, so the click
 * position equals the row index.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.util.ArrayList;
import java.util.List;

public class EaseChatRowQuestionList extends EaseChatRowText {

	private TextView tvTitle ;
	private List<View> viewList;

	public EaseChatRowQuestionList(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_question_list : R.layout.ease_row_sent_question_list, this);
	}

	@Override
	protected void onFindViewById() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		viewList = new ArrayList<>();
		viewList.add(findViewById(R.id.rlRow0));
		viewList.add(findViewById(R.id.rlRow1));
		viewList.add(findViewById(R.id.rlRow2));
		viewList.add(findViewById(R.id.rlRow3));
	}
	
	@Override
	public void onSetUpView() {
		//TODO多条问题列表没有实现，现在是列表数量固定的。
		String title= message.getStringAttribute("title", "");
		tvTitle.setText(title);
		
		if (ackedView != null) ackedView.setVisibility(View.GONE);
		if (progressBar != null) progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Must run after onFindViewById, which creates viewList. A null listener is ignored; otherwise
	 * tapping rlRow2, for example, calls onBubbleItemClick(message, 2).
	 */
	public void setItemClickListener(final EaseChatMessageList.MessageQuestionListItemClickListener itemClickListener) {
		if (itemClickListener != null) {
            //点击本行
			for (int i = 0; i < viewList.size(); i++) {
				// Copied into a final local so each anonymous listener keeps its own index rather
				// than the loop variable.
				final int position = i;
				viewList.get(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onBubbleItemClick(message, position);
					}
				});
			}
        }
	}	
}
