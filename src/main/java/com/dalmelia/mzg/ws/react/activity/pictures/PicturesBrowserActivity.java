/*
 * Shows a swipeable, zoomable pager of images passed in as a JSON array of URLs, and lets the user
 * fetch the full-resolution version of the current picture, save it to the device gallery, or add
 * it to a picture set. initData turns the intent extras into one ImageInfo per URL, and the
 * adapter renders each page from a scaled URL. Each ImageInfo's state (0 idle, 1 loading, 2 done)
 * drives which bottom buttons are visible; download callbacks change that state and call
 * redrawButtonsIfShown. Server replies set rewardVideo, usedAdCard and fanShow, which decide
 * whether viewing needs an ad first and whether saving shows a warning dialog first. initData must
 * run before initView, because the adapter and the counter read imageInfoList and currentIndex.
 */
package com.dalmelia.mzg.ws.react.activity.pictures;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.react.bridge.ReadableMap;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.http.ImageInfoRequest;
import com.dalmelia.mzg.core.http.atlas.ListPictureSetRequest;
import com.dalmelia.mzg.core.http.atlas.postPictureSaveRequest;
import com.dalmelia.mzg.core.http.thirdAd.PictureRewardVideoRequest;
import com.dalmelia.mzg.core.http.thirdAd.RewardVideoAdRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.utils.BitmapUtils;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.core.utils.NetImageUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.dialog.TortDialog;
import com.dalmelia.mzg.ws.module.dialog.annualDialog.NameApproveDialog;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.view.SaveToAtlasDialog;
import com.dalmelia.mzg.ws.thirdAd.RewardAdListener;
import com.dalmelia.mzg.ws.thirdAd.dialog.FanAdGuideDialog;
import com.dalmelia.mzg.ws.thirdAd.dialog.WatchRewardVideoDialog;
import com.dalmelia.mzg.ws.ui.widget.toast.SkipAdTipView;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.MarketUtils;
import com.dalmelia.mzg.ws.utils.glide.ProgressInterceptor;
import com.dalmelia.mzg.ws.utils.glide.ProgressListener;
import com.dalmelia.viewlib.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 字段类型：
 *
 * TextView tvCount;  当前显示第几张图片
 *
 * View tvSeeOriginalPicture; 查看高清原图
 * View tvSaveToLocal;       保存到本地相册
 * View tvSaveToAtlas;       保存到图库
 * View tvLoadOriginalPicture;  加载中0%...
 * View tvDownOriginalPicture;  下载高清原图
 */
public class PicturesBrowserActivity extends BaseActivity implements View.OnClickListener, RewardAdListener,
        WatchRewardVideoDialog.OnClickWatchRewardVideoDialogListener,
        TortDialog.OnClickTortDialogListener {
    /**
     * Position in imageInfoList of the page shown. It comes from the "index" extra and is updated
     * in onPageSelected; the code does not check it against the list size.
     */
    private int currentIndex;//当前这是第几张
    /**
     * 当前已实例化页面的 ViewHolder，按位置存放
     */
    private SparseArray<ViewHolder> usedHolders = new SparseArray<>();
    /**
     * Page views released by destroyItem are pushed here and popped by instantiateItem, so a view
     * and its ViewHolder tag are reused instead of inflated again.
     */
    private Stack<View> viewCache = new Stack<>();
    /**
     * One entry per URL, in the order given. The adapter gets this same list object, so the
     * entries added in initData are the pages the pager shows.
     */
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private TextView tvCount;
    private TextView tvSeeOriginalPicture;
    private TextView tvLoadOriginalPicture;
    private TextView tvDownOriginalPicture;
    private View rlMask;
    /**
     * A view from the layout, not a separate window. It appears by revealing rlMask with
     * showMask(true) and closes when the mask is tapped.
     */
    private SaveToAtlasDialog saveToAtlasDialog;
    /**
     * Post id from the "_id" extra. getId prefers it over pictureSetPicId.
     */
    private String id;
    private String pictureSetPicId;
    private boolean isProduct;
    private View tvSaveToLocal;
    private View tvSaveToAtlas;
    private int from;//页面标记
    /**
     * Public so other code can set it. The next onResume then asks the server for the reward state
     * again and clears the flag.
     */
    public boolean needRefresh;

    private ViewPager viewPager;
    /**
     * Builds the 14-digit, second-precision timestamp that saveImage puts in saved file names.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    private int screenWidth;
    private int screenHeight;
    /**
     * Lets onResume skip the reward toast on the resume that directly follows creation.
     */
    private boolean isFirstResume = true;
    private Picasso picasso;
    private viewPagerViewPagerAdapter pagerAdapter;
    private int fanShow;//是否有盗图风险  1： 有
    private List<JSONObject> pictureSetList;
    private SkipAdTipView skipAdTipView;
    /**
     * Set when a reward video has been fully watched. The next resume after that shows a one-time
     * toast.
     */
    private boolean needShowTip;
    private int bigPictureAdOpen;  //高清原图（弹框）广告类型  0：广告关闭  1：穿山甲开启  2：广点通开启
    private int usedAdCard; //是否使用免广告卡免激励视频 0无 1使用过
    private int rewardVideo; //是否有未使用的激励视频 0无 1有
    private int adTypeFrom; //广告来源类型
    private FanAdGuideDialog fanAdGuideDialog;
    private boolean adLoaded; //广告已预加载
    private boolean videoCached;

    /**
     * Copies only the keys the map has. Missing ones fall back to the defaults in initData: index
     * 0, isProduct false, adTypeFrom and from 0, and null strings. imageUrls stays a JSON string
     * and is parsed later.
     */
    public static void startActivity(Context context, ReadableMap readableMap) {
        Intent intent = new Intent(context, PicturesBrowserActivity.class);
        if (readableMap.hasKey("_id")) {
            intent.putExtra("_id", readableMap.getString("_id"));
        }
        if (readableMap.hasKey("imageUrls")) {
            intent.putExtra("imageUrls", readableMap.getString("imageUrls"));
        }
        if (readableMap.hasKey("index")) {
            intent.putExtra("index", readableMap.getInt("index"));
        }
        if (readableMap.hasKey("isProduct")) {
            intent.putExtra("isProduct", readableMap.getBoolean("isProduct"));
        }
        if (readableMap.hasKey("pictureSetPicId")) {
            intent.putExtra("pictureSetPicId", readableMap.getString("pictureSetPicId"));
        }
        if (readableMap.hasKey("adTypeFrom")) {
            intent.putExtra("adTypeFrom", readableMap.getInt("adTypeFrom"));
        }
        if (readableMap.hasKey("from")) {
            intent.putExtra("from", readableMap.getInt("from"));
        }
        context.startActivity(intent);
    }

    /**
     * Serializes the feed's URLs with fastjson into the same JSON-array string form, so initData
     * parses both entry points the same way.
     */
    public static void startActivity(Context context, Feed feed, Integer index) {
        Intent intent = new Intent(context, PicturesBrowserActivity.class);
        intent.putExtra("_id", feed.getId());
        intent.putExtra("imageUrls", JSON.toJSONString(feed.getImageUrls()));
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Steps run in order. Data is parsed, then views are bound, then the reward state is
     * requested. The picture-set list is fetched only for a signed-in non-tourist, and ad
     * preloading happens only for a non-artist while an ad type is on.
     */
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pictures_browser);
        picasso = Picasso.with(this);
        initData();
        initView();
        requestRewardVideo();
        if (AccountProvider.getInstance().getAccount() != null && !AccountProvider.getInstance().getAccount().isTourist()) {
            request();
        }
        //加载广告
        if (!AccountProvider.getInstance().getAccount().isArtist() && isOpenRewardVideo()) {
            loadAd();
        }
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Only ad type 2 triggers a preload. Type 1 loads nothing here.
     */
    private void loadAd() {
        if (bigPictureAdOpen == 2) {
            loadGDTAd("YOUR_GDT_POS_ID");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is cleared right after use, so one flag causes only one extra request.
        if (needRefresh) {
            requestRewardVideo();
            needRefresh = false;
        }
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            if (needShowTip) {
                needShowTip = false;
                Toast.makeText(this, "已获得查看高清原图的权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onADLoad() {
        adLoaded = true;
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
    }

    /**
     * Sets rewardVideo to 1, so needWatchRewardVideo returns false and the next tap goes straight
     * to seeOriginalPicture. For ad type 2 the server is also told, using getId and getExtra.
     */
    @Override
    public void rewardVideoWatchValid() {
        needShowTip = true;
        rewardVideo = 1;
        if (bigPictureAdOpen == 2) {
            new RewardVideoAdRequest(this).setParam(getId(), getExtra()).execute();
        }
    }

    private void requestRewardVideo() {
        // Each field changes only when its key is in the reply. Otherwise it keeps its old value,
        // which starts at 0. The button is re-shown after usedAdCard arrives because initView may
        // already have hidden it while the ad-card state was unknown.
        new PictureRewardVideoRequest(this).setParam(adTypeFrom, getId(), MarketUtils.getDeviceId(this), from).execute(new AbsRequest.Callback<JSONObject>() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (jsonObject.containsKey("rewardVideo")) {
                    rewardVideo = jsonObject.getInteger("rewardVideo");
                }
                if (jsonObject.containsKey("usedAdCard")) {
                    usedAdCard = jsonObject.getInteger("usedAdCard");
                    if (showSeeOriginalPicture()) {
                        tvSeeOriginalPicture.setVisibility(View.VISIBLE);
                        tvSeeOriginalPicture.setOnClickListener(PicturesBrowserActivity.this);
                    }
                }
                if (jsonObject.containsKey("fanShow")) {
                    fanShow = jsonObject.getInteger("fanShow");
                }
            }
        });
    }

    private void request() {
        new ListPictureSetRequest(this).execute(new AbsRequest.Callback<List<JSONObject>>() {
            @Override
            public void onSuccess(int i, List<JSONObject> jsonObjects) {
                // Until this reply arrives, pictureSetList stays null, and onClickSaveToAtlas
                // passes that null to the dialog.
                pictureSetList = jsonObjects;
            }
        });
    }

    /**
     * 获取激励视频广告请求所需的参数
     *
     * @return
     */
    private String getExtra() {
        // Builds a JSON string such as {"_id":"abc","adTypeFrom":0,"deviceId":"..."}. The deviceId
        // key is left out when the device id is empty.
        Map<String, Object> map = new HashMap<>();
        map.put("_id", getId());
        map.put("adTypeFrom", adTypeFrom);
        String deviceId = MarketUtils.getDeviceId(this);
        if (!TextUtils.isEmpty(deviceId)) {
            map.put("deviceId", deviceId);
        }
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toJSONString();
    }

    /**
     * Returns id first, then pictureSetPicId, and "" when both are empty. The reward requests use
     * this value as the picture key.
     */
    private String getId() {
        if (!TextUtils.isEmpty(id)) {
            return id;
        } else if (!TextUtils.isEmpty(pictureSetPicId)) {
            return pictureSetPicId;
        }
        return "";
    }

    private String getUserId_2() {
        if (AccountProvider.getInstance().getAccount() != null) {
            return AccountProvider.getInstance().getAccount().getId();
        }
        return "";
    }

    /**
     * 是否是粉丝
     *
     * @return
     */
    private boolean isFans() {
        return !AccountProvider.getInstance().getAccount().isTourist() && AccountProvider.getInstance().getAccount().isFans();
    }

    /**
     * 是否是艺术家
     *
     * @return
     */
    private boolean isArtist() {
        return AccountProvider.getInstance().getAccount().isArtist();
    }

    /**
     * 是否显示【查看高清原图】按钮
     *
     * @return
     */
    private boolean showSeeOriginalPicture() {
        // True when the user is an artist, when ad type 1 or 2 is on, or when an ad-free card has
        // been used.
        return AccountProvider.getInstance().getAccount().isArtist() || isOpenRewardVideo() || isOpenDismissCard();
    }

    /**
     * 是否开启了免广告卡
     *
     * @return
     */
    private boolean isOpenDismissCard() {
        return usedAdCard == 1;
    }

    /**
     * 是否开启了广告
     *
     * @return
     */
    private boolean isOpenRewardVideo() {
        //高清原图（弹框）广告类型  0：广告关闭  1：穿山甲开启  2：广点通开启
        return bigPictureAdOpen == 1 || bigPictureAdOpen == 2;
    }

    /**
     * 是否需要点击一次【查看高清原图】就展示一次广告
     *
     * @return true 需要先看广告 false 可以直接看高清图
     */
    private boolean needWatchRewardVideo() {
        // All three must hold: the user is not an artist, no unused reward video is pending, and
        // no ad-free card is in use. Only then does a tap on the view-original button lead to the
        // ad guide dialog instead of the download.
        return !AccountProvider.getInstance().getAccount().isArtist() && rewardVideo == 0 && usedAdCard == 0;
    }

    private void initView() {
        tvCount = (TextView) findViewById(R.id.tvCount);
        setDataToCount();
        tvSeeOriginalPicture = (TextView) findViewById(R.id.tvSeeOriginalPicture);
        // A hidden button uses INVISIBLE, which keeps its layout space, so the row around it does
        // not shift.
        if (showSeeOriginalPicture()) {
            tvSeeOriginalPicture.setOnClickListener(this);
        } else {
            tvSeeOriginalPicture.setVisibility(View.INVISIBLE);
        }
        tvLoadOriginalPicture = (TextView) findViewById(R.id.tvLoadOriginalPicture);
        tvDownOriginalPicture = (TextView) findViewById(R.id.tvDownOriginalPicture);
        tvDownOriginalPicture.setOnClickListener(this);
        tvSaveToLocal = findViewById(R.id.tvSaveToLocal);
        tvSaveToAtlas = findViewById(R.id.tvSaveToAtlas);
        rlMask = findViewById(R.id.rlMask);
        tvSaveToLocal.setOnClickListener(this);
        tvSaveToAtlas.setOnClickListener(this);
        rlMask.setOnClickListener(this);
        saveToAtlasDialog = (SaveToAtlasDialog) findViewById(R.id.saveToAtlasDialog);
        skipAdTipView = (SkipAdTipView) findViewById(R.id.skipAdTipView);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new viewPagerViewPagerAdapter();
        pagerAdapter.setImageInfoList(imageInfoList);
        viewPager.setAdapter(pagerAdapter);
        // The start page is set before the change listener is registered, so the first page does
        // not trigger onPageSelected.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                setDataToCount();
                // Button state and the size label change only when the view-original feature is
                // available. Otherwise only the counter changes.
                if (showSeeOriginalPicture()) {
                    onBtnStateUpdate();
                    setDataToSeeOriginalPicture();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initFanAdGuideDialog();
    }

    private void initFanAdGuideDialog() {
        // The dialog is built once and shown again on each tap. Its confirm button reaches
        // onConfirm through the listener.
        fanAdGuideDialog = new FanAdGuideDialog();
        fanAdGuideDialog.setArguments(fanAdGuideDialog.createBundle("看广告下载超清源图",
                "高清图片占用了大量服务器资源，为分担高额成本，保障平台持续稳定运营，下载高清原图需观看广告，感谢理解和支持。为避免过度打扰用户，我们特意推出了免广告卡，您可根据实际需要领取免广告时长。",
                R.drawable.close_down_ad_1_time,
                "用广告卡，免广告无限下载超清原图"));
        fanAdGuideDialog.setListener(this);
    }

    private void showFanAdGuideDialog() {
        fanAdGuideDialog.show(getSupportFragmentManager(), "fanAdGuideDialog");
    }

    /**
     * The screen size is converted from pixels to dip. The ad type is read only once, so later
     * changes in AppRuntime do not affect this screen.
     */
    private void initData() {
        screenWidth = ContextUtils.px2dip(ContextUtils.getScreenSize()[0]);
        screenHeight = ContextUtils.px2dip(ContextUtils.getScreenSize()[1]);
        bigPictureAdOpen = AppRuntime.getBigPictureAdOpen(); //高清原图（弹框）广告类型  0：广告关闭  1：穿山甲开启  2：广点通开启
        currentIndex = getIntent().getIntExtra("index", 0);
        id = getIntent().getStringExtra("_id");
        pictureSetPicId = getIntent().getStringExtra("pictureSetPicId");
        isProduct = getIntent().getBooleanExtra("isProduct", false);
        adTypeFrom = getIntent().getIntExtra("adTypeFrom", 0);
        from = getIntent().getIntExtra("from", 0);
        String imageUrls = getIntent().getStringExtra("imageUrls");
        if (!TextUtils.isEmpty(imageUrls)) {
            // A null parse result becomes "[]", so the loop simply runs zero times. A JSON array
            // with two URLs gives two ImageInfo entries and two size requests.
            JSONArray objects = JSONObject.parseArray(imageUrls);
            List<String> imageUrlList = JSON.parseArray((objects == null ? "[]" : objects.toString()), String.class);
            for (int i = 0; i < imageUrlList.size(); i++) {
                String imageUrl = imageUrlList.get(i);
                final ImageInfo imageInfo = new ImageInfo(imageUrl, 0, null);
                imageInfoList.add(imageInfo);
                // Each entry starts with size 0 and gets its byte size from its own request. The
                // label refresh runs on the main thread and shows the size of whichever page is
                // current, not of the image that just reported.
                new ImageInfoRequest(this).setImageUrl(imageUrl).execute(new AbsRequest.Callback<Double>() {
                    @Override
                    public void onSuccess(int code, Double size) {
                        imageInfo.size = size;
                        ContextUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                setDataToSeeOriginalPicture();
                            }
                        });

                    }
                });
            }
        }
    }

    /**
     * Updates the bottom buttons for the current image only. If its full bitmap exists and its
     * page is instantiated, the bitmap replaces the scaled image. A state outside 0 to 2 leaves
     * the visibility as it was.
     */
    private void onBtnStateUpdate() {
        ImageInfo imageInfo = imageInfoList.get(currentIndex);

        // During state 1 the progress label shows the percent, for example "37%".
        if (imageInfo.state == 1) {
            tvLoadOriginalPicture.setText(imageInfo.progress + "%");
        }

        if (imageInfo.bitmap != null) {
            ViewHolder holder = usedHolders.get(currentIndex);
            if (holder != null) {
                if (holder.ivImage != null) {
                    holder.ivImage.setImageBitmap(imageInfo.bitmap);
                }
            }
        }

        switch (imageInfo.state) {
            case 0:
                tvSeeOriginalPicture.setVisibility(View.VISIBLE);
                tvLoadOriginalPicture.setVisibility(View.INVISIBLE);
                tvDownOriginalPicture.setVisibility(View.INVISIBLE);
                tvSaveToLocal.setVisibility(View.VISIBLE);
                tvSaveToAtlas.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvSeeOriginalPicture.setVisibility(View.INVISIBLE);
                tvLoadOriginalPicture.setVisibility(View.VISIBLE);
                tvDownOriginalPicture.setVisibility(View.INVISIBLE);
                tvSaveToLocal.setVisibility(View.VISIBLE);
                tvSaveToAtlas.setVisibility(View.VISIBLE);
                break;
            // After the download only the download button stays. The two save buttons are hidden.
            case 2:
                tvSeeOriginalPicture.setVisibility(View.INVISIBLE);
                tvLoadOriginalPicture.setVisibility(View.INVISIBLE);
                tvDownOriginalPicture.setVisibility(View.VISIBLE);
                tvSaveToLocal.setVisibility(View.INVISIBLE);
                tvSaveToAtlas.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void setDataToCount() {
        // Shown one-based: currentIndex 0 with 5 images gives "1/5".
        tvCount.setText((currentIndex + 1) + "/" + imageInfoList.size());
    }

    private void setDataToSeeOriginalPicture() {
        ImageInfo imageInfo = imageInfoList.get(currentIndex);
        // Until the size request answers, the size is 0, so the label reads "(0.0M)".
        tvSeeOriginalPicture.setText("查看高清原图(" + imageInfo.getFormatSize() + ")");
    }

    /**
     * @param url
     * @param ratio          缩放倍数
     * @param marketPointPic 1 追加下载图片质量参数
     * @return
     */
    private String getDisposeUrl(String url, int ratio, int marketPointPic) {
        // The base width is half the screen width in pixels. The height follows the aspect ratio
        // parsed from the "_W_" part of the URL, and is square when none is found. For example, on
        // a 1080 px screen with size {800,1200}: base 540x810, and ratio 2 gives 1080x1620. The
        // quality suffix is added only when marketPointPic is 1.
        if (!TextUtils.isEmpty(url)) {
            int[] picSize = ImageUrlUtils.getPicSizeByUrl(url, "_W_");
            int baseWidth = ContextUtils.getScreenSize()[0] / 2;
            int baseHeight = baseWidth;
            if (picSize != null && picSize.length == 2) {
                baseHeight = baseWidth * picSize[1] / picSize[0];
            }
            int width = ratio * baseWidth;
            int height = ratio * baseHeight;
            url = getDisposeUrl(url, width, height, marketPointPic == 1 ? AppRuntime.downLoadPictureQuality : "");
        }
        return url;
    }

    private String getDisposeUrl(String url, int newWidth, int newHeight, String quality) {
        // The URL is scaled first, then the quality string is appended as it is. An empty URL is
        // returned unchanged.
        if (!TextUtils.isEmpty(url)) {
            url = ImageUrlUtils.scaleByWidthHeight(url, newWidth, newHeight);
            if (!TextUtils.isEmpty(quality)) {
                url += quality;
            }
        }
        return url;
    }

    private void onClickSeeOriginalPicture() {
        // A user who still needs name approval gets only the approval dialog; no download starts.
        if (AccountProvider.getInstance().getAccount().needNameApprove()) {
            showNameApproveDialog();
        } else {
            seeOriginalPicture();//直接查看高清原图
        }
    }

    /**
     * Redraws the buttons if the page at index is still the current one. UI updates are posted to
     * the main thread because progress is reported from the download side.
     */
    private void redrawButtonsIfShown(int index) {
        if (index == currentIndex) {
            ContextUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    onBtnStateUpdate();
                }
            });
        }
    }

    /**
     * Shows the tip for artists and for ad-free card users; an artist with a card sees both. The
     * page index is captured at tap time, so callbacks that arrive after a swipe still update the
     * right ImageInfo and redraw only if that page is still shown.
     */
    private void seeOriginalPicture() {
        if (needShowSkipAdTip()) {
            skipAdTipView.show();
        }
        if (isOpenDismissCard()) {
            skipAdTipView.show("您使用了免广告卡，已为您跳过广告");
        }
        final int[] index = {currentIndex};
        final ImageInfo imageInfo = imageInfoList.get(index[0]);
        // State changes to 1 before the download, but the buttons are not redrawn here. The first
        // progress or completion callback redraws them.
        imageInfo.state = 1;

        glideDownloadBitmap(getOriginalImageUrl(imageInfo.imageUrl), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Storing the bitmap and setting state 2 lets onBtnStateUpdate put the bitmap into
                // the page and lets downLoadImage save it instead of fetching a scaled copy.
                imageInfo.bitmap = resource;
                imageInfo.state = 2;
                redrawButtonsIfShown(index[0]);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failure resets the state and progress to 0, so the view-original button
                // returns and the user can try again.
                imageInfo.state = 0;
                imageInfo.progress = 0;
                redrawButtonsIfShown(index[0]);
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(int percent) {
                imageInfo.progress = percent;
                redrawButtonsIfShown(index[0]);
            }
        });
    }

    private void onClickDownOriginalPicture() {
        // With the theft-risk flag set, saving waits for TortDialog, whose confirm calls
        // onClickConfirm and then saveToLocal.
        if (isFanShow()) {
            showTortDialog();
        } else {
            saveToLocal();
        }
    }

    private boolean needShowSkipAdTip() {
        // True for an artist who needs no name approval, the same group onClickSeeOriginalPicture
        // lets through to the download.
        Account account = AccountProvider.getInstance().getAccount();
        return account.isArtist() && !account.needNameApprove();
    }

    private void showNameApproveDialog() {
        // A new dialog is created each time. It shows only the two notice texts.
        NameApproveDialog nameApproveDialog = new NameApproveDialog();
        nameApproveDialog.setArguments(nameApproveDialog.createBundle("因高清原图占用大量的服务器资源，暂时只为已实名认证纹身师开放下载。",
                "因高清原图占用大量的服务器资源，暂时只为实名认证已年审的纹身师开放下载。"));
        nameApproveDialog.show(getSupportFragmentManager(), "nameApproveDialog");
    }

    private void showTortDialog() {
        TortDialog tortDialog = new TortDialog();
        tortDialog.setOnClickTortDialogListener(this);
        tortDialog.show(getSupportFragmentManager(), "tortDialog");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSeeOriginalPicture://查看高清原图
                // Artists take the name-approval path. Other users see the ad guide dialog when
                // needWatchRewardVideo holds, and otherwise download at once.
                if (AccountProvider.getInstance().getAccount().isArtist()) {
                    onClickSeeOriginalPicture();
                } else if (needWatchRewardVideo()) {
                    if (!isArtist()) {
                        showFanAdGuideDialog();
                    } else {
                        showWatchRewardVideoDialog();
                    }
                } else {
                    seeOriginalPicture();
                }
                break;
            case R.id.tvDownOriginalPicture://下载高清原图
                onClickDownOriginalPicture();
                break;
            case R.id.tvSaveToLocal://保存到本地相册
                onClickSaveToLocal();
                break;
            case R.id.tvSaveToAtlas://保存到图库
                onClickSaveToAtlas();
                break;
            // A tap on the mask closes the save-to-atlas dialog shown over it.
            case R.id.rlMask://mask
                showMask(false);
                break;
        }
    }

    /**
     * 显示看广告的对话框
     */
    private void showWatchRewardVideoDialog() {
        WatchRewardVideoDialog watchRewardVideoDialog = new WatchRewardVideoDialog();
        watchRewardVideoDialog.setListener(this);
        watchRewardVideoDialog.show(getSupportFragmentManager(), "watchRewardVideoDialog");
    }

    @Override
    public void onConfirm() {
        showAd();
    }

    private void showAd() {
        // Picks the ad by type. Type 0 shows nothing.
        if (bigPictureAdOpen == 1) {
            showTTAd();
        } else if (bigPictureAdOpen == 2) {
            showGDTAd();
        }
    }

    private void showTTAd() {

    }

    private void showGDTAd() {

    }

    private void loadGDTAd(String posId) {

    }

    /**
     * INVISIBLE, not GONE, keeps the mask's layout space.
     */
    public void showMask(boolean show) {
        rlMask.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }


    private void onClickSaveToAtlas() {
        // Tourists are sent to the sign-in page instead of the dialog.
        if (AccountProvider.getInstance().getAccount().isTourist()) {
            goCoverActivity();
        } else {
            ImageInfo imageInfo = imageInfoList.get(currentIndex);
            String imageUrl = imageInfo.imageUrl;

            // The dialog gets the current image URL, both ids, the product flag and the cached set
            // list, which may still be null, before it appears.
            saveToAtlasDialog.activity = this;
            saveToAtlasDialog.setParams(imageUrl, id, pictureSetPicId, isProduct);
            saveToAtlasDialog.setJsonObjectList(pictureSetList);
            showMask(true);
        }
    }

    private void onClickSaveToLocal() {
        // Tourists are sent to the sign-in page. For others, a save request for the current
        // picture is sent before the local save, even if the warning dialog is then declined.
        if (AccountProvider.getInstance().getAccount().isTourist()) {
            goCoverActivity();
        } else {
            saveToAtlas();

            if (isFanShow()) {
                showTortDialog();
            } else {
                saveToLocal();
            }
        }
    }


    @Override
    public void onClickConfirm() {
        saveToLocal();
    }

    private boolean isFanShow() {
        return fanShow == 1;
    }

    private void saveToLocal() {
        // android 6.0以上版本，端内保存图片的权限，6.0以下直接调用保存代码。
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this,
                    permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {
            DialogUtil.showSingleAlertDialogAlbum(this);
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            downLoadImage();
        }
    }

    /**
     * Write is first, and onRequestPermissionsResult checks only the first result.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private List<String> mPermissionList = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The hint dialog is closed whatever the answer. If permission is denied, nothing is saved
        // and no message appears; the request code is not checked.
        DialogUtil.closeSingleAlertDialog();
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downLoadImage();
        }
    }

    private void saveToAtlas() {
        // Sets the type: 3 for a product, 2 when a post id exists, otherwise 1. A non-empty
        // pictureSetPicId then forces 1; for example, a product with pictureSetPicId "p" ends up
        // as 1.
        int type_pictureSetPicId = 0;
        if (isProduct) {
            type_pictureSetPicId = 3;
        } else if (!TextUtils.isEmpty(id)) {
            type_pictureSetPicId = 2;
        } else {
            type_pictureSetPicId = 1;
        }
        if (!TextUtils.isEmpty(pictureSetPicId)) {
            type_pictureSetPicId = 1;
        }

        ImageInfo imageInfo = imageInfoList.get(currentIndex);
        String imageUrl = imageInfo.imageUrl;

        // The post id is passed twice, in the two id slots of the request.
        new postPictureSaveRequest(this).setParam(imageUrl, type_pictureSetPicId, id, id, pictureSetPicId).execute();
    }

    private void downLoadImage() {
        ImageInfo imageInfo = imageInfoList.get(currentIndex);
        String imageUrl = imageInfo.imageUrl;
        // Before the original bitmap is available (state 0, or still loading), a scaled copy at
        // full screen width with the quality parameter is downloaded. Otherwise the bitmap kept
        // from the original-picture download is saved.
        if (imageInfo.state == 0 || imageInfo.bitmap == null) {
            // Ratio 2 doubles the half-screen base, so the copy is the full screen width, with the
            // quality suffix added.
            String downLoadUrl = getDisposeUrl(imageUrl, 2, 1);
            NetImageUtils.saveImgUrl(context, downLoadUrl);
        } else {
            getOriginalImageUrl(imageUrl);
            // Saves the bitmap stored for the current page when its full-size download finished.
            saveImage(imageInfoList.get(currentIndex).bitmap);
        }
    }

    /**
     * 去游客版的登陆注册页面
     */
    private void goCoverActivity() {
        CoverActivity.startActivity(this);
    }

    /**
     * 使用 glide 下载大图
     *
     * @param imageUrl
     * @param target
     * @param listener
     */
    public void glideDownloadBitmap(String imageUrl, SimpleTarget<Bitmap> target, ProgressListener listener) {
        // The progress listener is registered under the same URL string before loading, so
        // progress seen by the interceptor during this load can reach it. The result is decoded as
        // a Bitmap and handed to the target.
        ProgressInterceptor.addListener(imageUrl, listener);
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .into(target);
    }

    private void saveImage(Bitmap bitmap) {
        // Names the file "pic_" plus the 14-digit timestamp plus ".jpg". Two saves in the same
        // second get the same name.
        String imgName = "pic_" + format.format(new Date()) + ".jpg";
        String imagePath = BitmapUtils.saveBitmap2file(bitmap, FileUtils.getDir() + imgName);
        // An empty path means the bitmap file was not written, and only the short failure toast
        // appears.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            try {
                // The image is copied into the media store and a scan broadcast is sent, so the
                // gallery lists it. A FileNotFoundException gives a failure toast instead.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), imgName, null);
                ToastUtils.showLongCommonSafe(PicturesBrowserActivity.this, "保存成功，请您到 相册/图库 中查看");
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(file.getPath()))));
            } catch (FileNotFoundException e) {
                ToastUtils.showLongCommonSafe(PicturesBrowserActivity.this, "保存失败");
                e.printStackTrace();
            }
        } else {
            ToastUtils.showCommonSafe(PicturesBrowserActivity.this, "保存失败");
        }
    }

    private String getOriginalImageUrl(String url) {
        // Returns the URL unchanged. Both the download and the save get the full-size URL through
        // this one method.
        return url;
    }

    /**
     * Builds pages from the activity's list and shares usedHolders and viewCache with the
     * activity.
     */
    class viewPagerViewPagerAdapter extends PagerAdapter {

        private List<ImageInfo> imageInfoList;

        public void setImageInfoList(List<ImageInfo> imageInfoList) {
            this.imageInfoList = imageInfoList;
        }

        @Override
        public int getCount() {
            return imageInfoList == null ? 0 : imageInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page, drops its holder so onBtnStateUpdate no longer updates it, and
            // keeps the view for reuse. Exceptions are only logged.
            try {
                container.removeView((View) object);
                usedHolders.remove(position);
                viewCache.push((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            ViewHolder viewHolder;
            // A reused view brings its holder from the view tag, which the ViewHolder constructor
            // set.
            if (!viewCache.isEmpty()) {
                view = viewCache.pop();
                viewHolder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(context, R.layout.view_picture_browser, null);
                viewHolder = new ViewHolder(view);
            }
            // Registers the holder under its position so onBtnStateUpdate can put a finished
            // full-size bitmap into the page.
            usedHolders.put(position, viewHolder);
            // Resets the progress bar and error text, since a reused view may still show the
            // previous page's state.
            viewHolder.pb.setVisibility(View.VISIBLE);
            viewHolder.tvTips.setVisibility(View.GONE);
            ImageInfo imageInfo = imageInfoList.get(position);
            // A page whose full-size image was already downloaded shows that bitmap and makes no
            // network request.
            if (imageInfo.bitmap != null) {
                viewHolder.ivImage.setImageBitmap(imageInfo.bitmap);
                viewHolder.pb.setVisibility(View.GONE);
            } else {
                String url = imageInfoList.get(position).imageUrl;
                // Other pages load the double-ratio scaled URL with the quality suffix, the same
                // URL downLoadImage saves.
                url = getDisposeUrl(url, 2, 1);
                final ViewHolder finalViewHolder = viewHolder;
                picasso.load(url).into(viewHolder.ivImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        finalViewHolder.pb.setVisibility(View.GONE);
                        // update() makes the zoom attacher fit the newly set drawable.
                        finalViewHolder.attacher.update();
                    }

                    @Override
                    public void onError() {
                        finalViewHolder.pb.setVisibility(View.GONE);
                        finalViewHolder.tvTips.setVisibility(View.VISIBLE);
                    }
                });
            }
            viewHolder.attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(view);
            return view;
        }
    }

    class ViewHolder {
        public ImageView ivImage;
        public ImageView ivImageMask;
        public PhotoViewAttacher attacher;
        public ProgressBar pb;
        private TextView tvTips;

        /**
         * Stores itself as the view tag so instantiateItem can get the holder back from a reused
         * view. The attacher adds zoom and tap handling to ivImage.
         */
        public ViewHolder(View view) {
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            ivImageMask = (ImageView) view.findViewById(R.id.ivImageMask);
            attacher = new PhotoViewAttacher(ivImage);
            pb = (ProgressBar) view.findViewById(R.id.pb);
            tvTips = (TextView) view.findViewById(R.id.tvTips);
            view.setTag(this);
        }
    }

    class ImageInfo {
        public String imageUrl;
        public int state;//0:未下载  1：正在下载  2：下载完毕
        public int progress;//加载高清原图进度  0-100
        public Bitmap bitmap;
        /**
         * Byte count from ImageInfoRequest, 0 until that request answers.
         */
        public double size;

        public String getFormatSize() {
            // Converts bytes to MB rounded half-up to one decimal, for example 1,100,000 bytes
            // gives "1.0M".
            double mb = size / 1024 / 1024;
            return new BigDecimal(Double.toString(mb)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        /**
         * The int size widens to double. Callers pass 0 and null, and the size request fills in
         * the size later.
         */
        public ImageInfo(String imageUrl, int size, Bitmap bitmap) {
            this.imageUrl = imageUrl;
            this.size = size;
            this.bitmap = bitmap;
        }
    }
}
