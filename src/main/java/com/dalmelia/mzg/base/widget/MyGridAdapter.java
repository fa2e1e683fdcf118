/*
 * Feeds a grid with the images chosen in SelectImageService, plus a trailing add cell while canAdd
 * is true. Positions below the number of selected paths show a Picasso thumbnail and a delete
 * button. The extra position shows the add icon and is tagged "Add". Deleting removes the entry
 * from both the service result and the path list, calls nullImage when none remain, and refreshes
 * the grid.
 */
package com.dalmelia.mzg.base.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.core.service.SelectImageService;

public class MyGridAdapter extends BaseAdapter {
    private SelectImageService selectImageService;
    private Context context;
    private ImageChangeCallBack callBack;
    private Picasso picasso;
    public MyGridAdapter(Context context, SelectImageService selectImageService) {
        this.context = context;
        this.selectImageService = selectImageService;
        picasso = Picasso.with(context);
    }

    public void setCallBack(ImageChangeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // For example, 3 paths with canAdd true give 4 cells.
        return selectImageService.canAdd() ? selectImageService.getSelectedImagesPaths().size() + 1 : selectImageService.getSelectedImagesPaths().size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects; callers work from the position or the view tag.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh cell on every call; convertView is not reused.
        final View view = View.inflate(context, ResourcesUtils.layout("view_square_pic"), null);
        View ivDelete = view.findViewById(ResourcesUtils.id("ivDelete"));
        ImageView pic = (ImageView) view.findViewById(ResourcesUtils.id("pic"));
        // The tag is null for image cells and "Add" for the add cell, so a click handler can tell
        // them apart.
        view.setTag(null);
        if (position >= selectImageService.getSelectedImagesPaths().size()) {
            ivDelete.setVisibility(View.GONE);
            pic.setImageResource(ResourcesUtils.drawable("ic_add_pic"));
            view.setTag("Add");
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the cell is bound; notifyDataSetChanged rebinds
                    // the cells, so later cells pick up their shifted indices.
                    selectImageService.removeFromResult(position);
                    selectImageService.getSelectedImagesPaths().remove(position);
                    if (callBack != null && selectImageService.getSelectedImagesPaths().size() == 0) {
                        callBack.nullImage();
                    }
                    notifyDataSetChanged();
                }
            });
            String path = selectImageService.getSelectedImagesPaths().get(position);
            // Each image is loaded at 120dp square and centre-cropped.
            picasso.load(path).resize(ContextUtils.dip2px(120), ContextUtils.dip2px(120)).centerCrop().into(pic);
        }

        return view;
    }

    public interface ImageChangeCallBack {
        void nullImage();
    }
}
