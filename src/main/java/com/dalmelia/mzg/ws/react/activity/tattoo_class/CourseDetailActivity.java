/*
 * Shows one course as a video player with a chapter list, a banner and cover, and prompts related
 * to ads. The screen reads "_id" and "chapterIndex" from the intent and fetches the course. It
 * then fills the views and loads ad providers according to the course's ad type. Tapping a chapter
 * either plays it at once (ad type 0) or shows a cover and an ad dialog. A valid rewarded view
 * sets needPlayVideo, so onResume plays the chapter. The needRefresh flag makes onResume reload
 * the course after the ad-card screen.
 */
package com.dalmelia.mzg.ws.react.activity.tattoo_class;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.http.tattooClass.CourseDetailRequest;
import com.dalmelia.mzg.core.http.tattooClass.StudyCourseChapterRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.tattooClass.Chapter;
import com.dalmelia.mzg.core.model.tattooClass.Course;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.liteav.BaseTXPlayerActivity;
import com.dalmelia.mzg.ws.react.activity.fan_dismiss_ad.DismissAdCardActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.view.ChapterListScrollView;
import com.dalmelia.mzg.ws.thirdAd.dialog.FanAdGuideDialog;
import com.dalmelia.mzg.ws.thirdAd.dialog.WatchRewardVideoDialog;
import com.dalmelia.mzg.ws.ui.widget.toast.SkipAdTipView;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.mzg.ws.utils.NameApproveDialogUtil;

import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseTXPlayerActivity implements View.OnClickListener, ChapterListScrollView.ClickListener{

    /**
     * "_id" is added only when it is non-empty, so initData then reads null. "chapterIndex" is
     * always set.
     */
    public static void startActivity(Context context, String _id , int chapterIndex){
        Intent intent = new Intent(context, CourseDetailActivity.class);
        if(!TextUtils.isEmpty(_id)){
            intent.putExtra("_id", _id);
        }
        intent.putExtra("chapterIndex", chapterIndex);
        context.startActivity(intent);
    }


    private View ivBack;
    private TextView tvTitle;
    private TextView tvTime;
    private View rlCover;
    private View llBannerContainer;
    private View vLine;
    private TextView tvBannerTitle;
    private SimpleDraweeView sdImageView;
    private ChapterListScrollView chapterListScrollView;

    /**
     * Null until the course request succeeds. getChapter and the banner and ad checks depend on
     * it.
     */
    private Course mCourse;
    private String _id;
    /**
     * The selected chapter. showAd, getId and rewardVideoWatchValid all read the chapter at this
     * index.
     */
    private int chapterIndex;

    /**
     * Set after a valid rewarded video. onResume consumes it and plays chapterIndex.
     */
    private boolean needPlayVideo;
    /**
     * Set before opening the ad-card screen. onResume then clears the chapter list and calls
     * initData again.
     */
    public boolean needRefresh;

    /**
     * Captured once in initView. isFans reads this copy, while the need... checks read the current
     * account again.
     */
    private Account account;

    private View rlDislodgeAd;

    private SkipAdTipView skipAdTipView;

    private View rlDislodgeAdFan;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        account = AccountProvider.getInstance().getAccount();
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTime = (TextView) findViewById(R.id.tvTime);
        rlCover = findViewById(R.id.rlCover);
        rlCover.setOnClickListener(this);

        vLine = findViewById(R.id.vLine);
        llBannerContainer = findViewById(R.id.llBannerContainer);
        llBannerContainer.setOnClickListener(this);
        tvBannerTitle = (TextView) findViewById(R.id.tvBannerTitle);

        sdImageView = (SimpleDraweeView) findViewById(R.id.sdImageView);
        int[] screenSize = ContextUtils.getScreenSize();
        // Widens the cover image to the full screen width reported by getScreenSize.
        sdImageView.getLayoutParams().width = screenSize[0];

        chapterListScrollView = (ChapterListScrollView) findViewById(R.id.chapterListScrollView);
        chapterListScrollView.setClickListener(this);

        rlDislodgeAd = findViewById(R.id.rlDislodgeAd);
        rlDislodgeAdFan = findViewById(R.id.rlDislodgeAdFan);
        View ivDislodgeAdClose = findViewById(R.id.ivDislodgeAdClose);
        ivDislodgeAdClose.setOnClickListener(this);
        View ivDislodgeAd = findViewById(R.id.ivDislodgeAd);
        ivDislodgeAd.setOnClickListener(this);

        View ivDislodgeAdCloseFan = findViewById(R.id.ivDislodgeAdCloseFan);
        ivDislodgeAdCloseFan.setOnClickListener(this);
        View ivDislodgeAdFan = findViewById(R.id.ivDislodgeAdFan);
        ivDislodgeAdFan.setOnClickListener(this);

        skipAdTipView = (SkipAdTipView) findViewById(R.id.skipAdTipView);
    }

    @Override
    protected void initData() {
        // The chapter index defaults to 0 when absent. Ad type 1 loads only TT, 2 loads only GDT,
        // and 3 loads both. Any other value loads neither.
        if (getIntent()!=null){
            _id = getIntent().getStringExtra("_id");
            chapterIndex = getIntent().getIntExtra("chapterIndex",0);
            new CourseDetailRequest(this).setId(_id).execute(new AbsRequest.Callback<Course>() {
                @Override
                public void onSuccess(int requestId, Course item) {
                    // The id from the intent is written onto the course before it is stored and
                    // shown.
                    item.setId(_id);
                    mCourse = item;
                    setDataToView();
                    int adType = mCourse.getLoadAdType();
                    if(adType == 1 || adType == 3){
                        loadTTAd();
                    }
                    if(adType == 2 || adType == 3){
                        loadGDTAd();
                    }
                }
            });
        }

        // The two prompts are only made visible here, never hidden, so a call from onResume cannot
        // hide a prompt that is already showing.
        if(needShowDislodgeAd()){
            rlDislodgeAd.setVisibility(View.VISIBLE);
        }
        if(needShowDislodgeAdFan()){
            rlDislodgeAdFan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown only to a non-tourist who still needs name approval, and only while
     * AppRuntime.submitReview is 0.
     */
    private boolean needShowDislodgeAd(){
        Account account = AccountProvider.getInstance().getAccount();
        if(account.isTourist()){ return false; }
        if( !account.needNameApprove()){ return false; }
        if(AppRuntime.submitReview != 0) return false;
        return true;
    }

    /**
     * Shown only to a non-tourist fan, while submitReview is 0 and freeAdAction is 1.
     */
    private boolean needShowDislodgeAdFan(){
        Account account = AccountProvider.getInstance().getAccount();
        if(account.isTourist()){ return false; }
        if( !account.isFans()){ return false; }
        if(AppRuntime.submitReview != 0) return false;
        if(AppRuntime.freeAdAction != 1){ return false; }
        return true;
    }

    /**
     * True only for an artist who needs no name approval.
     */
    private boolean needShowSkipAdTip(){
        Account account = AccountProvider.getInstance().getAccount();
        if ( account.isArtist() && !account.needNameApprove() ){
            return true;
        }
        return false;
    }

    /**
     * Expects mCourse to be loaded. Its only caller is reached after getChapter returned a
     * chapter, and that already requires it.
     */
    private boolean isOpenDismissCard(){
        return mCourse.getUsedAdCard() == 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs before the pending play, and the flag is cleared only after initData
        // has been called.
        if(needRefresh){
            if(chapterListScrollView!=null){
                chapterListScrollView.clearDataAndView();
            }
            initData();
            needRefresh = false;
        }
        if(needPlayVideo){
            needPlayVideo = false;
            onClickChapter(chapterIndex);
        }
    }

    /**
     * Starts playback of the chapter's title and media URL, then reports the class and chapter
     * ids. No callback is attached to that report.
     */
    private void playVideo(Chapter chapter){
        playVideo( chapter.getTitle(),chapter.getMediaUrl());
        new StudyCourseChapterRequest(this).setParam(chapter.getClassId(),chapter.getId()).execute();
    }

    private void setDataToView() {
        tvTitle.setText(mCourse.getTitle());
        // The text joins the total count and the duration with three spaces between them.
        tvTime.setText( mCourse.getTotalNumStr() + "   " + mCourse.getDurationStr());

        // The cover is set only when chapterIndex is within the loaded list.
        Chapter chapter = getChapter(chapterIndex);
        if (chapter != null) {
            ImageDisplayUtil.display(sdImageView, chapter.getCover());
        }
        // The banner row and the divider line exclude each other: the line is shown only when
        // there is no banner.
        if(mCourse.getBanner() != null){
            vLine.setVisibility(View.GONE);
            tvBannerTitle.setText(mCourse.getBanner().getTitle());
            llBannerContainer.setVisibility(View.VISIBLE);
        }
        else{
            vLine.setVisibility(View.VISIBLE);
            llBannerContainer.setVisibility(View.GONE);
        }
        chapterListScrollView.setChapterList(mCourse.getCourseList(), chapterIndex, mCourse.getVip());

    }

    /**
     * Returns null when the course is not loaded, the list is null, or index >= size. For example,
     * with a list of 3 chapters, index 3 gives null. Only the upper bound is checked, so callers
     * pass non-negative indexes.
     */
    private Chapter getChapter(int index){
        if(mCourse!=null){
            List<Chapter> list = mCourse.getCourseList();
            if(list !=null && index < list.size()){
                return list.get(index);
            }
        }
        return null;
    }

    @Override
    public void onStartFullScreenPlay() {
        ivBack.setVisibility(View.GONE);
    }

    /**
     * Reapplies the status bar colour and restores the back button hidden when full screen began.
     */
    @Override
    public void onStopFullScreenPlay() {
        setWindowStatusBarColor();
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickSmallReturnBtn() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlCover:
                onClickChapter(chapterIndex);
                break;
            case R.id.llBannerContainer:
                onClickBanner();
                break;
            case R.id.ivDislodgeAdClose:
                rlDislodgeAd.setVisibility(View.GONE);
                break;
            case R.id.ivDislodgeAd:
                showAdNameApproveDialog();
                break;
            case R.id.ivDislodgeAdCloseFan:
                rlDislodgeAdFan.setVisibility(View.GONE);
                break;
            // needRefresh is set before launching, so returning from the ad-card screen reloads
            // the course.
            case R.id.ivDislodgeAdFan:
                needRefresh = true;
                DismissAdCardActivity.startActivity(CourseDetailActivity.this);
                break;
        }
    }

    private void showAdNameApproveDialog() {
        NameApproveDialogUtil.getInstance().showAdNameApproveDialog(this);
    }

    /**
     * Reached only from the banner row, which setDataToView makes visible only when getBanner() is
     * non-null.
     */
    private void onClickBanner(){
        Banner banner = mCourse.getBanner();
        new JSActivity().go(banner.getJSBridgeAgrs(), this);
    }

    @Override
    public void onClickChapter(int index) {
        // The index is stored even when no chapter exists there, so later ad callbacks use this
        // index.
        chapterIndex = index;
        Chapter chapter = getChapter(index);
        if (chapter != null) {
            // Ad type 0 plays at once and hides the cover. When both tip checks pass, the second
            // show call with its own text follows the first.
            if( chapter.getAdType() == 0 ){
                playVideo(chapter);
                rlCover.setVisibility(View.GONE);
                if( needShowSkipAdTip() ){
                    skipAdTipView.show();
                }
                if( isOpenDismissCard() ){
                    skipAdTipView.show("您使用了免广告卡，已为您跳过广告");
                }
            }else {
                // Any nonzero ad type stops playback and shows this chapter's cover. Fans get the
                // ad guide dialog, and others the rewarded-video dialog.
                stopPlay();
                ImageDisplayUtil.display(sdImageView, chapter.getCover());
                rlCover.setVisibility(View.VISIBLE);
                if(isFans()){
                    showFanAdGuideDialog();
                }else{
                    showWatchRewardVideoDialog();                }
            }
        }
    }

    private boolean isFans(){
       return account.isFans();
    }

    @Override
    protected void loadTTAd() {

    }

    @Override
    protected void loadGDTAd() {
        loadGDTAd("9001828585015598");
    }

    /**
     * Sets the dialog's text arguments through createBundle. It uses a two-line message built with
     * "\n".
     */
    @Override
    protected void processWatchRewardVideoDialog(WatchRewardVideoDialog dialog) {
        dialog.setArguments(dialog.createBundle("观看完整视频广告\n可免费观看此节课程"));
    }

    /**
     * Supplies a title, an explanation, a close-ad image resource and a button label through
     * createBundle.
     */
    @Override
    protected void processFanAdGuideDialog(FanAdGuideDialog dialog) {
        dialog.setArguments(dialog.createBundle("看广告免费看此节课程",
                "平台运营维护，耗费了大量人力物力，且高清视频课程占用了大量的服务器资源，为分担高额成本，保障平台持续稳定运营，听课时需观看广告，感谢理解和支持。为避免过度打扰用户，我们特意推出了免广告卡，您可根据实际需要领取免广告时长。",
                R.drawable.close_class_ad_1_time,
                "用广告卡，免广告观看所有课程"));
    }

    /**
     * Type 1 shows TT, type 2 shows GDT, and other types show nothing. This needs a chapter at
     * chapterIndex, or getChapter returns null.
     */
    @Override
    protected void showAd() {
        int adType = getChapter(chapterIndex).getAdType();
        if (adType == 1) {
            showTTAd();
        } else if(adType == 2){
            showGDTAd();
        }
    }

    /**
     * Like showAd, this expects a chapter at chapterIndex.
     */
    @Override
    protected String getId(){
        return getChapter(chapterIndex).getId();
    }

    /**
     * Sets needPlayVideo so onResume plays the chapter, and loads the provider of the same type
     * again. The original type goes to postServerVideoWatchValid before setAdType(0) marks the
     * chapter as free. A later tap then plays it without a dialog.
     */
    @Override
    public void rewardVideoWatchValid() {
        needPlayVideo = true;
        Chapter chapter = getChapter(chapterIndex);
        int adType = chapter.getAdType();
        if(adType == 1){
            loadTTAd();
        }else if(adType == 2){
            loadGDTAd();
        }
        postServerVideoWatchValid(adType);
        chapter.setAdType(0);
    }

    @Override
    protected int getAdTypeFrom() {
        return 100;
    }
}
