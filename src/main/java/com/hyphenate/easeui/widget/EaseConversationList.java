/*
 * Shows chat conversations in a ListView, placed after the rows of a head adapter. init wraps both
 * lists in one inner adapter, which maps each list position to a head row first and then to a
 * conversation by subtracting the head count. Until init runs, getConversation returns null and
 * getConversationIndex returns -1. Each conversation row is filled from the attributes of its last
 * message, with the conversation id as the fallback name. refresh notifies whichever BaseAdapter
 * is set, unwrapping the header wrapper, and the inner adapter passes the notice on to the head
 * adapter.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.dalmelia.mzg.ws.expression.ChatSmileUtils;

import java.util.Date;
import java.util.List;

/**
 * List of the message screen. Either it gets any adapter through setAdapter, or init gives it the
 * conversations, shown after the rows of a head adapter.
 */
public class EaseConversationList extends ListView {

    /**
     * Set only by init; stays null when the list is given an adapter through setAdapter instead.
     */
    private ConversationAdapter conversationAdapter;

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is kept, not copied: refresh() shows changes made to it.
     */
    public void init(List<EMConversation> conversationList, BaseAdapter headAdapter) {
        // headAdapter must not be null: every position lookup in the inner adapter reads its
        // count.
        conversationAdapter = new ConversationAdapter(conversationList, headAdapter);
        setAdapter(conversationAdapter);
    }

    /**
     * Redraws the rows from the current data.
     */
    public void refresh() {
        ListAdapter adapter = getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are
        // added, so the inner adapter has to be reached through the wrapper.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * The conversation at a list position, or null for a head row.
     */
    public EMConversation getConversation(int position) {
        return conversationAdapter == null ? null : conversationAdapter.getConversation(position);
    }

    /**
     * Index of a list position in the conversation list, negative for a head row.
     */
    public int getConversationIndex(int position) {
        // Position 5 with a two-row head gives index 3, and position 1 gives -1; the result is not
        // checked against the size of the conversation list.
        return conversationAdapter == null ? -1 : position - conversationAdapter.headAdapter.getCount();
    }

    private class ConversationAdapter extends BaseAdapter {
        private final List<EMConversation> conversations;
        private final BaseAdapter headAdapter;

        ConversationAdapter(List<EMConversation> conversations, BaseAdapter headAdapter) {
            this.conversations = conversations;
            this.headAdapter = headAdapter;
        }

        EMConversation getConversation(int position) {
            // Same offset as getConversationIndex: with a two-row head, position 2 maps to
            // conversations.get(0).
            int index = position - headAdapter.getCount();
            return index >= 0 && index < conversations.size() ? conversations.get(index) : null;
        }

        @Override
        public int getCount() {
            // Head rows come first, then one row per conversation.
            return headAdapter.getCount() + conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return position < headAdapter.getCount() ? headAdapter.getItem(position) : getConversation(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so a row's id changes whenever rows are added or
            // removed above it.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // One view type more than the head uses, reserved for conversation rows.
            return headAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Head rows keep the head's own types 0 to n-1 and conversation rows get n, so a
            // recycled view only ever comes back to the kind of row that built it.
            return position < headAdapter.getCount() ? headAdapter.getItemViewType(position) : headAdapter.getViewTypeCount();
        }

        @Override
        public void notifyDataSetChanged() {
            // Observers registered on the head adapter are told as well, not only this list.
            headAdapter.notifyDataSetChanged();
            super.notifyDataSetChanged();
        }

        /**
         * A conversation row shows the other user as the last message names them, the summary
         * and time of that message, and the unread count (99+ above 99).
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headAdapter.getCount()) {
                // Thanks to getItemViewType, any convertView passed here was built by the head
                // adapter.
                return headAdapter.getView(position, convertView, parent);
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_extra, parent, false);
            }
            ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.avatar);
            TextView tvName = (TextView) convertView.findViewById(R.id.name);
            TextView tvDesc = (TextView) convertView.findViewById(R.id.desc);
            TextView tvTime = (TextView) convertView.findViewById(R.id.time);
            TextView tvUnread = (TextView) convertView.findViewById(R.id.unread_msg_number);

            // Not null here, because position is at least the head count and less than getCount().
            EMConversation conversation = getConversation(position);
            EMMessage lastMessage = conversation.getLastMessage();
            String name = conversation.conversationId();
            String avatar = "";
            if (lastMessage != null) {
                // For a sent message the other user is the recipient, so the to_ attributes are
                // read; for a received one, the from_ attributes.
                boolean sent = lastMessage.direct() == EMMessage.Direct.SEND;
                name = lastMessage.getStringAttribute(sent ? "to_nickname" : "from_nickname", name);
                avatar = lastMessage.getStringAttribute(sent ? "to_avatar" : "from_avatar", "");
                tvDesc.setText(ChatSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(lastMessage, getContext())),
                        TextView.BufferType.SPANNABLE);
                tvTime.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            } else {
                // Recycled rows would otherwise keep the text of another conversation.
                tvDesc.setText("");
                tvTime.setText("");
            }
            tvDesc.setVisibility(View.VISIBLE);
            tvName.setText(name);
            ivAvatar.setBackground(null);
            // An empty avatar string is passed on when the last message names none.
            EaseUserUtils.setUserAvatarUrl(getContext(), avatar, ivAvatar);

            int unreadNumber = conversation.getUnreadMsgCount();
            if (unreadNumber > 0) {
                // 7 unread shows "7" at 12sp; 150 shows "99+" at 10sp, the smaller size used for
                // any count of two digits or more.
                tvUnread.setTextSize(TypedValue.COMPLEX_UNIT_SP, (unreadNumber > 9 ? 10 : 12));
                tvUnread.setVisibility(View.VISIBLE);
                tvUnread.setText(unreadNumber > 99 ? "99+" : "" + unreadNumber);
            } else {
                // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                tvUnread.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
}
