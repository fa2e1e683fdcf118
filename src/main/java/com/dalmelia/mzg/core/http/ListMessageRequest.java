/*
 * Requests notices from the community endpoint with a limit, 50 unless changed. It can also ask
 * only for items newer than a stored or given creation time.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Message;
import com.dalmelia.mzg.core.policy.tips.TipsSPHelper;

import java.util.List;

/**
 * 消息通知请求 model-Message
 */
public class ListMessageRequest extends BaseListRequest<Message> {
    private SharedPreferences sp;
    /**
     * Mirrored into params by the second constructor and by setLimit, so the field and the sent
     * limit agree.
     */
    private long limit = 50;

    public ListMessageRequest(Context activity) {
        super(activity);
    }

    public ListMessageRequest(Context activity, long limit) {
        super(activity);
        this.limit = limit;
        params.put("limit", limit);
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
        params.put("limit", limit);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/notice";
        params.put("limit", 50);
        sp = TipsSPHelper.create("message");
    }

    public void resetLastCreateTime(long createTime) {
        // Zero or negative times are ignored, so an unknown time leaves latest_created unset.
        if (createTime > 0) {
            appendParam("latest_created", createTime);
        }
    }

    @Override
    public ListMessageRequest getUpdate() {
        // Reads the latest creation time saved in the message preferences; only a positive value
        // adds latest_created together with order -1.
        long lastUpdateTime = TipsSPHelper.getLatestCreateTime(sp);
        if (lastUpdateTime > 0) {
            appendParam("latest_created", lastUpdateTime);
            appendParam("order", -1);
        }
        return this;
    }

    @Override
    protected List<Message> onParsedSuccess(List<Message> messages) {

        if (messages != null) {
            messages.size();
        }

        return super.onParsedSuccess(messages);
    }
}
