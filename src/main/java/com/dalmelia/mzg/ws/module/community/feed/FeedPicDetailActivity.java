/*
 * Shows the image paths held by SelectImageService in a full-screen pager, starting at the index
 * passed in the launching Intent. onWmCreate copies the service's paths into a local list, reads
 * the Intent flags, and then builds a ViewPager whose adapter reuses page views from a stack and
 * loads each image with Picasso, optionally through a width-scaling URL transform. The current
 * page index imagePosition is shared by the page listener, the long-press save dialog and the
 * download path. The download path checks tourist status and storage permission before passing the
 * URL to NetImageUtils. The back key notifies the service and returns RESULT_OK, while tapping an
 * image finishes without either step.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.utils.BitmapUtils;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.core.utils.NetImageUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.viewlib.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

public class FeedPicDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only the index is set, so showCover, isMS and useOriginalImageUrl all stay false and the
     * adapter loads URLs through just2ScreenWidth.
     */
    public static void startActivity(Context context, int index) {
        Intent i = new Intent(context, FeedPicDetailActivity.class);
        i.putExtra("index", index);
        context.startActivity(i);
    }

    /**
     * With useOriginalImageUrl set, instantiateItem skips both ImageUrlUtils transforms and loads
     * each path exactly as stored.
     */
    public static void startActivityUseOriginalImageUrl(Context context, int index) {
        Intent i = new Intent(context, FeedPicDetailActivity.class);
        i.putExtra("index", index);
        i.putExtra("useOriginalImageUrl", true);
        context.startActivity(i);
    }

    /**
     * isMS is set true on every call from here, so pages load through justScreenWidth instead of
     * just2ScreenWidth.
     */
    public static void startActivity(Context context, int index, boolean showCover) {
        Intent i = new Intent(context, FeedPicDetailActivity.class);
        i.putExtra("index", index);
        i.putExtra("showCover", showCover);
        i.putExtra("isMS", true);
        context.startActivity(i);
    }

    /**
     * The pattern gives a 14-digit stamp down to the second, so two saves within the same second
     * produce the same file name.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Holds page views removed by destroyItem so that instantiateItem can reuse them; each view
     * carries its ViewHolder as its tag.
     */
    private Stack<View> viewCache = new Stack<>();
    protected View ivDownload;
    private View tvSave, tvCancel, rlDialog;
    private TextView tvCount, tvPosition;
    private SelectImageService service;
    private int initIndex;
    private Picasso picasso;
    private SparseArray<ViewHolder> usedHolders = new SparseArray<>();
    protected int imagePosition;
    protected boolean showCover;
    private ArrayList<String> paths = new ArrayList<>();
    private boolean isMS = false;
    private boolean useOriginalImageUrl = false;

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feed_pic_detail);
        picasso = Picasso.with(this);
        service = SelectImageService.getInstance();
        // addAll puts the entries into this activity's own list, so adding to or removing from the
        // service's list later does not change the page count or order here.
        List<String> dataList = service.getSelectedImagesPaths();
        this.paths.addAll(dataList);
        // initData must run first because initView reads initIndex and showCover.
        initData();
        initView();
    }

    private void initData() {
        // Both fields start at the Intent index, defaulting to 0; afterwards only imagePosition
        // follows the pager, while initIndex keeps the starting page.
        initIndex = imagePosition = getIntent().getIntExtra("index", 0);
        showCover = getIntent().getBooleanExtra("showCover", false);
        isMS = getIntent().getBooleanExtra("isMS", false);
        useOriginalImageUrl = getIntent().getBooleanExtra("useOriginalImageUrl", false);
    }


    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        ivDownload = findViewById(R.id.ivDownload);
        ivDownload.setOnClickListener(this);

        // The index must lie inside paths, or get throws; an empty list fails here. The first
        // page's button state is set directly at this point.
        String url = paths.get(initIndex);
        if (TextUtils.isEmpty(url)) {
            ivDownload.setVisibility(View.INVISIBLE);
        } else {
            ivDownload.setVisibility(url.contains("/emotions_owl") ? View.INVISIBLE : View.VISIBLE);
        }
        tvCount.setText("/ " + paths.size());
        // Integer addition happens before string concatenation, so index 2 displays "3 ", which
        // together with tvCount reads like "3 / 5".
        tvPosition.setText(initIndex + 1 + " ");
        rlDialog = findViewById(R.id.rlDialog);
        tvSave = findViewById(R.id.tvSave);
        tvCancel = findViewById(R.id.tvCancel);
        rlDialog.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        pagerAdapter = new ViewPagerAdapter();
        pagerAdapter.setShowCover(showCover);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the label shows position plus one.
                tvPosition.setText(position + 1 + " ");
                imagePosition = position;
                String url = paths.get(position);
                if (TextUtils.isEmpty(url) || url.contains("/emotions_owl")) {
                    ivDownload.setVisibility(View.INVISIBLE);
                } else {
                    ivDownload.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        viewPager.setCurrentItem(initIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDownload:
                onClickDownLoad();
                break;
            case R.id.rlDialog:
                hideDialog();
                break;
            case R.id.tvSave:
                // hideDialog restores the download button before the download starts, so a tourist
                // redirect or a permission prompt leaves the button in its normal state.
                hideDialog();
                onClickDownLoad();
                break;
            case R.id.tvCancel:
                hideDialog();
                break;
        }
    }

    private void hideDialog() {
        // This restores the download button under the same empty-url and emotions_owl rule as
        // onPageSelected.
        String url = paths.get(imagePosition);
        ivDownload.setVisibility(TextUtils.isEmpty(url) || url.contains("/emotions_owl") ? View.INVISIBLE : View.VISIBLE);
        rlDialog.setVisibility(View.GONE);
    }

    private void onClickLong() {
        // The button stays hidden while the save dialog is open; hideDialog brings it back under
        // the URL rule.
        ivDownload.setVisibility(View.INVISIBLE);
        rlDialog.setVisibility(View.VISIBLE);
    }

    private void onClickDownLoad() {
        // Tourist accounts are sent to CoverActivity and nothing is saved.
        if (AccountProvider.getInstance().getAccount().isTourist()) {//未绑定
            CoverActivity.startActivity(context);
            return;
        }
        // With the permission already granted the save runs at once; otherwise the album dialog is
        // shown and the request is made with code 1, and onRequestPermissionsResult resumes the
        // save.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            downLoadImage();
        } else {
            DialogUtil.showSingleAlertDialogAlbum(context);
            ActivityCompat.requestPermissions(((Activity) context),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The album dialog closes whatever the outcome. requestCode is not checked, so any result
        // whose first entry is granted starts a save of the current page.
        DialogUtil.closeSingleAlertDialog();
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downLoadImage();
        }
    }

    private void downLoadImage() {
        // The click listener is removed for the duration of the save call and then restored.
        ivDownload.setOnClickListener(null);
        // Only null is filtered out; an empty string is still passed to saveImgUrl.
        if (paths.get(imagePosition) != null) {
            NetImageUtils.saveImgUrl(context, paths.get(imagePosition));
        }
        ivDownload.setOnClickListener(this);
    }


    /**
     * Inner class, so it reads the outer paths, flags, cache and Picasso instance directly.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private boolean showCover;

        /**
         * The Boolean parameter is unboxed on assignment, so passing null would throw.
         */
        public void setShowCover(Boolean showCover) {
            this.showCover = showCover;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // If any step throws, the exception is printed and swallowed, and the view may then be
            // missing from the cache.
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
            View convertView;
            ViewHolder holder;
            // Reused views get their holder back from the tag set in the ViewHolder constructor;
            // new views are inflated and get a fresh holder.
            if (!viewCache.isEmpty()) {
                convertView = viewCache.pop();
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, R.layout.view_show_pic, null);
                holder = new ViewHolder(convertView);
            }
            usedHolders.put(position, holder);
            // A reused view still carries the mask, progress and error state of its previous page,
            // so all three are reset before loading.
            holder.ivImageMask.setVisibility(showCover ? View.VISIBLE : View.GONE);
            holder.pb.setVisibility(View.VISIBLE);
            holder.tvTips.setVisibility(View.GONE);
            String url = paths.get(position);
            // Transform choice: original flag means no change; otherwise isMS picks
            // justScreenWidth and the default path uses just2ScreenWidth.
            if (!useOriginalImageUrl) {
                if (isMS) {
                    url = ImageUrlUtils.justScreenWidth(url);

                } else {
                    url = ImageUrlUtils.just2ScreenWidth(url);
                }
            }
            final ViewHolder holder1 = holder;
            picasso.load(url).into(holder.ivImage, new Callback() {
                @Override
                public void onSuccess() {
                    holder1.pb.setVisibility(View.GONE);
                    // The attacher is updated after the drawable arrives so that its zoom and
                    // scale work from the new image's size.
                    holder1.attacher.update();
                }

                @Override
                public void onError() {
                    holder1.pb.setVisibility(View.GONE);
                    holder1.tvTips.setVisibility(View.VISIBLE);
                }
            });
            holder.attacher.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onClickLong();
                    return false;
                }
            });
            // 浏览大图时点击图片退出
            holder.attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Finishing here skips finishPicturesDetail, so no service notification and no
                    // RESULT_OK, unlike the back key.
                    finish();
                }
            });
            container.addView(convertView);
            return convertView;

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so the key object and the view are
            // compared by identity.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as gone on notifyDataSetChanged
            // and rebuild all of them.
            return POSITION_NONE;
        }
    }

    class ViewHolder {
        public ImageView ivImage;
        public ImageView ivImageMask;
        public PhotoViewAttacher attacher;
        public ProgressBar pb;
        private TextView tvTips;

        public ViewHolder(View view) {
            ivImage = view.findViewById(R.id.ivImage);
            ivImageMask = view.findViewById(R.id.ivImageMask);
            attacher = new PhotoViewAttacher(ivImage);
            pb = view.findViewById(R.id.pb);
            tvTips = view.findViewById(R.id.tvTips);
            // The tag lets instantiateItem recover this holder when the view is taken back from
            // viewCache.
            view.setTag(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the default finish never runs and the service is always
        // notified first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPicturesDetail();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void finishPicturesDetail() {
        service.notifyDataSetChanged();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void saveImage(Bitmap bitmap) {
        // The file name is "pic_" plus the timestamp plus ".jpg", placed in the directory returned
        // by FileUtils.getDir().
        String fileName = "pic_" + format.format(new Date()) + ".jpg";
        String path = BitmapUtils.saveBitmap2file(bitmap, FileUtils.getDir() + fileName);
        // An empty returned path is treated as a failed write and only the failure toast is shown.
        if (!TextUtils.isEmpty(path)) {
            ToastUtils.showLongCommonSafe(FeedPicDetailActivity.this, "保存成功," + path);
            File file = new File(path);
            try {
                // The saved file is also inserted into MediaStore and a scan broadcast is sent so
                // that gallery apps list it. A FileNotFoundException here shows the failure toast
                // even though the first success toast has already appeared.
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
                ToastUtils.showLongCommonSafe(FeedPicDetailActivity.this, "保存成功，请您到 相册/图库 中查看");
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(file.getPath()))));
            } catch (FileNotFoundException e) {
                ToastUtils.showLongCommonSafe(FeedPicDetailActivity.this, "保存失败");
                e.printStackTrace();
            }
        } else {
            ToastUtils.showCommonSafe(FeedPicDetailActivity.this, "保存失败");
        }
    }
}
