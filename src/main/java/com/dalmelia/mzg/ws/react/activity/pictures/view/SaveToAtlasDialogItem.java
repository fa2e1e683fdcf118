/*
 * Renders one picture set as a tappable row with a cover thumbnail, a title and an image count,
 * and on a tap saves the current image into that set with one of three requests. The parent dialog
 * assigns activity, calls setPictureSet to fill the views, then calls setParams. The choice of
 * request is made only at click time, from feedId and isProduct, and either outcome is reported
 * with a toast.
 */
package com.dalmelia.mzg.ws.react.activity.pictures.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.atlas.putPicturePicCopyRequest;
import com.dalmelia.mzg.core.http.atlas.putPicturePicProductSaveRequest;
import com.dalmelia.mzg.core.http.atlas.putPicturePicSaveRequest;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesBrowserActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class SaveToAtlasDialogItem extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    public PicturesBrowserActivity activity;

    private SimpleDraweeView ivImage;
    private TextView tvTitle, tvSubTitle;

    private JSONObject pictureSet;
    private String imageUrl, feedId, pictureSetPicId;
    private boolean isProduct;

    public SaveToAtlasDialogItem(Context context) {
        super(context);
        init(context);
    }

    public SaveToAtlasDialogItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SaveToAtlasDialogItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_save_to_atlas_dialog_item, this);
        ivImage = (SimpleDraweeView) findViewById(R.id.ivImage);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);

        setOnClickListener(this);
    }

    public void setParams(String imageUrl, String feedId, String pictureSetPicId, boolean isProduct) {
        this.imageUrl = imageUrl;
        this.feedId = feedId;
        this.pictureSetPicId = pictureSetPicId;
        this.isProduct = isProduct;
    }

    /**
     * Fills the views right away; this works because every constructor inflates the layout through
     * init first.
     */
    public void setPictureSet(JSONObject pictureSet) {
        this.pictureSet = pictureSet;
        setDataToView();
    }

    private void setDataToView() {
        // Each key is checked before it is read, so a set without a cover or title keeps what the
        // layout shows by default; an empty cover string is skipped too.
        if (pictureSet.containsKey("cover")) {
            String cover = pictureSet.getString("cover");
            if (!TextUtils.isEmpty(cover)) {
                // The cover url is rewritten by ImageUrlUtils.avatar with the argument 40 before
                // it is displayed.
                ImageDisplayUtil.display(ivImage, ImageUrlUtils.avatar(cover, 40));
            }
        }
        if (pictureSet.containsKey("title")) {
            String title = pictureSet.getString("title");
            tvTitle.setText(title);
        }
        // Defaults to 0, so a set without pictureCount shows 共0张图.
        int pictureCount = 0;
        if (pictureSet.containsKey("pictureCount")) {
            pictureCount = pictureSet.getIntValue("pictureCount");
        }
        // For example, a pictureCount of 12 gives the subtitle 共12张图.
        tvSubTitle.setText("共" + pictureCount + "张图");
    }

    @Override
    public void onClick(View v) {
        // showMask(false) runs before any request is sent, whatever that request's outcome turns
        // out to be.
        activity.showMask(false);
        AbsRequest.Callback<Void> callback = new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int state, Void data) {
                ToastUtils.showToastSafe("添加成功！！！");
            }

            @Override
            public void onFailure(int state, JSONObject jsonObject, String message) {
                // On failure, the message from the request is shown unchanged.
                ToastUtils.showToastSafe(message);
            }
        };
        // The target set's "_id" is passed as the last argument to each of the three requests.
        String id = pictureSet.getString("_id");
        // Branches: a non-empty feedId with isProduct false sends a copy request; isProduct true
        // sends a product save whatever feedId holds; otherwise a plain save is sent. For example,
        // feedId "f1" with isProduct false picks the copy request, and an empty feedId with
        // isProduct true picks the product save.
        if (!TextUtils.isEmpty(feedId) && !isProduct) {
            new putPicturePicCopyRequest(mContext)
                    .setParam(this.imageUrl, this.feedId, id)
                    .execute(callback);
        } else if (isProduct) {   //商品操作
            new putPicturePicProductSaveRequest(mContext)
                    .setParam(this.imageUrl, this.feedId, id)
                    .execute(callback);
        } else {
            // Only this branch sends pictureSetPicId; the other two put feedId in that argument
            // position.
            new putPicturePicSaveRequest(mContext)
                    .setParam(this.imageUrl, this.pictureSetPicId, id)
                    .execute(callback);
        }
    }
}
