/*
 * Loads the stored messages of one sender–receiver conversation, ten per call, and turns the JSON
 * reply into ChatHistoryMessage objects. Callers set both ids with setParams and page through the
 * history by passing a timestamp to setTimestamp, while onCreate fixes the page size.
 */
package com.dalmelia.mzg.core.http.huanXin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 获取聊天对话的消息列表
 */

public class ListHistoryMessageRequest extends BaseListRequest<ChatHistoryMessage> {
    public ListHistoryMessageRequest(Context context) {
        super(context);
    }

    public ListHistoryMessageRequest setParams(String senderId, String receiverId) {
        params.put("senderId", senderId);
        params.put("receiverId", receiverId);
        return this;
    }

    //此接口用此参数分页
    public ListHistoryMessageRequest setTimestamp(Long timestamp) {
        // The boxed Long goes into params as given, so a null timestamp is stored as null.
        params.put("timestamp", timestamp);
        return this;
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/hxMsg/history/conversation/list";
        appendParam("limit", 10);//规定一次只取10条
    }

    @Override
    protected List<ChatHistoryMessage> parse(String result) {
        List<ChatHistoryMessage> chatHistoryMessages = new ArrayList<>();
        // Expects a reply shaped as {"data":{"list":[...]}}; if "data" or "list" is missing, the
        // getter returns null and the next call throws.
        JSONObject jsonObject = JSON.parseObject(result);
        JSONObject objectData = jsonObject.getJSONObject("data");
        JSONArray objectList = objectData.getJSONArray("list");

        for (int i = 0; i < objectList.size(); i++) {
            // Each element is cast to JSONObject, and entries for which createWithJSONObject
            // yields null are dropped, so 10 raw items with 2 rejected give a list of 8.
            ChatHistoryMessage chatHistoryMessage = ChatHistoryMessage.createWithJSONObject((JSONObject) objectList.get(i));
            if (chatHistoryMessage!=null) {
                chatHistoryMessages.add(chatHistoryMessage);
            }
        }
        return chatHistoryMessages;
    }
}
