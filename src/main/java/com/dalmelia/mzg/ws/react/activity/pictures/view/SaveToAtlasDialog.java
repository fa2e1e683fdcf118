/*
 * Builds a panel that lists picture-set JSON objects as SaveToAtlasDialogItem rows beneath a "new
 * set" entry, used to save one image into a set. Callers assign activity and call setParams before
 * setJsonObjectList, because each row copies the host, the image url, the ids and the product flag
 * when it is created. Tapping the new-set entry calls showMask(false) on the host and opens
 * NewPicturesActivity with those same four values.
 */
package com.dalmelia.mzg.ws.react.activity.pictures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.pictures.NewPicturesActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesBrowserActivity;

import java.util.List;

public class SaveToAtlasDialog extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Must be assigned before rows are built, because each row receives this reference and both
     * this view and its rows call showMask on it.
     */
    public PicturesBrowserActivity activity;
    private LinearLayout llContainer;

    private String imageUrl, feedId, pictureSetPicId;
    private boolean isProduct;
    private List<JSONObject> pictureSetList;

    public SaveToAtlasDialog(Context context) {
        super(context);
        init(context);
    }

    public SaveToAtlasDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SaveToAtlasDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_save_to_atlas_dialog, this);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        findViewById(R.id.llNewAtlas).setOnClickListener(this);
    }

    public void setParams(String imageUrl, String feedId, String pictureSetPicId, boolean isProduct) {
        this.imageUrl = imageUrl;
        this.feedId = feedId;
        this.pictureSetPicId = pictureSetPicId;
        this.isProduct = isProduct;
    }

    public void setJsonObjectList(List<JSONObject> list) {
        // Only the first non-null list is kept, so rows are never added twice. An empty first list
        // still becomes non-null and blocks later lists, while a null first call leaves room for a
        // later one.
        if (this.pictureSetList == null) {
            this.pictureSetList = list;
            setDataToView(this.pictureSetList);
        }
    }

    private void setDataToView(List<JSONObject> list) {
        // Null or empty input adds no rows, leaving only the new-set entry inflated from the
        // layout.
        if (list == null || list.size() == 0) return;
        for (JSONObject jsonObject : list) {
            SaveToAtlasDialogItem item = new SaveToAtlasDialogItem(mContext);
            item.activity = activity;
            item.setPictureSet(jsonObject);
            // The values are copied into each row at build time, so a later setParams on this
            // dialog does not change rows that already exist.
            item.setParams(this.imageUrl, this.feedId, this.pictureSetPicId, this.isProduct);
            llContainer.addView(item);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the new-set entry registers this listener, so the switch has a single case and any
        // other id is ignored.
        switch (id) {
            case R.id.llNewAtlas: {
                activity.showMask(false);
                NewPicturesActivity.startActivity(mContext, this.imageUrl, this.feedId, this.pictureSetPicId, this.isProduct);
                break;
            }
        }
    }
}
