/*
 * Builds one sale-tattoo card from a SpecialTattoo passed to the constructor. All binding happens
 * once at construction, and there is no rebind method. It fills the image, shop logo, title,
 * price, crossed-out original cost, sale-type icon and location. Tapping the card logs the
 * "home_sale" event and opens the sale detail by the item's id.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.SpecialTattoo;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.react.activity.sales.SalesDetailActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class HomeSpecialTattooListItemView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private SpecialTattoo specialTattoo;

    public HomeSpecialTattooListItemView(Context context, SpecialTattoo specialTattoo) {
        super(context);
        this.mContext = context;
        this.specialTattoo = specialTattoo;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_special_tattoo_item_card_new, this);
        int screenWidth = ContextUtils.getScreenSize()[0];
        int spaceWidth = ContextUtils.dip2px(13);
        // The card image width requested is twice the pixel value of 191 dp; the shop logo uses
        // twice 14 dp. Both ask for quality 50 interlaced JPEG. Reading index 0 assumes the list
        // has at least one URL.
        String card_img_url = specialTattoo.getImage_urls().get(0) + "?imageView2/2/w/" + ContextUtils.dip2px(191) *2 + "/q/50/format/jpg/interlace/1";
        String shop_saln_url = specialTattoo.getCompanyInfo().getLogo() + "?imageView2/2/w/" + ContextUtils.dip2px(14) *2 + "/q/50/format/jpg/interlace/1";
        SimpleDraweeView card_img = (SimpleDraweeView) view.findViewById(R.id.card_img);
        SimpleDraweeView shop_img = (SimpleDraweeView) view.findViewById(R.id.shop_img);

        ImageView specialIcon = (ImageView) view.findViewById(R.id.specialIcon);
        TextView specialTitle = (TextView) view.findViewById(R.id.specialTitle) ;
        TextView specialPrice = (TextView) view.findViewById(R.id.specialPrice) ;
        TextView specialPriceExrend = (TextView) view.findViewById(R.id.specialPriceExrend) ;
        TextView specialShopName = (TextView) view.findViewById(R.id.specialShopName) ;
        TextView specialLocation = (TextView) view.findViewById(R.id.specialLocation) ;
        ImageView shop_tag = (ImageView) view.findViewById(R.id.shop_tag) ;
        // The shop tag shows only when the company sign is non-empty.
        if (TextUtils.isEmpty(specialTattoo.getCompanyInfo().getCompany_sign())){
            shop_tag.setVisibility(GONE);
        }else{
            shop_tag.setVisibility(VISIBLE);
        }
        TextView cost = (TextView) view.findViewById(R.id.cost) ;
        // Type 1 shows its icon and, when stock is below 10, the remaining count. Type 3 shows a
        // different icon, and any other type hides the icon. The stock text is left unset when
        // stock is 10 or more.
        if (specialTattoo.getSpecialType() == 1){
            specialIcon.setVisibility(VISIBLE);
            specialIcon.setImageResource(R.drawable.icon_special_tattoo_small_kill);
            if (specialTattoo.getStock() < 10) {
                specialPriceExrend.setText("仅剩" + specialTattoo.getStock() + "件");
            }

        } else if(specialTattoo.getSpecialType() == 3){
            specialIcon.setVisibility(VISIBLE);
            specialIcon.setImageResource(R.drawable.icon_special_tattoo_one_phone);
        }else{
            specialIcon.setVisibility(GONE);
        }
        specialTitle.setText(specialTattoo.getTitle());
        specialPrice.setText(specialTattoo.getPrice());
        // With a cost, it is shown with a ¥ prefix and the strike-through flag is added to the
        // paint's existing flags; an empty cost hides the view.
        if (!TextUtils.isEmpty(specialTattoo.getCost())){
            cost.setVisibility(VISIBLE);
            cost.setText("¥" + specialTattoo.getCost());
            cost.getPaint().setFlags(cost.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else{
            cost.setVisibility(GONE);
        }

        specialShopName.setText(specialTattoo.getCompanyInfo().getName());
        // Location is the city name, a middle dot, then the county name looked up by city and area
        // codes.
        specialLocation.setText(Cities.getInstance().getCityName(specialTattoo.getCompanyInfo().getCity(), mContext)+ "·" + Counties.getInstance().getCounty(mContext, specialTattoo.getCompanyInfo().getCity(), specialTattoo.getCompanyInfo().getArea()).getName());


        ImageDisplayUtil.display(card_img, card_img_url);
        ImageDisplayUtil.display(shop_img, shop_saln_url);

        // Both this listener and the one on the card itself log the same event and open the same
        // detail page.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.onEvent(mContext, "home_sale");
                SalesDetailActivity.startActivity(mContext, specialTattoo.get_id());
            }
        });

        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UMengUtils.onEvent(mContext, "home_sale");
        SalesDetailActivity.startActivity(mContext, specialTattoo.get_id());
    }
}
