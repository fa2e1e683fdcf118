/*
 * Shows a paged list of users loaded through ListRecommendTattooerRequest, with each row bound by
 * TattooerViewHolder. Before the first page is fetched, startFirstRequest copies the city code
 * from the hosting activity's intent into the request. The city filter must therefore already be
 * on the intent when this fragment starts.
 */
package com.dalmelia.mzg.ws.module.tattooer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.feed.ListRecommendTattooerRequest;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.SimplePagerFragment;
import com.dalmelia.mzg.ws.R;

public class ListRecommendTattooerFragment extends SimplePagerFragment<User> {


    /**
     * Extra key that ListRecommendTattooerActivity.startActivity writes and startFirstRequest
     * reads.
     */
    public final static String CITYCODE = "cityCode";


    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new IndexPagerModel(callback, ListRecommendTattooerRequest.class);
    }

    @Override
    protected Class<? extends BaseViewHolder> getViewHolder() {
        return TattooerViewHolder.class;
    }


    @Override
    protected void startFirstRequest() {
        // The intent belongs to the hosting activity, so this runs only while the fragment is
        // attached.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String cityCode  = intent.getStringExtra(CITYCODE);
            if (!TextUtils.isEmpty(cityCode)) {
                ((ListRecommendTattooerRequest) pagerModel.getRequest()).setCityCode(cityCode);
            }
        }
        // The request has been given its city code above, before the first page is fetched here.
        super.firstRequest();
    }

    @Override
    protected void init(View rootView) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_endless_listview;
    }



}
