/*
 * Feeds a list of image strings to square thumbnail cells. Each string is loaded through one
 * shared Picasso instance, resized to 120dp and center-cropped. A null list shows as empty, and
 * every cell hides its delete control.
 */
package com.dalmelia.mzg.ws.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;

import java.util.List;

public class ImagesAdapter extends BaseAdapter {

    public ImagesAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;

        picasso = Picasso.with(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked to read it.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Layout and view ids are resolved by name through ResourcesUtils, and a new cell is
        // inflated on each call.
        View view = View.inflate(context, ResourcesUtils.layout("view_square_pic"), null);

        View ivDelete = view.findViewById(ResourcesUtils.id("ivDelete"));

        ImageView imageView = (ImageView) view.findViewById(ResourcesUtils.id("pic"));

        view.setTag(null);

        // INVISIBLE rather than GONE keeps the delete icon's space, so every cell keeps the same
        // size.
        ivDelete.setVisibility(View.INVISIBLE);

        String image = images.get(position);
        // Picasso scales the image to fill 120dp by 120dp and centerCrop trims the overflow, so
        // non-square images still fill the square.
        picasso.load(image).resize(ContextUtils.dip2px(120), ContextUtils.dip2px(120)).centerCrop().into(imageView);

        return view;
    }

    public interface ImageChangeCallBack {

        void nullImage();

    }


    /**
     * Stored as given by the constructor; getCount and getView read this same list.
     */
    private List<String> images;
    private Context context;
    private Picasso picasso;

    private ImageChangeCallBack callBack;

    public void setCallBack(ImageChangeCallBack callBack) {
        this.callBack = callBack;
    }

}
