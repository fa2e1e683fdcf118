/*
 * Shows one recommendation topic as a header, holding its banner image, name and optional
 * description, above a list of its commodities. The Recommend arrives as a serializable intent
 * extra. The header is built from it and the list is filled by a request keyed on its skip id.
 * Rows are bound by CommodityView1Holder through a BaseSimpleAdapter. The create steps must run in
 * order, since the header and the request both read the recommend loaded by initData.
 */
package com.dalmelia.mzg.ws.module.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.http.recommend.ListRecommendCommodityRequest;
import com.dalmelia.mzg.core.model.Recommend;
import com.dalmelia.mzg.core.old.model.dao.Commodity;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.ws.R;

import java.util.List;

public class ListCommodityActivity extends BaseActivity {

	private ListView listView;
	protected BaseSimpleAdapter<Commodity> simpleAdapter;
	private Recommend recommend;

	public static void startActivity(Context context, Recommend data) {
		Intent intent = new Intent(context, ListCommodityActivity.class);
		// A null recommend or one with an empty id starts nothing, so the activity can assume a
		// recommend with an id.
		if (data == null || TextUtils.isEmpty(data.getId())) {
			return;
		}
		intent.putExtra("recommend", data);
		context.startActivity(intent);
	}

	@Override
	protected void onWmCreate(Bundle savedInstanceState) {
		useCustomActionBar(R.layout.activity_refresh_list_no_divider);
		// Must come before initView, because addHead dereferences recommend.
		initData();
		initView();
		loadData();
	}

	@Override
	public void handleActionBar(ActionBarHelper.ActionBar bar) {
		bar.needBack();
		bar.setBackgroundResid(R.color.main_color);
		setTitle("专题详情");
	}

	private void initData() {
		recommend = (Recommend) getIntent().getSerializableExtra("recommend");
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listView);
		simpleAdapter = new BaseSimpleAdapter<Commodity>(context, CommodityView1Holder.class);
		// The header is added before setAdapter, since ListView on older Android versions rejects
		// headers added after an adapter is set.
		addHead();
		listView.setAdapter(simpleAdapter);
	}

	private void addHead() {
		final Picasso picasso = Picasso.with(context);
		View head = View.inflate(context, R.layout.list_commodity_head, null);
		final ImageView ivPic = (ImageView) head.findViewById(R.id.ivPic);
		ivPic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removes the listener first, so the height change below does not fire it again.
				ivPic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				ViewGroup.LayoutParams params = ivPic.getLayoutParams();
				// Gives the banner a fixed aspect ratio. For example, a 1080-pixel-wide screen
				// gives (int)(1080 / 2.6) = 415.
				params.height = (int) (ContextUtils.getScreenSize()[0] / 2.6);
				ivPic.setLayoutParams(params);
			}
		});
		picasso.load(recommend.getImage()).into(ivPic);
		((TextView) head.findViewById(R.id.tvName)).setText(recommend.getName());
		TextView tvDesc = (TextView) head.findViewById(R.id.tvDesc);
		// An empty or null description hides the text view and leaves its text untouched.
		tvDesc.setVisibility(TextUtils.isEmpty(recommend.getDescription()) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(recommend.getDescription())) {
			tvDesc.setText(recommend.getDescription());
		}
		listView.addHeaderView(head);
	}

	private void loadData() {
		// The commodities are fetched by skipId, not by the recommend's own id. No failure
		// callback is given, so on error the list stays empty under the header.
		new ListRecommendCommodityRequest(context).setParams(recommend.getSkipId()).execute(new AbsRequest.Callback<List<Commodity>>() {
			@Override
			public void onSuccess(int code, List<Commodity> data) {
				simpleAdapter.swipe(data);
				// Tells the ListView to redraw with the list just given to the adapter.
				simpleAdapter.notifyDataSetChanged();
			}
		});
	}
}
