/*
 * Loads the chat history between the signed-in account and one other user, a page at a time, and
 * loads further pages when the list is pulled down at its top. The peer id comes from the fragment
 * arguments; the request is set up with both ids and fired once when the view is built. Each
 * response is added at the front of both the local list and the adapter, and the item at index 0
 * then supplies the timestamp cursor for the next request. Items are only ever added, and the
 * pull-to-refresh header closes after every response.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.huanXin.ListHistoryMessageRequest;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryFragment extends BaseFragment {

    private PtrFrameLayout mPtrFrameLayout;
    protected ListView listView;
    private ChatHistoryAdapter adapter;

    private ListHistoryMessageRequest listHistoryMessageRequest;
    private String toChatUserId;
    private List<ChatHistoryMessage> chatHistoryMessageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            toChatUserId = bundle.getString("userId");
        }
        return View.inflate(context, R.layout.fragment_chat_history, null);
    }

    @Override
    public View handleCreateView(View view) {
        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        // Keeps the loading header visible for at least 1000 ms, even when the response arrives
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list view rather than the content passed in, so a pull starts only
                // while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull loads one more page before the earliest loaded message.
                loadMore();
            }
        });

        listView = (ListView) view.findViewById(R.id.listView);

        adapter = new ChatHistoryAdapter(context, getHoldTypeList());
        listView.setAdapter(adapter);

        // Assigned before the first loadMore below, because loadMore passes this field to execute.
        callback = new AbsRequest.Callback<List<ChatHistoryMessage>>() {
            @Override
            public void onSuccess(int statusCode, List<ChatHistoryMessage> messages) {
                if (messages != null && messages.size() > 0) {
                    int size = messages.size();
                    for (int i = 0; i < size; i++) {
                        // Inserting each item at index 0 reverses the page: a response [A, B, C]
                        // ends up as [C, B, A, ...older rows]. The list and the adapter get the
                        // same insertions, which keeps the cursor item and the top row the same.
                        chatHistoryMessageList.add(0, messages.get(i));
                        adapter.addAtFirst(messages.get(i));
                        adapter.notifyDataSetChanged();
                    }
                    // With [A, B, C], size is 3 and selecting position 2 puts A, the first element
                    // of the response, in view just above the rows that were already loaded.
                    listView.setSelection(size - 1);
                }
                // Runs for empty responses and for failures too, so the header never stays open.
                mPtrFrameLayout.refreshComplete();
            }

            @Override
            public void onFailure(int statusCode, JSONObject response, String msg) {
                mPtrFrameLayout.refreshComplete();
            }
        };
        listHistoryMessageRequest = new ListHistoryMessageRequest(context);
        // toChatUserId is null when the fragment has no arguments.
        listHistoryMessageRequest.setParams(AccountProvider.getInstance().getAccount().getId(), toChatUserId);
        loadMore();

        return super.handleCreateView(view);
    }

    private AbsRequest.Callback<List<ChatHistoryMessage>> callback;

    private void loadMore() {
        // The first call sends no timestamp; later calls send the timestamp of the item at index
        // 0, which is the last element of the previous response.
        if (chatHistoryMessageList.size() > 0) {
            ChatHistoryMessage chatHistoryMessage = chatHistoryMessageList.get(0);
            listHistoryMessageRequest.setTimestamp(chatHistoryMessage.getTimestamp());
        }

        listHistoryMessageRequest.execute(callback);
    }

    /**
     * The order must match the adapter's view-type constants: position 0 is the sent text row and
     * position 36 the tattoo quotation row, so reordering one side breaks the row mapping.
     */
    private ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        ArrayList<Class<? extends BaseViewHolder>> holdType = new ArrayList<>();
        holdType.add(HistoryChatRowTextSend.class);
        holdType.add(HistoryChatRowTextReceived.class);
        holdType.add(HistoryChatRowImageSend.class);
        holdType.add(HistoryChatRowImageReceived.class);
        holdType.add(HistoryChatRowLocationSend.class);
        holdType.add(HistoryChatRowLocationReceived.class);
        holdType.add(HistoryChatRowVoiceSend.class);
        holdType.add(HistoryChatRowVoiceReceived.class);
        holdType.add(HistoryChatRowWorksSend.class);
        holdType.add(HistoryChatRowWorksReceived.class);
        holdType.add(HistoryChatRowWorkSend.class);
        holdType.add(HistoryChatRowWorkReceived.class);
        holdType.add(HistoryChatRowCardSend.class);
        holdType.add(HistoryChatRowCardReceived.class);
        holdType.add(HistoryChatRowPriceSend.class);
        holdType.add(HistoryChatRowPriceReceived.class);
        holdType.add(HistoryChatRowSystem.class);

        holdType.add(HistoryChatRowPaySend.class);
        holdType.add(HistoryChatRowPayReceived.class);
        holdType.add(HistoryChatRowFeedSend.class);
        holdType.add(HistoryChatRowFeedReceived.class);

        holdType.add(HistoryChatRowQuestionSend.class);
        holdType.add(HistoryChatRowQuestionReceived.class);

        holdType.add(HistoryChatRowTipSend.class);
        holdType.add(HistoryChatRowTipReceived.class);

        holdType.add(HistoryChatRowArticle.class);
        holdType.add(HistoryChatRowNotOnLineTip.class);
        holdType.add(HistoryChatRowTextWithTitleSend.class);
        holdType.add(HistoryChatRowTextWithTitleReceived.class);
        holdType.add(HistoryChatRowSystemUiType2Send.class);
        holdType.add(HistoryChatRowSystemUiType2Received.class);

        holdType.add(HistoryChatRowCircleSend.class);
        holdType.add(HistoryChatRowCircleReceived.class);

        holdType.add(HistoryChatRowSpecialPriceTip.class);

        holdType.add(HistoryChatRowRecruitApprenticeSend.class);
        holdType.add(HistoryChatRowRecruitApprenticeReceived.class);

        holdType.add(HistoryChatRowTattooQuotation.class);

        return holdType;
    }

}
