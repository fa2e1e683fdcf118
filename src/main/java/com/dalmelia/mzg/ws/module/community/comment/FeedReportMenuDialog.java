/*
 * Shows a list of report reasons for a feed and, when one is picked, sends FeedReportRequest with
 * that reason and shows a toast on success. The dialog is built once in the constructor, and show
 * and dismiss act on that same instance.
 */
package com.dalmelia.mzg.ws.module.community.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.feed.FeedReportRequest;
import com.dalmelia.mzg.core.model.Feed;

import java.util.List;

public class FeedReportMenuDialog implements DialogInterface.OnClickListener{

    /**
     * The order of the reasons matters, because onClick sends the tapped position plus one as the
     * reason code.
     */
    String[] items = new String[]{"盗图", "虚假信息", "垃圾广告", "淫秽", "其他"};

    private AlertDialog alertDialog;
    private Context context;
    private Feed data;

    public FeedReportMenuDialog(Context context, Feed data) {
        this.context = context;
        alertDialog =  new AlertDialog.Builder(this.context)
                .setItems(items, this)
                .create();
        this.data = data;
    }
    public void show() {
        alertDialog.show();
    }
    public void dismiss() {
        alertDialog.dismiss();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is zero-based, so the first reason is sent as 1 and the fifth as 5; failures fall
        // through to the base Callback with no toast.
        new FeedReportRequest(context).setFeedId(data.getId(), 1).setReason(which + 1)
                .execute(new AbsRequest.Callback<List<Feed>>() {
                    @Override
                    public void onSuccess(int statusCode, List<Feed> object) {
                        ToastUtils.showCommonSafe(context, "举报成功，等待处理！");
                    }
                });
    }
}
