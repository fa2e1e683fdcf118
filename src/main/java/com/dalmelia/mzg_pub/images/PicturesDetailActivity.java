/*
 * Full-screen pager over the images currently selected in SelectImageService. The paths are copied
 * once when the activity is created. The "index" extra sets the starting page. Each page loads its
 * image with Picasso into a recycled view that has a zoom attacher. The action bar title shows
 * position and total. The back key, or an empty selection, calls finishPicturesDetail, which
 * notifies the service and returns RESULT_OK.
 */
package com.dalmelia.mzg_pub.images;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.viewlib.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.Stack;

public class PicturesDetailActivity extends BaseActivity {

	protected ArrayList<ImageView> viewList = new ArrayList<ImageView>();

	private ViewPager showPic;

	private ShowPicViewPagerAdapter pagerAdapter;
	protected RelativeLayout root;
	private CirclePageIndicator viewPagerIndicator;

	private SelectImageService service;
	
	/**
	 * Snapshot taken in onWmCreate; later changes in the service are not reflected in getCount.
	 */
	private ArrayList<String> paths = new ArrayList<>();
	
	private boolean isEdit;
	
	private Picasso picasso;
	
	/**
	 * Pages removed in destroyItem are pushed here, and instantiateItem pops them to reuse the
	 * view and its tagged ViewHolder.
	 */
	Stack<View> viewCache = new Stack<>();

	public static void startActivity(Context context, int index){
		Intent i = new Intent(context,PicturesDetailActivity.class);
		i.putExtra("index", index);
		context.startActivity(i);
	}
	
	@Override
	protected void onWmCreate(Bundle savedInstanceState) {
		setContentView(ResourcesUtils.layout("activity_showpic"));
		showPic = (ViewPager)findViewById(ResourcesUtils.id("vp_showPic"));
		service = SelectImageService.getInstance();
		paths.addAll(service.getSelectedImagesPaths());
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		initView();
		initActionBar();
	}

	protected void initActionBar() {
		if (getActionBar() != null) {
			getActionBar().setTitle("已选择图片");
		}
		// refreshViewList closes the screen when nothing is selected, so this call must come after
		// paths is filled.
		refreshViewList();
	}

	@SuppressWarnings("deprecation")
	protected void initView() {
		root = (RelativeLayout)findViewById(ResourcesUtils.id("root"));
		int index = getIntent().getIntExtra("index", 0);
		picasso = Picasso.with(this);
		pagerAdapter = new ShowPicViewPagerAdapter();
		showPic.setAdapter(pagerAdapter);
		showPic.setCurrentItem(index);
		findViewById(ResourcesUtils.id("viewPagerIndicator")).setVisibility(View.INVISIBLE);
		showPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				// Keeps the position shown in the title in step with the visible page.
				notifyActionBarDataSetChange();
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		showPic.setCurrentItem(index);
	}

	class ShowPicViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Failures while removing or caching a page are ignored.
			try {
				container.removeView((View)object);
				viewCache.push((View)object);
			} catch (Exception e) {}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ViewHolder holder;
			View view = null;
			if (!viewCache.isEmpty()) {
				view = viewCache.pop();
				holder = (ViewHolder) view.getTag();
			}else {
				view = View.inflate(context, ResourcesUtils.layout("view_show_pic"), null);
				holder = new ViewHolder(view);
			}
			// A recycled view may still show the previous page's spinner or error tip, so both are
			// reset before loading.
			holder.pb.setVisibility(View.VISIBLE);
			holder.tvTips.setVisibility(View.GONE);
			picasso
			.load(paths.get(position))
			.into(holder.ivImage, new Callback() {	
				@Override
				public void onSuccess() {
					holder.pb.setVisibility(View.GONE);
					// The attacher is refreshed after the new drawable arrives so zoom bounds
					// match the loaded image.
					holder.attacher.update();
				}
				@Override
				public void onError() {
					holder.pb.setVisibility(View.GONE);
					holder.tvTips.setVisibility(View.VISIBLE);
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every page be recreated on notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	class ViewHolder {
		public ImageView ivImage;
		public PhotoViewAttacher attacher;
		public ProgressBar pb;
		TextView tvTips;
		public ViewHolder(View view) {
			ivImage = (ImageView)view.findViewById(ResourcesUtils.id("ivImage"));
			attacher = new PhotoViewAttacher(ivImage);
			pb = (ProgressBar)view.findViewById(ResourcesUtils.id("pb"));
			tvTips = (TextView)view.findViewById(ResourcesUtils.id("tvTips"));
			// The tag lets a recycled view hand back its holder in instantiateItem.
			view.setTag(this);
		}
	}

	/**
	 * Inflates one view per path; here only the resulting count is used, to decide between closing
	 * and updating the title.
	 */
	private void refreshViewList() {
		viewList.clear();
		for (String path : paths) {
			View view = View.inflate(this, ResourcesUtils.layout("view_show_pic"), null);
			ImageView imageView = (ImageView) view.findViewById(ResourcesUtils.id("ivImage"));
			viewList.add(imageView);
		}
		if (viewList.size() == 0) {
			finishPicturesDetail();
		}else {
			notifyActionBarDataSetChange();
		}
	}

	private void notifyActionBarDataSetChange() {
		if (getActionBar() != null) {
			// The position is 1-based and the total comes from the service, not from paths. For
			// example, the second page of five selected reads "已选择图片(2/5)".
			getActionBar().setTitle("已选择图片(" + (showPic.getCurrentItem() + 1) + "/" + service.getSelectedImagesSize()+ ")");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted so the service is notified and RESULT_OK is set before finishing.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finishPicturesDetail();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}


	
	public void finishPicturesDetail() {
		service.notifyDataSetChanged();
		this.setResult(RESULT_OK);
		this.finish();
	}
}
