package com.dalmelia.mzg.ws.module.community.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.alarm.AlarmAble;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.utils.StringUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.module.chat.ConversationActivity;
import com.dalmelia.mzg.ws.module.community.feed.circle.ListBreakInRecycleFragment;
import com.dalmelia.mzg.ws.module.community.feed.circle.ListFansFeedRecycleFragment;
import com.dalmelia.mzg.ws.module.community.feed.circle.ListHotRecycleFragment;
import com.dalmelia.mzg.ws.module.community.feed.circle.ListInboxRecycleFragment;
import com.dalmelia.mzg.ws.module.community.feed.circle.ListLatestFeedRecycleFragment;
import com.dalmelia.mzg.ws.module.community.feed.circle.ListTouristInboxRecycleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子页
 */
public class CircleDynamicFragment extends BaseTabsRecycleFragment implements ObserverInterf,View.OnClickListener {
    /**
     * Latest unread count from observer events; the handler reads it when updating the banner.
     */
    private int new_dynamic = 0;
    private View rlNotice;
    private TextView tvNoticeTitle;
    private AlarmAble alarmAble;
    private Alarm alarmNotice;
    /**
     * Tab to select on the next onResume; -1 means none is pending.
     */
    private int scrollTo = -1;

    @Override
    protected void extraHandle() {
        // Paired with unregist in onDestroy.
        ObserverManager.getInstance().regist(this);
    }

    /**
     * 初始化布局
     *
     * @param rootView
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        showNoticeTitle(rootView);
    }

    @Override
    protected List<FeedListFragment> getFragmentList() {
        // Pages are built only while the list is empty. Their order fixes the tab indexes: 0 精选, 1
        // 热门, 2 实时 (latest or fans feed), 3 关注. getFragmentTitle and the jump to index 2 rely on
        // it.
        if (fragmentList.size() < 1) {
            //初始化fragment
            fragmentList = new ArrayList<>();
            fragmentList.add(getListBreakInRecycleFragment());
            fragmentList.add(new ListHotRecycleFragment());
            // Tourist is checked before fans, so a tourist account always gets the latest feed at
            // index 2.
            if (AccountProvider.getInstance().getAccount().isTourist()) {
                fragmentList.add(new ListLatestFeedRecycleFragment());

            } else if (AccountProvider.getInstance().getAccount().isFans()) {
                fragmentList.add(new ListFansFeedRecycleFragment());

            } else {
                fragmentList.add(new ListLatestFeedRecycleFragment());
            }
            if(AccountProvider.getInstance().getAccount().isTourist()){
                fragmentList.add(new ListTouristInboxRecycleFragment());
            }else {
                fragmentList.add(new ListInboxRecycleFragment());
            }

        }
        // These run on every call, not only on the first build. Each puts its data on the tab at
        // its circle location; a missing item or an out-of-range location is skipped.
        AddRecommendTopicToFragment(fragmentList);
        AddRecommendListToFragment(fragmentList);
        AddRecommendManuscriptToFragment(fragmentList);
        AddRecommendInterLocutionToFragment(fragmentList);
        AddRecommendPictureToFragment(fragmentList);
        return fragmentList;

    }

    @Override
    protected List<String> getFragmentTitle() {
        // Four titles, one per page in getFragmentList, added once.
        if (fragmentTitles.size() < 1) {
            fragmentTitles.add("精选");
            fragmentTitles.add("热门");
            fragmentTitles.add("实时");
            fragmentTitles.add("关注");

        }

        return fragmentTitles;
    }

    private void showNoticeTitle(View rootView) {
        rlNotice = rootView.findViewById(R.id.rlNotice);
        // The banner starts hidden and appears only after an alarm with a positive count arrives.
        rlNotice.setVisibility(View.GONE);
        tvNoticeTitle = rlNotice.findViewById(R.id.tvNoticeTitle);
        alarmAble = new AlarmAble() {
            @Override
            public void updateAlarm(Alarm alarm) {
                // A null alarm, or a count of zero or less, hides the banner.
                if (alarm != null && alarm.getCount() > 0) {
                    tvNoticeTitle.setText(StringUtils.join("您有", alarm.getCount(), "条新消息"));
                    rlNotice.setVisibility(View.VISIBLE);
                } else {
                    rlNotice.setVisibility(View.GONE);
                }
            }
        };
        rlNotice.setOnClickListener(this);
    }

    private void AddRecommendPictureToFragment(ArrayList<FeedListFragment> fragments) {
        if (AppRuntime.pictureSetRecommendList!=null){
            int i = AppRuntime.pictureSetRecommendList.getCircleLocation();
            // circleLocation is used as a tab index; values outside 0..size-1 are ignored.
            if(i >= 0 && i < fragments.size()){
                FeedListFragment fragment = fragments.get(i);
                fragment.setRecommendPicture(AppRuntime.pictureSetRecommendList);
            }
        }
    }

    private void AddRecommendInterLocutionToFragment(ArrayList<FeedListFragment> fragments) {
        if (AppRuntime.feedRecommendInterLocution != null) {
            int i = AppRuntime.feedRecommendInterLocution.getCircleLocation();
            if (i >= 0 && i < fragments.size()) {
                FeedListFragment fragmentInterLocution = fragments.get(i);
                fragmentInterLocution.setRecommendInterLocutionTopic(AppRuntime.feedRecommendInterLocution);
            }
        }
    }

    private void AddRecommendTopicToFragment(ArrayList<FeedListFragment> fragments) {
        if (AppRuntime.recommendTopic != null) {
            int i = AppRuntime.recommendTopic.getCircleLocation();
            if (i >= 0 && i < fragments.size()) {
                FeedListFragment fragmentTopic = fragments.get(i);
                fragmentTopic.setRecommendTopic(AppRuntime.recommendTopic);
            }
        }
    }

    private void AddRecommendManuscriptToFragment(ArrayList<FeedListFragment> fragments) {
        if (AppRuntime.manuscriptRecommendList != null) {
            int i = AppRuntime.manuscriptRecommendList.getCircleLocation();
            if (i >= 0 && i < fragments.size()) {
                FeedListFragment fragmentManuscript = fragments.get(i);
                fragmentManuscript.setRecommendManuscript(AppRuntime.manuscriptRecommendList);
            }
        }
    }
    private void AddRecommendListToFragment(ArrayList<FeedListFragment> fragments) {
        if (AppRuntime.recommendListWithTitle != null) {
            int i = AppRuntime.recommendListWithTitle.getCircleLocation();
            if (i >= 0 && i < fragments.size()) {
                FeedListFragment fragment = fragments.get(i);
                fragment.setRecommendListWithTitle(AppRuntime.recommendListWithTitle);
            }
        }
    }

    private ListBreakInRecycleFragment getListBreakInRecycleFragment() {
        ListBreakInRecycleFragment fragment = new ListBreakInRecycleFragment();
        // Ads are attached only when this page is created.
        fragment.setAdFeedList(AppRuntime.getHotAdvertisements());
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results for request 53 are handled; anything else goes only to super.
        if (resultCode == Activity.RESULT_OK
                && requestCode == Constants.RequestCode.ADD_FEED) {
            if (data != null) {
                Feed feed = (Feed) data.getSerializableExtra("feed");
                // Feeds of type 5, 6, 7 or 8 do not move the pager.
                if (isNewFeed(feed)) {
                    // The index is also stored, so the next onResume selects tab 2 again and then
                    // clears the request.
                    scrollTo = 2;
                    //跳转到实时页
                    moveToTabAtIndex(2);

                }
            }

            if (fragmentList != null && fragmentList.size() > 0) {
                // The result is forwarded to every page, whether or not the feed caused a jump.
                for (Fragment fragment : fragmentList) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }

            }

        }
    }

    public void setScrollTo(int scrollTo) {
        this.scrollTo = scrollTo;
    }

    @Override
    public void onResume() {
        super.onResume();

        // One-shot: the request is cleared after use.
        if (scrollTo != -1) {
            moveToTabAtIndex(scrollTo);
            scrollTo = -1;

        }

        if (isVisible()) {
            // This only acts when the selected tab holds the hot list and a positive position is
            // pending in AppRuntime.
            scrollToPositionByListHotFragment(getCurrentIndexFragment(), AppRuntime.scrollToListHotFeedItem);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            scrollToPositionByListHotFragment(getCurrentIndexFragment(), AppRuntime.scrollToListHotFeedItem);
        }
    }

    private boolean scrollToPositionByListHotFragment(int fragmentIndex, int position) {
        try {
            Fragment fragment = fragmentList.get(fragmentIndex);
            // A position of 0 or less means no scroll is pending. The shared value is reset after
            // one attempt, whether or not it succeeded.
            if (fragment != null && fragment instanceof ListHotRecycleFragment && position > 0) {
                //跳转其他页面需要到热门页滚动
                boolean hasSuccess = ((ListHotRecycleFragment)fragment).scrollToPosition(position);
                AppRuntime.scrollToListHotFeedItem = 0;
                return hasSuccess;

            }

        } catch (Exception e) {
        }

        return false;
    }

    /**
     * A null feed yields false.
     */
    private boolean isNewFeed(Feed feed) {
        if (feed != null) {
            int type = feed.getType();
            if (type != 5 && type != 7
                    && type != 6 && type != 8) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlNotice:
                ConversationActivity.startActivity(context);
                break;
        }
    }

    @Override
    public boolean ondataChange(int data, long param1, long param2, Object param3) {
        switch (data) {
            // 20012 carries the count in param1, narrowed to int; 20013 clears it. Every event is
            // reported as handled.
            case ObserverType.NEW_DYNAMIC_REPLY:
                new_dynamic = (int) param1;
                sendMessage(data);
                break;
            case ObserverType.NEW_DYNAMIC_REPLY_IS_READ:
                new_dynamic = 0;
                sendMessage(data);
                break;
            default:
                break;
        }
        return true;
    }

    private void sendMessage(int data) {
        // The Handler was created with the looper of the thread that built this fragment, so the
        // banner update runs there rather than on the notifying thread.
        Message message = handler.obtainMessage();
        message.what = data;
        handler.sendMessage(message);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 20005 and 20007 also refresh the banner from the current count, though
                // ondataChange only posts 20012 and 20013.
                case ObserverType.NEW_SYSNOTYFY:
                case ObserverType.NEW_SYSNOTYFY_IS_READ:
                case ObserverType.NEW_DYNAMIC_REPLY:
                case ObserverType.NEW_DYNAMIC_REPLY_IS_READ:
                    // The alarm is created once and then reused with each new count.
                    if (alarmNotice == null) {
                        alarmNotice = Alarm.create(new_dynamic);
                    } else {
                        alarmNotice.setCount(new_dynamic);
                    }
                    alarmAble.updateAlarm(alarmNotice);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().unregist(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dynamic_circle;
    }
}
