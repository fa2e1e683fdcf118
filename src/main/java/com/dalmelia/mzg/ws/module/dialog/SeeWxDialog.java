/*
 * Dialog fragment that reads a Weixin number and two counts from the "wxAbout" preferences each
 * time its view is created. It then shows either the number with the remaining count or a used-up
 * notice. The button label carries the state: "复制微信" copies and relabels, the relabelled button
 * opens Weixin and dismisses, and "确定" only dismisses. There is no setter, so the values must
 * already be in those preferences when it shows.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.LaunchThirdAppUtil;

public class SeeWxDialog extends DialogFragment implements View.OnClickListener {

    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvWeixin;
    private View llNumberCount;
    private TextView tvNumCount;
    private TextView tvCopy;

    private String wxNum;
    private int remainGetWx;
    private int limitWx;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(getLayoutId(), container);

        // initData must run before initView, because initView branches on the values loaded here.
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        // Missing keys default to "" for the number and 0 for both counts.
        SharedPreferences preferences = getContext().getSharedPreferences("wxAbout", Context.MODE_PRIVATE);
        wxNum = preferences.getString("wxNum", "");
        remainGetWx = preferences.getInt("remainGetWx", 0);
        limitWx = preferences.getInt("limitWx", 0);
    }

    private void initView(View view) {
        ivClose = view.findViewById(R.id.ivClose);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvWeixin = view.findViewById(R.id.tvWeixin);
        llNumberCount = view.findViewById(R.id.llNumberCount);
        tvNumCount = view.findViewById(R.id.tvNumCount);
        tvCopy = view.findViewById(R.id.tvCopy);

        ivClose.setOnClickListener(this);
        tvCopy.setOnClickListener(this);

        // The used-up state needs remaining 0 and a limit of exactly 1. With remaining 0 and limit
        // 3, or the defaults 0 and 0, the number branch shows instead, for example an empty number
        // with "0个".
        if (remainGetWx == 0 && limitWx == 1) {
            tvTitle.setText("今天查看纹身师微信次数已用完");
            tvWeixin.setText("请明天再次尝试");
            llNumberCount.setVisibility(View.GONE);
            tvCopy.setText("确定");
        } else {
            tvTitle.setText("纹身师微信号");
            tvWeixin.setText(wxNum);
            llNumberCount.setVisibility(View.VISIBLE);
            tvNumCount.setText(remainGetWx + "个");
            tvCopy.setText("复制微信");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.tvCopy) {
            onClickBtn();
        }
    }

    private void onClickBtn() {
        String str = tvCopy.getText().toString();
        // Only the exact labels "复制微信" and "确定" are matched; the label set after copying falls
        // through to the launch branch.
        if (str.equals("复制微信")) {
            ContextUtils.copyTheStringToClipboard(wxNum);
            tvCopy.setText("已复制，打开微信 >");
        } else if (str.equals("确定")) {
            dismiss();
        } else {
            if (getActivity() != null) {
                LaunchThirdAppUtil.launchWeixinApp(getActivity());
            }
            dismiss();
        }
    }

    protected int getLayoutId() {
        return R.layout.fragment_see_wx_dialog;
    }

}
