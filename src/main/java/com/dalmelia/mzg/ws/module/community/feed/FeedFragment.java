/*
 * Hosts the community tab as a ViewPager whose pages, tabs and cursor are supplied to the
 * ViewPagerFragment base through the overridden getters. The feed list is always page 0, and the
 * question list is added as page 1 unless AppRuntime hides it, in which case the tab header and
 * cursor are hidden. The selected page is tracked for refreshData, an ADD_FEED result is pushed to
 * the top of the feed list, and scroll callbacks from ListFeedFragment hide or show the title bar.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.ui.activity.ViewPagerFragment;
import com.dalmelia.mzg.core.ui.activity.ViewPagerProcess;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends ViewPagerFragment implements View.OnClickListener, ListFeedFragment.ScrollCallBack {

    private View cursorFeed;

    private View llTitle;


    /**
     * Stays -1 until the first page-selected callback, and refreshData does nothing until then.
     */
    private int current = -1;

    private ArrayList<Fragment> fragments;

    private ListFeedFragment listFeedFragment;

    private ListQuestionFragment listQuestionFragment;

    @Override
    public View handleCreateView(View view) {

        // getFragments and hideTitle change these two views, so they must be looked up before
        // getFragments is called.
        llTitle = view.findViewById(R.id.llTitle);
        cursorFeed = view.findViewById(R.id.cursorFeed);

        return super.handleCreateView(view);
    }


    @Override
    protected ArrayList<Fragment> getFragments() {
        // Rebuilt on each call. The feed list sits at index 0, and the question list sits at index
        // 1 only when enabled. With one page the header and cursor are hidden.
        this.fragments = new ArrayList<>();
        this.listFeedFragment = new ListFeedFragment();
        this.fragments.add(this.listFeedFragment);
        if (isShowListQuestionFragment()) {
            this.listQuestionFragment = new ListQuestionFragment();
            this.fragments.add(this.listQuestionFragment);
        } else {
            llTitle.setVisibility(View.GONE);
            cursorFeed.setVisibility(View.GONE);
        }
        return this.fragments;
    }

    private boolean isShowListQuestionFragment() {
        // Only the value 1 hides the question list; any other value shows it.
        return AppRuntime.getHideQuestionList() != 1;
    }

    @Override
    protected ImageView getCursorImageView() {
        return (ImageView) view.findViewById(R.id.cursorFeed);
    }

    @Override
    protected List<TextView> getTabViews() {
        // The tab views follow the same count and order as getFragments: tvAll, then tvQuestion
        // only when the question list is shown.
        List<TextView> tabViews = new ArrayList<>();
        TextView tvAll = (TextView) view.findViewById(R.id.tvAll);
        tabViews.add(tvAll);
        if (this.isShowListQuestionFragment()) {
            TextView tvQuestion = (TextView) view.findViewById(R.id.tvQuestion);
            tabViews.add(tvQuestion);
        }
        return tabViews;
    }

    @Override
    protected ViewPager getViewPager() {
        return (ViewPager) view.findViewById(R.id.viewpagerFeed);
    }


    @Override
    protected int getCursorResId() {
        return R.drawable.ic_cursor_product;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_feed;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
    }

    @Override
    protected ViewPagerProcess.OnPageSelected getOnPageSelected() {

        return new ViewPagerProcess.OnPageSelected() {

            @Override
            public void onPageSelected(int position) {
                current = position;
            }
        };
    }

    public void refreshData() {
        // Bounds check against the selected index; the page at that index is cast to
        // ListFeedFragment.
        if (current != -1 && this.fragments != null && this.fragments.size() > current) {
            ((ListFeedFragment) this.fragments.get(current)).refreshData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK with ADD_FEED, the Feed in the "feed" extra is inserted at the head of the
        // feed list.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case Constants.RequestCode.ADD_FEED: {
                        Feed feed = (Feed) data.getSerializableExtra("feed");
                        if (listFeedFragment != null) {
                            listFeedFragment.addFeedAtFirst(feed);
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    public List<Fragment> getChildFragments() {
        return this.fragments;
    }

    public void hideTitle(boolean hide) {
        // Hides only a visible header. It shows the header only when it is gone and the question
        // list is enabled, so a single-page setup never brings the header back.
        if (llTitle.getVisibility() == View.VISIBLE && hide) {
            llTitle.setVisibility(View.GONE);
        }

        if (llTitle.getVisibility() == View.GONE && !hide && isShowListQuestionFragment()) {
            llTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollToUp() {
        // Scrolling up hides the title bar, and scrolling down restores it.
        hideTitle(true);
    }

    @Override
    public void scrollToDown() {
        hideTitle(false);
    }
}
