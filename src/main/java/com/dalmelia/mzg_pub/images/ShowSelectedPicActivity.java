/*
 * Builds its screen in code: a ViewPager of zoomable, Picasso-loaded images with a 选择 checkbox
 * over it, under a custom action bar whose right button finishes. Selection state lives in the
 * shared SelectImageService. The pager holds only a copy of the paths, and refreshState reads the
 * service on each page change and tap to set the title, the checkbox and the counter.
 * handleActionBar must have run before the first refreshState, which uses actionBar and
 * rightButton.
 */
package com.dalmelia.mzg_pub.images;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.service.LocalImageInfo;
import com.dalmelia.mzg_pub.R;
import com.dalmelia.viewlib.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the picker's images, where each can be selected or deselected. With "preview" it
 * shows the images selected so far, otherwise all listed images, starting at "index". It always
 * returns RESULT_OK; "allfinish" is true when 完成 was tapped, after the selection was committed.
 */
public class ShowSelectedPicActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private CheckBox cbSelect;
    private TextView rightButton;
    private ActionBarHelper.ActionBar actionBar;

    /**
     * A singleton shared with the picker, so selections made here are already in it when the
     * picker reads the result.
     */
    private SelectImageService service;
    private Picasso picasso;
    private List<String> paths = new ArrayList<>();

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        service = SelectImageService.getInstance();
        picasso = Picasso.with(this);
        // Paths are copied once, so deselecting in preview mode does not remove pages.
        if (getIntent().getBooleanExtra("preview", false)) {
            for (int i = 0; i < service.getSelectedImagesSize(); i++) {
                paths.add(service.getResultImageInfoAt(i));
            }
        } else {
            for (LocalImageInfo info : service.getAllLocalImages()) {
                paths.add(info.getPath());
            }
        }
        // The picker reads the result's extras, so a result with data is set from the start.
        setResult(RESULT_OK, new Intent().putExtra("allfinish", false));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cbSelect = new CheckBox(this);
        cbSelect.setText("选择");
        cbSelect.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams cbParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        // Keeps the checkbox 15dp from the bottom and right edges, converted to pixels.
        cbParams.setMargins(0, 0, ContextUtils.dip2px(15), ContextUtils.dip2px(15));
        root.addView(cbSelect, cbParams);
        cbSelect.setOnClickListener(this);
        useCustomActionBar(root);

        viewPager.setAdapter(new ShowPicPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshState();
            }
        });
        // ViewPager clamps the index into range; e.g. 7 with five paths opens the last page. A
        // move to another page fires onPageSelected.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
        // With index 0 no page change fires, so the state is also set directly.
        refreshState();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        this.actionBar = actionBar;
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        ActionBarHelper.RightBtnInfo rightBtnInfo = new ActionBarHelper.RightBtnInfo();
        // Id 1 is how onClick tells the 完成 button from the checkbox, and how rightButton is found
        // below.
        rightBtnInfo.id = 1;
        rightBtnInfo.text = "完成";
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtnInfo});
        actionBar.setOnRightBtnClick(this);
        rightButton = (TextView) actionBar.findViewById(1);
    }

    private void refreshState() {
        int position = viewPager.getCurrentItem();
        // With no paths the title reads 0/0 instead of 1/0, and the checkbox stays unchecked
        // because there is no path to look up.
        actionBar.setTitle((paths.isEmpty() ? 0 : position + 1) + "/" + paths.size());
        cbSelect.setChecked(!paths.isEmpty() && service.isImageSelected(paths.get(position)));
        // The counter covers the whole selection, e.g. 完成(3/9), not only the paths in this pager.
        rightButton.setText("完成(" + service.getSelectedImagesSize() + "/" + service.getMaxSelectNumber() + ")");
    }

    @Override
    public void onClick(View v) {
        if (v == cbSelect) {
            // With no paths there is no current path to read, so the tap is ignored.
            if (paths.isEmpty()) return;
            String path = paths.get(viewPager.getCurrentItem());
            // A refused add (limit reached) returns false while the path is still unselected.
            if (!service.selectImageByPath(path) && !service.isImageSelected(path)
                    && cbSelect.isChecked()) {
                ToastUtils.showCommonSafe(this, "最多选择" + service.getMaxSelectNumber() + "张图片");
            }
            // Resets the checkbox from the service, which undoes the tap's own toggle when an add
            // was refused.
            refreshState();
        } else if (v.getId() == 1) {
            // Nothing selected keeps the screen open, so allfinish true always comes with at least
            // one image.
            if (service.getSelectedImagesSize() == 0) {
                ToastUtils.showCommonSafe(this, "你还一张图片都没有选呢");
                return;
            }
            service.notifyDataSetChanged();
            setResult(RESULT_OK, new Intent().putExtra("allfinish", true));
            finish();
        }
    }

    /**
     * Makes a fresh page for each position and drops it on destroy; the inflated view is its own
     * key, since isViewFromObject compares identity.
     */
    class ShowPicPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; container.addView below attaches it.
            View view = View.inflate(ShowSelectedPicActivity.this, R.layout.view_show_pic, null);
            ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
            final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
            final TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
            // The attacher adds zoom and pan to ivImage; update after a load refits it to the new
            // drawable.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(ivImage);
            // The tip stays hidden unless the load fails, when it replaces the spinner.
            tvTips.setVisibility(View.GONE);
            picasso.load(paths.get(position)).into(ivImage, new Callback() {
                @Override
                public void onSuccess() {
                    pb.setVisibility(View.GONE);
                    attacher.update();
                }

                @Override
                public void onError() {
                    pb.setVisibility(View.GONE);
                    tvTips.setVisibility(View.VISIBLE);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key returned by instantiateItem is the page view itself, so it is removed
            // directly.
            container.removeView((View) object);
        }
    }
}
