/*
 * Builds a two-tab screen: a shop list and a tattoo artist list in a ViewPager, driven by a
 * ScrollTabView. onCreateView adds the two tab titles and inflates the layout. handleCreateView
 * binds the views, hides the search and store entries, shows the account's province name, and then
 * calls initData to wire the pager, fragments and titles together. The hosting activity calls
 * scrollTo to jump to a tab once the views exist. The selected page index is kept in current.
 */
package com.dalmelia.mzg.ws.module.city;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Provinces;
import com.dalmelia.viewlib.ScrollView.ScrollTabView;

import java.util.ArrayList;
import java.util.List;

public class CompanyAndTattooFragment extends BaseFragment implements View.OnClickListener {
    private ArrayList<Fragment> fragments;
    private List<String> strTitles = new ArrayList<String>();
    private ScrollTabView scrollTabView;
    private ViewPager viewPager;
    private ImageView ivBack;
    /**
     * Stays -1 until the tab view reports its first page selection.
     */
    private int current = -1;
    private LinearLayout sameCityLocationInfo;
    private TextView reChooseCity;
    private View sameCitySearch;
    private ListCompanyNewFragment listCompanyFragment;
    private ListTattooerNewFragment listTattooerFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle bundle) {
        // Titles are added in the same order as getFragments adds fragments, shops first and then
        // tattoo artists, so each tab labels its page.
        strTitles.add("店铺");
        strTitles.add("纹身师");
        return View.inflate(context, R.layout.fragment_nearby, null);
    }

    @Override
    public View handleCreateView(View view) {
        scrollTabView = (ScrollTabView) view.findViewById(R.id.llRootTitle);
        viewPager = (ViewPager) view.findViewById(R.id.viewpagerNearby);
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        sameCityLocationInfo = (LinearLayout)view.findViewById(R.id.sameCityLocationInfo);
        sameCityLocationInfo.setOnClickListener(this);
        reChooseCity = (TextView)view.findViewById(R.id.reChooseCity);
        reChooseCity.setText(getProvinceName());
        sameCitySearch = view.findViewById(R.id.sameCitySearch);
        // The search entry and the rlGoStore entry are hidden on this screen.
        sameCitySearch.setVisibility(View.GONE);
        view.findViewById(R.id.rlGoStore).setVisibility(View.GONE);
        // initData needs scrollTabView and viewPager, so it runs after they are looked up.
        initData();
        return super.handleCreateView(view);
    }

    /**
     * Only valid after handleCreateView has run; before that scrollTabView is still null.
     */
    public void scrollTo(int position){
        scrollTabView.scrollToTab(position);
    }

    private void initData() {
        // The pages are managed by the activity's fragment manager, not this fragment's child
        // manager.
        scrollTabView.setViewPager(viewPager, getFragments(), getActivity().getSupportFragmentManager());
        scrollTabView.setOnPageSelected(new ScrollTabView.OnPageSelected() {
            @Override
            public void onPageSelected(int position) {
                current = position;
            }
        });
        if (strTitles != null && strTitles.size()>0) {
            scrollTabView.setData(strTitles);
        }
    }

    /**
     * Builds a new list with new fragment instances on each call and keeps references to both in
     * fields.
     */
    protected ArrayList<Fragment> getFragments() {
        fragments = new ArrayList<Fragment>();
        //同城店铺
        listCompanyFragment = new ListCompanyNewFragment();
        fragments.add(listCompanyFragment);
        //同城纹身师
        listTattooerFragment = new ListTattooerNewFragment();
        fragments.add(listTattooerFragment);
        return fragments;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; clicks on sameCityLocationInfo reach here and do
        // nothing.
        int i = v.getId();
        if (i == R.id.ivBack) {
            getActivity().finish();

        }
    }

    /**
     * Looks up the name for the account's province code and falls back to "北京" when the code is
     * empty or no matching province is found.
     */
    private String getProvinceName(){
        Account account = AccountProvider.getInstance().getAccount();
        if(!TextUtils.isEmpty(account.getProvince())) {
            Province province =
                Provinces.getInstance().getByProvinceCode(account.getProvince(), context);
            if(province != null) {
                return province.getName();
            }
        }
        return "北京";
    }
}
