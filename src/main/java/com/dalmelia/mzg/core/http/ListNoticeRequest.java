/*
 * Syncs notices incrementally and keeps a local copy. onCreate looks up the last saved update time
 * for NoticeMessage and sends it. parse stores or deletes each returned notice and records the
 * highest update time for the next request. It then returns only the fetched notices when
 * getUpdate was called, or else the whole local table.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.utils.ReflectUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.InterFaceInvited;
import com.dalmelia.mzg.core.old.model.dao.Notice;

import java.sql.SQLException;
import java.util.List;

/**
 * 消息通知请求
 */
public class ListNoticeRequest extends BaseListRequest<Notice> {

    private Dao<InterFaceInvited, ?> interFaceInvitedDao;
    private Dao<Notice, ?> noticeDao;
    private boolean update;
    private long updateTime;
    public ListNoticeRequest(Context activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        interFaceInvitedDao = AppRuntime.getDao(InterFaceInvited.class);
        noticeDao = AppRuntime.getDao(Notice.class);
        updateTime = 0L;
        try {
            // Only a marker saved within the last 15 days counts, since 15 * 24 * 3600 * 1000 =
            // 1,296,000,000 ms; otherwise updateTime stays 0 and 0 is sent.
            List<InterFaceInvited> i = interFaceInvitedDao.queryBuilder().where().gt("invitedTime", System.currentTimeMillis() - 15 * 24 * 3600 * 1000L).and().eq("path", "NoticeMessage").query();
            if (i != null && i.size() > 0)
                updateTime = i.get(0).getUpdateTime();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Update/list";
        params.put("limit", 50);
        params.put("NoticeMessage", updateTime);
    }

    @Override
    public ListNoticeRequest getUpdate() {
        update = true;
        return this;
    }

    @Override
    protected List<Notice> parse(String json) {
        Class<Notice> clazz = (Class<Notice>) ReflectUtils.getGenericType(this, 0);
        JSONObject data = JSON.parseObject(json);
        JSONArray array = data.getJSONObject("data").getJSONArray("NoticeMessage");

        List<Notice> notices = JSON.parseArray(array == null ? "[]" : array.toString(), clazz);
        if (notices != null && notices.size() > 0) {
            // Starts from the sent time and keeps the maximum: sent 100 with notices at 90, 150
            // and 120 gives 150.
            long update = updateTime;
            for (int i = 0; i < notices.size(); i++) {
                Notice notice = notices.get(i);
                if (notice.getUpdateTime() > update)
                    update = notice.getUpdateTime();
                try {
                    // Notices flagged deleted are removed locally instead of saved.
                    if (notice.isDeleted())
                        noticeDao.delete(notice);
                    else
                        noticeDao.createOrUpdate(notice);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            // Saved only when notices arrived, so an empty reply leaves the marker and its 15-day
            // window unchanged.
            InterFaceInvited i = InterFaceInvited.createWithAll("NoticeMessage", update, System.currentTimeMillis());
            try {
                interFaceInvitedDao.createOrUpdate(i);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        try {
            // Here update is the boolean field again, because the long above is scoped to the if
            // block. The local table comes back newest createdTime first, and on a query error the
            // fetched list is returned instead.
            return update ? notices : noticeDao.queryBuilder().orderBy("createdTime", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return notices;
    }
}
