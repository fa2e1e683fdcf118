/*
 * Binds one commodity into a reusable list cell: a square image sized to a computed span width,
 * title, prices, visit count and a favourite toggle. handleView runs once per cell to cache its
 * views and compute the width. onSetupData runs on each rebind, resets the favourite state and
 * then asynchronously asks the collection data source whether this commodity is favourited. Taps
 * on the favourite icon add or remove the commodity through a request that flips isCollected on
 * success. Taps on the item body open the commodity detail screen.
 */
package com.dalmelia.mzg.ws.module.recommend;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.recommend.CollectRequest;
import com.dalmelia.mzg.core.model.Collection;
import com.dalmelia.mzg.core.old.model.dao.Commodity;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.datasource.http.CollectionDataSource;
import com.dalmelia.mzg.ws.module.commodity.CommodityActivity;

import java.util.List;

public class CommodityViewHolder extends BaseViewHolder<Commodity> implements View.OnClickListener {

	private Picasso picasso;
	/**
	 * Pixel width of one cell. It is computed once and kept, and is also used as the image height.
	 */
	protected int spanWidth;
	private ImageView ivImage;
	private ImageView ivCollect;
	private TextView tvTitle;
	private TextView tvPrice;
	private TextView tvPrimeCost;
	private TextView tvVisitCount;
	/**
	 * Favourite state of the bound commodity. It decides whether a tap sends a remove or an add
	 * request.
	 */
	private boolean isCollected;

	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.item_list_commodity, null);
	}

	@Override
	public View handleView(View view) {
		// Also computes spanWidth here, so it is set before the first onSetupData reads it.
		picasso = Picasso.with(context);
		getSpanWidth();
		ivImage = (ImageView) view.findViewById(R.id.ivImage);
		ivCollect = (ImageView) view.findViewById(R.id.ivCollect);
		ivCollect.setOnClickListener(this);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvPrice = (TextView) view.findViewById(R.id.tvPrice);
		tvPrimeCost = (TextView) view.findViewById(R.id.tvPrimeCost);
		// ORs in the strike-through flag and keeps the existing paint flags, so the original price
		// shows crossed out.
		tvPrimeCost.getPaint().setFlags(tvPrimeCost.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tvVisitCount = (TextView) view.findViewById(R.id.tvVisitCount);
		view.findViewById(R.id.view).setOnClickListener(this);
		return super.handleView(view);
	}

	protected void getSpanWidth() {
		// Two columns with three 15dp gaps. For example, if dip2px(15) is 45 on a 1080-pixel
		// screen, the width is (1080 - 135) / 2 = 472.
		if (spanWidth == 0) {
			spanWidth = (ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(15) * 3) / 2;
		}
	}

	@Override
	public void onSetupData(int position, Commodity data) {
		// Holders are reused, so the state left over from the previous commodity is cleared before
		// the async lookup runs.
		isCollected = false;
		// Uses only the first image and appends query parameters that carry spanWidth as the
		// requested width. An empty image list would throw here.
		String url = data.getImages().get(0) + "?imageView2/2/w/" + spanWidth + "/q/50/format/jpg/interlace/1";
		ViewGroup.LayoutParams params = ivImage.getLayoutParams();
		// Makes the image cell square, spanWidth by spanWidth.
		params.height = spanWidth;
		ivImage.setLayoutParams(params);
		picasso.load(url).into(ivImage);
		tvTitle.setText(data.getTitle());
		tvPrice.setText("￥" + data.getPrice());
		// The text is set in either case, but the view is gone when there is no prime cost.
		tvPrimeCost.setVisibility(data.getPrimeCost() == null ? View.GONE : View.VISIBLE);
		tvPrimeCost.setText("￥" + data.getPrimeCost());
		// Concatenating with an empty string passes text to setText. A bare int would be read as a
		// resource id.
		tvVisitCount.setText(data.getVisitCount() + "");

		// Captures the id at bind time, so the callback can tell whether this holder still shows
		// the same commodity.
		final String commdityId = this.data.getId();
		ivCollect.setSelected(false);
		CollectionDataSource.getInstance().getAsyncDatas(null, new DataSourceCallback<List<Collection>>() {
			@Override
			public void onSuccess(List<Collection> collections) {
				// When the holder has been rebound to another commodity before the lookup returns,
				// the result is dropped and does not mark the wrong row.
				if (!commdityId.equals(getData().getId())) {
					return;
				}
				// The icon is selected only if the id appears in the returned collections. A
				// failed lookup leaves it unselected.
				for (Collection c : collections) {
					if (commdityId.equals(c.getId())) {
						ivCollect.setSelected(true);
						isCollected = true;
						break;
					}
				}
			}

			@Override
			public void onFailure(String message, int code) {

			}
		}, Collection.class);
	}

	@Override
	public void onClick(View v) {
		// The same listener serves the favourite icon and the whole item view, and the view id
		// tells them apart.
		switch (v.getId()) {
			case R.id.ivCollect:
				collect(getData().getId());
				break;
			case R.id.view:
				CommodityActivity.startActivity(context, getData().getId());
				break;
		}
	}

	private void collect(String id) {
		// Until the async lookup has returned, isCollected is false, so a tap in that window sends
		// an add request.
		if (isCollected) {
			new CollectRequest(context).delete(id).execute(new AbsRequest.Callback<Void>() {
				@Override
				public void onSuccess(int code, Void data) {
					// The icon and flag change only after the server call succeeds. A failed
					// request leaves both as they were.
					ivCollect.setSelected(false);
					isCollected = false;
				}
			});
		} else {
			new CollectRequest(context).setParam(id).execute(new AbsRequest.Callback<Void>() {
				@Override
				public void onSuccess(int code, Void data) {
					ivCollect.setSelected(true);
					isCollected = true;
				}
			});
		}
	}
}
