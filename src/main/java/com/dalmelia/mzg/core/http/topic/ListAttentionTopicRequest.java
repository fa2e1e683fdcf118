/*
 * Fetches topic lists and flattens the response's "mineList" and "totalList" arrays into one list,
 * with the mine group first. Parsing flags topics for the attention list and marks the end of each
 * group. It also inserts a title entry between the groups when both have items. setUserId both
 * sends userId and records it for parse, so it must run before the response is parsed.
 */
package com.dalmelia.mzg.core.http.topic;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class ListAttentionTopicRequest extends BaseListRequest<Topic>{

	/**
	 * Stays null unless setUserId got a non-empty value. parse reads it to decide whether total
	 * topics are flagged as in the attention list.
	 */
	private String userId;
	
	public ListAttentionTopicRequest(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		uri = UrlConfig.Url.Api;
		action = "/new/topic/list";
	}

	public ListAttentionTopicRequest setUserId(String userId) {
		if(!TextUtils.isEmpty(userId)){
			this.userId = userId;
			appendParam("userId", userId);
		}
		return this;
	}

	@Override
	protected List<Topic> parse(String json) {
		List<Topic> topics = new ArrayList<>();
		JSONObject jsonObject = JSON.parseObject(json);
		JSONObject data = jsonObject.getJSONObject("data");
		// A response without "data" yields an empty list instead of an exception.
		if (data == null){
			return topics;
		}
		JSONArray jsonMine = data.getJSONArray("mineList");
		// A missing array falls back to "[]", so parseArray gives an empty list and the size
		// checks below need no null tests.
		String mineStr = "[]";
		if(jsonMine != null ){
			mineStr = jsonMine.toString();
		}
		List<Topic> mineList = JSON.parseArray(mineStr, Topic.class);
		if(mineList.size() > 0 ) {
			for(Topic t : mineList){
				t.setInAttentionList(true);
			}
			// Only the final item of each group is marked last.
			Topic last = mineList.get(mineList.size() - 1);
			last.setLast(true);
		}
		JSONArray jsonTotal = data.getJSONArray("totalList");
		String totalStr = "[]";
		if (jsonTotal != null){
			totalStr = jsonTotal.toString();
		}
		List<Topic> totalList = JSON.parseArray(totalStr, Topic.class);
		if(totalList.size() > 0 ) {
			Topic last = totalList.get(totalList.size() - 1);
			last.setLast(true);
		}
		// The title is inserted at the front of the total group, after its last flag is set.
		// Example: 2 mine and 3 total topics give 2 + 1 title + 3 = 6 entries. With no mine
		// topics, no title is added.
		if(mineList.size() > 0 && totalList.size() > 0){
			Topic title = totalList.get(0).createTitleTopic("热门话题",true);
			totalList.add(0,title);
		}
		// With no userId set, every total topic is also flagged as in the attention list,
		// including the title entry inserted just above.
		if(TextUtils.isEmpty(userId) && totalList.size() > 0){
			for(Topic t : totalList){
				t.setInAttentionList(true);
			}
		}
		if(mineList.size() > 0 ){
			topics.addAll(mineList);
		}
		if(totalList.size() > 0 ){
			topics.addAll(totalList);
		}
		return topics;
	}
}
