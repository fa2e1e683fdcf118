package com.dalmelia.mzg.ws.module.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.http.ListNoticeRequest;
import com.dalmelia.mzg.core.old.model.dao.Notice;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.ws.alarm.DiscoverAlarmManager;
import com.dalmelia.mzg.ws.datasource.http.SysNoticeDataSource;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.models.SysNotify;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.appointment.OrderActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.module.order.ListFansOrderActivity;
import com.dalmelia.mzg.ws.module.order.ListOrderActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.service.DataService.SysNoticeService;

import java.sql.SQLException;
import java.util.List;

/**
 * Shows notices from ListNoticeRequest. Tapping one marks it opened, saves it and follows its
 * link.
 */
public class ListNoticeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listview;
    private BaseSimpleAdapter adapter;
    private Dao<Notice, ?> messageDao;

    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {

        View view = View.inflate(context, ResourcesUtils.layout(context, "fragment_listview"), null);
        listview = (ListView) view.findViewById(ResourcesUtils.id("listview"));
        adapter = new BaseSimpleAdapter<Notice>(context, NoticeViewHolder.class);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        messageDao = AppRuntime.getDao(Notice.class);

        //进入该界面为了清除最新的未读消息数量
        DiscoverAlarmManager.getInstance().getMsgObserver().clear();

        // The request runs each time the view is created, and its results are added to the
        // adapter, not swapped in.
        new ListNoticeRequest(context).execute(new AbsRequest.Callback<List<Notice>>() {
            @Override
            public void onSuccess(int code, List<Notice> model) {

                adapter.addAll(model);
                adapter.notifyDataSetChanged();

                // Only a non-empty result marks the system notice as read and sends 20005 with
                // count 0. NoticeActivity sets its apNotice badge from that count.
                if (model != null && model.size() > 0) {
                    Notice notice = model.get(model.size() - 1);
                    SysNotify sysNotify = SysNoticeService.getInstance().getSysNotify();
                    sysNotify.setHaveRead(true);
                    SysNoticeService.getInstance().updateSysNotify(sysNotify);
                    ObserverManager.getInstance().notify(ObserverInterf.ObserverType.NEW_SYSNOTYFY, 0, 0, null);
                }
            }

            @Override
            public void onFailure(int code, JSONObject result, String errorMessage) {
                // Falls back to a fixed message when the server gives none.
                ToastUtils.showCommonSafe(context, TextUtils.isEmpty(errorMessage) ? "查询失败" : errorMessage);
            }
        });

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Notice notice = (Notice) adapter.getItem((int) id);
        if (notice != null) {
            // The notice is marked opened before the redraw so the row shows as read. It is synced
            // through the data source and saved locally.
            notice.open();

            SysNoticeDataSource.getInstance().updateAsyncData(notice, null);

            adapter.notifyDataSetChanged();
            // A local save failure is only logged, and the jump still happens.
            try {
                messageDao.update(notice);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Type 2 links go to whatever app handles ACTION_VIEW. Other types are parsed in
            // goActivity.
            if (notice.getType() == 2) {
                if (TextUtils.isEmpty(notice.getUrl())) {
                    return;
                }
                Uri uri = Uri.parse(notice.getUrl());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(it);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                goActivity(notice);
            }
        }
    }

    private void goActivity(Notice notice) {
        String linkData = notice.getUrl();
        if (TextUtils.isEmpty(linkData)) {
            return;
        }
        // http and https links open the in-app web view with share params. "companyId|<id>" opens
        // that company page, and anything else is ignored.
        if (linkData.startsWith("http://") || linkData.startsWith("https://")) {
            WebViewActivity.startActivity(context, "", notice.getUrl(), getShareParams(notice), "", -1);
        } else if (linkData.startsWith("companyId|")) {
            // "companyId|123" splits into ["companyId", "123"]. "companyId|" alone gives one part,
            // so nothing opens.
            String[] arr = linkData.split("\\|");
            if (arr != null && arr.length > 1) {
                goCompanyActivity(arr[1]);
            }
        }
    }

    private void goCompanyActivity(String uerId) {
        //跳转到公司主页
        RNShopActivity.startActivity(context, uerId);
    }

    /**
     * "Order" opens the fans or the regular order list. Text containing "Order:" must split into
     * exactly two parts, so "Order:5" opens order 5 and "Order:1:2" does nothing.
     */
    private void handleJump(String url) {
        Context mContext = context;
        if (url.equals("Order")) {
            if (AccountProvider.getInstance().getAccount().isFans()) {
                ListFansOrderActivity.startActivity(mContext);
            } else {
                ListOrderActivity.startActivity(mContext);
            }
        } else if (url.contains("Order:")) {
            String[] arr = url.split(":");
            if (arr != null && arr.length == 2) {
                String orderId = arr[1];
                OrderActivity.startActivity(mContext, orderId);
            }

        }
    }

    /**
     * The share content is the notice text, and the target URL is the notice link.
     */
    private ShareActivity.ShareParams getShareParams(Notice notice) {

        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();

        String linkData = notice.getUrl();

        shareParams.setContent(notice.getContent());
        shareParams.setTargetUrl(linkData);

        return shareParams;
    }

}
