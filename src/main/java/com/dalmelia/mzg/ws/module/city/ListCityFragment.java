/*
 * Shows a paged list of users in a city under a header card whose content depends on the account
 * type. getViewHeads inflates the header, and init binds it and fills it from the current account.
 * startFirstRequest loads the first page only when the account has province and city codes;
 * otherwise it asks the user to pick a city. The pager model reuses one ListCityUserRequest and
 * sends the running count of loaded users as the index for each next page. A picked city returns
 * through onActivityResult, which sets the request's location and reloads from the first page.
 */
package com.dalmelia.mzg.ws.module.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.http.UpdatedPagerModel;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.AvatarView;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.city.IsAuthenticationRequest;
import com.dalmelia.mzg.core.http.city.ListCityUserRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.SimplePagerFragment;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.base.approve.AuditActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ListCityFragment extends SimplePagerFragment<User> implements IListCityUserMvpView,
        View.OnClickListener {

    /**
     * Created in getViewHeads; init reads it, so the header must be inflated before init runs.
     */
    private View head;
    private List<View> heads;
    /**
     * Running count of users loaded so far; it becomes the index parameter of the next page
     * request.
     */
    private long index;
    private TextView tvCity;

    private AvatarView ivAvatar;
    private TextView tvName;
    private TextView tvStore;
    private TextView tvHot;
    private String cityName;
    private Picasso picasso;
    private LinearLayout llIdentification;
    private Account account;
    @Override
    protected Class<? extends BaseViewHolder> getViewHolder() {
        return CityCardViewHolder.class;
    }

    @Override
    protected void init(View view) {
        picasso = Picasso.with(context);
        account = AccountProvider.getInstance().getAccount();
        // Fans see only rlFan. Non-fans see rlEnter when getStringV is "0" and rlEntered when it
        // is "1". Any other value hides both.
        head.findViewById(R.id.rlFan).setVisibility(account.isFans() ? View.VISIBLE : View.GONE);
        head.findViewById(R.id.rlEnter).setVisibility(
                account.isFans() || !account.getStringV().equals("0") ? View
                .GONE : View.VISIBLE);
        head.findViewById(R.id.rlEntered).setVisibility(account.isFans() || !account.getStringV()
                .equals("1") ? View.GONE : View.VISIBLE);
        head.findViewById(R.id.rlEntered).setOnClickListener(this);
        tvCity = (TextView) head.findViewById(R.id.tvCity);
        head.findViewById(R.id.ivLocation).setOnClickListener(this);
        head.findViewById(R.id.ivEnter).setOnClickListener(this);
        ivAvatar = (AvatarView) head.findViewById(R.id.ivAvatar);
        tvName = (TextView) head.findViewById(R.id.tvName);
        llIdentification = (LinearLayout) head.findViewById(R.id.llIdentification);
        tvStore = (TextView) head.findViewById(R.id.tvStore);
        tvHot = (TextView) head.findViewById(R.id.tvHot);
        initHeadData();
    }

    private void initHeadData() {
        // Fans get only the city name. V accounts get avatar, name, store and hot values. Any
        // other account leaves the header as inflated.
        if (account.isFans()) {
            tvCity.setText(
                    Cities.getInstance().getCityName(account.getProvince(), account.getCity(),
                            context));
        } else if (account.isV()) {
            if (!TextUtils.isEmpty(account.getAvatar())) {
                picasso.load(ImageUrlUtils.avatar(account.getAvatar(), 50))
                        .transform(new CircleTranslation(50))
                        .error(R.drawable.ic_micro_site_avatar_default).into(ivAvatar);
            } else {
                picasso.load(R.drawable.ic_micro_site_avatar_default).into(ivAvatar);
            }
            tvName.setText(account.getNickname());
            llIdentification.setVisibility(account.isV() ? View.VISIBLE : View.INVISIBLE);
            // An empty or "0" companyId counts as having no shop.
            if (!TextUtils.isEmpty(account.getCompanyId()) && !"0".equals(account.getCompanyId())) {
                tvStore.setText(account.getCompany().getName());
            } else {
                tvStore.setText("无店铺");
            }
            tvHot.setText(AccountProvider.getInstance().getStore().getHot());
        }

    }

    @Override
    protected void startFirstRequest() {
        // getCity also caches the name in cityName.
        cityName = getCity();
        if (TextUtils.isEmpty(cityName)) {
            ToastUtils.showCommonSafe(context, "请填写所在地");
            // The first request is not started here; onActivityResult starts it after a city is
            // picked.
            startListSearchCityActivityForResult();
        } else {
            if (!account.isFans()) {
                ((ListCityActivity) getActivity()).getActivityActionBar().setTitle(cityName);
            }
            super.startFirstRequest();
        }
    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new UpdatedPagerModel(callback, ListCityUserRequest.class) {
            @Override
            public BaseListRequest getRequest() {
                try {
                    // The request is built once by reflection through its Context constructor and
                    // then reused, so the location set in onActivityResult stays for later pages.
                    if (request == null) {
                        request = (BaseListRequest) clazz.getConstructor(Context.class)
                                .newInstance(ContextUtils.getContext());
                    }
                    // Any earlier index is removed each time the request is fetched;
                    // preProcessNextPage appends the current one back for later pages.
                    request.params.remove("index");
                    return request;
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // Reached only when the reflective construction throws.
                return null;
            }

            @Override
            protected void preProcessNextPage(BaseListRequest request) {
                // Sends the running count as the offset of the next page.
                request.appendParam("index", updated);
            }

            @Override
            protected void postNextPage(List list) {
                // An empty page leaves the count unchanged. For example, a first page of 20 gives
                // 20, and a next page of 15 gives 35.
                if (list.size() > 0) {
                    updated =  (ListCityFragment.this.index + list.size());
                    ListCityFragment.this.index = updated;
                }
            }

            @Override
            protected void postFirstPage(List list) {
                if (list.size() > 0) {
                    // Restarts the count from the size of the first page.
                    updated = ( list.size());
                    ListCityFragment.this.index = updated;
                }
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_endless_listview;
    }

    @Override
    public void updateData(boolean isClean, List<User> data) {

    }

    private void startListSearchCityActivityForResult() {
        // The picked city comes back through onActivityResult with the SELECT_CITY request code.
        startActivityForResult(new Intent(context, ListSearchProvinceActivity.class), Constants.RequestCode.SELECT_CITY);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivLocation) {
            startListSearchCityActivityForResult();
        } else if (id == R.id.rlEntered) {
            // rlEntered opens the user info page of the logged-in account itself.
            goUserInfoPage(account);
        } else if (id == R.id.ivEnter) {
            IsAuthenticationRequest isAuthenticationRequest
                = new IsAuthenticationRequest(context);
            LCERequestHelper.wrap(isAuthenticationRequest);
            isAuthenticationRequest.execute(new AbsRequest.Callback<String>() {
                @Override
                public void onSuccess(int what, String model) {
                    // A "0" response sends the user to the audit screen; any other response opens
                    // real-name approval.
                    if("0".equals(model)) {
                        //审核中
                        AuditActivity.startActivity(ListCityFragment.this.context);
                    } else {
                        NameApproveActivity.startActivity(ListCityFragment.this.context);
                    }
                }
            });
        }
    }

    private void goUserInfoPage(Account account) {
        UserInfoActivity.startActivity(context, account);

    }

    @Override
    public List<View> getViewHeads() {
        // The header is inflated only once, so repeated calls return the same view list.
        if ( heads == null ) {
            heads = new ArrayList<View>();
            head = View.inflate(context, R.layout.head_card_city, null);
            heads.add(head);
        }

        return heads;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.RequestCode.SELECT_CITY:
                    // Expects a non-null result Intent whose "city" extra is a City.
                    City city = (City) data.getSerializableExtra("city");
                    cityName = city.getName();
                    if (account.isFans()) {
                        // For fans the header still shows the city from the account codes, while
                        // the picked city goes only into the request. Other accounts see the
                        // picked name in the title.
                        tvCity.setText(
                                Cities.getInstance().getCityName(account.getProvince(),
                                        account.getCity(), context));
                    } else {
                        ((ListCityActivity) getActivity()).getActivityActionBar()
                                .setTitle(cityName);
                    }
                    ((ListCityUserRequest) pagerModel.getRequest())
                            .setParams(city.getProvince(), city.getCity());
                    // This calls the base method directly, skipping this class's override, so the
                    // account-location check and its city prompt are not repeated.
                    super.startFirstRequest();
                    break;

            }
        }
    }

    /**
     * 得到所在地
     */
    private String getCity() {
        // Returns "" when either code is empty; otherwise returns the looked-up name, which is
        // also stored in cityName.
        String pCode = AccountProvider.getInstance().getAccount().getProvince();
        String cCode = AccountProvider.getInstance().getAccount().getCity();
        if (TextUtils.isEmpty(pCode) || TextUtils.isEmpty(cCode)) {
            return "";
        }
        cityName = Cities.getInstance().getCityName(pCode, cCode, context);
        return cityName;
    }
}
