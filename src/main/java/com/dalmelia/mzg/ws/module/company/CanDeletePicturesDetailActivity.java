/*
 * Reuses the feed picture viewer to preview selected store pictures and lets the user remove one.
 * The viewer's download button becomes a delete button. Its click reads the current path from
 * SelectImageService's selection and asks for confirmation. On confirmation it hands the path back
 * to the caller as an activity result.
 */
package com.dalmelia.mzg.ws.module.company;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;

import java.util.List;

/**
 * 店铺可删除动态详情界面
 */
public class CanDeletePicturesDetailActivity extends FeedPicDetailActivity {
    public static void startForResult(Activity context, int imagePosition, int requestCode){
        Intent intent = new Intent(context, CanDeletePicturesDetailActivity.class);
        intent.putExtra("index",imagePosition);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void initView() {
        super.initView();

        // The icon is swapped only when the inherited ivDownload view is an ImageView; otherwise
        // it keeps its original look but still acts as delete.
        if(ivDownload instanceof ImageView){
            ImageView ivDelete = (ImageView) ivDownload;
            ivDelete.setImageDrawable(ContextUtils.getDrawable(R.drawable.delete_trash));
        }

    }

    @Override
    public void onClick(View v) {
        // This override handles no other ids and does not call super, so the inherited viewer's
        // other click handling is not reached from here.
        if(v.getId() == R.id.ivDownload){
            List<String> list = SelectImageService.getInstance().getSelectedImagesPaths();
            // Bounds check against the shared selection: if the selection has 3 paths and
            // imagePosition is 3, no dialog is shown.
            if(list != null && list.size() > imagePosition){
                showDialog(list.get(imagePosition));
            }
        }
    }

    private void showDialog(final String imageUrl){
        new AlertDialog.Builder(this)
                .setMessage("是否删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delete(imageUrl);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The caller gets RESULT_OK with the image path under "deleteId" and must remove it itself;
     * nothing is deleted from SelectImageService here.
     */
    private void delete(String imageUrl){
        Intent intent = new Intent();
        intent.putExtra("deleteId", imageUrl);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
