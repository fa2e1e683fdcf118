/*
 * Binds a HomeItemFeed to a card with six fixed feed slots: one large tile and five small ones,
 * plus "more" controls. init() sizes every slot from the screen width and stores the slots in
 * viewHolders in order 0 to 5. onSetupData then fills slot i with feed i and clears the leftover
 * slots. Each filled slot's container is tagged with its WonderfulFeed, which onClick uses to open
 * either a web page with share parameters or the feed detail screen.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.WonderfulFeed;
import com.dalmelia.mzg.core.model.home.HomeItemFeed;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.react.activity.home.RNFansShowActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class WonderfulFeedCardRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements
		View.OnClickListener
{
	private View view;
	private TextView tvMore;
	/**
	 * Six slot holders in index order; slot 0 is the large tile.
	 */
	private List<ViewHolder> viewHolders;
	public WonderfulFeedCardRecycleViewHolder(View rootView)
	{
		super(rootView);
	}

	@Override
	public View onCreateView(Context context)
	{
		view = rootView;
		init();
		return view;
	}
	public void init(){
		tvMore= (TextView) view.findViewById(R.id.tvMore);
		tvMore.setOnClickListener(this);
		view.findViewById(R.id.llMore).setOnClickListener(this);
		viewHolders=new ArrayList<>();
		int decorationSize = ContextUtils.dip2px(9);
		int padding =ContextUtils.dip2px(15);
		// Width of one small tile: the screen width minus two 15 dp paddings and two 9 dp gaps,
		// split into three. At density 3 on a 1080 px screen this gives (1080 - 90 - 54) / 3 = 312
		// px.
		int width = (ContextUtils.getScreenSize()[0]- (padding*2)-(decorationSize*2))/3;
		ViewHolder holder0=new ViewHolder();
		holder0.rlImage= view.findViewById(R.id.rlImage0);
		holder0.rlImage.setOnClickListener(this);
		holder0.ivImage= (SimpleDraweeView) view.findViewById(R.id.ivImage0);
		holder0.ivAvatar= (SimpleDraweeView) view.findViewById(R.id.ivAvatar0);
		holder0.tvTitle= (TextView) view.findViewById(R.id.tvTitle0);
		ViewGroup.LayoutParams p0 = holder0.ivImage.getLayoutParams();
		// The large tile spans two small tiles plus the gap between them: 312 * 2 + 27 = 651 px in
		// the example above. Its container is made the same size.
		p0.width = p0.height = width*2+decorationSize;
		ViewGroup.LayoutParams rlp0=holder0.rlImage.getLayoutParams();
		rlp0.width=rlp0.height=p0.height;
		ViewHolder holder1=new ViewHolder();
		holder1.rlImage= view.findViewById(R.id.rlImage1);
		holder1.rlImage.setOnClickListener(this);
		holder1.ivImage= (SimpleDraweeView) view.findViewById(R.id.ivImage1);
		holder1.ivAvatar= (SimpleDraweeView) view.findViewById(R.id.ivAvatar1);
		holder1.tvTitle= (TextView) view.findViewById(R.id.tvTitle1);
		ViewGroup.LayoutParams p1 = holder1.ivImage.getLayoutParams();
		// Slots 1 to 5 are square at the single tile width, and each container matches its image.
		p1.height = p1.width = width;
		ViewGroup.LayoutParams rlp1=holder1.rlImage.getLayoutParams();
		rlp1.width=rlp1.height=p1.height;
		ViewHolder holder2=new ViewHolder();
		holder2.rlImage= view.findViewById(R.id.rlImage2);
		holder2.rlImage.setOnClickListener(this);
		holder2.ivImage= (SimpleDraweeView) view.findViewById(R.id.ivImage2);
		holder2.ivAvatar= (SimpleDraweeView) view.findViewById(R.id.ivAvatar2);
		holder2.tvTitle= (TextView) view.findViewById(R.id.tvTitle2);
		ViewGroup.LayoutParams p2 = holder2.ivImage.getLayoutParams();
		p2.height = p2.width = width;
		ViewGroup.LayoutParams rlp2=holder2.rlImage.getLayoutParams();
		rlp2.width=rlp2.height=p2.height;
		ViewHolder holder3=new ViewHolder();
		holder3.rlImage= view.findViewById(R.id.rlImage3);
		holder3.rlImage.setOnClickListener(this);
		holder3.ivImage= (SimpleDraweeView) view.findViewById(R.id.ivImage3);
		holder3.ivAvatar= (SimpleDraweeView) view.findViewById(R.id.ivAvatar3);
		holder3.tvTitle= (TextView) view.findViewById(R.id.tvTitle3);
		ViewGroup.LayoutParams p3 = holder3.ivImage.getLayoutParams();
		p3.height = p3.width = width;
		ViewGroup.LayoutParams rlp3=holder3.rlImage.getLayoutParams();
		rlp3.width=rlp3.height=p3.height;
		ViewHolder holder4=new ViewHolder();
		holder4.rlImage= view.findViewById(R.id.rlImage4);
		holder4.rlImage.setOnClickListener(this);
		holder4.ivImage= (SimpleDraweeView) view.findViewById(R.id.ivImage4);
		holder4.ivAvatar= (SimpleDraweeView) view.findViewById(R.id.ivAvatar4);
		holder4.tvTitle= (TextView) view.findViewById(R.id.tvTitle4);
		ViewGroup.LayoutParams p4 = holder4.ivImage.getLayoutParams();
		p4.height = p4.width = width;
		ViewGroup.LayoutParams rlp4=holder4.rlImage.getLayoutParams();
		rlp4.width=rlp4.height=p4.height;
		ViewHolder holder5=new ViewHolder();
		holder5.rlImage= view.findViewById(R.id.rlImage5);
		holder5.rlImage.setOnClickListener(this);
		holder5.ivImage= (SimpleDraweeView) view.findViewById(R.id.ivImage5);
		holder5.ivAvatar= (SimpleDraweeView) view.findViewById(R.id.ivAvatar5);
		holder5.tvTitle= (TextView) view.findViewById(R.id.tvTitle5);
		ViewGroup.LayoutParams p5 = holder5.ivImage.getLayoutParams();
		p5.height = p5.width = width;
		ViewGroup.LayoutParams rlp5=holder5.rlImage.getLayoutParams();
		rlp5.width=rlp5.height=p5.height;
		viewHolders.add(holder0);
		viewHolders.add(holder1);
		viewHolders.add(holder2);
		viewHolders.add(holder3);
		viewHolders.add(holder4);
		viewHolders.add(holder5);



	}
	@Override
	public void onSetupData(int position, UIData data)
	{
		if (data != null)
		{
			if (data instanceof HomeItemFeed)
			{
				List<WonderfulFeed> feeds= ((HomeItemFeed) data).getFeeds();
				// A null or empty feed list leaves every slot with its previous content.
				if (feeds != null && feeds.size() > 0)
				{
					// only as many feeds as there are slots in the card
					for(int is=0;is<feeds.size()&&is<viewHolders.size();is++){
						ViewHolder viewHolder=viewHolders.get(is);
						WonderfulFeed feed=feeds.get(is);
						// The tag is what onClick later reads to identify the feed.
						viewHolder.rlImage.setTag(feed);
						String url="";
						// The cover is preferred; failing that, the first image URL. If neither
						// exists the image is left untouched.
						if(!TextUtils.isEmpty(feed.getCover())){
							url=feed.getCover();
						}else{
							List<String> imageUrls=feed.getImageUrls();
							if(imageUrls!=null&&imageUrls.size()>0){
								url=imageUrls.get(0);
							}
						}
						if(!TextUtils.isEmpty(url)){
							// The image is center-cropped to the pixel width given to this slot in
							// init(), so the large tile asks for a bigger image.
							int	width=viewHolder.ivImage.getLayoutParams().width;
							url= ImageUrlUtils.centerCrop(url,width);
							ImageDisplayUtil.display(viewHolder.ivImage,url);
						}

						String avatar=feed.getUserInfo().getAvatar();
						if(!TextUtils.isEmpty(avatar)){
							// The avatar is requested at size 33 for the large tile and 18 for the
							// others; an empty avatar falls back to the bundled default image.
							int width=18;
							if(is==0){
								width=33;
							}
							avatar= ImageUrlUtils.avatar(avatar,width);
							ImageDisplayUtil.display(viewHolder.ivAvatar,avatar);
						}else{
							ImageDisplayUtil.display(viewHolder.ivAvatar,"res://com.dalmelia.mzg.ws/" + R.drawable.avatar_default);
						}
						viewHolder.tvTitle.setText(feed.getUserInfo().getNickname());

					}
					// Slots beyond the feed count are blanked and their tags set to null, so
					// clicking them does nothing. With four feeds, slots 4 and 5 are cleared.
					for(int is=feeds.size();is<viewHolders.size();is++){
						ViewHolder viewHolder=viewHolders.get(is);
						viewHolder.rlImage.setTag(null);
						viewHolder.ivImage.setImageURI((Uri) null);
						viewHolder.ivAvatar.setImageURI((Uri) null);
						viewHolder.tvTitle.setText("");
					}

				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.tvMore||v.getId()==R.id.llMore)
		{
			// When the context is an Activity, the fans screen is started for a result under the
			// ADD_FEED request code; otherwise it is started plainly.
			if(context instanceof Activity){
				RNFansShowActivity.startActivityForResult((Activity) context,Constants.RequestCode.ADD_FEED);
			}else{
				RNFansShowActivity.startActivity(context);
			}

		}else{
			if(v.getTag()!=null&&v.getTag() instanceof WonderfulFeed){
				WonderfulFeed feed= (WonderfulFeed) v.getTag();

				// Type 4 feeds open their URL in a new web page stack, passing share parameters
				// and the title, and only if the URL is non-empty. All other types open the feed
				// detail screen.
				if(feed.getType()==4){
					if(!TextUtils.isEmpty(feed.getUrl())){
						H5PageStackManger stackManger = H5PageStackManger.getInstance(null);
						H5WebViewActivity.startNewStackActivity((Activity) context, feed.getUrl(),getShareParam(feed), stackManger.stackId,feed.getTitle());

					}
				}else{
					FeedDetailActivity.startActivity(context,feed);
				}

			}
		}
	}

	/**
	 * Plain grouping of one slot's container, image, avatar and title views.
	 */
	private class ViewHolder{
		public View rlImage;
		public SimpleDraweeView ivImage,ivAvatar;
		public TextView tvTitle;
	}
	/**
	 * Builds share data from the feed's URL, content and title. The image is chosen the same way
	 * as in onSetupData: cover first, then the first image URL, and none at all when both are
	 * empty.
	 */
	private ShareActivity.ShareParams getShareParam(WonderfulFeed info){
		ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
		shareParams.setTargetUrl(info.getUrl());
		shareParams.setContent(info.getContent());
		shareParams.setTitle(info.getTitle());
		String imageUrl="";
		if(!TextUtils.isEmpty(info.getCover())){
			imageUrl=info.getCover();
		}else if(info.getImageUrls()!=null&&info.getImageUrls().size()>0){
			imageUrl=info.getImageUrls().get(0);
		}
		if(!TextUtils.isEmpty(imageUrl)){
			shareParams.setImageUrl(imageUrl);
		}

		return shareParams;
	}
}
