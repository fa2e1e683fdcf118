/*
 * Shows a swipeable full-screen gallery of image URLs that arrive as a JSON array string in the
 * intent, and lets the user download a full-size copy into the device gallery. startActivity turns
 * React map values into extras. onWmCreate parses them, clamps the start index, builds the pager
 * and fetches the first image's byte size for the download label. Each ImageInfo holds its own
 * download state and progress, which Glide callbacks update; the buttons are redrawn only while
 * that image is the current page. A download needs storage permission first, and a granted
 * permission request starts the download again.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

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
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.ImageInfoRequest;
import com.dalmelia.mzg.core.http.analytics.PostDownManuscriptActionRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.utils.BitmapUtils;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.ui.widget.toast.SkipAdTipView;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.glide.ProgressInterceptor;
import com.dalmelia.mzg.ws.utils.glide.ProgressListener;
import com.dalmelia.viewlib.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

public class MSPicturesBrowserActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCount;
    private TextView tvDownOriginalPicture;
    private TextView tvLoadOriginalPicture;
    /**
     * Id sent with the download analytics request each time a download starts.
     */
    private String _id;

    private ViewPager viewPager;
    /**
     * Index of the page on screen: taken from the intent, clamped in onWmCreate, then updated in
     * onPageSelected; every button method reads imageInfoList at this index.
     */
    private int currentIndex;
    private ViewPagerViewPagerAdapter pagerAdapter;
    private Picasso picasso;

    /**
     * Gives the 14-digit timestamp used in saved file names.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    private SkipAdTipView skipAdTipView;
    /**
     * A value of 1 means the ad-free card was used, which adds its own tip when downloading.
     */
    private int usedAdCard;
    private List<ImageInfo> imageInfoList = new ArrayList<>();


    /**
     * Holders of the pages the pager has instantiated, keyed by position and removed again in
     * destroyItem.
     */
    private SparseArray<ViewHolder> usedHolders = new SparseArray<>();
    /**
     * Detached page views waiting for reuse; each carries its ViewHolder as its tag.
     */
    private Stack<View> viewCache = new Stack<>();

    /**
     * Both storage permissions are checked and requested together.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Rebuilt on each check with the permissions not yet granted.
     */
    private List<String> mPermissionList = new ArrayList<>();

    class ViewHolder {
        public ImageView ivImage;
        public ImageView ivImageMask;
        public ProgressBar pb;
        private TextView tvTips;
        public PhotoViewAttacher attacher;

        /**
         * Setting itself as the view's tag lets a recycled view give back this holder, and with it
         * the same PhotoViewAttacher, without another findViewById.
         */
        public ViewHolder(View parent) {
            ivImage = (ImageView) parent.findViewById(R.id.ivImage);
            ivImageMask = (ImageView) parent.findViewById(R.id.ivImageMask);
            attacher = new PhotoViewAttacher(ivImage);
            pb = (ProgressBar) parent.findViewById(R.id.pb);
            tvTips = (TextView) parent.findViewById(R.id.tvTips);
            parent.setTag(this);
        }
    }

    /**
     * Builds the pager pages from view_picture_browser; it is handed the activity's own list, so
     * both read the same ImageInfo objects.
     */
    class ViewPagerViewPagerAdapter extends PagerAdapter {

        private List<ImageInfo> imageInfoList;

        public void setImageInfoList(List<ImageInfo> imageInfoList) {
            this.imageInfoList = imageInfoList;
        }

        public int getCount() {
            return imageInfoList == null ? 0 : imageInfoList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page, forgets its holder and pushes the view onto the stack so
            // instantiateItem can reuse it; exceptions are only printed.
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
            final View view;
            final ViewHolder holder;
            // Reuses a cached view when one exists, otherwise inflates a new one with a new
            // holder.
            if (!viewCache.isEmpty()) {
                view = viewCache.pop();
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(context, R.layout.view_picture_browser, null);
                holder = new ViewHolder(view);
            }
            usedHolders.put(position, holder);
            // A recycled view may still show the previous image's error tip, so progress and tip
            // are reset first.
            holder.pb.setVisibility(View.VISIBLE);
            holder.tvTips.setVisibility(View.GONE);
            ImageInfo imageInfo = imageInfoList.get(position);
            String url = imageInfoList.get(position).imageUrl;
            // Loads a scaled preview: maxPower 3 asks ImageUrlUtils for a length of 900; the full
            // URL is only used for downloads.
            String disposeUrl = getDisposeUrl(url, 3, 1);
            picasso.load(disposeUrl).into(holder.ivImage, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    holder.pb.setVisibility(View.GONE);
                    // Lets the zoom helper recompute its matrix for the newly set drawable.
                    holder.attacher.update();
                }

                @Override
                public void onError() {
                    holder.pb.setVisibility(View.GONE);
                    holder.tvTips.setVisibility(View.VISIBLE);
                }
            });
            // A single tap on the image closes the whole browser.
            holder.attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            // The returned view is the object that isViewFromObject later compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class ImageInfo {
        public String imageUrl;//图片链接
        public double size;//图片大小
        public Bitmap bitmap;
        public int state;//图片下载类型 0：没有下载 1：正在下载 2：下载完成
        public int progress;//下载进度

        /**
         * initData always passes 0 for size, which marks the size as not yet fetched.
         */
        public ImageInfo(String imageUrl, int size, Bitmap bitmap) {
            this.imageUrl = imageUrl;
            this.size = size;
            this.bitmap = bitmap;
        }

        /**
         * Turns bytes into megabytes with one decimal, rounded half up: 2,621,440 bytes gives 2.5,
         * shown as "2.5M"; an unknown size of 0 gives "0.0M".
         */
        public String getFormatSize() {
            double megaByte = size / 1024 / 1024;
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
    }

    /**
     * Copies only the keys the map has; a missing index defaults to 0 later, and missing imageUrls
     * make the activity finish at once.
     */
    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, MSPicturesBrowserActivity.class);
        if (data.hasKey("imageUrls")) {
            intent.putExtra("imageUrls", data.getString("imageUrls"));
        }
        if (data.hasKey("index")) {
            intent.putExtra("index", data.getInt("index"));
        }
        if (data.hasKey("_id")) {
            intent.putExtra("_id", data.getString("_id"));
        }
        if (data.hasKey("usedAdCard")) {
            intent.putExtra("usedAdCard", data.getInt("usedAdCard"));
        }
        context.startActivity(intent);
    }

    /**
     * initData must run before the empty check and the clamp; for example, index 5 with 3 images
     * becomes 2. getImageSize comes after initView because its callback writes to the download
     * button.
     */
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ms_pictures_browser);
        picasso = Picasso.with(this);
        initData();
        if (imageInfoList.isEmpty()) {
            finish();
            return;
        }
        currentIndex = Math.min(currentIndex, imageInfoList.size() - 1);
        initView();
        getImageSize(imageInfoList.get(currentIndex));
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Asks the server for the image's content length and stores it on the ImageInfo; the callback
     * may run off the main thread, so the label update is posted there.
     */
    private void getImageSize(final ImageInfo imageInfo) {
        new ImageInfoRequest(this).setImageUrl(imageInfo.imageUrl).execute(new AbsRequest.Callback<Double>() {
            @Override
            public void onSuccess(int code, Double contentLength) {
                imageInfo.size = contentLength;
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        setDataToDownOriginalPicture();
                    }
                });
            }
        });
    }

    /**
     * Reads whichever image is current when it runs, not necessarily the one whose size was just
     * fetched.
     */
    private void setDataToDownOriginalPicture() {
        ImageInfo imageInfo = imageInfoList.get(currentIndex);
        tvDownOriginalPicture.setText("下载高清原图(" + imageInfo.getFormatSize() + ")");
    }

    /**
     * State 0 shows the download button; states 1 and 2 show the progress/save button instead. Any
     * other value leaves visibility unchanged.
     */
    private void onBtnStateUpdate() {
        int state = imageInfoList.get(currentIndex).state;
        switch (state) {
            case 0:
                tvDownOriginalPicture.setVisibility(View.VISIBLE);
                tvLoadOriginalPicture.setVisibility(View.INVISIBLE);
                break;
            case 1:
            case 2:
                tvDownOriginalPicture.setVisibility(View.INVISIBLE);
                tvLoadOriginalPicture.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * While downloading it shows the stored percentage, and "100%" once done. In state 0 it shows
     * the size, fetching it first if it is still 0, so each size is requested only until it is
     * known.
     */
    private void onBtnContentUpdate() {
        ImageInfo imageInfo = imageInfoList.get(currentIndex);
        if (imageInfo.state != 0) {
            tvLoadOriginalPicture.setText(imageInfo.state == 2 ? "100%" : imageInfo.progress + "%");
        } else {
            if (imageInfo.size != 0) {
                setDataToDownOriginalPicture();
            } else {
                getImageSize(imageInfo);
            }
        }
    }

    /**
     * imageUrls must be a JSON array of strings; a null parse result becomes "[]" and so an empty
     * list. Each URL starts with size 0, no bitmap and state 0.
     */
    private void initData() {
        currentIndex = getIntent().getIntExtra("index", 0);
        usedAdCard = getIntent().getIntExtra("usedAdCard", 0);
        String imageUrls = getIntent().getStringExtra("imageUrls");
        _id = getIntent().getStringExtra("_id");
        if (!TextUtils.isEmpty(imageUrls)) {
            JSONArray jsonArray = JSONObject.parseArray(imageUrls);
            List<String> imageUrlList = JSON.parseArray(jsonArray == null ? "[]" : jsonArray.toString(), String.class);
            for (String imageUrl : imageUrlList) {
                ImageInfo imageInfo = new ImageInfo(imageUrl, 0, null);
                imageInfoList.add(imageInfo);
            }
        }
    }

    private void initView() {
        initViewPager();
        tvCount = (TextView) findViewById(R.id.tvCount);
        setDataToCount();
        tvDownOriginalPicture = (TextView) findViewById(R.id.tvDownOriginalPicture);
        tvDownOriginalPicture.setOnClickListener(this);
        tvLoadOriginalPicture = (TextView) findViewById(R.id.tvLoadOriginalPicture);
        tvLoadOriginalPicture.setOnClickListener(this);
        skipAdTipView = (SkipAdTipView) findViewById(R.id.skipAdTipView);
    }

    /**
     * Shows a 1-based position: index 0 of 4 images reads "1/4".
     */
    private void setDataToCount() {
        String count = String.format("%s/%s", currentIndex + 1, imageInfoList.size());
        tvCount.setText(count);
    }

    /**
     * setCurrentItem runs before the listener is set, so the start page fires no onPageSelected;
     * its size label comes from the getImageSize call in onWmCreate.
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new ViewPagerViewPagerAdapter();
        pagerAdapter.setImageInfoList(imageInfoList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Updates the counter, then which button is visible, then that button's text.
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                setDataToCount();
                onBtnStateUpdate();
                onBtnContentUpdate();
            }
        });
    }

    /**
     * Passes 300 * maxPower to ImageUrlUtils.scaleByMaxLength; an empty or null URL is returned
     * unchanged.
     */
    private String getDisposeUrl(String url, int maxPower, int curPower) {
        if (!TextUtils.isEmpty(url)) {
            url = ImageUrlUtils.scaleByMaxLength(url, 300 * maxPower);
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvDownOriginalPicture) {
            onClickDownOriginalPicture();
        } else if (id == R.id.tvLoadOriginalPicture) {
            onClickLoadOriginalPicture();
        }
    }

    /**
     * Saving only happens once the download is finished and its bitmap is kept; each tap writes a
     * new timestamped file. Taps during a download do nothing.
     */
    private void onClickLoadOriginalPicture() {
        ImageInfo imageInfo = imageInfoList.get(currentIndex);
        if (imageInfo.state == 2 && imageInfo.bitmap != null) {
            saveImage(imageInfo.bitmap);
        }
    }

    /**
     * If permission is missing, a request goes out and nothing else happens here;
     * onRequestPermissionsResult starts the download after it is granted. Both tips can show, one
     * after the other.
     */
    private void onClickDownOriginalPicture() {
        if(checkPermissions()) {
            if(needShowSkipAdTip()){
                skipAdTipView.show();
            }
            if (isOpenDismissCard()) {
                skipAdTipView.show("您使用了免广告卡，已为您跳过广告");
            }
            downloadBitmap();
        }
    }
    private boolean isOpenDismissCard(){
        return usedAdCard == 1;
    }

    /**
     * True for artist accounts that don't need name approval.
     */
    private boolean needShowSkipAdTip() {
        Account account = AccountProvider.getInstance().getAccount();
        return account.isArtist() && !account.needNameApprove();
    }

    /**
     * Redraws the buttons if the page at index is still the current one. Download callbacks can
     * arrive off the main thread, so the update is posted there.
     */
    private void redrawButtonsIfShown(int index) {
        if (index == currentIndex) {
            ContextUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    onBtnStateUpdate();
                    onBtnContentUpdate();
                }
            });
        }
    }

    /**
     * The index and ImageInfo are captured first, so callbacks update the right image even after
     * the user swipes away. State 1 is set before loading. The analytics request is sent on every
     * start, whatever the outcome.
     */
    private void downloadBitmap() {
        final int index = currentIndex;
        final ImageInfo tempImageInfo = imageInfoList.get(index);
        tempImageInfo.state = 1;
        glideDownloadBitmap(tempImageInfo.imageUrl,new SimpleTarget<Bitmap>(){
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The bitmap is kept so the save button can save it again without another
                // download.
                tempImageInfo.bitmap = resource;
                tempImageInfo.state = 2;
                redrawButtonsIfShown(index);
                saveImage(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Going back to state 0 with 0 progress brings the download button back for
                // another try.
                tempImageInfo.state = 0;
                tempImageInfo.progress = 0;
                redrawButtonsIfShown(index);
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                tempImageInfo.progress = progress;
                redrawButtonsIfShown(index);
            }
        });
        new PostDownManuscriptActionRequest(this).setId(_id).execute();
    }


    /**
     * If any permission is missing, it shows the album dialog, requests both with request code 1
     * and returns false.
     */
    private boolean checkPermissions() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            DialogUtil.showSingleAlertDialogAlbum(this);
            ActivityCompat.requestPermissions(this, permissions, 1);
            return false;
        } else {
            //说明权限都已经通过
            return true;
        }
    }

    /**
     * Closes the dialog whatever the result; the download restarts only if the first result, write
     * storage, was granted. The request code is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DialogUtil.closeSingleAlertDialog();
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadBitmap();
        }
    }

    /**
     * The progress listener is registered under the URL before Glide starts, so
     * ProgressInterceptor can report this load's progress.
     */
    public void glideDownloadBitmap(String imageUrl, SimpleTarget<Bitmap> simpleTarget,ProgressListener progressListener){
        ProgressInterceptor.addListener(imageUrl, progressListener);
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .into(simpleTarget);
    }
    /**
     * Writes the bitmap to FileUtils.getDir() as "pic_" plus the timestamp plus ".jpg". It then
     * adds it to MediaStore and broadcasts a media scan so gallery apps see it. An empty result
     * path, or a FileNotFoundException from insertImage, shows a failure toast.
     */
    private void saveImage(Bitmap image) {
        String date = format.format(new Date());
        String fileName = "pic_" + date + ".jpg";
        String pathName = FileUtils.getDir() + fileName;
        String dstFile = BitmapUtils.saveBitmap2file(image, pathName);

        if (!TextUtils.isEmpty(dstFile)) {
            File file = new File(dstFile);
            try {
                MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), fileName, null);
                ToastUtils.showLongCommonSafe(this, "保存成功，请您到 相册/图库 中查看");
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
                sendBroadcast(intent);
            } catch (FileNotFoundException e) {
                ToastUtils.showLongCommonSafe(this, "保存失败");
                e.printStackTrace();
            }
        } else {
            ToastUtils.showCommonSafe(this, "保存失败");
        }
    }
}
