/*
 * Edits the shop's description text and saves it on the server. The launchers pass the current
 * text under SHOPFAITH, and it is shown with the cursor at the end. On Finish, non-empty text is
 * sent with EditCompanyFaithRequest. On success the same text goes back to the caller under
 * SHOPFAITH with RESULT_OK, a "changeCompanyFaith" event is fired for React screens, and the
 * screen closes. Empty text only shows a toast.
 */
package com.dalmelia.mzg.ws.module.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.http.company.EditCompanyFaithRequest;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.ReactEventBus;

public class EditCompanyFaithActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Used as both the input extra and the result extra key; EditCompanyActivity reads the result
     * with it.
     */
    public static final String SHOPFAITH="SHOPFAITH";
    private EditText etWorkPhone;
    /**
     * Text passed in at launch; it only fills the field and is not sent back.
     */
    private String faith;
    public static void startActivity(Context context){
        startActivity(context,"");
    }
    public static void startActivity(Context context,String workPhone){
        Intent intent=new Intent(context,EditCompanyFaithActivity.class);
        // Empty text is left out of the extra, so the field starts blank.
        if(!TextUtils.isEmpty(workPhone)){
            intent.putExtra(SHOPFAITH,workPhone);
        }
        context.startActivity(intent);
    }
    public static void startActivityForResult(Activity context,String workPhone,int requestCode){
        Intent intent=new Intent(context,EditCompanyFaithActivity.class);
        if(!TextUtils.isEmpty(workPhone)){
            intent.putExtra(SHOPFAITH,workPhone);
        }
        context.startActivityForResult(intent,requestCode);
    }
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_edit_company_faith);
        initData();
        initView();
        setUpData();
    }
    private void initData() {
        Intent intent=getIntent();
        if(intent!=null){
            faith=intent.getStringExtra(SHOPFAITH);
        }
    }

    private void initView() {
        etWorkPhone=(EditText)findViewById(R.id.etWorkPhone);
        findViewById(R.id.tvFinish).setOnClickListener(this);
        findViewById(R.id.tvBack).setOnClickListener(this);
    }
    private void setUpData(){
        if(!TextUtils.isEmpty(faith)){
            etWorkPhone.setText(faith);
            // Puts the cursor after the text so that typing adds to it.
            etWorkPhone.setSelection(faith.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.tvBack:
            finish();
            break;
        case R.id.tvFinish:
            submit();
            break;
        }
    }

    private void submit(){
        // This local copy, not the field, is what goes into the result, so the caller gets exactly
        // the text that was submitted rather than the server's Company.
        final String faith=etWorkPhone.getText().toString();
        if(!TextUtils.isEmpty(faith)){
            new EditCompanyFaithRequest(context).setFaith(faith).execute(new AbsRequest.Callback<Company>() {
                @Override
                public void onSuccess(int code, Company data) {
                    Toast.makeText(EditCompanyFaithActivity.this,"操作成功",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent();
                    intent.putExtra(EditCompanyFaithActivity.SHOPFAITH,faith);
                    setResult(RESULT_OK,intent);
                    // Lets React screens refresh the description; it fires only after the server
                    // accepts it.
                    ReactEventBus.getInstance().fire("changeCompanyFaith");
                    finish();
                }

                @Override
                public void onFailure(int code, JSONObject errData, String errMsg) {
                    // The screen stays open on failure so that the user can try again with the
                    // same text.
                    Toast.makeText(EditCompanyFaithActivity.this,"操作失败，请重试！！！",Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(this,"请填写店铺简介",Toast.LENGTH_SHORT).show();
        }
    }
}
