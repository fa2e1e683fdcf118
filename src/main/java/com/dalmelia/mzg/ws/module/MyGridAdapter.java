/*
 * Shows the images picked through a SelectImageService as square thumbnails, plus an add tile
 * while the service allows more. The adapter keeps no image list of its own: counts, paths and
 * removals all go through the service. An optional ImageChangeCallBack is told when the last image
 * is deleted. Layouts, views and drawables are resolved by resource name through ResourcesUtils.
 */
package com.dalmelia.mzg.ws.module;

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
    //////////// 展现适配器和数据产生相关
    private Context context;
    protected SelectImageService selectImageService;
    private ImageChangeCallBack callBack;

    private Picasso picasso;

    /**
     * 将数据 和 适配器绑定
     *
     * @param context
     * @param selectImageService
     */
    public MyGridAdapter(Context context, SelectImageService selectImageService) {
        this.context = context;
        this.selectImageService = selectImageService;
        this.picasso = Picasso.with(context);
    }

    public interface ImageChangeCallBack {
        void nullImage();
    }

    public void setCallBack(ImageChangeCallBack callBack) {
        this.callBack = callBack;
    }

    //////////// 展现适配器和数据产生相关 end


    @Override
    public int getCount() {
        // For example, 3 selected paths with canAdd true give 4 cells, the last being the add
        // tile; with canAdd false there are 3.
        return selectImageService.canAdd() ? selectImageService.getSelectedImagesPaths().size() + 1 : selectImageService.getSelectedImagesPaths().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param position    当前位置
     * @param convertView 回收的视图
     * @param parent      父视图
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every cell and convertView is ignored, so a tile of one kind
        // is never reused for the other.
        convertView = View.inflate(context, ResourcesUtils.layout("view_square_pic"), null);
        View deleteView = convertView.findViewById(ResourcesUtils.id("ivDelete"));
        ImageView pic = (ImageView) convertView.findViewById(ResourcesUtils.id("pic"));
        // The tag is cleared for image cells and set to "Add" for the add tile below.
        convertView.setTag(null);
        if (position >= selectImageService.getSelectedImagesPaths().size()) {//添加一个 + 的按钮
            deleteView.setVisibility(View.GONE);
            pic.setImageResource(ResourcesUtils.drawable("ic_add_pic"));
            convertView.setTag("Add");
        } else {//填充 图片
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The service's result entry and its path list are both trimmed at the same
                    // index, and the emptiness check runs after both removals so it sees the new
                    // size.
                    selectImageService.removeFromResult(position);
                    selectImageService.getSelectedImagesPaths().remove(position);
                    // nullImage fires only when this delete leaves zero paths, and it fires before
                    // the grid redraws.
                    if (callBack != null && selectImageService.getSelectedImagesPaths().size() == 0) {
                        callBack.nullImage();
                    }
                    notifyDataSetChanged();
                }
            });
            String path = selectImageService.getSelectedImagesPaths().get(position);
            picasso.load(path).resize(ContextUtils.dip2px(120), ContextUtils.dip2px(120)).centerCrop().into(pic);
        }
        return convertView;
    }
}
