/*
 * Pages through a company's clerks. The company id comes from the "companyId" argument and is
 * copied into the clerk request before the first page is fetched. Rows are rendered by
 * StaffViewHolder in a plain endless list layout.
 */
package com.dalmelia.mzg.ws.module.company;

import android.view.View;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.company.ListClerkRequest;
import com.dalmelia.mzg.core.model.Clerk;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.SimplePagerFragment;
import com.dalmelia.mzg.ws.R;

public class ListStaffFragment extends SimplePagerFragment<Clerk>{

    @Override
    protected void firstRequest() {
        // The cast is guarded by the type check. A missing arguments bundle skips setting the id,
        // while a bundle without the key sets it to null.
        if (pagerModel.getRequest() != null && pagerModel.getRequest() instanceof ListClerkRequest) {
            if (getArguments() != null) {
                String companyId = getArguments().getString("companyId");
                ((ListClerkRequest) pagerModel.getRequest()).setCompanyId(companyId);
            }
        }
        // Runs after the id is set so the first page already carries it.
        super.firstRequest();
    }

    /**
     * The plain list layout needs no extra views wired up.
     */
    @Override
    protected void init(View rootView) {

    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new IndexPagerModel<>(callback, ListClerkRequest.class);
    }

    @Override
    protected Class<? extends BaseViewHolder> getViewHolder() {
        return StaffViewHolder.class;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_endless_listview;
    }
}
