package com.dalmelia.mzg.ws.module.chat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.dalmelia.mzg.core.model.Essence;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.GalleryFeedDetailActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewArticleActivity;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;
import com.dalmelia.mzg.ws.react.activity.UserActivity;
import com.dalmelia.mzg.ws.react.activity.chat.ChatPayDetailActivity;
import com.dalmelia.mzg.ws.react.activity.product.ProductDetailActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesDetailActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the screen that matches a chat message or history message. Types it does not recognise
 * open nothing.
 */
public class ExtraMessageNavigator {

	public static void push(Context ctx, EMMessage message) {
		// Missing attributes default to -1 and "". An absent type then falls through to the int
		// dispatch and opens nothing.
		int messageType = message.getIntAttribute("message_type", -1);
		String jumpData = message.getStringAttribute("jump", "");
		// These types need attributes other than "jump", so they are handled before the generic
		// dispatch.
		if (messageType == 102) {
			int cardType = message.getIntAttribute("cardType",-1);
			pushCard(ctx,jumpData,cardType);
			return;
		}
		else if (messageType == 105) {
			String url = message.getStringAttribute("remoteUrl", "");
			goFeedPicDetailActivity(ctx,url);
			return;
		}
		else if(messageType==111){
			String title= message.getStringAttribute("title", "");
			String img= message.getStringAttribute("img", "");
			goWebViewArticleActivity(ctx,jumpData,title,img);
			return;
		}
		else if(messageType == 116){
			JSONObject obj = new JSONObject();
			obj.put("_id", jumpData);
			CommonActivity.startActivity(ctx, "TrainingDetail", obj);
			return;
		}
		else if(messageType == 117){
			JSONObject obj = new JSONObject();
			obj.put("userId", jumpData);
			CommonActivity.startActivity(ctx, "RatesDetail", obj);
			return;
		}
		else if (messageType == 118) {
			JSONObject obj = new JSONObject();
			// This type reads the "orderId" attribute, not the "jump" data.
			obj.put("orderId", message.getStringAttribute("orderId", ""));
			CommonActivity.startActivity(ctx, "ChatReceiptDetail", obj);
			return;
		}
		push(ctx,messageType,jumpData);
	}

    public static void push(Context ctx, ChatHistoryMessage historyMessage) {
        if (historyMessage == null) {
            return;
        }
        String jumpData = historyMessage.getJump();

        // Mirrors the EMMessage dispatch above for the types that need extra fields.
        if (historyMessage.getType() == ChatHistoryMessage.Type.CARD) {
            pushCard(ctx,jumpData,historyMessage.getCardType());
			return;
        }

        if (historyMessage.getType() == ChatHistoryMessage.Type.IMAGENEW) {
            goFeedPicDetailActivity(ctx,historyMessage.getUrl());
            return;
        }
        if (historyMessage.getType() == ChatHistoryMessage.Type.ARTICLE) {
			goWebViewArticleActivity(ctx,jumpData,historyMessage.getTitle(),historyMessage.getImg());
			return;
        }
		if (historyMessage.getType() == ChatHistoryMessage.Type.RECRUITAPPRENTICE) {
			JSONObject obj = new JSONObject();
			obj.put("_id", jumpData);
			CommonActivity.startActivity(ctx, "TrainingDetail", obj);
			return;
		}
		if (historyMessage.getType() == ChatHistoryMessage.Type.TATTOOQUOTATION) {
			JSONObject obj = new JSONObject();
			obj.put("userId", jumpData);
			CommonActivity.startActivity(ctx, "RatesDetail", obj);
			return;
		}
		push(ctx,historyMessage.getType(),jumpData);
    }

	/**
	 * Translates history types into the numeric codes that push(Context, int, String) handles. Any
	 * other type becomes -1 and opens nothing.
	 */
	public static void push(Context ctx, ChatHistoryMessage.Type messageType,String jumpData) {
		int type=-1;
		if(messageType== ChatHistoryMessage.Type.WORKS){
			type=101;
		}else if(messageType== ChatHistoryMessage.Type.WORK){
			type=100;
		}else if(messageType== ChatHistoryMessage.Type.PRICE){
			type=103;
		}else if(messageType== ChatHistoryMessage.Type.PAY){
			type=106;
		}else if(messageType== ChatHistoryMessage.Type.FEEDWITHBTN){
			type=107;
		}else if(messageType== ChatHistoryMessage.Type.FEED){
			type=108;
		}else if(messageType== ChatHistoryMessage.Type.CIRCLE){
			type=114;
		}
		push(ctx,type,jumpData);
	}

	public static void push(Context ctx,int type,String jumpData) {
		if(type==101){
			goUserActivity(ctx,jumpData);
		}
		else if(type==100){
			goProductDetailActivity(ctx,jumpData);
		}
		else if(type==103){
			goSalesDetailActivity(ctx,jumpData);
		}
		else if(type==106){
			goPayDetailActivity(ctx,jumpData);
		}
		else if (type==107||type==108){
			goGalleryFeedDetailActivity(ctx,jumpData);
		}
		else if(type==114){
			goTopicActivity(ctx, jumpData);
		}
	}

	public static void goTopicActivity(Context ctx, String id) {
		TopicActivity.startActivity(ctx, id);
	}

	public static void goWebViewArticleActivity(Context ctx, String url, String title, String photoUrl) {
		if(!TextUtils.isEmpty(url)){
			String feedId="";
			String[] param = url.split("\\?");
			if(param!=null){
				if(param.length==2){
					String params=param[1];
					String[] para=params.split("&");
					if(para!=null){
						for(int i=0;i< para.length;i++){
							// A pair without exactly one "=" is skipped. A later feedId pair
							// overrides an earlier one.
							String[] faId=para[i].split("=");
							if(faId!=null){
								if(faId.length==2){
									if(faId[0].equals("feedId")){
										feedId=faId[1];
									}
								}
							}
						}

					}

				}
			}
			Essence essence=new Essence();
			essence.setId(feedId);
			essence.setTitle(title);
			essence.setImg(photoUrl);
			essence.setUrl(url);
			String jumpUrl = essence.getUrl().replaceFirst("^http://", "https://") + (essence.getUrl().contains("?") ? "&" : "?") + "feedId=" + essence.getId() + "&type=" + "0";
			WebViewArticleActivity.startActivity(ctx, essence.getTitle(), jumpUrl, essence, null, -1, essence.getId());
		}
	}

	private static void goGalleryFeedDetailActivity(Context ctx, String jumpData) {
		GalleryFeedDetailActivity.startActivity(ctx, jumpData);
	}

	public static void goPayDetailActivity(Context ctx,String id){
        ChatPayDetailActivity.startActivity(ctx, id);
    }

	public static void goFeedPicDetailActivity(Context ctx,String url){
		if(TextUtils.isEmpty(url)){
			return;
		}
		List<String> list=new ArrayList<>();
		list.add(url);
		SelectImageService selectImageService = SelectImageService.getInstance();
		// The image service is shared, so it is cleared first. The single URL is then the only
		// image, shown from index 0.
		selectImageService.clear();
		selectImageService.setNetImagesList(list);
		FeedPicDetailActivity.startActivity(ctx,0);
	}

	public static void goProductDetailActivity(Context ctx,String id){
        if(!TextUtils.isEmpty(id)){
            ProductDetailActivity.startActivity(ctx, id);
        }
    }

	public static void goUserActivity(Context ctx,String jumpData) {
		if(!TextUtils.isEmpty(jumpData)){
            UserActivity.startActivityShowWorks(ctx, jumpData);
        }
	}

	public static void pushCard(Context ctx,String jumpData,int cardType){
		// A missing card type (-1) or empty jump data opens nothing.
		if(!TextUtils.isEmpty(jumpData)&&cardType!=-1){
			// card type 2 is a company card
			if(cardType==2){
				goCompanyActivity(ctx,jumpData);
			}else{
				goUserActivity(ctx,jumpData);
			}
		}
	}

	public static void goCompanyActivity(Context ctx,String id) {
		if(!TextUtils.isEmpty(id)){
			RNShopActivity.startActivity(ctx, id);
		}
    }

    public static void goSalesDetailActivity(Context ctx,String id) {
        if(!TextUtils.isEmpty(id)){
            SalesDetailActivity.startActivity(ctx, id);
        }
    }
}
