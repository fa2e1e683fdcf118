package com.dalmelia.mzg.ws.module.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.old.base.http.HttpErrorCode;
import com.dalmelia.mzg.core.old.base.http.HttpHelper;
import com.dalmelia.mzg.core.old.base.model.RequestModel;
import com.dalmelia.mzg.core.old.base.model.StatusViewModel;
import com.dalmelia.mzg.core.old.model.dao.InterFaceInvited;
import com.dalmelia.mzg.core.old.model.dao.Notice;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Syncs notices incrementally. It asks for changes since the stored "NoticeMessage" update time,
 * applies them to the local table, then reloads the list.
 */
public class ListNoticeViewModel extends StatusViewModel {
    public static final String GET_MESSAGE_LIST_SUCC = "GET_MESSAGE_LIST_SUCC";
    public static final String GET_MESSAGE_LIST_FAILED = "GET_MESSAGE_LIST_FAILED";
    private List<Notice> noticeList;
    private Dao<InterFaceInvited, ?> interFaceInvitedDao = AppRuntime.getDao(InterFaceInvited.class);
    private final Dao<Notice, ?> messageDao = AppRuntime.getDao(Notice.class);

    public void requestMessages() {
        long updateTime = 0;
        try {
            // Only a sync record from the last 15 days counts. 15 * 24 * 3600 * 1000L =
            // 1,296,000,000 ms, and the L keeps the product in long.
            List<InterFaceInvited> list = interFaceInvitedDao.queryBuilder().where().gt("invitedTime",
                    System.currentTimeMillis() - 15 * 24 * 3600 * 1000L).and().eq("path", "NoticeMessage").query();
            if (list != null && list.size() > 0) {
                // With no recent record, 0 is sent. With several records, the first one is used.
                updateTime = list.get(0).getUpdateTime();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        // The value is stored as a boxed Long, which parseResult casts back.
        params.put("NoticeMessage", updateTime);
        request(HttpHelper.Method.get, "/V3.0.0/Update/list", params);
    }

    @Override
    public void onStart(RequestModel requestModel) {

    }


    @Override
    public void onFinish(RequestModel requestModel) {

    }

    @Override
    public void onSuccess(RequestModel requestModel) {
        // Only the response to this path and method is handled.
        if (requestModel.equalsAction(HttpHelper.Method.get, "/V3.0.0/Update/list")) {
            parseResult(requestModel);
            queryMessageList();
            // Listeners are told only after the list has been reloaded from the table.
            notifyModelDelegate(GET_MESSAGE_LIST_SUCC);
        }
    }

    @Override
    public void onFailure(RequestModel requestModel) {
        if (requestModel.equalsAction(HttpHelper.Method.get, "/V3.0.0/Update/list")) {
            notifyModelDelegate(GET_MESSAGE_LIST_FAILED, HttpErrorCode.errorMsg(requestModel.getResponseModel()));
        }
    }

    @Override
    public void load() {

    }

    private void parseResult(RequestModel requestModel) {
        JSONObject json = requestModel.getResponseModel().getResult();
        JSONArray dynList = json.getJSONObject("data").getJSONArray("NoticeMessage");
        // Starts from the time that was sent and keeps the largest seen, so it never goes back.
        // Sent 100 with notices at 90 and 150 gives 150.
        long updateTime = (Long) requestModel.getParams().get("NoticeMessage");
        for (int i = 0; i < dynList.size(); i++) {
            Notice message = Notice.createWithParseJSON(dynList.getJSONObject(i));
            if (message != null) {
                if (message.getUpdateTime() > updateTime) {
                    updateTime = message.getUpdateTime();
                }
                try {
                    // Deleted notices are removed and the rest are upserted. A failed row is
                    // logged and skipped while the others go on.
                    if (message.isDeleted()) {
                        messageDao.delete(message);
                    } else {
                        messageDao.createOrUpdate(message);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // The sync record is written even if some rows failed. Its invitedTime is now, which the
        // 15-day window in requestMessages checks.
        InterFaceInvited interFaceInvited =
                InterFaceInvited.createWithAll("NoticeMessage", updateTime, System.currentTimeMillis());
        try {
            interFaceInvitedDao.createOrUpdate(interFaceInvited);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void queryMessageList() {
        try {
            // Newest updateTime first.
            setNoticeList(messageDao.queryBuilder().orderBy("updateTime", false).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<Notice> noticeList) {
        this.noticeList = noticeList;
    }
}
