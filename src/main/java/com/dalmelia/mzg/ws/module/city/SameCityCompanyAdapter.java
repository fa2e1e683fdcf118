/*
 * Feeds a list of Company objects to a ListView and draws each row in one of two layouts.
 * Companies whose isV() is true get a richer row with a Fresco avatar, an approval label, a
 * province/area line and up to three square environment photos. The rest get a compact row loaded
 * through Picasso. getView picks the holder by isV() and checks the recycled view's tag type, so a
 * row built for one layout is never rebound as the other. The photo size is computed once in the
 * constructor and read by each VCompanyViewHolder, which is why that holder is a non-static inner
 * class.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.utils.CircleTranslation;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SameCityCompanyAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference. resetList without load-more keeps the caller's list object itself, and
     * load-more appends into whatever list is held, so the caller's list grows too.
     */
    private List<Company> list;
    private Picasso picasso;
    /**
     * Side length in pixels of each square environment photo, also passed as the max length when
     * scaling their URLs.
     */
    private int width;


   public SameCityCompanyAdapter(Context context, List<Company> list) {
        this.context = context;
        this.list = list;
        this.picasso = Picasso.with(context);
        // Takes the first element of getScreenSize(), subtracts dip2px(40) and dip2px(8), and
        // splits the rest in three with integer division. For example, 1080 minus 120 and 24
        // leaves 936, so width is 312.
        width=((ContextUtils.getScreenSize()[0]-ContextUtils.dip2px(40)-ContextUtils.dip2px(8))/3);
    }

    /**
     * With isLoadMore the page is appended to the held list; otherwise the held reference is
     * swapped for source. Either way the ListView is told to redraw.
     */
    public void resetList(List<Company> source, boolean isLoadMore) {
        // Ensures there is a list to append into when the adapter was built with null, as
        // SearchActivity does.
        if (list == null) list = new ArrayList<>();
        if (isLoadMore) {
            list.addAll(source);
        } else {
            list = source;
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        if (list != null) list.clear();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The row's isV() flag decides both the layout and the holder type.
        Company itemHolder = list.get(i);
        if(itemHolder.isV()){
            VCompanyViewHolder vCompanyViewHolder =null;
            // A recycled view whose tag is missing or is the other holder type is not reused; a
            // fresh vcompany_item row is inflated and tagged instead.
            if(null == view||!(view.getTag() instanceof VCompanyViewHolder)){
                vCompanyViewHolder = new VCompanyViewHolder(context);
                view =  vCompanyViewHolder.root;
                view.setTag(vCompanyViewHolder);
            }else{
                vCompanyViewHolder= (VCompanyViewHolder) view.getTag();
            }
            vCompanyViewHolder.setDataToView(i,itemHolder);
        }else{

            CompanyViewHolder companyHolder = null;
            // Same recycling rule for the compact layout: only a view already tagged with a
            // CompanyViewHolder is rebound.
            if (null == view || !(view.getTag() instanceof CompanyViewHolder)) {
                view = LayoutInflater.from(context).inflate(R.layout.same_city_company_item, null);
                companyHolder = new CompanyViewHolder();
                companyHolder.sameCityCompanyHeadImage = (ImageView) view.findViewById(R.id.sameCityCompanyHeadImage);
                companyHolder.sameCityCompanyName = (TextView) view.findViewById(R.id.sameCityCompanyName);
                companyHolder.sameCityCompanyHot = (TextView) view.findViewById(R.id.sameCityCompanyHot);
                companyHolder.sameCityCompanyDistance = (TextView) view.findViewById(R.id.sameCityCompanyDistance);
                companyHolder.ivShopApprove = (ImageView) view.findViewById(R.id.ivShopApprove);

                view.setTag(companyHolder);
            } else {
                companyHolder = (CompanyViewHolder) view.getTag();
            }

            initView(companyHolder, itemHolder);

        }


        return view;
    }

    /**
     * Fills the compact row. getAddress() goes into the distance view, and the badge background
     * reflects isV(). The logo is requested at size 50, cropped by CircleTranslation(50), and
     * shows icon_store while loading and on error.
     */
    private void initView(CompanyViewHolder companyHolder, Company itemHolder) {
        companyHolder.sameCityCompanyName.setText(itemHolder.getName());
        companyHolder.sameCityCompanyHot.setText(itemHolder.getHot());
        companyHolder.sameCityCompanyDistance.setText(itemHolder.getAddress());
        companyHolder.ivShopApprove.setBackgroundResource(itemHolder.isV() ? R.drawable.rank_shop_approve : R.drawable.rank_shop_un_approve);
        picasso.load(ImageUrlUtils.avatar(itemHolder.getLogo(), 50)).transform(new CircleTranslation(50))
                .error(R.drawable.icon_store)
                .placeholder(R.drawable.icon_store)
                .into(companyHolder.sameCityCompanyHeadImage);

    }

    @Override
    public void onClick(View view) {

    }

    private class CompanyViewHolder {

        public ImageView sameCityCompanyHeadImage;
        public TextView sameCityCompanyName;
        public TextView sameCityCompanyHot;
        public TextView sameCityCompanyDistance;
        public ImageView ivShopApprove;
    }
    private class VCompanyViewHolder  {

        private  View root;
        private View vTopLine;
        private SimpleDraweeView ivAvatar;
        private TextView tvApprove;
        private TextView tvName;
        private TextView tvAddress;
        private List<SimpleDraweeView> imageViewList=new ArrayList<>();


        /**
         * Inflates vcompany_item and forces all three environment views to width by width. It
         * stores them in order so setDataToView can address them by index 0 to 2.
         */
        public VCompanyViewHolder(Context context) {
            root = LayoutInflater.from(context).inflate(R.layout.vcompany_item,null);
            vTopLine = root.findViewById(R.id.vTopLine);
            ivAvatar = (SimpleDraweeView) root.findViewById(R.id.ivAvatar);
            tvApprove = (TextView) root.findViewById(R.id.tvApprove);
            tvName = (TextView) root.findViewById(R.id.tvName);
            tvAddress = (TextView) root.findViewById(R.id.tvAddress);
            SimpleDraweeView ivEnvironment0 = (SimpleDraweeView) root.findViewById(R.id.ivEnvironment0);
            SimpleDraweeView ivEnvironment1 = (SimpleDraweeView) root.findViewById(R.id.ivEnvironment1);
            SimpleDraweeView ivEnvironment2 = (SimpleDraweeView) root.findViewById(R.id.ivEnvironment2);

            ViewGroup.LayoutParams layoutParams0 = ivEnvironment0.getLayoutParams();
            ViewGroup.LayoutParams layoutParams1 = ivEnvironment1.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = ivEnvironment2.getLayoutParams();
            layoutParams0.width=layoutParams0.height=width;
            layoutParams1.width=layoutParams1.height=width;
            layoutParams2.width=layoutParams2.height=width;


            imageViewList.add(ivEnvironment0);
            imageViewList.add(ivEnvironment1);
            imageViewList.add(ivEnvironment2);


        }
        public void setDataToView(int position, Company itemHolder) {
            if(!TextUtils.isEmpty(itemHolder.getLogo())){
                String avatarUrl = ImageUrlUtils.avatar(itemHolder.getLogo(), 45);
                ImageDisplayUtil.display(ivAvatar, avatarUrl);
            }else{
                ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.icon_store);
            }
            // isSign() picks both the label text and its shape: the first string on the ff7520
            // background when signed, the second on the 49b8ff background otherwise.
            tvApprove.setText(itemHolder.isSign()?"签约保障":"营业认证");
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(itemHolder.isSign()?R.drawable.bg_rectangle_ff7520_19:R.drawable.bg_rectangle_49b8ff_19));
            tvName.setText(itemHolder.getName());
            setDataToAddress(itemHolder.getProvince(),itemHolder.getCity(),itemHolder.getArea());
            List<String> environmentUrls = itemHolder.getEnvironmentList();
            // Walks the three photo slots; slot i shows URL i when the list has that index,
            // otherwise it is made INVISIBLE so the row keeps its spacing. With two URLs, slots 0
            // and 1 show and slot 2 is hidden; a null or empty list hides all three.
            for(int i=0;i<imageViewList.size();i++){
                SimpleDraweeView simpleDraweeView = imageViewList.get(i);
                if(null!=environmentUrls&&i<=environmentUrls.size()-1){
                    simpleDraweeView.setVisibility(View.VISIBLE);

                    // Each URL is rewritten through scaleByMaxLength with the slot width before
                    // parsing it into the view.
                    String url = ImageUrlUtils.scaleByMaxLength(environmentUrls.get(i), width);

                    simpleDraweeView.setImageURI(Uri.parse(url));
                }else{
                    simpleDraweeView.setVisibility(View.INVISIBLE);
                }

            }
        }

        /**
         * Sets text only when province, city and area are all non-empty: the name Cities returns
         * for (province, city), a space, then the name Counties returns for (city, area).
         * Otherwise a single space is set, which also overwrites text left on a recycled row.
         */
        private void setDataToAddress(String province, String city, String area) {
            if((!TextUtils.isEmpty(province)) &&(!TextUtils.isEmpty(city)) &&(!TextUtils.isEmpty(area)) ){
                Cities cities = Cities.getInstance();
                String strProvince = cities.getCity(province,city, context).getName();
                Counties counties = Counties.getInstance();
                String strCity = counties.getCounty(context, city, area).getName();
                tvAddress.setText(strProvince+" "+strCity);
            }else{
                tvAddress.setText(" ");
            }
        }


    }
}
