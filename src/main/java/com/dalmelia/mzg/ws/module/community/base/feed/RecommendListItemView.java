/*
 * Renders one recommendation card whose text and tap target depend on the item's type code. Type 1
 * shows a company name and a plus icon and opens a user page. Type 2 shows a city and county pair
 * and opens a shop page. Type 3 shows a province and region and opens a web page. Every
 * constructor inflates the layout and sizes the image square once; setData then stores the item
 * and fills the views, and onClick reads that stored item, so setData must run before the view can
 * be tapped.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.County;
import com.dalmelia.mzg.core.model.recommend.RecommendItem;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.module.city.model.Provinces;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.react.activity.UserActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class RecommendListItemView extends RelativeLayout implements View.OnClickListener {

    private TextView tvDesc, tvTitle, tvAtUserCount, tvButton;
    private SimpleDraweeView ivImage;
    private View ivShade;
    private Context mContext;

    /**
     * The item last passed to setData; onClick dereferences it, so it is null until then.
     */
    private RecommendItem recommendItem;

    public RecommendListItemView(Context context) {
        super(context);
        init(context);
    }

    public RecommendListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        // Usable width is the screen width less 15dp and two 5dp gaps, cut into 17 units of which
        // the image takes 8: on a 1080px screen at density 3 that is 1080 - 45 - 30 = 1005, then
        // 1005 / 17 = 59 by integer division, so the image is 472px square.
        int screenWidth = ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(15) - ContextUtils.dip2px(5) * 2;
        int unit = screenWidth / 17;
        LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item, this);
        ivImage = (SimpleDraweeView) findViewById(R.id.ivImage);
        ivImage.getLayoutParams().width = unit * 8;
        ivImage.getLayoutParams().height = unit * 8;
        ivShade = findViewById(R.id.ivShade);
        ivShade.getLayoutParams().width = unit * 8;
        ivShade.getLayoutParams().height = unit * 8;
        // The content block is pinned to the same 8 units so its height matches the image.
        findViewById(R.id.rlContent).getLayoutParams().height = unit * 8;
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAtUserCount = (TextView) findViewById(R.id.tvAtUserCount);
        tvButton = (TextView) findViewById(R.id.tvButton);
        setOnClickListener(this);
    }

    public void setData(RecommendItem recommendItem) {
        this.recommendItem = recommendItem;
        setDataToView();
    }

    private void setDataToView() {
        String imgUrl = recommendItem.getUIImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            // The image is requested scaled to the width set in initView; an empty URL skips the
            // load and the image view keeps what it showed before.
            ImageDisplayUtil.display(ivImage,
                    ImageUrlUtils.scaleByMaxLength(imgUrl, ivImage.getLayoutParams().width));
        }

        // Stays empty when the type is not 1, 2 or 3 or the fields that type needs are missing, so
        // tvDesc is then cleared.
        String descName = "";
        if (recommendItem.getType() == 1) {
            if (recommendItem.getCompany() != null) {
                descName = recommendItem.getCompany().getName();
            }
        } else if (recommendItem.getType() == 2) {
            // All three codes must be non-empty; a lookup that still fails prints 未知 in its slot,
            // so a known city with an unknown county gives "<city> · 未知".
            if (!TextUtils.isEmpty(recommendItem.getProvince())
                    && !TextUtils.isEmpty(recommendItem.getCity())
                    && !TextUtils.isEmpty(recommendItem.getArea())) {
                City city = Cities.getInstance().getCity(recommendItem.getProvince(),
                        recommendItem.getCity(), mContext);
                County county = Counties.getInstance().getCounty(mContext,
                        recommendItem.getCity(), recommendItem.getArea());
                descName = (city != null ? city.getName() : "未知")
                        + " · "
                        + (county != null ? county.getName() : "未知");
            }
        } else if (recommendItem.getType() == 3) {
            if (!TextUtils.isEmpty(recommendItem.getProvince())
                    && !TextUtils.isEmpty(recommendItem.getRegion())) {
                City regionCity = Cities.getInstance().getCity(recommendItem.getProvince(), recommendItem.getRegion(), mContext);
                descName = Provinces.getInstance().getName(recommendItem.getProvince(), mContext)
                        + " · "
                        + (regionCity != null ? regionCity.getName() : "未知");
            }
        }
        tvDesc.setText(descName);
        tvTitle.setText(recommendItem.getUITitle());
        tvAtUserCount.setText(recommendItem.getUIDesc());

        tvButton.setText(recommendItem.getUIButtonDesc());
        // Only type 1 cards get the plus icon, placed left of the button text with 5dp padding.
        if (recommendItem.getType() == 1) {
            Drawable drawable = ContextUtils.getDrawable(R.drawable.recommend_plus);
            /// 这一步必须要做,否则不会显示.
            tvButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvButton.setCompoundDrawablePadding(ContextUtils.dip2px(5));
        }
    }

    @Override
    public void onClick(View v) {
        // User page by user id and sector, shop page by company id, or a new web page stack with
        // the item's URL and title; any other type code does nothing on tap.
        if (recommendItem.getType() == 1) {
            UserActivity.startActivity(mContext, recommendItem.getUserId(), recommendItem.getSector());
        } else if (recommendItem.getType() == 2) {
            RNShopActivity.startActivity(mContext, recommendItem.getCompanyId());
        } else if (recommendItem.getType() == 3) {
            H5PageStackManger stackManger = H5PageStackManger.getInstance(null);
            stackManger.setTitle(recommendItem.getTitle());
            // The context is cast to Activity, so a type 3 card has to be built with an Activity
            // context.
            H5WebViewActivity.startNewStackActivity((Activity) mContext, recommendItem.getUrl(), null, stackManger.stackId, recommendItem.getTitle());
        }
    }
}
