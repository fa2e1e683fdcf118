/*
 * Dialog for editing the WeChat ID. It prefills the field from the current account and shows a
 * remaining count read from the "wxAbout" preferences. Tapping tvGetWx passes non-empty input to
 * the registered listener and then dismisses. The close icon just dismisses, without notifying
 * anyone.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.ws.R;

/**
 * 修改微信号显示的弹窗
 */
public class ChangeWxDialog extends DialogFragment implements View.OnClickListener {

    private ImageView ivClose;
    private EditText etWeixin;
    private TextView tvNumCount;
    private TextView tvGetWx;

    private OnClickChangeWxDialogListener onClickChangeWxDialogListener;
    private int remainGetWx;

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
                                                 @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        // This assumes the fragment is shown as a dialog, so that getDialog returns one; the title
        // is removed and the window made transparent so that only the layout draws.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(getLayoutId(), container);
        // initData runs before initView because initView prints remainGetWx.
        initData();
        initView(contentView);
        return contentView;
    }

    private void initData(){
        Context context=getContext();
        SharedPreferences preferences=context.getSharedPreferences("wxAbout",Context.MODE_PRIVATE);
        // Defaults to 0 when the key has never been written; a stored 3 is shown as "3个".
        remainGetWx=preferences.getInt("remainGetWx",0);
    }

    private void initView(View contentView){
        ivClose = contentView.findViewById(R.id.ivClose);
        etWeixin = contentView.findViewById(R.id.etWeixin);
        tvNumCount=contentView.findViewById(R.id.tvNumCount);
        tvGetWx=contentView.findViewById(R.id.tvGetWx);

        ivClose.setOnClickListener(this);
        tvGetWx.setOnClickListener(this);

        String wxNum= AccountProvider.getInstance().getAccount().getWxNum();
        if(!TextUtils.isEmpty(wxNum)){
            etWeixin.setText(wxNum);
            // Places the cursor after the prefilled ID, for example at index 6 for a six-character
            // ID, so that typing appends.
            etWeixin.setSelection(wxNum.length());
        }
        tvNumCount.setText(remainGetWx+"个");
    }

    public void setOnClickChangeWxDialogListener(OnClickChangeWxDialogListener onClickChangeWxDialogListener) {
        this.onClickChangeWxDialogListener = onClickChangeWxDialogListener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
         if(id == R.id.ivClose){
             dismiss();
        }else  if(id == R.id.tvGetWx){
            onClickBtn();
        }
    }

    private void onClickBtn(){
        String weiXin=etWeixin.getText().toString();
        // Only the empty string is rejected: input of two spaces has length 2 and is passed on
        // untrimmed. On rejection a toast is shown and the dialog stays open.
        if(TextUtils.isEmpty(weiXin)){
            ToastUtils.showAlarmSafe(getActivity(), "请输入你的微信号");
        }else{
            // Without a listener the input is discarded, but the dialog still dismisses.
            if(onClickChangeWxDialogListener!=null){
                onClickChangeWxDialogListener.onClickBtn(weiXin);
            }
            dismiss();
        }
    }

    protected int getLayoutId() {
        return R.layout.fragment_change_wx_dialog;
    }

    /**
     * Receives the raw, non-empty text from etWeixin.
     */
    public interface OnClickChangeWxDialogListener{
        void onClickBtn(String wxNum);
    }
}
