/*
 * This is a wrap-content, focusable popup of four shortcuts, built anew by ChatMenuView for each
 * showing. Any tap dismisses it first and then launches the matching screen. The question entry
 * depends on whether the signed-in account is a fan, and the rank entry is gated on location
 * permissions. The other taps open the manuscript list or the sticker market.
 */
package com.dalmelia.mzg.ws.module.chat.view;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.community.message.ListFeedQuestionNoticeActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketHomeActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSListActivity;
import com.dalmelia.mzg.ws.react.activity.shop.TattooRankListTabsActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class CommonFunctionMenu extends PopupWindow implements View.OnClickListener {

    private Activity mContext;

    public CommonFunctionMenu(Activity context) {
        // The final true makes the popup focusable, so it takes input focus while shown.
        super(View.inflate(context, R.layout.popup_common_function_menu, null), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        this.mContext = context;
        getContentView().findViewById(R.id.tvQuestion).setOnClickListener(this);
        getContentView().findViewById(R.id.tvMsMall).setOnClickListener(this);
        getContentView().findViewById(R.id.tvRank).setOnClickListener(this);
        getContentView().findViewById(R.id.tvStickerMall).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch closes the popup even when the tap leads to a permission
        // request instead of a new screen.
        dismiss();
        switch (v.getId()) {
            case R.id.tvQuestion:
                // Fans open the screen for adding a question, and all other accounts open the
                // question notice list.
                if (isFan()) {
                    AddQuestionFeedActivity.startActivity(mContext);
                } else {
                    ListFeedQuestionNoticeActivity.startActivity(mContext);
                }
                break;
            case R.id.tvMsMall:
                MSListActivity.startActivity(mContext);
                break;
            case R.id.tvRank:
                goRank();
                break;
            case R.id.tvStickerMall:
                FanMarketHomeActivity.startActivity(mContext, null);
                break;
        }
    }

    /**
     * Reads the current account on each tap, so a role change between showings is picked up.
     */
    private boolean isFan() {
        return AccountProvider.getInstance().getAccount().isFans();
    }

    /**
     * Both fine and coarse location must be granted before the rank list opens on tab 0. If either
     * is missing, it shows the location alert and requests both with the tattoo request code. The
     * Activity's permission result callback then receives the outcome.
     */
    private void goRank() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DialogUtil.showSingleAlertDialogLocation(mContext);
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.PermissionCode.REQUEST_ACCESS_COARSE_LOCATION_TATTOO);
        } else {
            TattooRankListTabsActivity.startActivity(mContext, 0);
        }
    }
}
