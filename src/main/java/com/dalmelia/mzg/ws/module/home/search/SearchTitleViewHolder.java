/*
 * Binds a search-section title row. It sets the title text and shows the bottom divider only for
 * the ESSENCE type, and hides it for every other type.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.search.SearchBottom;
import com.dalmelia.mzg.core.model.search.SearchTitle;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

public class SearchTitleViewHolder extends BaseViewHolder<SearchTitle> {

    private TextView tvTitle;

    private View bottomLine;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_search_title, null);
    }

    @Override
    public View handleView(View contentView) {
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        bottomLine = contentView.findViewById(R.id.bottomLine);
        // Both views are looked up before the parent's handleView runs, so onSetupData can use
        // them.
        return super.handleView(contentView);
    }

    @Override
    public void onSetupData(int postion, SearchTitle model) {
        // With a null model nothing is reset, so a reused row keeps its earlier text and divider
        // state.
        if (model != null) {
            tvTitle.setText(model.getTitle());
            bottomLine.setVisibility(needBottomLineVisibility(model.getType()) ? View.VISIBLE : View.GONE);
        }
    }

    private boolean needBottomLineVisibility(SearchBottom.Type type) {
        // Only ESSENCE returns true; every other type, including null, hides the line.
        return type == SearchBottom.Type.ESSENCE ? true : false;
    }

}
