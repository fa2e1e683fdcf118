/*
 * Shows a shop's product preview web page on top of MicroSiteWebViewActivity and adds action-bar
 * buttons: share for everyone, and edit for the shop's own boss or admin. startActivity packs the
 * page settings and companyId into the intent, and getIntentParams reads companyId back.
 * drawActionBarRightBtn and onClick then use it together with the inherited params, theme and
 * object fields.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.micro.MicroSiteWebViewActivity;

import java.io.Serializable;

/**
 * 店铺的作品展示页
 */
public class ShopProductWebViewActivity extends MicroSiteWebViewActivity {

    private String companyId;

    /**
     * Mind the key pairing: the theme colour goes under "color" and backAction under "theme";
     * companyId uses the lowercase key "companyid", which getIntentParams reads.
     */
    public static void startActivity(Context context, String title, String url, ShareActivity.ShareParams params, String backAction, int theme, Serializable object, String companyId) {
        Intent intent = new Intent(context, ShopProductWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("color", theme);
        intent.putExtra("share_params", params);
        intent.putExtra("url", url);
        intent.putExtra("theme", backAction);
        intent.putExtra("object", object);
        intent.putExtra("companyid", companyId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentParams() {
        // super runs first so the inherited fields are filled before companyId is read.
        super.getIntentParams();
        companyId = getIntent().getStringExtra("companyid");
    }

    @Override
    protected void drawActionBarRightBtn() {
        ActionBarHelper.RightBtnInfo shareBtn = new ActionBarHelper.RightBtnInfo();
        // Each button's id is its drawable resource id, and onClick compares against the same ids
        // to tell the buttons apart.
        shareBtn.id = ResourcesUtils.drawable("icon_share_big");
        shareBtn.imageResId = ResourcesUtils.drawable("icon_share_big");
        shareBtn.theme = theme;

        if (isShowEditButton()) {
            ActionBarHelper.RightBtnInfo editBtn = new ActionBarHelper.RightBtnInfo();

            editBtn.id = ResourcesUtils.drawable("ic_edit");
            editBtn.imageResId = ResourcesUtils.drawable("ic_edit");
            editBtn.theme = theme;
            actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{
                    shareBtn,
                    editBtn
            });
        } else {
            actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{shareBtn});
        }

        actionBar.setOnRightBtnClick(this);
    }

    /**
     * 是否显示编辑按钮
     */
    private boolean isShowEditButton() {
        // Expects a logged-in account whenever companyId is non-empty, since the account is used
        // directly; edit appears only for a boss or admin of that same company.
        if (companyId != null && !TextUtils.isEmpty(companyId)) {
            Account account = AccountProvider.getInstance().getAccount();
            if (account.isAdmin() || account.isBoss()) {
                return companyId.equals(account.getCompanyId());
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourcesUtils.drawable("icon_share_big")) {
            share(params);
        } else if (v.getId() == ResourcesUtils.drawable("ic_edit")) {
            // Edit needs a Product passed as the object extra; otherwise the tap does nothing.
            if (object instanceof Product) {
                CompanyEditProductActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_EDIT_PRODUCT, (Product) object);
            }
        }
    }
}
