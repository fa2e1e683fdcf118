/*
 * Web page for previewing a product, started with a title, URL, share params, theme, color and a
 * Serializable object, which is a Product when opened from the micro site. It draws a share button
 * in the action bar, and its click handling also covers a product menu with edit and delete.
 * Deleting asks for confirmation, calls DeleteProductRequest, stamps the product as deleted with
 * the current time, posts it on the event bus so list screens can drop it, and closes. Results
 * from the edit screen either close this page or rebuild the view and replace the held object.
 */
package com.dalmelia.mzg.ws.module.micro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.eventbus.EventBusHelper;
import com.dalmelia.mzg.core.http.DeleteProductRequest;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.module.product.EditProductActivity;
import com.dalmelia.mzg.ws.module.product.ProductMenuPopupWindow;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MicroSiteWebViewActivity extends WebViewActivity implements ProductMenuPopupWindow.OnPopupItemClickListener {

    /**
     * The "object" extra is read back in getIntentParams here.
     */
    public static void startActivity(Context context, String title, String url, ShareActivity.ShareParams params, String theme, int color, Serializable obj) {
        Intent intent = new Intent(context, MicroSiteWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("color", color);
        intent.putExtra("share_params", params);
        intent.putExtra("url", url);
        intent.putExtra("theme", theme);
        intent.putExtra("object", obj);
        context.startActivity(intent);
    }

    /**
     * Builds share params from four strings only; no default image is set.
     */
    public static ShareActivity.ShareParams getShareParams(String title, String content, String targetUrl, String imageUrl) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        shareParams.setContent(content);
        shareParams.setTargetUrl(targetUrl);
        shareParams.setTitle(title);
        shareParams.setImageUrl(imageUrl);
        return shareParams;
    }

    /**
     * May hold any Serializable, so edit and delete check for Product first.
     */
    protected Serializable object;

    @Override
    protected void getIntentParams() {
        // The base class reads its extras first, then the object is taken.
        super.getIntentParams();
        object = getIntent().getSerializableExtra("object");
    }

    @Override
    protected void drawActionBarRightBtn() {
        ActionBarHelper.RightBtnInfo shareBtn = new ActionBarHelper.RightBtnInfo();
        // Id and image both use the same drawable id, so onClick can match the clicked view
        // against the same lookup.
        shareBtn.id = ResourcesUtils.drawable("icon_share_big");
        shareBtn.imageResId = ResourcesUtils.drawable("icon_share_big");
        shareBtn.theme = theme;

        ActionBarHelper.RightBtnInfo menuBtn = new ActionBarHelper.RightBtnInfo();
        menuBtn.id = ResourcesUtils.drawable("ic_menu");
        menuBtn.imageResId = ResourcesUtils.drawable("ic_menu");
        menuBtn.theme = theme;

        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{shareBtn});
        actionBar.setOnRightBtnClick(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourcesUtils.drawable("icon_share_big")) {
            share(params);
        } else if (id == ResourcesUtils.drawable("ic_menu")) {
            showProductMenuPopupWindow(v);
        }
    }

    private void showProductMenuPopupWindow(View v) {
        ProductMenuPopupWindow popupWindow = new ProductMenuPopupWindow(this);
        popupWindow.setOnPopupItemClickListener(this);
        // Drops the menu 65dp to the left of the tapped button.
        popupWindow.showAsDropDown(v, -ContextUtils.dip2px(65), -ContextUtils.dip2px(0));
    }

    @Override
    public void onEditClick(ProductMenuPopupWindow popup) {
        goEditProductActivity();
    }

    @Override
    public void onDeleteClick(ProductMenuPopupWindow popup) {
        deleteProduct();
    }

    private void deleteProduct() {
        new AlertDialog.Builder(this)
                .setMessage("是否删除作品？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Only a Product can be deleted; for other objects the dialog just closes.
                        if (object instanceof Product) {
                            DeleteProductRequest request = new DeleteProductRequest(context);
                            Product product = (Product) object;
                            // On success the product is stamped deleted with the current time and
                            // posted; MicroSiteFragment.onEventMainThread removes a product whose
                            // isDeleted() is true.
                            request.setProductId(product.getId()).execute(new AbsRequest.Callback<Void>() {
                                @Override
                                public void onSuccess(int actionCode, Void result) {
                                    ((Product) object).setDeleted(transferLongToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
                                    EventBusHelper.getInstance().post(object);
                                    finish();
                                }
                            });
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Formats epoch milliseconds with SimpleDateFormat's default locale and time zone, e.g. as
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    private void goEditProductActivity() {
        if (object instanceof Product)
            EditProductActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_EDIT_PRODUCT, (Product) object);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data are ignored; a missing resultType reads as 0, which goes to the
        // rebuild branch unless DELETE is 0.
        if (resultCode == Activity.RESULT_OK && data != null) {
            int isDeleted = data.getIntExtra("resultType", 0);
            if (isDeleted == Constants.ResultType.DELETE) {
                finish();
            } else {
                initView();
                if (requestCode == Constants.RequestCode.REQUEST_EDIT_PRODUCT) {
                    // Edited products come back under "product", commodities under "commodity";
                    // other request codes keep the old object.
                    object = data.getSerializableExtra("product");
                } else if (requestCode == Constants.RequestCode.REQUEST_EDIT_COMMODITY) {
                    object = data.getSerializableExtra("commodity");
                }
            }

        }
    }
}
