/*
 * Adapts a list of image paths to a grid of square thumbnails, followed by an add tile while the
 * count is below maxImageSize. The adapter holds its own list; addImages and clearAndAddImages
 * change it, and each thumbnail's delete button removes its entry and refreshes the grid. getView
 * reuses a recycled view only when its kind matches the cell, with addTag as the marker of add
 * tiles.
 */
package com.dalmelia.mzg.ws.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    private String addTag;
    private int maxImageSize;
    private Context context;
    private Picasso picasso;
    private List<String> imageList = new ArrayList<String>();

    public GridAdapter(Context context, List<String> imageList, int maxImageSize) {
        // Uses "Add" as the tag that marks add tiles.
        this(context, imageList, maxImageSize, "Add");
    }

    public GridAdapter(Context context, List<String> imageList, int maxImageSize, String addTag) {
        this.context = context;
        this.picasso = Picasso.with(context);
        this.addTag = addTag;
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not show here.
        if (imageList != null && imageList.size() > 0) {
            this.imageList.addAll(imageList);
        }
        this.maxImageSize = maxImageSize;
    }

    public List<String> getImageList() {
        // Returns the live internal list, not a copy.
        return imageList;
    }

    public void addImages(List<String> imageList) {
        // Adds the whole batch or nothing. With maxImageSize 9 and 7 images held, a batch of 3 is
        // dropped because only 2 slots remain.
        if (imageList != null && imageList.size() <= (maxImageSize - this.imageList.size())) {
            this.imageList.addAll(imageList);
        }
    }

    public void clearAndAddImages(List<String> imageList) {
        // Clearing first frees the full maxImageSize for the new batch.
        this.imageList.clear();
        addImages(imageList);
    }

    @Override
    public int getCount() {
        // One extra cell holds the add tile until the limit is reached: 3 images with a limit of 9
        // give 4 cells, and 9 images give 9.
        return imageList.size() >= maxImageSize ? imageList.size() : (imageList.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int count = imageList.size();
        // Re-inflates when there is no view to reuse or its kind is wrong: an add cell needs a
        // view tagged addTag, and an image cell needs one that is not.
        if (convertView == null || ((position >= count && !addTag.equals(convertView.getTag())) || (position < count && addTag.equals(convertView.getTag())))) {
            if (position >= count) {
                convertView = View.inflate(context, R.layout.view_add_image, null);
                convertView.setTag(addTag);
            } else {
                convertView = View.inflate(context, R.layout.view_square_pic, null);
            }
        }
        if (position < count) {
            // 复用的视图也要绑定当前位置的删除事件
            convertView.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageList.remove(position);
                    notifyDataSetChanged();
                }
            });
            ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
            String path = imageList.get(position);
            // Thumbnails are scaled to 120dp squares and center-cropped.
            picasso.load(path).resize(ContextUtils.dip2px(120), ContextUtils.dip2px(120)).centerCrop().into(pic);
        }
        return convertView;
    }
}
