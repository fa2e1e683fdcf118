/*
 * Shows users who applied to join the company as a list of rows in a dialog fragment. Callers
 * build the arguments with createBundle. In onCreateView the dialog drops its title and inflates
 * the layout before initData reads the list and adds one ApplyJoinCompanyUserView per applicant.
 * Each row reports back through onClickView, and the dialog closes itself once no rows remain in
 * llContent, or when the close icon is tapped.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.dalmelia.mzg.core.model.company.ApplyJoinCompanyUser;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class ListApplyJoinCompanyUserDialog extends DialogFragment implements View.OnClickListener, ApplyJoinCompanyUserView.OnClickApplyJoinCompanyUserViewListener {

    private static final String APPLYJOINCOMPANYUSERLIST="applyJoinCompanyUserList";
    private List<ApplyJoinCompanyUser> applyJoinCompanyUserList;
    private LinearLayout llContent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //设置背景透明色, 消除白色border
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(getLayoutId(), container);
        initView(view);
        initData();
        return view;
    }

    private void initData(){
        Bundle bundle=this.getArguments();
        if(bundle!=null){
            // Rows are built only when the argument list exists; without it the dialog opens
            // empty.
            ArrayList list = bundle.getParcelableArrayList(APPLYJOINCOMPANYUSERLIST);

            if(list!=null&&(list instanceof ArrayList)) {
                applyJoinCompanyUserList=(List)list;
                setDataToView();
            }
        }
    }

    private void initView(View view){
        llContent=(LinearLayout)view.findViewById(R.id.llContent);
        view.findViewById(R.id.ivClose).setOnClickListener(this);
    }

    public Bundle createBundle(ArrayList<ApplyJoinCompanyUser> applyJoinCompanyUserList){
        Bundle bundle=new Bundle();
        // The list is stored under the same key that initData reads.
        bundle.putSerializable(APPLYJOINCOMPANYUSERLIST, applyJoinCompanyUserList);
        return bundle;
    }

    private void setDataToView(){
        if(applyJoinCompanyUserList!=null&&applyJoinCompanyUserList.size()>0){
            for(ApplyJoinCompanyUser user:applyJoinCompanyUserList){
                // Rows are created from the hosting activity and use this dialog as their click
                // listener.
                ApplyJoinCompanyUserView applyJoinCompanyUserView=new ApplyJoinCompanyUserView(getActivity());
                applyJoinCompanyUserView.setClickApplyJoinCompanyUserViewListener(this);
                applyJoinCompanyUserView.setApplyJoinCompanyUser(user);
                llContent.addView(applyJoinCompanyUserView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                this.dismiss();
                break;
        }
    }


    private int getLayoutId(){
        return R.layout.fragment_list_apply_join_company_user_dialog;
    }

    @Override
    public void onClickView(View view) {
        // The dialog stays open while any row remains in llContent, and closes once the count
        // reaches zero.
        if(llContent.getChildCount()==0){
            dismiss();
        }
    }
}
