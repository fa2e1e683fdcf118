/*
 * Binds a tip row whose title and description come from a banner title split on "###", and opens
 * the banner's JS bridge target when its go button is tapped. Binding and taps act only on
 * UserWithProductsAndBanner items; other items leave the row unchanged and ignore taps.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.UserWithProducts;
import com.dalmelia.mzg.core.model.UserWithProductsAndBanner;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;

public class NoTattooTipViewHolder extends BaseViewHolder<UserWithProducts>
        implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvDesc;
    private View llGo;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_no_tattooer_tip, null);
    }

    @Override
    public View handleView(View convertView) {
        tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
        llGo = convertView.findViewById(R.id.llGo);
        llGo.setOnClickListener(this);
        return super.handleView(convertView);
    }

    @Override
    public void onSetupData(int position, UserWithProducts userWithProducts) {
        if (userWithProducts == null) {
            return;
        }
        if (!(userWithProducts instanceof UserWithProductsAndBanner)) {
            return;
        }

        UserWithProductsAndBanner userAndBanner = (UserWithProductsAndBanner) userWithProducts;
        // An empty title clears both texts, so a reused row keeps nothing from its last item.
        String title = userAndBanner.getBanner().getTitle();
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("");
            tvDesc.setText("");
            return;
        }

        // Trailing empty parts are dropped, so "A###B###C" gives title A and description B, and
        // "A###" gives one part: title A with the description cleared.
        String[] strArray = title.split("###");
        // Without a separator the text is shown as the title and the description is cleared.
        if (strArray.length <=1) {
            tvTitle.setText(strArray.length == 1 ? strArray[0] : "");
            tvDesc.setText("");
            return;
        }

        tvTitle.setText(strArray[0]);
        tvDesc.setText(strArray[1]);

    }

    @Override
    public void onClick(View v) {
        // A tap before a banner item is bound, or on any other item type, does nothing.
        if (this.data == null) {
            return;
        }

        if (!(this.data instanceof UserWithProductsAndBanner)) {
            return;
        }

        UserWithProductsAndBanner userAndBanner = (UserWithProductsAndBanner) data;
        Banner banner = userAndBanner.getBanner();
        // The banner's bridge arguments and the holder's context go to a new JSActivity helper,
        // which does the navigation.
        new JSActivity().go(banner.getJSBridgeAgrs(), context);

    }
}
