/*
 * Draws a five-item tab bar and reports taps to its host activity. onCreateView inflates the
 * layout, looks up the five tab views and an alarm point view, and then selects the first tab.
 * onClick moves the selected state to the tapped view and, when the activity implements
 * TabsClickListener, calls the matching method; itemSelected maps an index onto the same path. The
 * alarm point view is registered with MineAlarmManager while the fragment lives, is checked on
 * each resume and is unregistered on destroy.
 */
package com.dalmelia.mzg.ws.module;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.AlarmPointView;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.alarm.MineAlarmManager;

public class FansTabsFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private TextView fans_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout params from container are not applied.
        rootView = View.inflate(getActivity(), R.layout.fragment_tabs_fans, null);
        initView();
        initData();
        // Selecting the first tab here also notifies the host, so a TabsClickListener activity
        // gets onFirstTitleClick as soon as the view is created.
        onClick(tvFirst);
        return rootView;
    }

    private void initData() {

    }

    private void initView() {
        fans_text = (TextView) rootView.findViewById(R.id.fans_text);
        // The label text depends on whether the current account is a fan account, so an account
        // must be available when the view is created.
        if (AccountProvider.getInstance().getAccount().isFans()) {
            fans_text.setText("手稿");
        } else {
            fans_text.setText("商城");
        }
        // Tab views are found by resource name through ResourcesUtils, and onClick compares ids
        // against the same names.
        tvFirst = rootView.findViewById(ResourcesUtils.id("tvFirst"));
        tvFirst.setOnClickListener(this);

        tvSecond = rootView.findViewById(ResourcesUtils.id("tvSecond"));
        tvSecond.setOnClickListener(this);

        rlPublish = rootView.findViewById(ResourcesUtils.id("rlPublish"));
        rlPublish.setOnClickListener(this);

        tvFourth = rootView.findViewById(ResourcesUtils.id("tvFourth"));
        tvFourth.setOnClickListener(this);

        tvFifth = rootView.findViewById(ResourcesUtils.id("tvFifth"));
        tvFifth.setOnClickListener(this);

        // When the view is recreated, the earlier alarm point view is unregistered before the new
        // one replaces it, so the manager stops updating a detached view.
        if (apMine != null) {
            MineAlarmManager.getInstance().unRegister(apMine);
        }
        apMine = (AlarmPointView) rootView.findViewById(ResourcesUtils.id("apMine"));
        MineAlarmManager.getInstance().register(apMine);
    }

    /**
     * The tab currently shown as selected; it is null until the first onClick.
     */
    View select;
    private View tvFirst, tvSecond, rlPublish, tvFourth, tvFifth;
    private AlarmPointView apMine;
    private Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        if (select != null) {
            select.setSelected(false);
        }
        select = v;
        select.setSelected(true);
        // The selection state changes even when the host is not a TabsClickListener; only the
        // dispatch is skipped.
        if (getActivity() instanceof TabsClickListener) {
            int id = v.getId();
            TabsClickListener tabsClickListener = (TabsClickListener) getActivity();
            if (id == ResourcesUtils.id("tvFirst")) {
                tabsClickListener.onFirstTitleClick();
            } else if (id == ResourcesUtils.id("tvSecond")) {
                tabsClickListener.onSecondTitleClick();
            } else if (id == ResourcesUtils.id("rlPublish")) {
                tabsClickListener.onThirdTitleClick();
            } else if (id == ResourcesUtils.id("tvFourth")) {
                tabsClickListener.onFourthTitleClick();
            } else if (id == ResourcesUtils.id("tvFifth")) {
                tabsClickListener.onFifThTitleClick();
            }

        }
    }

    // 按位置选中对应的标签，与点击效果相同
    public void itemSelected(int position) {
        // Only indexes 0 to 4 are accepted and anything else is ignored. For example, position 2
        // selects rlPublish and, through onClick, calls onThirdTitleClick.
        if (position < 0 || position > 4) {
            return;
        }
        View selectView = null;
        switch (position) {
            case 0:
                selectView = tvFirst;
                break;
            case 1:
                selectView = tvSecond;
                break;
            case 2:
                selectView = rlPublish;
                break;
            case 3:
                selectView = tvFourth;
                break;
            case 4:
                selectView = tvFifth;
                break;
        }
        onClick(selectView);
    }

    @Override
    public void onResume() {
        // Triggers an alarm check each time the fragment resumes.
        MineAlarmManager.getInstance().detection();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registration made in initView.
        MineAlarmManager.getInstance().unRegister(apMine);
    }

    public interface TabsClickListener {
        void onFirstTitleClick();

        void onSecondTitleClick();

        void onThirdTitleClick();

        void onFourthTitleClick();

        void onFifThTitleClick();
    }

    void rollPoll() {
    }
}
