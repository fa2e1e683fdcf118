/*
 * Dialog fragment that prompts a guest to log in. Cancel dismisses it, and confirm dismisses it
 * and opens CoverActivity. onCreateView binds the views, then loads the title, then fills the
 * views; setDataToView needs both earlier steps. The width is set to 259 dp on each resume.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;

public class TouristLoginDialog extends DialogFragment implements View.OnClickListener {

    private String title;

    private Account account;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(getLayoutId(), container);

        initView(view);
        initData();
        setDataToView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(ContextUtils.dip2px(259),ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setDataToView() {
        tvTitle.setText(title);
        // The button labels are set in code, replacing whatever the layout holds.
        tvCancel.setText("取消");
        tvConfirm.setText("登录");

    }

    private void initData() {
        account = AccountProvider.getInstance().getAccount();
        Bundle bundle = getArguments();
        if(bundle!=null){
            title = bundle.getString("title");
        }
        // Missing arguments, a missing key or an empty string all fall back to the default
        // two-line title.
        if(TextUtils.isEmpty(title)){
            title = "不同身份，商品内容不同\n请登录后再查看";
        }

    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvConfirm = view.findViewById(R.id.tvConfirm);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvConfirm) {
            dismiss();
            // getActivity is null once the fragment is detached, and then only the dismissal
            // happens.
            if (getActivity() != null) {
                CoverActivity.startActivity(getActivity());
            }
        }
    }

    protected int getLayoutId() {
        return R.layout.dialog_name_approve;
    }

    /**
     * Meant for setArguments; initData reads the same "title" key back, and an empty title gets
     * the default text.
     */
    public Bundle createBundle(String title) {

        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        return bundle;
    }
}
