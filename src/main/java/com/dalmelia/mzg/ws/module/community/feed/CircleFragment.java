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
import com.dalmelia.mzg.ws.module.community.message.DynamicMessageActivity;
import com.dalmelia.mzg.ws.module.community.message.ListFeedReplyNoticeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子页
 */
public class CircleFragment extends BaseTabsFragment implements View.OnClickListener,ObserverInterf {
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
    protected ArrayList<Fragment> getFragmentList(ArrayList<Fragment> fragments) {
        // The passed list is filled only while it is empty, and recommendations are attached on
        // this first build only. Page order fixes tab indexes 0 精选, 1 热门, 2 实时, 3 关注, matching
        // getTitleList.
        if (fragments.size() < 1) {
            //初始化fragment
            fragments.add(getListBreakinFragment());
            fragments.add(new ListHotFragment());
            // There is no tourist branch here. Fans get their feed at index 2, everyone else gets
            // the latest feed, and index 3 is always the inbox.
            if (AccountProvider.getInstance().getAccount().isFans()) {
                fragments.add(new ListFansFeedFragment());

            } else {
                fragments.add(new ListLatestFeedFragment());

            }
            fragments.add(new ListInboxFragment());

            //添加推荐话题数据
            AddRecommendTopicToFragment(fragments);
            //添加推荐列表数据
            AddRecommendListToFragment(fragments);
            //添加热门投稿数据
            AddRecommendManuscriptToFragment(fragments);
            //添加推荐问答数据
            AddRecommendInterLocutionToFragment(fragments);
        }

        return fragments;

    }


    /**
     * 往Fragment里添加推荐问答数据
     */
    private void AddRecommendInterLocutionToFragment(ArrayList<Fragment> fragments) {
        if (AppRuntime.feedRecommendInterLocution != null) {
            int i = AppRuntime.feedRecommendInterLocution.getCircleLocation();
            // circleLocation is a tab index; out-of-range values are ignored.
            if (i >= 0 && i < fragments.size()) {
                Fragment fragmentInterLocution = fragments.get(i);
                // Items are plain Fragments, so data is attached only when the target is a
                // ListFeedFragment; otherwise it is dropped.
                if (fragmentInterLocution instanceof ListFeedFragment) {
                    ((ListFeedFragment) fragmentInterLocution).setRecommendInterLocutionTopic(AppRuntime.feedRecommendInterLocution);
                }
            }
        }
    }

    /**
     * 往Fragment里添加推荐话题数据
     */
    private void AddRecommendTopicToFragment(ArrayList<Fragment> fragments) {
        if (AppRuntime.recommendTopic != null) {
            int i = AppRuntime.recommendTopic.getCircleLocation();
            if (i >= 0 && i < fragments.size()) {
                Fragment fragmentTopic = fragments.get(i);
                if (fragmentTopic instanceof ListFeedFragment) {
                    ((ListFeedFragment) fragmentTopic).setRecommendTopic(AppRuntime.recommendTopic);
                }
            }
        }
    }

    /**
     * 往Fragment里添加热门投稿数据
     */
    private void AddRecommendManuscriptToFragment(ArrayList<Fragment> fragments) {
        if (AppRuntime.manuscriptRecommendList != null) {
            int i = AppRuntime.manuscriptRecommendList.getCircleLocation();
            if (i >= 0 && i < fragments.size()) {
                Fragment fragmentManuscript = fragments.get(i);
                if (fragmentManuscript instanceof ListFeedFragment) {
                    ((ListFeedFragment) fragmentManuscript).setRecommendManuscript(AppRuntime.manuscriptRecommendList);
                }
            }
        }
    }

    /**
     * 往Fragment里添加推荐列表数据
     */
    private void AddRecommendListToFragment(ArrayList<Fragment> fragments) {
        if (AppRuntime.recommendListWithTitle != null) {
            int i = AppRuntime.recommendListWithTitle.getCircleLocation();
            if (i >= 0 && i < fragments.size()) {
                Fragment fragmentList = fragments.get(i);
                if (fragmentList instanceof ListFeedFragment) {
                    ((ListFeedFragment) fragmentList).setRecommendListWithTitle(AppRuntime.recommendListWithTitle);
                }
            }
        }
    }

    /**
     * 获取精选页的Fragment并添加广告数据
     *
     * @return 精选页的fragment
     */
    private ListBreakinFragment getListBreakinFragment() {
        ListBreakinFragment fragment = new ListBreakinFragment();
        fragment.setAdFeedList(AppRuntime.getHotAdvertisements());

        return fragment;
    }

    @Override
    protected List<String> getTitleList(List<String> titles) {
        // Titles are added once and must stay in step with the page order.
        if (titles.size() < 1) {
            titles.add("精选");
            titles.add("热门");
            titles.add("实时");
            titles.add("关注");

        }

        return titles;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fans open the dynamic message screen; other accounts open the reply notice list.
            case R.id.rlNotice:
                //查看回复我的提问的帖子
                if (AccountProvider.getInstance().getAccount().isFans()) {
                    DynamicMessageActivity.startActivity(context);
                } else {
                    ListFeedReplyNoticeActivity.startActivity(context);
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // One-shot: the request is cleared after the jump.
        if (scrollTo != -1) {
            moveToTabAtIndex(scrollTo);
            scrollTo = -1;

        }

        if (isVisible()) {
            // current is used as the page index. This acts only if that page is a ListHotFragment
            // and a positive position is pending.
            scrollToPositionByListHotFragment(current, AppRuntime.scrollToListHotFeedItem);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            scrollToPositionByListHotFragment(current, AppRuntime.scrollToListHotFeedItem);
        }
    }

    private boolean scrollToPositionByListHotFragment(int fragment, int position) {
        // The catch also absorbs an index outside fragmentList.
        try {
            Fragment listHotFragment = fragmentList.get(fragment);
            // A position of 0 or less means no scroll is pending. The shared value is reset after
            // one attempt, success or not.
            if (listHotFragment != null && listHotFragment instanceof ListHotFragment && position > 0) {
                //跳转其他页面需要到热门页滚动
                boolean hasSuccess = ((ListHotFragment) listHotFragment).scrollToPosition(position);
                AppRuntime.scrollToListHotFeedItem = 0;
                return hasSuccess;

            }

        } catch (Exception e) {
        }

        return false;
    }

    public void setScrollTo(int scrollTo) {
        this.scrollTo = scrollTo;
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

            // The result is forwarded to every page, whether or not the feed caused a jump.
            if (fragmentList != null && fragmentList.size() > 0) {
                //将回调传到子fragment
                for (Fragment fragment : fragmentList) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }

            }

        }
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
        return R.layout.fragment_circle;
    }
}
