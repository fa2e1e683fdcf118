/*
 * Shows one conversation's messages in a list inside a pull-to-refresh layout. init(String, int,
 * provider) must run before the refresh methods do anything: it opens the conversation, adds the
 * see-more header for single chats and installs the adapter. Each refresh copies the
 * conversation's loaded messages into an array, marks them all read and redraws. For each message,
 * the adapter first asks the optional custom row provider. Otherwise it maps the message to a row
 * kind with getKind and builds the matching presenter with createPresenter. A row keeps its
 * presenter on its view and is rebound with the current click listeners.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ExtraMessageType;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.chatrow.EaseRowSeeMore;
import com.hyphenate.easeui.widget.presenter.EaseChatArticlePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatCardPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatCirclePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatFeedPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatImageNewPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatImagePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatNotOnLineTipPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatPayPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatPricePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatQuestionListPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatReceiptPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatRecruitApprenticePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatSpecialPriceTipPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatSystemPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatSystemUiType2Presenter;
import com.hyphenate.easeui.widget.presenter.EaseChatTattooQuotationPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatTextPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatTextWithTitlePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatTipPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatWorkPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatWorksPresenter;
import com.hyphenate.easeui.widget.presenter.MessageItemClickListener;

/**
 * The message list of a chat: a pull-to-refresh list of the conversation's messages, headed by a
 * "see more" row that opens the server-side history. Each message gets the row of its kind: text
 * messages by their "message_type" attribute (see ExtraMessageType), image messages the image row.
 */
public class EaseChatMessageList extends RelativeLayout {

    /**
     * Clicks on the parts of a message row.
     */
    public interface MessageListItemClickListener {
        /**
         * Returns true when the click is handled and the row should do nothing more.
         */
        boolean onResendClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message, View view);

        /**
         * A null username comes from the "see more" row.
         */
        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    /**
     * Clicks on an item inside a row, such as a question of a question list.
     */
    public interface MessageQuestionListItemClickListener {
        void onBubbleItemClick(EMMessage message, int position);
    }

    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    private EaseRowSeeMore seeMoreRow;
    /**
     * Null until the public init runs. Before then, refresh, refreshSelectLast and refreshSeekTo
     * do nothing, while getItem dereferences it directly.
     */
    private MessageAdapter messageAdapter;
    /**
     * Opened in init and read by the adapter at each refresh.
     */
    private EMConversation conversation;
    private MessageListItemClickListener itemClickListener;
    private MessageQuestionListItemClickListener questionItemClickListener;

    public EaseChatMessageList(Context context) {
        super(context);
        init(context);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only inflates the layout and looks up the views; the list stays empty until the public init
     * installs an adapter.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        listView = (ListView) findViewById(R.id.list);
    }

    /**
     * Opens the conversation (created when new) and shows its messages, scrolled to the last.
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        // Passing true makes the SDK create the conversation when none exists. Any chat type other
        // than the group constant is opened as a one-to-one chat.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat,
                true);
        // The see-more header is added only for single chats. It gets whichever listener is set at
        // this point, and setItemClickListener forwards later ones.
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            seeMoreRow = new EaseRowSeeMore(getContext());
            seeMoreRow.setListener(itemClickListener);
            listView.addHeaderView(seeMoreRow);
        }
        // The adapter is installed after the header is added, so header positions come before
        // message positions.
        messageAdapter = new MessageAdapter(customChatRowProvider);
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    /**
     * Refreshes and scrolls to the newest message.
     */
    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
            // The list counts header rows before messages. Example: one header and 10 messages
            // select position 10, which is the last message.
            listView.setSelection(listView.getHeaderViewsCount() + messageAdapter.getCount() - 1);
        }
    }

    /**
     * Refreshes and scrolls to the message at the given index, counted from the oldest loaded.
     */
    public void refreshSeekTo(int position) {
        if (messageAdapter != null) {
            messageAdapter.refresh();
            // Example: with the header present, position 0 selects list position 1, the oldest
            // loaded message.
            listView.setSelection(listView.getHeaderViewsCount() + position);
        }
    }

    /**
     * Indexes the message snapshot without header rows, so a list position from a click must have
     * the header count subtracted first. An out-of-range index gives null.
     */
    public EMMessage getItem(int position) {
        return messageAdapter.getItem(position);
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Can be called before or after init: init reads the stored field when it creates the header
     * row, and an existing row is updated here.
     */
    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
        if (seeMoreRow != null) {
            seeMoreRow.setListener(listener);
        }
    }

    /**
     * Presenters receive this listener on their next bind, not at once.
     */
    public void setQuestionItemClickListener(MessageQuestionListItemClickListener listener) {
        this.questionItemClickListener = listener;
    }

    /**
     * Row kinds: 0 text (and every message without a row of its own), 1 the client's image
     * message, 2 to 20 the message_type values 100 to 118, 21 a system message with uiType 2.
     * Each kind has a sent and a received view type.
     */
    private static final int KIND_TEXT = 0;
    private static final int KIND_IMAGE = 1;
    private static final int KIND_SYSTEM_UI_TYPE_2 = 21;
    /**
     * Kinds run from 0 to 21, so this count is one more than the highest kind. The view type is
     * kind * 2, plus 0 for sent or 1 for received, which gives 44 types before any custom ones.
     */
    private static final int KIND_COUNT = 22;

    /**
     * The client's own image messages are checked first. Every other non-text type falls back to
     * the text kind. For text messages, the message_type attribute picks the kind.
     */
    private static int getKind(EMMessage message) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            return KIND_IMAGE;
        }
        if (message.getType() != EMMessage.Type.TXT) {
            return KIND_TEXT;
        }
        // A missing attribute reads as -1, which is outside the range, so the message shows as
        // plain text. So does any value below WORK or above RECEIPT.
        int type = message.getIntAttribute("message_type", -1);
        if (type < ExtraMessageType.WORK || type > ExtraMessageType.RECEIPT) {
            return KIND_TEXT;
        }
        // System messages are split by uiType: 1 reuses the text-with-title kind, 2 has its own
        // kind, and any other value keeps the system kind.
        if (type == ExtraMessageType.SYSTEM) {
            int uiType = message.getIntAttribute("uiType", 0);
            if (uiType == 1) {
                type = ExtraMessageType.TEXTWITHTITLE;
            } else if (uiType == 2) {
                return KIND_SYSTEM_UI_TYPE_2;
            }
        }
        // Maps the range onto kinds from 2 upward. Example: message_type WORK + 5 gives kind 7.
        return 2 + type - ExtraMessageType.WORK;
    }

    private static EaseChatTextPresenter createPresenter(int kind) {
        if (kind == KIND_IMAGE) return new EaseChatImagePresenter();
        if (kind == KIND_SYSTEM_UI_TYPE_2) return new EaseChatSystemUiType2Presenter();
        if (kind == KIND_TEXT) return new EaseChatTextPresenter();
        // Undoes getKind's offset. Example: kind 7 gives WORK + 5. A value in the range with no
        // case here falls to the default text presenter.
        switch (kind - 2 + ExtraMessageType.WORK) {
            case ExtraMessageType.WORK:
                return new EaseChatWorkPresenter();
            case ExtraMessageType.WORKS:
                return new EaseChatWorksPresenter();
            case ExtraMessageType.CARD:
                return new EaseChatCardPresenter();
            case ExtraMessageType.PRICE:
                return new EaseChatPricePresenter();
            case ExtraMessageType.SYSTEM:
                return new EaseChatSystemPresenter();
            case ExtraMessageType.IMAGE:
                return new EaseChatImageNewPresenter();
            case ExtraMessageType.PAY:
                return new EaseChatPayPresenter();
            // FEEDWITHBTN and FEED share a presenter but are different kinds, so their rows are
            // not recycled for each other.
            case ExtraMessageType.FEEDWITHBTN:
            case ExtraMessageType.FEED:
                return new EaseChatFeedPresenter();
            case ExtraMessageType.QUESTION:
                return new EaseChatQuestionListPresenter();
            case ExtraMessageType.TIP:
                return new EaseChatTipPresenter();
            case ExtraMessageType.ARTICLE:
                return new EaseChatArticlePresenter();
            case ExtraMessageType.NOTONLINETIP:
                return new EaseChatNotOnLineTipPresenter();
            case ExtraMessageType.TEXTWITHTITLE:
                return new EaseChatTextWithTitlePresenter();
            case ExtraMessageType.CIRCLE:
                return new EaseChatCirclePresenter();
            case ExtraMessageType.SPECIALPRICETIP:
                return new EaseChatSpecialPriceTipPresenter();
            case ExtraMessageType.RECRUITAPPRENTICE:
                return new EaseChatRecruitApprenticePresenter();
            case ExtraMessageType.TATTOOQUOTATION:
                return new EaseChatTattooQuotationPresenter();
            case ExtraMessageType.RECEIPT:
                return new EaseChatReceiptPresenter();
            default:
                return new EaseChatTextPresenter();
        }
    }

    /**
     * Shows a snapshot of the conversation's loaded messages, taken at each refresh. A row view
     * keeps its presenter as its tag and is reused only for messages of the same view type.
     */
    private class MessageAdapter extends BaseAdapter {
        private final EaseCustomChatRowProvider customChatRowProvider;
        /**
         * Empty until the first refresh, so getCount is 0 before then.
         */
        private EMMessage[] messages = new EMMessage[0];

        MessageAdapter(EaseCustomChatRowProvider customChatRowProvider) {
            this.customChatRowProvider = customChatRowProvider;
        }

        void refresh() {
            // The array is a new copy, so the list keeps showing what was loaded at this refresh
            // until the next one, even if the conversation changes.
            messages = conversation.getAllMessages().toArray(new EMMessage[0]);
            // Every refresh, including the one that init triggers, marks the whole conversation
            // read.
            conversation.markAllMessagesAsRead();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.length;
        }

        @Override
        public EMMessage getItem(int position) {
            // Out-of-range positions give null rather than throwing.
            return position >= 0 && position < messages.length ? messages[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns; the custom provider's count is added
            // after the built-in types.
            int custom = customChatRowProvider == null ? 0 : customChatRowProvider.getCustomChatRowTypeCount();
            return KIND_COUNT * 2 + custom;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            // The custom provider is asked first, and a type above 0 overrides the built-in kind.
            // Example: custom type 1 becomes view type 44.
            if (customChatRowProvider != null && customChatRowProvider.getCustomChatRowType(message) > 0) {
                return KIND_COUNT * 2 + customChatRowProvider.getCustomChatRowType(message) - 1;
            }
            // Example: a received image message gives 1 * 2 + 1 = 3, and a sent plain text message
            // gives 0.
            return getKind(message) * 2 + (message.direct() == EMMessage.Direct.SEND ? 0 : 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatTextPresenter presenter;
            // A new row picks its presenter by the same test as getItemViewType, so the presenter
            // kept on a view matches the view type the list recycles it under.
            if (convertView == null) {
                if (customChatRowProvider != null && customChatRowProvider.getCustomChatRowType(message) > 0) {
                    presenter = customChatRowProvider.getCustomChatRow(message, position, this);
                } else {
                    presenter = createPresenter(getKind(message));
                }
                convertView = presenter.createChatRow(getContext(), message, position, this);
                convertView.setTag(presenter);
            } else {
                // The list hands back a view from a row of the same view type, so the presenter
                // tagged on it fits this message.
                presenter = (EaseChatTextPresenter) convertView.getTag();
            }
            // Binding runs on every call, for new and recycled rows alike, and passes the current
            // item listener, so listener changes take effect as rows are redrawn.
            presenter.setup(message, position, itemClickListener);
            // Only presenters that implement MessageItemClickListener get the question listener.
            if (presenter instanceof MessageItemClickListener) {
                ((MessageItemClickListener) presenter).setItemClickListener(questionItemClickListener);
            }
            return convertView;
        }
    }
}
