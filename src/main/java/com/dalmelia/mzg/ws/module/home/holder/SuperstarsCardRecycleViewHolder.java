/*
 * Shows the home-screen superstar card: a "more" button plus a row of superstar items rebuilt from
 * a HomeItemSuperstar each time data is bound. onCreateView must run before onSetupData, because
 * init() looks up the llTattoos container that setSuperstarsToView fills. Each inflated item
 * carries its Superstar as a view tag, and the shared onClick reads that tag to choose between a
 * web page and a user profile.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Superstar;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.home.HomeItemSuperstar;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.module.superstar.ListSuperStarActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class SuperstarsCardRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener
{
	/**
	 * Container that receives one inflated child per superstar; it is emptied and refilled on each
	 * bind.
	 */
	private LinearLayout llTattoos;
	public SuperstarsCardRecycleViewHolder(View rootView)
	{
		super(rootView);
	}

	private View view;

	@Override
	public View onCreateView(Context context)
	{
		view = rootView;
		init();
		return view;
	}

	private void init()
	{
		view.findViewById(R.id.llMore).setOnClickListener(this);
		llTattoos = (LinearLayout) view.findViewById(R.id.llTattoos);
	}

	@Override
	public void onSetupData(int position, UIData data)
	{
		// Data that is null, of another type, or with an empty superstar list leaves the
		// previously built children in place.
		if (data != null)
		{
			if (data instanceof HomeItemSuperstar)
			{
				List<Superstar> list = ((HomeItemSuperstar) data).getSuperstars();
				if (list != null && list.size() > 0)
				{
					setSuperstarsToView(list);
				}
			}
		}

	}

	private void setSuperstarsToView(List<Superstar> list)
	{
		// Clearing first stops a rebound holder from adding items to those of its earlier data.
		llTattoos.removeAllViews();
		for (Superstar ss : list)
		{
			int padding = ContextUtils.dip2px(15);
			// The screen width minus four paddings, times 3/10: with a 1080 px screen and
			// dip2px(15) at 45, (1080 - 180) * 3 / 10 = 270 px per item.
			int itemWidth = (ContextUtils.getScreenSize()[0] - padding * 4) * 3 / 10;
			View itemView = View.inflate(context, R.layout.home_item_superstar_new, null);
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			itemParams.setMargins(padding, 0, 0, 0);
			itemView.setLayoutParams(itemParams);
			SimpleDraweeView ivImage = (SimpleDraweeView) itemView.findViewById(R.id.ivImage);
			ViewGroup.LayoutParams params = ivImage.getLayoutParams();
			// The cover image and its shade overlay are both made square at the item width.
			params.height = itemWidth;
			params.width = itemWidth;

			View tvShade = itemView.findViewById(R.id.tvShade);
			ViewGroup.LayoutParams lp = tvShade.getLayoutParams();
			lp.height = itemWidth;
			lp.width = itemWidth;


			SimpleDraweeView ivAvatar = (SimpleDraweeView) itemView.findViewById(R.id.ivAvatar);
			// first entry is the avatar, second the cover image
			List<String> list1 = ss.getImages();
			if (list1 != null)
			{
				// Missing entries become null and their images are left as the layout has them.
				String strAvatar = list1.size() > 0 ? list1.get(0) : null;
				String strImageUrl = list1.size() > 1 ? list1.get(1) : null;
				if (!TextUtils.isEmpty(strAvatar))
				{
					// The avatar is requested at size 50, while the cover is scaled to the item
					// width in pixels.
					String url = ImageUrlUtils.avatar(strAvatar, 50);
					ImageDisplayUtil.display(ivAvatar, url);

				}
				if (!TextUtils.isEmpty(strImageUrl))
				{
					String url = ImageUrlUtils.scaleByMaxLength(strImageUrl, itemWidth);
					ImageDisplayUtil.display(ivImage, url);

				}
			}
			TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
			tvName.setText(ss.getTitle());
			TextView tvCompanyName = (TextView) itemView.findViewById(R.id.tvCompanyName);
			tvCompanyName.setText(ss.getCompanyName());
			View tvShadeView = itemView.findViewById(R.id.tvShade);
			tvShadeView.getLayoutParams().width = params.width;
			// onClick gets the superstar back from this tag.
			itemView.setTag(ss);
			itemView.setOnClickListener(this);
			llTattoos.addView(itemView);
		}
	}

	@Override
	public void onClick(View v)
	{
		// The "more" button opens the full superstar list; any other click is handled only when it
		// carries a Superstar tag.
		if (v.getId() == R.id.llMore)
		{
			ListSuperStarActivity.startActivity(context);
		}else {
			if(v.getTag()!=null&&v.getTag() instanceof Superstar){
				Superstar ss= (Superstar) v.getTag();
				// The H5 flag is checked first, so it wins when both flags are set; when neither
				// is set the click does nothing.
				if(ss.isSkipToH5()){
					H5PageStackManger stackManger = H5PageStackManger.getInstance(null);
					H5WebViewActivity.startNewStackActivity((Activity) context, ss.getLocation(), stackManger.stackId);
				}else if(ss.isSkipToActivity()){
					User user=new User();
					user.setId(ss.getUserId());
					UserInfoActivity.startActivity(context,user);
				}
			}
		}
	}
}
