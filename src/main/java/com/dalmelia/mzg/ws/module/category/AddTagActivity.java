/*
 * Collects one custom tag from a text field and hands it back to the caller as the "tag" extra
 * with RESULT_OK. Tapping the action bar's finish button runs addTag, which accepts the text only
 * when checkTag finds it non-empty and not already among the current account's categories;
 * otherwise it shows a toast and the screen stays open. initView has to run in onWmCreate before
 * any tap, because addTag reads edTag.
 */
package com.dalmelia.mzg.ws.module.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.category.model.Categories;

public class AddTagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sends no extras; the entered tag comes back through the caller's onActivityResult under the
     * given requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddTagActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_add_tag);
        initView();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        setTitle("添加标签");
        actionBar.needCompleteButton("完成", this);

    }

    private EditText edTag;

    private void initView() {
        edTag = (EditText) findViewById(R.id.ed_custom_tag);
    }

    private void addTag() {
        String tag = edTag.getText().toString();
        if (checkTag(tag)) {
            Intent intent = new Intent();
            intent.putExtra("tag", tag);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (!TextUtils.isEmpty(tag)) {
            ToastUtils.showCommonSafe(this, "标签已存在");
        }
    }

    private boolean checkTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            ToastUtils.showCommonSafe(this, "标签不能为空");
            return false;
        }
        // A true result from hasCategories means the tag is already stored for this account, so it
        // is negated. The call needs a current account, since getId() is called on getAccount()'s
        // result.
        return !Categories.hasCategories(AccountProvider.getInstance().getAccount().getId(),
                this, 30, tag);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionBarTvFinish) {
            addTag();
        }
    }
}
