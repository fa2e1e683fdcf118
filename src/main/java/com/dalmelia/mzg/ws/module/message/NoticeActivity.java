package com.dalmelia.mzg.ws.module.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.AlarmPointView;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.models.DynamicInfo;
import com.dalmelia.mzg.ws.models.SysNotify;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;
import com.dalmelia.mzg.ws.module.community.message.ListMessageFragment;
import com.dalmelia.mzg.ws.service.DataService.DynamicService;
import com.dalmelia.mzg.ws.service.DataService.SysNoticeService;

/**
 * Two tabs, each with an unread badge: tab 0 is ListMessageFragment and tab 1 is
 * ListNoticeFragment.
 */
public class NoticeActivity extends SingleFragmentActivity implements View.OnClickListener, ObserverInterf {

    private boolean canChat = true;
    private AlarmPointView apMessage;
    private AlarmPointView apNotice;
    private TextView leftCursor;
    private TextView rightCursor;
    private View tvTab0;
    private View tvTab1;
    private boolean isFirst;
    private boolean isReadNotice;
    private boolean isReadMessage;

    public static void startNoticeActivity(Context mContext) {
        Intent intent = new Intent(mContext, NoticeActivity.class);
        mContext.startActivity(intent);

        // Sends 20003 right after startActivity returns, before this activity's initData runs.
        ObserverManager.getInstance().notify(ObserverType.ENTERT_TALKMESSAGE_LIST, 0, 0, null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        // The order must match the tab indexes passed to changeFragment.
        return new Class[]{
                ListMessageFragment.class,
                ListNoticeFragment.class
        };
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar ab) {
        ab.needBack();
        ab.setTitle("消息");
        ab.setBackgroundResid(R.color.main_color);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy. Without that, the observer would keep
        // calling a destroyed activity.
        ObserverManager.getInstance().regist(this);
        //进入该界面为了清除最新的未读动态数量
        DynamicInfo dynamicInfo = DynamicService.getInstance().getDynamicInfo();
        dynamicInfo.setHaveRead(true);
        DynamicService.getInstance().updateDynamicInfo(dynamicInfo);
        // Makes the first onResume skip the badge reset, since initView has just set the badges.
        isFirst = true;


    }

    @Override
    protected void initView() {

        canChat = !AppRuntime.canNotChat();
        apMessage = (AlarmPointView) findViewById(R.id.apMessage);

        setCountToApMessage();

        apNotice = (AlarmPointView) findViewById(R.id.apNotice);

        SysNotify sysNotify = SysNoticeService.getInstance().getSysNotify();
        // The notice badge is set only while unread, and it shows the stored count.
        if (!sysNotify.isHaveRead()) {
            int count = sysNotify.getCount();
            Alarm alarm = Alarm.create(count).setShowNum(true);
            apNotice.updateAlarm(alarm);
        }
        leftCursor = (TextView) findViewById(R.id.leftCursor);
        rightCursor = (TextView) findViewById(R.id.rightCursor);
        tvTab0 = findViewById(ResourcesUtils.id("tvTab0"));
        tvTab0.setOnClickListener(this);
        tvTab1 = findViewById(ResourcesUtils.id("tvTab1"));
        tvTab1.setOnClickListener(this);
        tvTab0.setVisibility(View.VISIBLE);
        tvTab1.setVisibility(View.VISIBLE);

        // The screen opens on tab 0, which marks messages as seen.
        onClick(tvTab0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTab0:
                changeTab(0);
                changeFragment(0);
                break;
            case R.id.tvTab1:
                changeTab(1);
                changeFragment(1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, any tab seen before gets its badge set to 0 again.
        if (!isFirst) {
            if (isReadNotice) {
                setMessageNum(apNotice, 0);
            }
            if (isReadMessage) {
                setMessageNum(apMessage, 0);
            }
        }
        isFirst = false;
    }

    private void changeTab(int index) {

        // Choosing a tab marks it seen and sends 20006 for messages or 20007 for notices. Only the
        // other tab's badge is zeroed here, and only if it was seen before.
        if (index == 0) {
            isReadMessage = true;
            ObserverManager.getInstance().notify(ObserverType.NEW_DYNAMIC_IS_READ, 0, 0, null);

            if (isReadNotice) {
                setMessageNum(apNotice, 0);
            }
        } else {
            isReadNotice = true;
            ObserverManager.getInstance().notify(ObserverType.NEW_SYSNOTYFY_IS_READ, 0, 0, null);
            if (isReadMessage) {
                setMessageNum(apMessage, 0);
            }
        }
        leftCursor.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        rightCursor.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        tvTab0.setSelected(index == 0);
        tvTab1.setSelected(index == 1);
    }

    /**
     * ondataChange posts events here, so badges are updated on the handler's thread instead of the
     * caller's.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ObserverType.NEW_SYSNOTYFY:
                    setMessageNum(apNotice, msg.arg1);
                    break;
                case ObserverType.NEW_DYNAMIC:
                    setMessageNum(apMessage, msg.arg1);
                    break;
            }
        }
    };

    @Override
    public boolean ondataChange(int dataType, long arg1, long arg2, Object obj) {
        switch (dataType) {
            case ObserverType.NEW_SYSNOTYFY:
            case ObserverType.NEW_DYNAMIC:
                Message message = handler.obtainMessage();
                message.what = dataType;
                // The long count is cut to int.
                message.arg1 = (int) arg1;
                handler.sendMessage(message);
                break;
        }
        // Returns true for every type, including ones it ignores.
        return true;
    }

    private void setCountToApMessage() {
    }

    private void setMessageNum(AlarmPointView apPoint, int num) {
        Alarm alarm = Alarm.create(num);
        alarm.setShowNum(true);
        apPoint.updateAlarm(alarm);
    }

    @Override
    protected void onDestroy() {
        ObserverManager.getInstance().unregist(this);
        super.onDestroy();
    }
}
