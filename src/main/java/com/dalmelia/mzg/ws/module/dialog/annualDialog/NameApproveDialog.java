/*
 * Asks the user to complete real-name certification or its annual review, built directly on
 * DialogFragment. onCreateView removes the title bar, makes the window background transparent and
 * inflates the layout. It then runs initView, initData and setDataToView in that order, since the
 * last step needs both the views and the account and titles. Callers supply the texts through
 * arguments built by createBundle. Confirm dismisses the dialog and opens NameApproveActivity;
 * cancel only dismisses it.
 */
package com.dalmelia.mzg.ws.module.dialog.annualDialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;

public class NameApproveDialog extends DialogFragment implements View.OnClickListener{
    private TextView tvTitle, tvCancel, tvConfirm;
    /**
     * Read from AccountProvider in initData. Its annual status decides both the title and the
     * confirm label.
     */
    private Account account;
    private String title;
    private String annualTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View rootView = inflater.inflate(getLayoutId(), container);
        initView(rootView);
        initData();
        setDataToView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is fixed at 259dp, converted to pixels, and the height wraps the content. It
        // is applied on every resume.
        getDialog().getWindow().setLayout(ContextUtils.dip2px(259),ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setDataToView() {
        // When an annual review is needed, annualTitle replaces the argument title, and an empty
        // or missing annualTitle falls back to a built-in expired message. For example, with
        // createBundle("A", "B") the dialog shows B when a review is needed and A otherwise.
        if (account.getAnnual().needAnnual()){
            if (!TextUtils.isEmpty(annualTitle)){
                title = annualTitle;
            }else{
                title = "您的实名认证已过期\n专属特权已关闭，请及时年审";
            }
        }
        tvTitle.setText(title);
        tvCancel.setText("取消");
        // The confirm label uses the same needAnnual check as the title.
        tvConfirm.setText(account.getAnnual().needAnnual() ? "立即年审" : "立即认证");
    }

    private void initData() {
        account = AccountProvider.getInstance().getAccount();
        Bundle bundle = getArguments();
        // Without an arguments bundle, both titles stay null. With a bundle, an empty or missing
        // "title" falls back to the default not-certified text.
        if (bundle != null) {
            title = bundle.getString("title");
            if (TextUtils.isEmpty(title)) {
                title = "您未实名认证";
            }
            // Arguments built by the one-argument createBundle lack this key, so annualTitle stays
            // null.
            if(bundle.containsKey("annualTitle")){
                annualTitle = bundle.getString("annualTitle");
            }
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                dismiss();
                if (getActivity() != null) {
                    NameApproveActivity.startActivity(getActivity());
                }
                break;
        }
    }

    /**
     * Builds the arguments only; the caller must pass them to setArguments before showing the
     * dialog, because initData reads getArguments. The keys must match the ones initData looks up.
     */
    public Bundle createBundle(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        return bundle;
    }

    public Bundle createBundle(String title, String annualTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("annualTitle", annualTitle);
        return bundle;
    }

    protected int getLayoutId() {
        return R.layout.dialog_name_approve;
    }
}
