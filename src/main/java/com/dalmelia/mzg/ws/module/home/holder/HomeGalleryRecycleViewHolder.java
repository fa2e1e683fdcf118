/*
 * Binds the header row of the home page's gallery block. onCreateView looks up the title view and
 * the loadMore button in the row and makes the holder that button's click listener. onSetupData
 * then fills the title, and a tap on the button starts GalleryActivity with the holder's context.
 * tvTitle is assigned only in onCreateView, so onSetupData relies on that call having come first.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemGallery;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.gallery.GalleryActivity;

/**
 * Header of the home page's gallery block: its title, and a "more" button that opens the gallery.
 */
public class HomeGalleryRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {
    private TextView tvTitle;

    public HomeGalleryRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        rootView.findViewById(R.id.loadMore).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onSetupData(int position, UIData data) {
        // Any other UIData leaves the title untouched, so the row keeps whatever text it showed
        // before.
        if (data instanceof HomeItemGallery) {
            tvTitle.setText(((HomeItemGallery) data).getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loadMore) {
            GalleryActivity.startActivity(context);
        }
    }
}
