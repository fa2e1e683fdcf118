/*
 * Lists one store's products through the shared pager fragment, using ListProductRequest with
 * ProductViewHolder rows; subclasses supply the store id.
 */
package com.dalmelia.mzg.ws.module.product;

import android.view.View;

import com.dalmelia.core.http.LatestProductPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.product.ListProductRequest;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.SimplePagerFragment;
import com.dalmelia.mzg.ws.R;

public abstract class UserListProductFragment extends SimplePagerFragment<Product> {


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new LatestProductPagerModel<>(callback, ListProductRequest.class);
    }

    @Override
    protected Class<? extends BaseViewHolder> getViewHolder() {
        return ProductViewHolder.class;
    }

    @Override
    protected void init(View view) {
    }

    @Override
    protected void startFirstRequest() {
        ((ListProductRequest) pagerModel.getRequest()).setId(getStoreId());
        super.startFirstRequest();
    }

    protected abstract String getStoreId();
}
