/*
 * Collects a nickname, a gender and a tattoo answer, saves them to the server and then moves on to
 * GuideActivity. Fields are prefilled from the third-party login info passed in the intent or,
 * without it, from the cached account. onWmCreate runs initData, initView and setupDataToView in
 * that order, because setup writes into the views that initView finds. The finish button starts
 * unclickable and is switched on once both a gender and a tattoo answer are chosen. On success the
 * cached account is updated with what was sent.
 */
package com.dalmelia.mzg.ws.module.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.user.UpdateUserRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.ThirdUserInfo;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.login.GuideActivity;

public class FanTattooInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText etNickname;
    private LinearLayout llMan;
    private LinearLayout llWoman;
    private LinearLayout llUnTattoo;
    private LinearLayout llTattoo;
    private TextView tvFinish;

    private String nickName;
    /**
     * -1 means no gender is chosen; 0 selects llWoman and 1 selects llMan.
     */
    private int gender=-1;
    /**
     * Stays null until a tattoo row is tapped; after that it is "0" for llUnTattoo or "1" for
     * llTattoo.
     */
    private String haveTattoo;
    private ThirdUserInfo info;

    public static void startActivity(Context context){
        // A null info makes initData fall back to the cached account.
        FanTattooInfoActivity.startActivity(context,null);
    }
    public static void startActivity(Context context, ThirdUserInfo info){
        Intent intent  = new Intent(context,FanTattooInfoActivity.class);
        intent.putExtra("thirdinfo",info);
        context.startActivity(intent);
    }
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fan_tattoo_info);
        initData();
        initView();
        setupDataToView();
    }

    private void initData(){
        info = (ThirdUserInfo) getIntent().getSerializableExtra("thirdinfo");
        if (info != null) {
            if (!TextUtils.isEmpty(info.gender)) {
                // The gender string must be numeric: "1" becomes 1 and preselects llMan, while a
                // non-numeric value makes Integer.valueOf throw.
                gender = Integer.valueOf(info.gender);
            }
            if(!TextUtils.isEmpty(info.nickname)){
                nickName=info.getNicknameMaxLenth();
            }
        } else {
            // With neither info nor an account, gender stays -1 and the nickname stays null, so
            // nothing is preselected.
            Account account = AccountProvider.getInstance().getAccount();
            if (account != null) {
                nickName = account.getNickname();
                gender = account.getGender();
            }
        }
    }
    private void initView() {
        tvFinish = (TextView) findViewById(R.id.tvFinish);
        etNickname = (EditText) findViewById(R.id.etNickname);
        llMan = (LinearLayout) findViewById(R.id.llMan);
        llWoman = (LinearLayout) findViewById(R.id.llWoman);
        llUnTattoo = (LinearLayout) findViewById(R.id.llUnTattoo);
        llTattoo = (LinearLayout) findViewById(R.id.llTattoo);
        tvFinish.setOnClickListener(this);
        llMan.setOnClickListener(this);
        llWoman.setOnClickListener(this);
        llUnTattoo.setOnClickListener(this);
        llTattoo.setOnClickListener(this);
        // Setting the click listener above made finish clickable, so it is turned off only after
        // that.
        setTvFinishClickable(false);
    }

    private void setupDataToView() {
        setUserInfoToView(nickName, gender);
    }

    @SuppressWarnings("SameParameterValue")
    private void setUserInfoToView(String nickname, int gender) {
        if (!TextUtils.isEmpty(nickname)) {
            etNickname.setText(nickname);
            int length = nickname.length();
            // The cursor goes to the end of the text but no further than 16, so a 20-character
            // nickname puts it at 16.
            etNickname.setSelection(length>16?16:length);
        }
        // Only 0 or 1 preselects a row; the tattoo answer is never prefilled, so finish stays off
        // until a tattoo row is tapped.
        if(gender==0||gender==1) {
            selectGender(gender);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFinish:
                submit();
                break;
            case R.id.llMan:
                selectGender(1);
                // Finish turns on only once both answers exist; nothing in this class turns it
                // back off.
                if(isTvFinishClickable()){
                    setTvFinishClickable(true);
                }
                break;
            case R.id.llWoman:
                selectGender(0);
                if(isTvFinishClickable()){
                    setTvFinishClickable(true);
                }
                break;
            case R.id.llUnTattoo:
                selectTattoo("0");
                if(isTvFinishClickable()){
                    setTvFinishClickable(true);
                }
                break;
            case R.id.llTattoo:
                selectTattoo("1");
                if(isTvFinishClickable()){
                    setTvFinishClickable(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is swallowed and does not close the screen; repeats of a held key
        // reach the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void submit() {

        final User user = new User();
        // The nickname is re-read from the field, so edits made after prefill count; an empty one
        // stops with a toast.
        nickName = etNickname.getText().toString();
        if(TextUtils.isEmpty(nickName)) {
            ToastUtils.showCommonSafe(context,"请填写昵称");
            return;
        }
        user.setGender(gender);
        user.setHaveTattoo(haveTattoo);
        user.setNickname(nickName);
        // The avatar is sent only when the third-party info supplies one.
        if (info != null && !TextUtils.isEmpty(info.avatarUrl)) {
            user.setAvatar(info.avatarUrl);
        }
        UpdateUserRequest request = new UpdateUserRequest(context);
        request.updateUserInfo(user).execute(new AbsRequest.Callback<User>() {
            @Override
            public void onSuccess(int code, User data) {
                // The cached account is updated from the user that was sent, not from the returned
                // data: nickname and avatar only when non-empty, gender and tattoo always.
                if(!TextUtils.isEmpty(user.getNickname())) {
                    AccountProvider.getInstance().getAccount().setNickname(user.getNickname());
                }
                if(!TextUtils.isEmpty(user.getAvatar())) {
                    AccountProvider.getInstance().getAccount().setAvatar(user.getAvatar());
                }
                AccountProvider.getInstance().getAccount().setGender(user.getGender());
                AccountProvider.getInstance().getAccount().setHaveTattoo(user.getHaveTattoo());
                // The guide opens and this screen finishes only after the save succeeds; on
                // failure the base callback handles it and the user stays on this screen.
                GuideActivity.startActivity(context);
                finish();
            }

            @Override
            public void onFailure(int code, JSONObject response, String error) {
                super.onFailure(code, response, error);
            }
        });
    }

    private void selectGender(int gender) {
        this.gender = gender;
        this.llWoman.setSelected(gender == 0);
        this.llMan.setSelected(1 == gender);
    }

    private void selectTattoo(String haveTattoo) {
        this.haveTattoo = haveTattoo;
        this.llUnTattoo.setSelected("0".equals(haveTattoo));
        this.llTattoo.setSelected("1".equals(haveTattoo));
    }

    private boolean isTvFinishClickable(){
        return (gender==0||gender==1)&& !TextUtils.isEmpty(haveTattoo);
    }

    private void setTvFinishClickable(boolean clickable){
        // Clickable and selected are each changed only when they differ from the requested value,
        // and both follow that same value.
        boolean isClickable = tvFinish.isClickable();
        boolean isSelector = tvFinish.isSelected();
        if((clickable&&!isClickable)||(!clickable&&isClickable)){
            tvFinish.setClickable(clickable);
        }
        if((clickable&&!isSelector)||(!clickable&&isSelector)){
            tvFinish.setSelected(clickable);
        }
    }
}
