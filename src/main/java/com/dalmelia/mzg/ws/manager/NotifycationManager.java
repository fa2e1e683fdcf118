package com.dalmelia.mzg.ws.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.TaskTimeController;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.http.notice.CalendarUnReadCountRequest;
import com.dalmelia.mzg.core.old.model.dao.Notice;
import com.dalmelia.mzg.ws.alarm.DiscoverAlarmManager;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.datasource.http.DynamicDataSource;
import com.dalmelia.mzg.ws.datasource.http.SysNoticeDataSource;
import com.dalmelia.mzg.ws.jsbridge.reach.JSUnreadMessageCount;
import com.dalmelia.mzg.ws.manager.ObserverInterf.ObserverType;
import com.dalmelia.mzg.ws.models.SysNotify;
import com.dalmelia.mzg.ws.react.ReactEventBus;
import com.dalmelia.mzg.ws.service.DataService.SysNoticeService;

import java.util.List;

/**
 * 通知管理类
 */
public class NotifycationManager extends TaskTimeController {

    /**
     * Created eagerly when the class loads, so the superclass receives 1000L and the refresh
     * runnable before any caller can reach getInstance().
     */
    private static NotifycationManager instance = new NotifycationManager();

    public static NotifycationManager getInstance() {
        return instance;
    }

    private NotifycationManager() {
        super(1000L);
        // The scheduled runnable refreshes with no callbacks; callers who want their own callbacks
        // call updataCommunityNotifycation directly.
        setRunnable(new Runnable() {


            @Override
            public void run() {
                updataCommunityNotifycation();
            }
        });
    }


    /**
     * 更新社区+帖子通知
     */
    public void updataCommunityNotifycation(AbsRequest.Callback... callbacks) {
        getDynamicInfos(callbacks);
    }

    /**
     * 更新动态，动态回复,问题数量
     */
    private void getDynamicInfos(final AbsRequest.Callback... callbacks) {
        // The result array is read by position: [0] dynamic count, [1] dynamic reply count, [2]
        // picture set count. A shorter array throws, and a null element throws when it is unboxed.
        DynamicDataSource.getInstance().getFeedDynamicNewCount(new DataSourceCallback<Integer[]>() {
            @Override
            public void onSuccess(Integer[] integers) {
                Integer dynamicCount = integers[0];
                // A negative count means "no value" and is not passed on, but it is still used in
                // the question count below.
                if (dynamicCount >= 0) {
                    ObserverManager.getInstance().notify(ObserverType.NEW_DYNAMIC, dynamicCount, 0, null);
                }

                Integer dynamicReplyCount = integers[1];

                if (dynamicReplyCount >= 0) {
                    // The count is saved before observers are notified, so an observer that reads
                    // "unReadCount" already sees the new value.
                    setDateToSharedPreferences("dynamicReplyCount", dynamicReplyCount);
                    ObserverManager.getInstance().notify(ObserverType.NEW_DYNAMIC_REPLY, dynamicReplyCount, 0, null);
                    setDynamicCountToReact(dynamicReplyCount);
                }

                //计算问题的数量，动态数减去回复数，小于0时取0
                Integer illustrationCount = dynamicCount - dynamicReplyCount;
                illustrationCount = illustrationCount > 0 ? illustrationCount : 0;
                setDateToSharedPreferences("questionCount", illustrationCount);

                Integer pictureSetCount = integers[2];
                if (pictureSetCount >= 0) {
                    pictureSetCount = pictureSetCount > 0 ? pictureSetCount : 0;
                    setDateToSharedPreferences("pictureSetCount", pictureSetCount);
                }

                // Runs on every successful response, whatever the counts were; the method below
                // suppresses repeats.
                setRedDotCountToReactRNMine();
            }

            @Override
            public void onFailure(String message, int errorCode) {
            }
        });
    }

    /**
     * Fires "sendCount" to React only while the mine fragment is resumed, and only when the
     * message or picture-set count differs from the last value sent.
     */
    private void setRedDotCountToReactRNMine() {
        String tempMessageCount = AppRuntime.tmpMessageCount;
        String tmpPictureSetTemp = AppRuntime.tmpPictureSetCount;

        String messageCount = JSUnreadMessageCount.getChatSysDynUnreadCount();
        String messageType = "0";
        String pictureSetCount = JSUnreadMessageCount.getPictureSetCount() + "";

        if (AppRuntime.mineFragmentOnResume) {
            // AppRuntime.tmpMessageCount and tmpPictureSetCount must be non-null, because equals
            // is called on them.
            if (!tempMessageCount.equals(messageCount) || !tmpPictureSetTemp.equals(pictureSetCount)) {
                // The cache is updated before firing, so an identical refresh does not fire the
                // event again.
                AppRuntime.tmpMessageCount = messageCount;
                AppRuntime.tmpPictureSetCount = pictureSetCount;

                WritableMap params = Arguments.createMap();
                params.putString("messageCount", messageCount);
                // orderCount is always sent as "0".
                params.putString("orderCount", messageType);
                params.putString("pictureSetCount", pictureSetCount);

                ReactEventBus.getInstance().fire("sendCount", params);
            }
        }
    }

    /**
     * Fires "CircleShowCountButton" only while the circle fragment is resumed and the count has
     * changed since the last event.
     */
    private void setDynamicCountToReact(Integer dynamicCount) {
        int tempDynamicCount = AppRuntime.tmpDynamicCount;

        if (AppRuntime.circleFragmentOnResume) {
            // Compares an unboxed Integer with an int, so this is a value comparison, not a
            // reference comparison.
            if ((dynamicCount) != (tempDynamicCount)) {
                AppRuntime.tmpDynamicCount = dynamicCount;

                WritableMap params = Arguments.createMap();
                params.putInt("count", dynamicCount);
                ReactEventBus.getInstance().fire("CircleShowCountButton", params);
            }
        }
    }

    /**
     * 更新日历未读数
     */
    public void updateCalendarUnReadCount() {
        // Only success is handled, so a failed request leaves observers on their previous value.
        new CalendarUnReadCountRequest(ContextUtils.getContext()).execute(new AbsRequest.Callback<Integer>() {

            @Override
            public void onSuccess(int statusCode, Integer response) {
                // The response is unboxed to long, so a null response throws here.
                ObserverManager.getInstance().notify(ObserverType.CALENDAR_UN_READ, response, 0, null);
            }
        });
    }

    /**
     * 更新系统消息
     */
    public void updateSysNotify() {
        final SysNotify sysNotify = SysNoticeService.getInstance().getSysNotify();
        DataCondition dataCondition = new DataCondition();
        if (!sysNotify.isHaveRead()) {
            dataCondition.getParams().put("NoticeMessage", sysNotify.getLastCreateTime());
        }

        DataSourceCallback<List<Notice>> dataSourceCallback = new DataSourceCallback<List<Notice>>() {

            @Override
            public void onSuccess(List<Notice> noticeMessages) {
                //通知提醒
                Alarm alarm = Alarm.create(noticeMessages == null ? 0 : noticeMessages.size(), true);
                DiscoverAlarmManager.getInstance().getMsgObserver().send(alarm);

                if (noticeMessages != null && noticeMessages.size() > 0) {
                    ObserverManager.getInstance().notify(ObserverType.NEW_SYSNOTYFY, noticeMessages.size(), 0, noticeMessages);
                    SysNotify sysNotify = new SysNotify();
                    sysNotify.setHaveRead(false);
                    // The last element's createdTime becomes the stored lastCreateTime, and the
                    // next request sends it as "NoticeMessage".
                    sysNotify.setLastCreateTime(noticeMessages.get(noticeMessages.size() - 1).getCreatedTime());
                    sysNotify.setCount(noticeMessages.size());

                    SysNoticeService.getInstance().updateSysNotify(sysNotify);
                }
            }

            @Override
            public void onFailure(String message, int code) {

            }
        };

        DataCondition condition = new DataCondition();
        // This reads the stored lastCreateTime whether or not the notice was read.
        condition.getParams().put("NoticeMessage", SysNoticeService.getInstance().getSysNotify().getLastCreateTime());
        SysNoticeDataSource.getInstance().getAsyncDatas(
                condition, dataSourceCallback , Notice.class);
    }

    /**
     * 更新存储到sharedPreferences
     * Update to sharedPreferences
     */

    private void setDateToSharedPreferences(String KeyStr, int value) {
        // Every counter lives in the private "unReadCount" file. apply() commits the change in
        // memory at once and writes to disk asynchronously.
        SharedPreferences sharedPreferences = ContextUtils.getContext().getSharedPreferences("unReadCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KeyStr, value);
        editor.apply();
    }
}
