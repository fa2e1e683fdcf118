/*
 * Shows one commodity's detail screen: the id passed in the launch intent is fetched, and on
 * success the title, prices, seller card, first store comment, tags and a swipeable image gallery
 * with dot indicators are filled in, while the user's collection list is checked to set the
 * collect icon. Control runs from onWmCreate through initView, which binds views and must come
 * first, to initData, whose request callback hands the result to setupData. setupData builds the
 * gallery's ImageViews and dots before setting the pager adapter that reuses them. mCommodity,
 * imageViews, dots and isCollected are shared by the click handlers and the adapter. The screen
 * registers with ObserverManager on create, unregisters on destroy, and closes itself when an
 * order-finished message arrives.
 */
package com.dalmelia.mzg.ws.module.commodity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.StoreComment;
import com.dalmelia.mzg.core.http.commodity.CommodityRequest;
import com.dalmelia.mzg.core.http.recommend.CollectRequest;
import com.dalmelia.mzg.core.model.Collection;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.old.model.dao.Commodity;
import com.dalmelia.mzg.core.policy.CommunityTime;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.datasource.http.CollectionDataSource;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.module.appointment.AppointmentActivity;
import com.dalmelia.mzg.ws.module.community.base.ShareUtils;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情页
 */
public class CommodityActivity extends BaseActivity implements View.OnClickListener, ObserverInterf {

    /**
     * Intent extra key that startActivity writes the id under and initData reads it back from.
     */
    private static final String COMMODITY = "commodityId";
    /**
     * Read from the intent in initData and used by collect() as the target of both the add and
     * delete requests.
     */
    private String             commodityId;

    /**
     * Stays null until the detail request succeeds; the appoint, user and share paths and the
     * pager adapter read it afterwards.
     */
    private Commodity           mCommodity                 = null;
    private SelectImageService  selectImageService;
    /**
     * Filled by getImageViews with one view per image URL, in image order, so index i here matches
     * image i and dot i.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * Kept in step with imageViews by addDot; setDot indexes into it to highlight the current
     * page.
     */
    private ArrayList<TextView>  dots       = new ArrayList<>();
    private Picasso             picasso;
    private EvaluationStar      eStar;
    private TextView            tvAppoint;
    private View tvNoComment;
    /**
     * Set true when the commodity is found in the user's collection list and flipped only inside a
     * successful collect or uncollect callback; collect() uses it to pick which request to send.
     */
    private boolean isCollected;


    /**
     * Returns without launching when the id is null or empty, so the screen is only opened with an
     * id to load.
     */
    public static void startActivity(Context context, String commodityId) {
        Intent intent = new Intent(context, CommodityActivity.class);
        if (TextUtils.isEmpty(commodityId))
            return;
        intent.putExtra(COMMODITY, commodityId);
        context.startActivity(intent);
    }


    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // Views must be bound by initView before initData runs, because the request callback
        // writes straight into those views.
        useCustomActionBar(R.layout.activity_commodity);
        selectImageService = SelectImageService.getInstance();
        // The shared selection service is also how image URLs are handed to FeedPicDetailActivity
        // from the gallery click handler.
        selectImageService.setMaxSelectNumber(9);
        picasso = Picasso.with(context);
        initView();
        initData();
        // Paired with unregist in onDestroy; while registered, ondataChange can close this screen.
        ObserverManager.getInstance().regist(this);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        super.handleActionBar(actionBar);
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.needBack();
        actionBar.setTitle("商品详情");
        // The share button gets id 1, which onClick matches in its first case since this activity
        // is the right-button listener.
        ActionBarHelper.RightBtnInfo rbtn = new ActionBarHelper.RightBtnInfo();
        rbtn.id = 1;
        rbtn.imageResId = R.drawable.ic_share_2;
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rbtn});
        actionBar.setOnRightBtnClick(this);

    }

    private TextView  tvAddress;
    private TextView  tvTitle;
    private TextView  tvDesc;
    private TextView  tvPrice;
    private TextView  tvName;
    private TextView  tvComment;
    private TextView  tvCommentTime;
    private TextView  tvCommentLabel;
    private TextView  tvCommentName;
    private TextView  tvBuyCount;
    private ImageView ivCollect;
    private ImageView ivCommentAvatar;
    private ImageView ivAvatar;
    private LinearLayout       llDot;
    private CommodityTagsView  ctvTags;
    private ViewPager          viewPager;
    private View               rlDescRoot;
    private View               llCommentRoot;
    private TextView           tvPrimeCost;

    private void initView() {
        tvAppoint = (TextView) findViewById(R.id.tvAppoint);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvBuyCount = (TextView) findViewById(R.id.tvBuyCount);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvPrimeCost = (TextView) findViewById(R.id.tvPrimeCost);
        // ORs strike-through into the existing paint flags, so other flags already set on the text
        // are kept.
        tvPrimeCost.getPaint().setFlags(tvPrimeCost.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        tvName = (TextView) findViewById(R.id.tvName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCommentLabel = (TextView) findViewById(R.id.tvCommentLabel);
        tvCommentName = (TextView) findViewById(R.id.tvCommentName);
        tvComment = (TextView) findViewById(R.id.tvComment);
        tvCommentTime = (TextView) findViewById(R.id.tvCommentTime);
        ivCollect = (ImageView) findViewById(R.id.ivCollect);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        ivCommentAvatar = (ImageView) findViewById(R.id.ivCommentAvatar);
        ctvTags = (CommodityTagsView) findViewById(R.id.ctvTags);
        rlDescRoot = findViewById(R.id.rlDescRoot);
        llCommentRoot = findViewById(R.id.llCommentRoot);
        tvNoComment = findViewById(R.id.tvNoComment);
        eStar = (EvaluationStar) findViewById(R.id.eStar);

        findViewById(R.id.llCommentRoot).setOnClickListener(this);
        findViewById(R.id.rlUser).setOnClickListener(this);
        findViewById(R.id.ivCall).setOnClickListener(this);
        tvAppoint.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The pager height is set from the first value returned by getScreenSize().
        params.height = ContextUtils.getScreenSize()[0];
        viewPager.setLayoutParams(params);
        llDot = (LinearLayout) findViewById(R.id.llDot);
        // Only page selection is handled, keeping the dot row in sync with the visible image.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setDot(dots, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initData() {
        commodityId = getIntent().getStringExtra(COMMODITY);
        CommodityRequest request = new CommodityRequest(context);
        // On success with a non-null commodity the screen is filled; a null body leaves it
        // unfilled, while a failure shows a toast with the code and closes the screen.
        request.setParam(commodityId, true, true)
                .setCallback(new AbsRequest.Callback<Commodity>() {
                    @Override
                    public void onSuccess(int code, final Commodity commodity) {
                        if (commodity != null) {
                            setupData(commodity);
                        }
                    }

                    @Override
                    public void onFailure(int code, JSONObject json, String message) {
                        ToastUtils.showToastSafe("获取商品信息失败.." + code);
                        finish();
                    }
                });
        LCERequestHelper.wrap(request).execute();
    }

    private void setupData(final Commodity commodity) {
        // Stored first because getImageViews and addDot read mCommodity rather than the parameter.
        mCommodity = commodity;

        // For an off-sale commodity, the store's own account sees the appoint button relabeled and
        // greyed; any other viewer gets a toast and finish(), which only schedules closing, so the
        // rest of this method still runs.
        if (!commodity.isOnSale()) {
            if (AccountProvider.getInstance().getAccount().getId().equals(commodity.getStoreId())) {
                tvAppoint.setText("已下架");
                tvAppoint.setBackgroundColor(0xE5DFDFDF);
            } else {
                ToastUtils.showToastSafe("该商品已下架");
                finish();
            }
        }

        // Concatenating with an empty string converts each value to a String for setText.
        tvTitle.setText(commodity.getTitle() + "");
        tvDesc.setText(commodity.getDescription() + "");
        // Prices are prefixed with the fullwidth yen sign.
        tvPrice.setText("\uffe5" + commodity.getPrice());
        // The struck-through original price is hidden when there is no prime cost; its text is
        // still assigned below.
        tvPrimeCost.setVisibility(commodity.getPrimeCost() == null ? View.GONE : View.VISIBLE);
        tvPrimeCost.setText("\uffe5" + commodity.getPrimeCost());
        if (commodity.getUserInfo() != null) {
            tvName.setText(commodity.getUserInfo().getNickname() + "");
            // Any exception while reading the company address falls back to the no-address text; a
            // null company leaves the layout's text unchanged.
            try {
                if (commodity.getUserInfo().getCompany() != null) {
                    tvAddress.setText(commodity.getUserInfo().getCompany().getAddress() + "");
                }
            } catch (Exception e) {
                tvAddress.setText("暂无地址");
            }
            eStar.setEvaluationValue(commodity.getUserInfo().getLevelStar());
            tvBuyCount.setText("(" + commodity.getUserInfo().getOrderNum() + ")");
            // The seller avatar is requested at size 38, cropped to a circle of the same size,
            // with a default drawable on load error.
            picasso.load(ImageUrlUtils.avatar(commodity.getUserInfo().getAvatar(), 38))
                    .transform(new CircleTranslation(38))
                    .error(ResourcesUtils.drawable("ic_micro_site_avatar_default"))
                    .into(ivAvatar);
        }
        // Must run before setAdapter below, since instantiateItem indexes into imageViews; it also
        // builds the dot row. The returned list is not used here.
        getImageViews();
        // The comment block is shown only when the seller's store comment count is above zero and
        // the commodity carries at least one comment; the label shows that count, not the list
        // size, and only the first comment is displayed.
        if (commodity.getUserInfo() == null || commodity.getUserInfo().getStoreCommentNum() <= 0) {
            tvNoComment.setVisibility(View.VISIBLE);
            llCommentRoot.setVisibility(View.GONE);
        } else {  //展示一条评论的数据
            tvCommentLabel.setText("评价（" + commodity.getUserInfo().getStoreCommentNum() + "）");
            List<StoreComment> commentsList = commodity.getStoreComments();
            if (commentsList == null || commentsList.size() <= 0) {
                tvNoComment.setVisibility(View.VISIBLE);
                llCommentRoot.setVisibility(View.GONE);
            } else {
                tvNoComment.setVisibility(View.GONE);
                llCommentRoot.setVisibility(View.VISIBLE);
                StoreComment comment = commodity.getStoreComments().get(0);
                setupFirstComment(comment);
            }
        }
        // Set only after imageViews is filled so getCount and the prebuilt views agree.
        viewPager.setAdapter(new PicViewPager());
        setTags(commodity);

        // Marks the collect icon selected if any collection id equals the commodity id; a failure
        // is ignored, leaving the icon unselected and isCollected false.
        CollectionDataSource.getInstance().getAsyncDatas(null, new DataSourceCallback<List<Collection>>() {
            @Override
            public void onSuccess(List<Collection> collections) {
                String commodityId = commodity.getId();
                for (Collection cl : collections) {
                    if (commodityId.equals(cl.getId())) {
                        ivCollect.setSelected(true);
                        isCollected = true;
                        break;
                    }
                }
            }
            @Override
            public void onFailure(String msg, int resultCode) {

            }
        }, Collection.class);
    }

    //设置第一条评论
    private void setupFirstComment(StoreComment comment) {
        // The commenter avatar uses size 30 for both the URL and the circle crop.
        picasso.load(ImageUrlUtils.avatar(comment.getAvatar(), 30))
                .transform(new CircleTranslation(30))
                .error(ResourcesUtils.drawable("ic_micro_site_avatar_default"))
                .into(ivCommentAvatar);
        tvCommentName.setText(comment.getNickname());
        tvComment.setText(comment.getContent());
        tvCommentTime.setText(CommunityTime.getFeedSendTime(comment.getCreatedTime()));
    }

    /**
     * Case 1 is the share button id assigned in handleActionBar; the other cases are the views
     * given this listener in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1:
                ShareUtils.shareCommodity(this, mCommodity);
                break;
            case R.id.ivCollect:
                collect();
                break;
            case R.id.ivCall:
                recordClickToUmeng("click_commodity_tel");
                callForTattooer();
                break;
            case R.id.tvAppoint:
                recordClickToUmeng("click_commodity_appoint");
                // Appointment only proceeds for a loaded, on-sale commodity, so the greyed
                // off-sale button seen by the store itself only records the analytics event.
                if (mCommodity != null && mCommodity.isOnSale()) {
                    goAppoint(mCommodity);
                }
                break;
            case R.id.rlUser: //进入作者的详情页
                if (mCommodity != null) {
                    // A User carrying only the store id is enough to open the seller's profile.
                    User user = new User();
                    user.setId(mCommodity.getStoreId());
                    UserInfoActivity.startActivity(context, user);
                }
                break;
            case R.id.llCommentRoot://评论列表页
                // The whole commodity is passed as the "commodity" extra; this block is visible
                // only when setupData found comments to show.
                Intent intent = new Intent(context, CommodityCommentActivity.class);
                intent.putExtra("commodity", mCommodity);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends an analytics event tagged with the current account id as user_id.
     */
    private void recordClickToUmeng(String  umengConstant){
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id", AccountProvider.getInstance().getAccount().getId());
        UMengUtils.onEvent(ContextUtils.getContext(), umengConstant,map);
    }

    /**
     * 收藏、取消收藏
     */
    private void collect() {
        // The icon and flag change only in the success callbacks, so a failed request leaves both
        // as they were.
        if (isCollected) {
            new CollectRequest(context)
                    .delete(commodityId)
                    .execute(new AbsRequest.Callback<Void>() {
                        @Override
                        public void onSuccess(int code, Void entity) {
                            ivCollect.setSelected(false);
                            isCollected = false;
                        }
                    });

        } else {
            new CollectRequest(context)
                    .setParam(commodityId)
                    .execute(new AbsRequest.Callback<Void>() {
                        @Override
                        public void onSuccess(int code, Void entity) {
                            ivCollect.setSelected(true);
                            isCollected = true;
                        }
                    });
        }
    }

    /**
     * 联系纹身师
     */
    private void callForTattooer() {
        // Asks for confirmation before dialing; the positive button builds a tel: URI from the
        // seller's phone number and fires ACTION_CALL.
        new AlertDialog.Builder(this)
                .setMessage("是否拨打电话？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            if(mCommodity!=null&&mCommodity.getUserInfo()!=null){
                                String number = mCommodity.getUserInfo().getPhonenum();
                                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                                startActivity(i);
                            }
                        }catch (Exception e){
                            ToastUtils.showCommonSafe(CommodityActivity.this,"本功能没有系统权限");
                            e.printStackTrace();
                        }

                    }
                }).show();
    }

    /**
     * 预约
     */
    private void goAppoint(Commodity commodity) {
        // Only fan accounts may book; every other account gets a toast saying booking is not
        // offered.
        if (AccountProvider.getInstance().getAccount().isFans()) {
            if (commodity != null) {
                AppointmentActivity.startActivity(context, commodity);
            }
        } else {
            ToastUtils.showCommonSafe(context, "目前暂未提供纹身师预约功能");
        }
    }

    /**
     * Clears old tag views first, then adds one TextView per tag with the tag background drawable.
     */
    private void setTags(Commodity commodity) {
        ctvTags.removeAllViews();
        for (String tag : commodity.getTags()) {
            TextView textView = new TextView(context);
            textView.setText(tag);
            textView.setBackgroundResource(R.drawable.bg_tag);
            ctvTags.addView(textView);
        }
    }

    /**
     * For each image URL builds a center-cropped ImageView, loads the URL with a placeholder, and
     * appends the view and a matching dot; for 3 images this yields views 0 to 2 and dots 0 to 2,
     * with dot 0 shown as selected.
     */
    ArrayList<ImageView> getImageViews() {
        if (mCommodity != null) {
            for (int i = 0; i < mCommodity.getImages().size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int temp = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(mCommodity.getImages().get(temp))) {
                            // Opens the raw image URL in the web view screen, skipping empty URLs.
                            WebViewActivity.startActivity(context, null, mCommodity.getImages().get(temp), null, null, R
                                    .color.main_color);
                        }
                    }
                });
                picasso.load(mCommodity.getImages().get(i)).placeholder(R.drawable.default_micro).into(imageView);
                imageViews.add(imageView);
                addDot(i);
            }
        }
        return imageViews;
    }


    private void addDot(int index) {
        // These 5dp-square params with a 10px left margin are the ones passed to addView below, so
        // they replace the 15 by 15 params set on the view itself.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ContextUtils.dip2px(5), ContextUtils.dip2px
                (5));
        params.setMargins(10, 0, 0, 0);
        TextView textView = new TextView(context);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(15, 15);
        textView.setLayoutParams(textParams);
        // Only the first dot starts selected, matching the pager's initial page 0.
        if (index == 0) {
            textView.setBackgroundResource(R.drawable.bg_dot_selected);
        } else {
            textView.setBackgroundResource(R.drawable.bg_dot_normal);
        }
        // The dot is stored and shown only for an index within the image list, keeping dots the
        // same length as imageViews.
        if (mCommodity != null && index < mCommodity.getImages().size()) {
            dots.add(index, textView);
            llDot.addView(textView, params);
        }
    }

    /**
     * Highlights the dot at position modulo the dot count and resets all others; with 3 dots,
     * position 4 selects dot 1. An empty list returns early, avoiding a division by zero.
     */
    private void setDot(ArrayList<TextView> dots, int position) {
        if (dots.size() == 0)
            return;
        int pos = position % dots.size();
        for (int i = 0; i < dots.size(); i++) {
            if (i == pos) {
                dots.get(i).setBackgroundResource(R.drawable.bg_dot_selected);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.bg_dot_normal);
            }
        }
    }

    /**
     * One page per image, each page reusing the ImageView prebuilt in imageViews rather than
     * creating a new one.
     */
    class PicViewPager extends PagerAdapter {

        @Override
        public int getCount() {
            return mCommodity == null ? 0 : mCommodity.getImages().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps the position into the list range, lifting negatives: with 3 views, -1 % 3 is
            // -1, plus 3 gives 2.
            position = position % imageViews.size();
            if (position < 0) {
                position = position + imageViews.size();
            }
            final int temp = position;
            ImageView view = imageViews.get(position);
            // Clicking clears the shared selection service, loads every image URL of the commodity
            // into it, then opens the picture viewer at this page's index.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImageService.clear();//先清空再添加

                    if (mCommodity != null) {
                        selectImageService.setNetImagesList(mCommodity.getImages());

                    }
                    FeedPicDetailActivity.startActivity(context, temp);
                }
            });
            // A View may have only one parent, so a reused view still attached elsewhere is
            // detached first; addView would throw otherwise.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }

        /**
         * Pages are not removed here; a view still attached is detached in instantiateItem when
         * its page is shown again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().unregist(this);
    }

    @Override
    public boolean ondataChange(int messageId, long arg1, long arg2, Object obj) {
        switch (messageId) {
            case ObserverType.MAKE_ORDER_FNISH_BACK://直接销毁此商品页
                finish();
                break;
        }
        return true;
    }
}
