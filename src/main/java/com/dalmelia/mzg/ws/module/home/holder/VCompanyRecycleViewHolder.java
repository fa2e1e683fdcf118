/*
 * Binds one Company to a shop row: logo, name, a verification badge, a city and county line, up to
 * three square environment photos, a clerk count and clerk avatars. The photo size is computed in
 * onCreateView before init() runs, because init() applies it to the three photo views and stores
 * them in order in imageViewList, which onSetupData then walks by index. Clicking anywhere on the
 * row opens the company's shop screen.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.ui.widget.subRelativeLayout.AvatarsView;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class VCompanyRecycleViewHolder extends BaseRecycleViewHolder<Company>
        implements View.OnClickListener
{


    public VCompanyRecycleViewHolder(View rootView)
    {
        super(rootView);
    }

    /**
     * Side of each square environment photo in pixels; set once in onCreateView.
     */
    private int width;
    protected View view;

    private TextView tvName, tvClerkNum, tvAddress, tvApprove;
    private AvatarsView avatars;
    private ImageView ivShopApprove;
    private SimpleDraweeView ivAvatar;
    /**
     * Holds the three environment photo views in slot order 0, 1, 2; it is filled once in init().
     */
    private List<SimpleDraweeView> imageViewList = new ArrayList<>();

    @Override
    public View onCreateView(Context context)
    {
        // The screen width minus 40 dp and 8 dp, split into three: at a density of 3 on a 1080 px
        // screen, (1080 - 120 - 24) / 3 = 312 px.
        this.width = (ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(40) - ContextUtils.dip2px(8)) / 3;
        view = rootView;
        // Must follow the width calculation, since init() sizes the photo views with it.
        init();
        return view;
    }

    @Override
    public void onSetupData(int position, Company info)
    {
        String url = info.getLogo();
        if (!TextUtils.isEmpty(url))
        {
            url = ImageUrlUtils.avatar(url, 45);
            ImageDisplayUtil.display(ivAvatar, url);
        }
        else
        {
            url = "res://com.dalmelia.mzg.ws/" + R.drawable.icon_store;
            ImageDisplayUtil.display(ivAvatar, url);
        }
        tvName.setText(info.getName());
        // Verified companies get one of two labels and colors depending on isSign(); unverified
        // ones get a grey label.
        if (info.isV())
        {
            tvApprove.setText(info.isSign() ? "签约保障" : "营业认证");
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(
                    info.isSign() ? R.drawable.bg_rectangle_ff7520_19 : R.drawable.bg_rectangle_49b8ff_19));
        }
        else
        {
            tvApprove.setText("未认证");
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(R.drawable.bg_rectangle_c8c8c8_19));
        }
        tvAddress.setText(getCityNameAndAreaName(info));
        List<String> pics = info.getEnvironmentList();
        for (int is = 0; is < imageViewList.size(); is++)
        {
            SimpleDraweeView imageView = imageViewList.get(is);
            // A slot is shown only when the photo list has an entry at its index; with two photos,
            // slots 0 and 1 load images and slot 2 turns INVISIBLE, so it keeps its space in the
            // layout.
            if (pics != null && is <= pics.size() - 1)
            {
                imageView.setVisibility(View.VISIBLE);
                url = pics.get(is);
                url = ImageUrlUtils.scaleByMaxLength(url, width);
                Uri uri = Uri.parse(url);
                imageView.setImageURI(uri);
            }
            else
            {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        url = "旗下纹身师 · " + info.getClerkNum() + "人";
        tvClerkNum.setText(url);

        // With no clerks the avatar strip is GONE, so it takes no space.
        if (info.getClerkList() != null && info.getClerkList().size() > 0)
        {
            avatars.setVisibility(View.VISIBLE);
            List<String> avList = new ArrayList<>();
            for (User u : info.getClerkList())
            {
                avList.add(u.getAvatar());
            }
            avatars.setAvaterUrlList(avList);
        }
        else
        {
            avatars.setVisibility(View.GONE);
        }
    }
    /**
     * Builds "city · county" from the company's province, city and area codes through the Cities
     * and Counties lookups.
     */
    private String getCityNameAndAreaName(Company info)
    {
        String  ins= " ";
        if(info!=null){
            String province=info.getProvince();
            String city=info.getCity();
            String area=info.getArea();
            // Unless all three codes are non-empty, the result stays a single space.
            if(!TextUtils.isEmpty(province)&&!TextUtils.isEmpty(city)&&!TextUtils.isEmpty(area)){
                String v1=Cities.getInstance().getCity(province,city,context).getName();
                String v2=Counties.getInstance().getCounty(context,city,area).getName();
                ins=v1+ " · "+v2;
            }
        }
        return ins;
    }

    private View vTopLine;

    /**
     * Looks up the child views once and makes the three environment photos square at the
     * precomputed width.
     */
    protected void init()
    {

        vTopLine = view.findViewById(R.id.vTopLine);
        ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar);
        ivShopApprove = (ImageView) view.findViewById(R.id.ivShopApprove);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvApprove = (TextView) view.findViewById(R.id.tvApprove);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvClerkNum = (TextView) view.findViewById(R.id.tvClerkNum);
        avatars = (AvatarsView) view.findViewById(R.id.avatars);
        SimpleDraweeView ivEnvironment1 = (SimpleDraweeView) view.findViewById(R.id.ivEnvironment0);
        SimpleDraweeView ivEnvironment2 = (SimpleDraweeView) view.findViewById(R.id.ivEnvironment1);
        SimpleDraweeView ivEnvironment3 = (SimpleDraweeView) view.findViewById(R.id.ivEnvironment2);
        ViewGroup.LayoutParams p1 = ivEnvironment1.getLayoutParams();
        ViewGroup.LayoutParams p2 = ivEnvironment2.getLayoutParams();
        ViewGroup.LayoutParams p3 = ivEnvironment3.getLayoutParams();
        p1.height = p1.width = width;
        p2.height = p2.width = width;
        p3.height = p3.width = width;

        imageViewList.add(ivEnvironment1);
        imageViewList.add(ivEnvironment2);
        imageViewList.add(ivEnvironment3);


        // The whole row is the click target.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Opens the shop screen for the company id of the data bound to this holder.
        RNShopActivity.startActivity(context, data.getCompanyId());
    }
}
