/*
 * Renders the footer row of one search-result section and opens the full result list for that
 * section when tapped. handleView looks up the views once and registers the click. onSetupData
 * fills the title and hides the separator line for essence and gallery sections. onClick reads the
 * bound item's type and content to choose which list screen to start.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.search.SearchBottom;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.gallery.ListGalleryActivity;

public class SearchBottomViewHolder extends BaseViewHolder<SearchBottom> implements View.OnClickListener{

    private TextView tvTitle;
    private View topLine;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_search_bottom, null);
    }

    @Override
    public View handleView(View root) {
        tvTitle = (TextView) root.findViewById(R.id.tvTitle);
        topLine = root.findViewById(R.id.topLine);

        View rlTitle = root.findViewById(R.id.rlTitle);
        // Only the title area reacts to taps, not the whole row.
        rlTitle.setOnClickListener(this);
        return super.handleView(root);
    }

    @Override
    public void onSetupData(int position, SearchBottom data) {
        // A null item leaves the views showing whatever they held before.
        if (data != null) {
            tvTitle.setText(data.getTitle());
            // 精选和图库不显示上划线
            topLine.setVisibility(needTopLineVisibility(data.getType()) ? View.VISIBLE : View.GONE);
        }
    }

    // 精选和图库不显示
    private boolean needTopLineVisibility(SearchBottom.Type type) {
        // Every other type, including null, keeps the top line visible.
        return type != SearchBottom.Type.ESSENCE && type != SearchBottom.Type.GALLERY;
    }

    @Override
    public void onClick(View v) {
        // This guard matters because a switch on a null enum reference throws a
        // NullPointerException.
        if (data.getType() == null) {
            return;
        }
        // Each branch passes the section's content string to its list screen; a type with no case
        // here does nothing.
        switch (data.getType()) {
            case TATTOOER:
                SearchListUserActivity.startActivity(context, data.getContent());
                break;
            case COMPANY:
                SearchListCompanyActivity.startActivity(context, data.getContent());
                break;
            case ESSENCE:
                SearchListEssenceActivity.startActivity(context, data.getContent());
                break;
            case GALLERY:
                ListGalleryActivity.startActivity(context, data.getContent());
                break;
        }
    }
}
