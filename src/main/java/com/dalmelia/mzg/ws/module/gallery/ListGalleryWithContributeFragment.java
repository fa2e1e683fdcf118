/*
 * Adds the contribute button from the layout and shows it only when the current account is not a
 * fan account.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.view.View;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.ws.R;

public class ListGalleryWithContributeFragment extends ListGalleryFragment{
    protected GalleryContributeButton galleryContributeButton;

    @Override
    protected void init(View rootView){
        super.init(rootView);
        if (galleryContributeButton == null) {
            // The lookup runs only when no button is stored yet. The layout must contain this
            // view, because its visibility is set unconditionally.
            galleryContributeButton = (GalleryContributeButton) rootView.findViewById(R.id.galleryContributeButton);
        }
        galleryContributeButton.setVisibility(needShow() ? View.VISIBLE : View.GONE);
    }

    private boolean needShow() {
        return !AccountProvider.getInstance().getAccount().isFans();
    }


}
