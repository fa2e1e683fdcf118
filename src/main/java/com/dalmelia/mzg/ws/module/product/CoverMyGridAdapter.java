/*
 * Grid adapter for selected images that marks the first cell as the cover. It does this by showing
 * an ivCover overlay on that cell once at least one image is selected; every other cell hides it.
 */
package com.dalmelia.mzg.ws.module.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MyGridAdapter;

public class CoverMyGridAdapter extends MyGridAdapter {

    //参数说明：ctx -上下文 selectImageService -图片选择服务
    public CoverMyGridAdapter(Context ctx, SelectImageService selectImageService) {
        super(ctx, selectImageService);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        View coverTag = view.findViewById(R.id.ivCover);
        // The else branch sets GONE explicitly, so a view that super.getView reuses after it
        // showed the tag does not keep it.
        if (position==0 && selectImageService.getSelectedImagesPaths().size()>0) {
            coverTag.setVisibility(View.VISIBLE);
        } else {
            coverTag.setVisibility(View.GONE);
        }
        return view;
    }
}
