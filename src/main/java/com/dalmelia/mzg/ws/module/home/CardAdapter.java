/*
 * Supplies the cards of a swipeable stack: each SpecialTattoo in an in-memory list becomes a newly
 * inflated card showing its first image, shop logo, title, price, special-type badge and
 * city·county location. Tapping a card logs an analytics event and opens the sales detail screen
 * for that item's id. Items arrive through appendItems and leave through remove, and each is
 * followed by the matching notify call so StackCardsView refreshes. The per-position swipe,
 * dismiss, fast-dismiss and rotation settings are read straight from fields of the same item.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.SpecialTattoo;
import com.dalmelia.mzg.core.ui.widget.cardsView.StackCardsView;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.react.activity.sales.SalesDetailActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends StackCardsView.Adapter {

    /**
     * Created by the first non-empty append and null until then, which getCount reports as 0.
     */
    private List<SpecialTattoo> mItems;
    private Context context;
    public CardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null and empty lists are ignored and trigger no refresh; otherwise the items go to the end
     * and the whole data set is redrawn.
     */
    public void appendItems(List<SpecialTattoo> items) {
        int size = 0;
        if (items != null) {
            size = items.size();
        }
        if (size == 0) return;
        if (mItems == null)
            mItems = new ArrayList<>(size);

        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Expects a list that holds index; the removal notice lets the stack drop just that card.
     */
    public void remove(int index) {
        mItems.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public View getView(final int index, View cardView, ViewGroup parent) {
        // A new card is inflated on every call and cardView is not reused, so nothing shown for an
        // earlier item, such as the stock text, can carry over.
        final View v = View.inflate(context, R.layout.home_special_tattoo_item_card, null);
        final SpecialTattoo item = mItems.get(index);
        // Usable width is the screen width minus a 13dp margin on each side. For example, a 1080px
        // screen where dip2px(13) is 39 gives 1002, so the card image asks for width 334 and the
        // logo for 167, both by integer division, at quality 50 as interlaced JPEG. The item must
        // hold at least one image URL.
        int screenWidth = ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(13) * 2;
        String imgStr = item.getImage_urls().get(0) + "?imageView2/2/w/" + screenWidth / 3 + "/q/50/format/jpg/interlace/1";
        String logoUrl = item.getCompanyInfo().getLogo() + "?imageView2/2/w/" + screenWidth / 6 + "/q/50/format/jpg/interlace/1";
        SimpleDraweeView card_img = (SimpleDraweeView) v.findViewById(R.id.card_img);
        SimpleDraweeView shop_img = (SimpleDraweeView) v.findViewById(R.id.shop_img);
        ImageView specialIcon = (ImageView) v.findViewById(R.id.specialIcon);
        TextView specialTitle = (TextView) v.findViewById(R.id.specialTitle);
        TextView specialPrice = (TextView) v.findViewById(R.id.specialPrice);
        TextView specialPriceExtend = (TextView) v.findViewById(R.id.specialPriceExrend);
        TextView specialShopName = (TextView) v.findViewById(R.id.specialShopName);
        TextView specialLocation = (TextView) v.findViewById(R.id.specialLocation);
        //秒杀
        if (item.getSpecialType() == 1) {
            // Type 1 shows the first badge, and with fewer than 10 in stock (3, say) the extra
            // price line reads 仅剩3件. Type 3 shows the other badge, and any other type hides the
            // icon.
            specialIcon.setVisibility(View.VISIBLE);
            specialIcon.setImageResource(R.drawable.icon_special_tattoo_small_kill);
            if (item.getStock() < 10) {
                specialPriceExtend.setText("仅剩" + item.getStock() + "件");
            }
        } else if (item.getSpecialType() == 3) {
            specialIcon.setVisibility(View.VISIBLE);
            specialIcon.setImageResource(R.drawable.icon_special_tattoo_one_phone);
        } else {
            specialIcon.setVisibility(View.GONE);
        }
        specialTitle.setText(item.getTitle());
        specialPrice.setText(item.getPrice());
        specialShopName.setText(item.getCompanyInfo().getName());
        // The location text is the city name, a middle dot, then the county name looked up by the
        // company's city and area.
        specialLocation.setText(Cities.getInstance().getCityName(item.getCompanyInfo().getCity(), context) + "·" + Counties.getInstance().getCounty(context, item.getCompanyInfo().getCity(), item.getCompanyInfo().getArea()).getName());
        ImageDisplayUtil.display(card_img, imgStr);
        ImageDisplayUtil.display(shop_img, logoUrl);
        // The listener captures this call's item, so each card opens its own entry.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.onEvent(context, "home_sale");
                SalesDetailActivity.startActivity(context, item.get_id());
            }
        });
        return v;
    }

    @Override
    public int getSwipeDirection(int position) {
        // Swipe settings come from the item at that position, so each card can behave differently.
        return mItems.get(position).swipeDir;
    }

    @Override
    public int getDismissDirection(int position) {
        return mItems.get(position).dismissDir;
    }

    @Override
    public boolean isFastDismissAllowed(int position) {
        return mItems.get(position).fastDismissAllowed;
    }

    @Override
    public int getMaxRotation(int position) {
        return mItems.get(position).maxRotation;
    }

}
