/*
 * Supplies at most one list header taken from getHeaderView, by default a lazily created
 * GalleryManuscriptsAndMaterialView. Subclasses override getHeaderView and may return null to show
 * no header.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ListGalleryWithMaterialFragment extends ListGalleryWithContributeFragment {
    protected GalleryManuscriptsAndMaterialView galleryManuscriptsAndMaterialView;

    @Override
    public List<View> getViewHeads() {
        List<View> arr = new ArrayList<>();
        View galleryMaterialView = getHeaderView();
        // A null header yields an empty list, so no header is added.
        if (galleryMaterialView != null)
            arr.add(galleryMaterialView);
        return arr;
    }

    protected View getHeaderView() {
        if (galleryManuscriptsAndMaterialView == null) {
            galleryManuscriptsAndMaterialView = new GalleryManuscriptsAndMaterialView(context);
        }
        return galleryManuscriptsAndMaterialView;
    }

}
