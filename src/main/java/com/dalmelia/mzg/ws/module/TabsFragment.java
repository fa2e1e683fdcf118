/*
 * A five-tab bottom bar that keeps one tab marked selected and forwards taps to the hosting
 * activity when it implements TabsClickListener. It also shows and clears a badge (tvFoundTip) by
 * comparing a count kept in the "foundTip" SharedPreferences file against
 * AppRuntime.ketangNewArrival for artist accounts, or against zero for other accounts.
 * onCreateView registers the fragment with ObserverManager and EventBus, and onDestroy unregisters
 * it. Observer callbacks are turned into Handler messages, and the string events
 * "showTouristLoginDialog" and "handleFoundTip" arrive through EventBus.
 */
package com.dalmelia.mzg.ws.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.AlarmPointView;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.http.analytics.PostClickFoundRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.alarm.MineAlarmManager;
import com.dalmelia.mzg.ws.alarm.NewOrderExecutor;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.module.dialog.TouristLoginDialog;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;

import de.greenrobot.event.EventBus;

public class TabsFragment extends Fragment implements View.OnClickListener, ObserverInterf{

    private View rootView;
    private View tvFirst,tvSecond,rlPublish,tvFourth,tvFifth;
    private AlarmPointView  firstTimeDiscover;//发现第一次的感叹号
    private AlarmPointView apDiscover,apMine,newTalkMessage;
    /**
     * 0 selects the first tab when the view is created; any other value selects the second tab.
     */
    private int showIndex = 0;
    /**
     * The tab view currently marked selected; null until the first onClick that passes the jump
     * check.
     */
    View select;
    private Account account;
    private TextView tvFoundTip;
    private TextView fans_text;

    public TabsFragment() {

    }
    /**
     * showIndex lives only in this field, so an instance created through the no-argument
     * constructor starts at 0.
     */
    public TabsFragment(int showIndex) {
        this.showIndex = showIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not taken from container.
        rootView = View.inflate(getActivity(), R.layout.fragment_tabs, null);
        initView();
        // initView must run before the initial onClick, which reads the tab fields; initData must
        // run before setFoundTip, which reads account.
        initData();
        setFoundTip();
        // The first selection goes through the same path as a user tap, so the host receives
        // onFirstTitleClick or onSecondTitleClick immediately.
        if (showIndex == 0) {
            onClick(tvFirst);
        } else {
            onClick(tvSecond);
        }
        // Both registrations are undone in onDestroy, not in onDestroyView.
        ObserverManager.getInstance().regist(this);
        EventBus.getDefault().register(this);
        return rootView;

    }

    //处理“发现”tab上小角标的显示
    private void setFoundTip(){
        // Example: an artist with a stored count of 2 and ketangNewArrival of 5 gets a 33dp badge.
        // Once 5 is stored, the badge stays hidden until ketangNewArrival rises again. A
        // non-artist sees the 16dp badge only while the stored count is 0.
        int foundTipCount=TabsFragment.getFoundTipCount();
        if(account.isArtist()){
            if(AppRuntime.ketangNewArrival>foundTipCount){//课堂发布新作品,且还未点击过"发现"tab
                tvFoundTip.setText("上新");
                tvFoundTip.getLayoutParams().width= ContextUtils.dip2px(33);
                tvFoundTip.setVisibility(View.VISIBLE);
            }else{
                tvFoundTip.setVisibility(View.GONE);
            }
        }else{
            if(foundTipCount==0){//首次安装
                tvFoundTip.setText("新");
                tvFoundTip.getLayoutParams().width= ContextUtils.dip2px(16);
                tvFoundTip.setVisibility(View.VISIBLE);
            }else{//只在首次安装app时,显示“发现”的小角标
                tvFoundTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the badge and saves the value setFoundTip compares against, so the badge stays hidden
     * the next time the view is created. Non-artists save 1, which is any value other than 0.
     */
    private void handleFoundTip(){
        int foundTipCount=TabsFragment.getFoundTipCount();
        if(account.isArtist()){
            if(AppRuntime.ketangNewArrival>foundTipCount){
                tvFoundTip.setVisibility(View.GONE);
                saveFoundTipCountToNative(AppRuntime.ketangNewArrival);
            }
        }else{
            if(foundTipCount==0){
                tvFoundTip.setVisibility(View.GONE);
                saveFoundTipCountToNative(1);
            }
        }
    }

    private void initData() {
        account = AccountProvider.getInstance().getAccount();
    }

    private void initView() {
        fans_text=(TextView)rootView.findViewById(R.id.fans_text);
        fans_text.setText("发现");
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
        tvFoundTip=(TextView)rootView.findViewById(R.id.tvFoundTip);
        apDiscover = (AlarmPointView) rootView.findViewById(ResourcesUtils.id("apDiscover"));
        apMine = (AlarmPointView) rootView.findViewById(R.id.apMine);
        MineAlarmManager.getInstance().register(apMine);

    }

    @Override
    public void onClick(View tab) {
        // needJump is false for rlPublish, and for a tourist tapping any id other than the four
        // tabs. Only when it is true does the selection move, so rlPublish never becomes the
        // selected tab.
        boolean needJump = true;
        int id = tab.getId();
        if (id == ResourcesUtils.id("rlPublish") || (isTourist() && !(id == ResourcesUtils.id("tvFirst")  || id == ResourcesUtils.id("tvSecond") || id
                == ResourcesUtils.id("tvFourth") || id == ResourcesUtils.id("tvFifth")))) {
            needJump = false;
        } else {
            if (select != null) {
                select.setSelected(false);
            }
            select = tab;
            tab.setSelected(true);
        }
        // When the host does not implement TabsClickListener, only the selected state changes.
        if (getActivity() instanceof TabsClickListener) {
            TabsClickListener activity = (TabsClickListener)getActivity();
            if (id == ResourcesUtils.id("tvFirst") ) {
                if (needJump) {
                    activity.onFirstTitleClick();
                }

            } else if (id == ResourcesUtils.id("tvSecond")) {
                if (needJump) {
                    activity.onSecondTitleClick();
                }
            } else if (id == ResourcesUtils.id("rlPublish")) {
                // A tourist tapping publish is sent to CoverActivity instead of the host callback.
                if(isTourist()){
                    goCoverActivity();
                }else{
                    activity.onThirdTitleClick();
                }
            } else if (id == ResourcesUtils.id("tvFourth")) {
                if (needJump) {
                    activity.onFourthTitleClick();
                    // Sent on every selection of the fourth tab, including selections made through
                    // onClick(int) and itemSelected.
                    new PostClickFoundRequest(getActivity()).execute();

                }
            } else if (id == ResourcesUtils.id("tvFifth")) {
                if (needJump) {
                    activity.onFifThTitleClick();
                }
            }
        }
    }

    /**
     * Maps 0 to 3 onto the first four tabs. Any other value, negative or large, falls through to
     * tvFifth; for example, onClick(7) selects the fifth tab.
     */
    public void onClick(int jumpTo) {
        View tab = tvFifth;
        if (jumpTo == 0) {
            tab = tvFirst;
        } else if (jumpTo == 1) {
            tab = tvSecond;
        } else if (jumpTo == 2) {
            tab = rlPublish;
        } else if (jumpTo == 3) {
            tab = tvFourth;
        }
        onClick(tab);
    }

    private void showNameApproveDialog(){
        if(getActivity()!=null){
            TouristLoginDialog touristLoginDialog=new TouristLoginDialog();
            touristLoginDialog.show(getActivity().getSupportFragmentManager(), "touristLoginDialog");
        }
    }

    private void goCoverActivity(){
        if(getActivity()!=null){
            CoverActivity.startActivity(getActivity());
        }
    }

    /**
     * Reads the account from the provider on each call rather than using the cached field.
     */
    private boolean isTourist(){
        Account account=AccountProvider.getInstance().getAccount();
        return account.isTourist();
    }

    public interface TabsClickListener {
        void onFirstTitleClick();

        void onSecondTitleClick();

        void onThirdTitleClick();

        void onFourthTitleClick();

        void onFifThTitleClick();
    }

    /**
     * Unlike onClick(int), an index outside 0 to 4 is ignored instead of falling back to the fifth
     * tab.
     */
    public void itemSelected(int tabIndex) {
        if (tabIndex < 0 || tabIndex > 4) {
            return;
        }
        View tab = null;
        switch (tabIndex) {
            case 0:
                tab = tvFirst;
                break;
            case 1:
                tab = tvSecond;
                break;
            case 2:
                tab = rlPublish;
                break;
            case 3:
                tab = tvFourth;
                break;
            case 4:
                tab = tvFifth;
                break;
        }
        if (tab != null) {
            onClick(tab);
        }
    }

    @Override
    public void onResume() {
        // Fan accounts skip NewOrderExecutor; MineAlarmManager.detection runs on every resume.
        Account account=AccountProvider.getInstance().getAccount();
        if(!account.isFans()){
            NewOrderExecutor.getInstance().execute();
        }
        MineAlarmManager.getInstance().detection();
        super.onResume();

    }

    public void showAlarmPoint(int index){
        if(index==3){
            if(firstTimeDiscover!=null){
                firstTimeDiscover.updateAlarm(Alarm.create(1,true));
            }
        }
    }

    public void hiddenAlarmPoint(int index){
        if(index==3){
            if(firstTimeDiscover!=null){
                firstTimeDiscover.updateAlarm(null);
            }
        }
    }
    /**
     * Created with the no-argument Handler constructor, so messages run on the Looper of the
     * thread that constructs the fragment.
     */
    Handler handlerUIUpdate = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ObserverType.ENTERT_TALKMESSAGE_LIST:
                    if(newTalkMessage!=null){
                        newTalkMessage.updateAlarm(null);
                    }
                    break;
                case ObserverType.FIRST_TIME_LOSE:
                    if(firstTimeDiscover!=null){
                        firstTimeDiscover.updateAlarm(null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Handler handler=new Handler();
    @Override
    public boolean ondataChange(int msgId, long userId, long msgId2, Object obj) {
        switch (msgId) {
            case ObserverType.ENTERT_TALKMESSAGE_LIST:
                handlerUIUpdate.sendEmptyMessage(ObserverType.ENTERT_TALKMESSAGE_LIST);
                break;
            case ObserverType.FIRST_TIME_LOSE:
                handlerUIUpdate.sendEmptyMessage(ObserverType.FIRST_TIME_LOSE);
                break;
            default:
                break;
        }
        return true;
    }

    //接收消息
    public void onEventMainThread(String event){
        if(event.equals("showTouristLoginDialog")){
            showNameApproveDialog();
        }else if(event.equals("handleFoundTip")){
            handleFoundTip();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made for apMine in initView.
        MineAlarmManager.getInstance().unRegister(apMine);
        EventBus.getDefault().unregister(this);
        ObserverManager.getInstance().unregist(this);
    }

    public void saveFoundTipCountToNative(int foundTipCount) {
        // Artists and other accounts keep separate counts in the same preferences file. This
        // method takes the key from the account cached by initData, so it needs onCreateView to
        // have run.
        String key = account.isArtist() ? "tattooFoundCount" : "fanFoundCount";
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences("foundTip", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, foundTipCount);
        editor.apply();
    }

    /**
     * Returns 0 when nothing has been saved for the current account's key, which setFoundTip
     * treats as a first install.
     */
    public static int getFoundTipCount() {
        Account account=AccountProvider.getInstance().getAccount();
        String key = account.isArtist() ? "tattooFoundCount" : "fanFoundCount";
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences("foundTip", Context
                .MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }
}
