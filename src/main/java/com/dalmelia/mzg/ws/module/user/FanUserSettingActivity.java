/*
 * Lets the signed-in user edit their profile: gender, nickname, birthday, avatar, faith text and
 * city. On create, the layout comes from getLayoutId, the Account comes from AccountProvider,
 * views are bound, and the account's fields are copied into them. Gender and birthday edits are
 * held in fields and written back to the account only in getSubmitData, when Finish is pressed;
 * then the nickname is checked and the whole account is sent with UpdateUserRequest. The avatar is
 * uploaded as soon as an image is picked, and faith is saved by PresentationActivity. The city
 * result only changes what is shown. Subclasses change the flow through the protected hooks
 * (initSelfView, initExtraView, setupSelfDataToView, isValid, getSubmitData, submitSucc,
 * getLayoutId).
 */
package com.dalmelia.mzg.ws.module.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.city.IsAuthenticationRequest;
import com.dalmelia.mzg.core.http.user.UpdateAvatarRequest;
import com.dalmelia.mzg.core.http.user.UpdateUserRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.ListSearchProvinceActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.base.approve.AuditActivity;
import com.dalmelia.mzg.ws.react.ReactEventBus;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.ui.widget.BirthdayTimeDialog;
import com.dalmelia.mzg.ws.ui.widget.GenderDialog;
import com.dalmelia.mzg.ws.utils.CircleTranslation;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.util.List;

public class FanUserSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Comes from AccountProvider in initData. getSubmitData writes the edited values into it, and
     * the faith and avatar paths update it as well.
     */
    protected Account account;
    private GenderDialog genderDialog;

    private Picasso picasso;

    private ImageView ivAvatar;
    private TextView tvGender;
    private EditText etNickname;
    private TextView tvNoGender;
    private TextView tvBirthday;
    private TextView tvNoBirthday;
    private TextView tvFaith;
    private TextView tvNoFaith;
    private TextView tvCity;
    private TextView tvNoCity;
    /**
     * selectedYear, selectedMonth and selectedDay stay 0 until a full stored birthday or a dialog
     * choice sets all three; 0 means not set, matching the checks in setupDataToBirthYear.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private BirthdayTimeDialog birthdayTimeDialog;
    /**
     * -1 means no gender chosen; setupDataToGender skips -1, so getSubmitData sends -1 if the user
     * never picks one.
     */
    private int gender = -1;

    /**
     * Plain start without a result; callers get no RESULT_OK back from submitSucc.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FanUserSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * initData must run before setupDataToView, which reads account and picasso, and initView must
     * run before it too, since it fills the bound views.
     */
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        initData();
        initView();
        setupDataToView();
    }

    protected void initData() {
        picasso = Picasso.with(this);
        account = AccountProvider.getInstance().getAccount();
    }

    protected void initView() {
        initCommonView();
        initSelfView();
    }

    /**
     * Hook for subclasses: binds the city row, then calls initExtraView for the variant-specific
     * button.
     */
    protected void initSelfView() {
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvCity.setOnClickListener(this);
        initExtraView();
    }

    private void initCommonView() {
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.tvFinish).setOnClickListener(this);

        findViewById(R.id.rlAvatar).setOnClickListener(this);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        findViewById(R.id.rlGender).setOnClickListener(this);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvNoGender = (TextView) findViewById(R.id.tvNoGender);
        findViewById(R.id.rlBirthday).setOnClickListener(this);
        tvBirthday = (TextView) findViewById(R.id.tvBirthday);
        tvNoBirthday = (TextView) findViewById(R.id.tvNoBirthday);
        findViewById(R.id.rlFaith).setOnClickListener(this);
        tvFaith = (TextView) findViewById(R.id.tvFaith);
        tvNoFaith = (TextView) findViewById(R.id.tvNoFaith);
        tvNoCity = (TextView) findViewById(R.id.tvNoCity);
        etNickname = (EditText) findViewById(R.id.etNickname);
    }

    /**
     * Overridable; here it binds the button that leads to the tattoo-artist upgrade check.
     */
    protected void initExtraView() {
        findViewById(R.id.tvUpdateToTattoo).setOnClickListener(this);
    }

    protected void setupDataToView() {
        setupCommonDataToView();
        setupSelfDataToView();
    }

    /**
     * Turns the account's province and city values into a display name through Cities; an empty
     * result leaves the placeholder as it is.
     */
    protected void setupSelfDataToView() {
        setupDataToCity(Cities.getInstance().getCityName(account.getProvince(), account.getCity(), context));
    }

    private void setupCommonDataToView() {
        setupDataToGender(account.getGender());
        setupDataToNickname(account.getNickname());
        setupDataToBirthYear(account.getBirthYear(), account.getBirthMonth(), account.getBirthDay());
        setupDataToAvatar(account.getAvatar());
        setupDataToFaith(account.getFaith());
    }

    /**
     * With a non-empty name, the placeholder text is set to a single space rather than cleared; an
     * empty name changes nothing.
     */
    private void setupDataToCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            tvCity.setText(city);
            tvNoCity.setText(" ");
        }
    }

    private void setupDataToFaith(String faith) {
        if (!TextUtils.isEmpty(faith)) {
            tvFaith.setText(faith);
            tvNoFaith.setText(" ");
        }
    }

    /**
     * Asks ImageUrlUtils.avatar for a size-100 URL of the account's avatar and crops it to a
     * circle, showing the default drawable until the load finishes; an empty avatar keeps the
     * layout's image.
     */
    private void setupDataToAvatar(String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            picasso.load(ImageUrlUtils.avatar(account.getAvatar(), 100)).transform(new CircleTranslation(60)).placeholder(R.drawable.ic_micro_site_avatar_default).into(ivAvatar);
        }
    }

    /**
     * All three parts must be non-zero; a partial date, such as (1990, 0, 5), is ignored and the
     * earlier selection stays as it was.
     */
    private void setupDataToBirthYear(int birthYear, int birthMonth, int birthDay) {
        if (birthYear != 0 && birthMonth != 0 && birthDay != 0) {
            selectedYear = birthYear;
            selectedMonth = birthMonth;
            selectedDay = birthDay;
            tvBirthday.setText(getBirthDayStr(birthYear, birthMonth, birthDay));
            tvNoBirthday.setText("");
        }
    }

    /**
     * Formats with Chinese date units, so (1990, 5, 3) gives "1990年5月3日"; if any part is 0, it
     * returns "".
     */
    public String getBirthDayStr(int year, int month, int day) {
        if (year != 0 && month != 0 && day != 0) {
            return year + "年" + month + "月" + day + "日";
        } else {
            return "";
        }
    }

    /**
     * Cuts the name to its first 15 characters: a 20-character nickname shows as its first 15, and
     * that shorter text is what getSubmitData later sends. The cursor is then put at the end.
     */
    private void setupDataToNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            int length = nickname.length();
            if (length > 15) {
                nickname = nickname.substring(0, 15);
            }
            etNickname.setText(nickname);
            etNickname.setSelection(etNickname.getText().toString().length());
        }
    }

    /**
     * 1 shows 男 and any other value except -1 shows 女. The value is also stored in the field, so
     * the dialog's choice reaches getSubmitData.
     */
    private void setupDataToGender(int gender) {
        if (gender != -1) {
            tvGender.setText(gender == 1 ? "男" : "女");
            tvNoGender.setText(" ");
            this.gender = gender;
        }
    }


    /**
     * Subclasses call this first and then handle their own view ids, so ids not listed here fall
     * through harmlessly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;

            case R.id.rlGender:
                showGenderDialog();
                break;

            case R.id.rlAvatar:
                selectImage();
                break;

            case R.id.rlBirthday:
                showBirthdayDialog();
                break;

            case R.id.rlFaith:
                goFaith();
                break;

            case R.id.tvFinish:
                submit();
                break;

            case R.id.tvCity:
                goCity();
                break;

            case R.id.tvUpdateToTattoo:
                updateToTattoo();
                break;
        }

    }

    /**
     * The dialog is built once, on first use, and reused later; its listener sends the chosen
     * value through setupDataToGender, which updates both the label and the gender field.
     */
    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new GenderDialog(this);
            genderDialog.setOnSelectCompleteListener(new GenderDialog.OnSelectCompleteListener() {
                @Override
                public void onSelectComplete(int gender) {
                    setupDataToGender(gender);
                }
            });
            genderDialog.show();
        } else {
            genderDialog.show();
        }
    }

    /**
     * Built lazily like the gender dialog; the chosen date goes through setupDataToBirthYear, so a
     * date with any zero part is dropped.
     */
    private void showBirthdayDialog() {
        if (birthdayTimeDialog == null) {
            birthdayTimeDialog = new BirthdayTimeDialog(this);
            birthdayTimeDialog
                    .setOnSelectTimeCompleteListener(new BirthdayTimeDialog.OnSelectTimeCompleteListener() {
                        @Override
                        public void onSelectTimeComplete(int year, int month, int day) {
                            setupDataToBirthYear(year, month, day);
                        }
                    });
            birthdayTimeDialog.show();
        } else {
            birthdayTimeDialog.show();
        }
    }

    /**
     * The server returns the status as a string: exactly "0" opens AuditActivity, and any other
     * value, including null, opens NameApproveActivity.
     */
    private void updateToTattoo() {
        //先查状态,再决定去哪里
        IsAuthenticationRequest request = new IsAuthenticationRequest(context);
        LCERequestHelper.wrap(request);
        request.execute(new AbsRequest.Callback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                if ("0".equals(data)) {
                    AuditActivity.startActivity(context);
                } else {
                    NameApproveActivity.startActivity(context);
                }

            }
        });

    }

    /**
     * The shared selection service is cleared and set to one image, so the result carries a single
     * path; the picker is asked for a square crop.
     */
    private void selectImage() {
        SelectImageService.getInstance().clear();
        SelectImageService.getInstance().setMaxSelectNumber(1);//修改为单选
        SelectImageActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_SELECT_IMAGE, Constants.CutType.CUT_SQUARE);
    }

    /**
     * The chosen City comes back in onActivityResult under SELECT_CITY.
     */
    private void goCity() {
        ListSearchProvinceActivity.startActivityForResult(this, Constants.RequestCode.SELECT_CITY);
    }

    /**
     * PresentationActivity saves the faith itself and returns RESULT_OK, which onActivityResult
     * handles under ADD_FAITH.
     */
    private void goFaith() {
        PresentationActivity.startActivityForResult(this, Constants.RequestCode.ADD_FAITH);
    }

    /**
     * Substrings that are not allowed in a nickname. String.contains is case-sensitive, so
     * "Tattoo" and "tattoo" are caught but "TATTOO" is not.
     */
    private final String[] checkNameArray = {"纹身", "刺青", "工作室", "tattoo", "Tattoo"};

    /**
     * The edits are copied into the account before validation, so even a rejected submit leaves
     * them on the account object. If validation fails, the toast has already been shown and no
     * request is sent.
     */
    private void submit() {
        getSubmitData();
        if (isValid(account)) {
            new UpdateUserRequest(this).updateUserInfo(account).execute(new AbsRequest.Callback<User>() {
                @Override
                public void onSuccess(int code, User data) {
                    submitSucc();
                }

                @Override
                public void onFailure(int code, JSONObject error, String desc) {
                    submitFailed();
                }
            });
        }
    }

    /**
     * Only the nickname is checked here; subclasses add to this by overriding it.
     */
    protected boolean isValid(Account account) {
        if (!isNicknameValid(account.getNickname())) {
            return false;
        }
        return true;
    }

    /**
     * An empty name gets the "cannot be empty" toast. For example, "小王Tattoo" contains "Tattoo",
     * so it gets the organisation-name toast and false; the first match ends the loop.
     */
    protected boolean isNicknameValid(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showAlarmSafe(this, "昵称中不能为空");
            return false;
        }
        for (String str : checkNameArray) {
            if (name.contains(str)) {
                ToastUtils.showAlarmSafe(this, "昵称中不能含有机构名");
                return false;
            }
        }
        return true;
    }

    /**
     * Avatar and faith are not set here, since they reach the account through uploadUserAvatar and
     * PresentationActivity. The nickname is read from the EditText, so manual typing can exceed
     * the 15 characters applied at load.
     */
    protected void getSubmitData() {
        account.setGender(gender);
        account.setNickname(etNickname.getText().toString());
        account.setBirthYear(selectedYear);
        account.setBirthMonth(selectedMonth);
        account.setBirthDay(selectedDay);
    }

    private void submitFailed() {
        ToastUtils.showCommonSafe(this, "提交失败，请重试");
    }

    /**
     * Fires "userChanged" on ReactEventBus, then returns RESULT_OK and closes; subclasses may
     * replace this.
     */
    protected void submitSucc() {
        ReactEventBus.getInstance().fire("userChanged");
        ToastUtils.showCommonSafe(this, "修改成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker, faith page or city page changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.ADD_FAITH) {
                //获取信仰
                setupDataToFaith(account.getFaith());
            } else if (requestCode == Constants.RequestCode.REQUEST_SELECT_IMAGE) {
                String path = data.getStringExtra("path");
                path = path.replace("file://", "");
                // Clears the shared selection so the next pick starts empty.
                SelectImageService.getInstance().clear();
                uploadUserAvatar(path);
            } else if (requestCode == Constants.RequestCode.SELECT_CITY) {
                City city = (City) data.getSerializableExtra("city");
                setupDataToCity(city.getName());
            }
        }
    }

    /**
     * Two steps: UploadProgressHelper uploads the local file, then the first returned URL is sent
     * with UpdateAvatarRequest. Only after that second success are the account and ImageView
     * updated with the server's avatar.
     */
    private void uploadUserAvatar(String path) {
        UploadProgressHelper.upload(context, path, new UploadHelper.Callback() {
            @Override
            protected void onSuccess(List<String> filepaths, List<String> urls) {
                new UpdateAvatarRequest(context).setAvatar(urls.get(0)).execute(new AbsRequest.Callback<User>() {
                    @Override
                    public void onSuccess(int code, User data) {
                        account.setAvatar(data.getAvatar());
                        setupDataToAvatar(account.getAvatar());
                    }
                });
            }
        }).start();
    }

    /**
     * Overridden by subclasses that share this logic but use another layout.
     */
    protected int getLayoutId() {
        return R.layout.activity_fan_user_setting;
    }
}
