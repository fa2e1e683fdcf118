/*
 * Starts the topic detail screen, whose main component name is "TopicList". Each static
 * startActivity overload builds an explicit intent for this class, fills its extras from one kind
 * of caller input (a React map, a JSON object, a topic, a bare topic id, or a topic with a scroll
 * flag) and starts it from the given context.
 */
package com.dalmelia.mzg.ws.module.topic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

import java.util.Iterator;
import java.util.Map;

/**
 * 话题详情页面
 */
public class TopicActivity extends BaseReactActivity {
    /**
     * Extra key for the boolean that the scroll-flag overload sets.
     */
    protected static final String SCROLLTONEWEST = "scrollToNewest";

    private ListTopicFeedFragment newestListTopicFeedFragment;

    private TextView tvTitle;
    private TextView tvDesc;
    private SimpleDraweeView ivPic;
    private TextView tvAttention;
    private View ivBack;
    private View ivSend;

    private Topic topic;
    private boolean scrollToNewest;

    public static void startActivity(Context context, ReadableMap rnParams){
        Intent intent = new Intent(context, TopicActivity.class);
        // toIntent, from the base class, is handed the React map to fill the intent's extras.
        toIntent(intent,rnParams);
        context.startActivity(intent);
    }
    public static void startActivity(Context context, JSONObject params){
        Intent intent = new Intent(context, TopicActivity.class);
        if(null!=params){
            Iterator<Map.Entry<String, Object>> iterator=params.entrySet().iterator();
            Map.Entry<String, Object> entry=null;
            while(iterator.hasNext()){
                entry =iterator.next();
              // Each value becomes a string extra through concatenation, so {"topicId": 12} gives
              // extra "topicId" = "12" and a null value gives "null"; a null params object starts
              // the screen with no extras.
              intent.putExtra(entry.getKey(),entry.getValue()+"");
            }
        }
        context.startActivity(intent);
    }
    public static void startActivity(Context context, Topic topic){
        startActivity(context,topic.getId());
    }
    public static void startActivity(Context context, String topic){
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topicId",topic);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Topic topic,boolean scrollToNewest) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topicId",topic.getId());
        intent.putExtra(SCROLLTONEWEST,scrollToNewest);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "TopicList";
    }
}
