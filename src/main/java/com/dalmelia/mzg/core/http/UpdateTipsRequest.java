/*
 * Calls the same update-list action as the full sync, but only counts what is new and saves
 * nothing. onCreate sends the stored update times for Order and NoticeMessage. parse returns the
 * sizes of the two returned arrays in an UpdateTips holder.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.ReflectUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.InterFaceInvited;

import java.sql.SQLException;
import java.util.List;

public class UpdateTipsRequest extends BaseRequest<UpdateTipsRequest.UpdateTips> {


    public UpdateTipsRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Update/list";
        try {
            // Reads only the Order and NoticeMessage markers invited in the last 15 days. Any path
            // without a marker is sent as 0 below.
            List<InterFaceInvited> lists = ((BaseDaoImpl) AppRuntime.getDao(InterFaceInvited
                    .class)).queryBuilder().where().
                    gt("invitedTime", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS * 15).and()
                    .in("path", "Order", "NoticeMessage")
                    .query();
            if (lists != null) {
                for (InterFaceInvited inter : lists) {
                    appendParam(inter.getPath(), inter.getUpdateTime());
                }
            }
            // These defaults sit inside the try, so they run only when the query succeeds. An
            // SQLException skips them.
            if (params.get("Order") == null) {
                params.put("Order", 0);
            }

            if (params.get("NoticeMessage") == null) {
                params.put("NoticeMessage", 0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected UpdateTips parse(String result) {
        ReflectUtils.getGenericType(this,0);
        JSONObject json = JSON.parseObject(result).getJSONObject("data");
        JSONArray orders = json.getJSONArray("Order");
        JSONArray notice = json.getJSONArray("NoticeMessage");
        // A missing array counts as 0. For example, data with three orders and no NoticeMessage
        // key gives orderCount 3 and noticeCount 0.
        return UpdateTips.create(orders == null ? 0 : orders.size(),
                notice == null ? 0 : notice.size());
    }

    /**
     * A plain holder for the two counts, built by create and read through its public fields.
     */
    public static class UpdateTips {
        public int orderCount;

        public int noticeCount;

        public static UpdateTips create(int orderCount, int noticeCount) {
            UpdateTips updateTips = new UpdateTips();
            updateTips.orderCount = orderCount;
            updateTips.noticeCount = noticeCount;
            return updateTips;
        }
    }
}
