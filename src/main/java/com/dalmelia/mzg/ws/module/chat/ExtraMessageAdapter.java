package com.dalmelia.mzg.ws.module.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.policy.CommunityTime;
import com.dalmelia.mzg.ws.R;

import java.util.List;

/**
 * List adapter for extra messages. When the "show" flag in the "showOpenPushTip" preferences is
 * set, row 0 is an open-push tip and every message row moves down by one.
 */
public class ExtraMessageAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<JSONObject> extraMessageList;
    private ItemSubViewClickListener itemSubViewClickListener;

    public ExtraMessageAdapter(Context context, List<JSONObject> extraMessageList) {
        this.context = context;
        this.extraMessageList = extraMessageList;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 messages. With the tip shown and 3 messages, the count is 4.
        int countMessage = (extraMessageList == null ? 0 : extraMessageList.size());
        int countPush = needShowOpenPushTip() ? 1 : 0;
        return countMessage + countPush;
    }

    @Override
    public JSONObject getItem(int position) {
        // Removes the tip offset. With the tip shown, position 1 maps to index 0, and position 0
        // (the tip itself) returns null.
        int startPosition = (needShowOpenPushTip() ? 1 : 0);
        position = position - startPosition;
        if (null == extraMessageList|| position<0 || position>=extraMessageList.size())
            return null;
        return extraMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private View getOpenPushView(ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.ease_row_chat_open_push, parent, false);
        View tvOpen =  view.findViewById(R.id.tvOpen);
        View ivClose =  view.findViewById(R.id.ivClose);
        // The adapter handles both clicks itself and forwards them as type 1 (tvOpen) or 2
        // (ivClose).
        tvOpen.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        return view;
    }

    private View getConvertView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.ease_row_chat_extra, parent, false);
        ImageView ivAvatar = (ImageView) view.findViewById(R.id.avatar);
        TextView tvName = (TextView) view.findViewById(R.id.name);
        TextView tvDesc = (TextView) view.findViewById(R.id.desc);
        TextView tvTime = (TextView) view.findViewById(R.id.time);
        TextView tvUnread = (TextView) view.findViewById(R.id.unread_msg_number);

        // Same offset as getItem. The tip row must never reach this method, and getView guarantees
        // that.
        int startPosition = (needShowOpenPushTip() ? 1 : 0);
        position = position - startPosition;

        JSONObject sourceData = extraMessageList.get(position);
        int avatarResource = sourceData.getIntValue("avatarResource");
        String nameStr = sourceData.getString("nameStr");
        String interactTipStr = sourceData.getString("interactTipStr");
        String timeStr = sourceData.getString("timeStr");
        int unreadNumber = sourceData.getIntValue("unreadNumber");

        ivAvatar.setBackgroundResource(avatarResource);
        tvName.setText(nameStr);
        tvDesc.setVisibility(View.VISIBLE);
        tvDesc.setText(interactTipStr);
        // A null or empty time shows as blank instead of being formatted.
        String timeFormatStr = TextUtils.isEmpty(timeStr) ? "" : CommunityTime.getChatTime(timeStr);
        tvTime.setText(timeFormatStr);

        if (unreadNumber > 0 ) {
            // Two or more digits use the smaller 10sp size: 5 shows "5" at 12sp, 42 shows "42" at
            // 10sp, and 150 shows "99+" at 10sp.
            tvUnread.setTextSize(TypedValue.COMPLEX_UNIT_SP, (unreadNumber > 9 ? 10: 12));
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(unreadNumber > 99 ? "99+" : "" + unreadNumber);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the row layout.
            tvUnread.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(needShowOpenPushTip() && position==0){
            return getOpenPushView(parent);
        }
        return getConvertView(position, parent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tvOpen){
            if(null != itemSubViewClickListener){
                itemSubViewClickListener.onItemSubViewClicked(1);
            }
        }
        else if(id == R.id.ivClose){
            if(null != itemSubViewClickListener){
                itemSubViewClickListener.onItemSubViewClicked(2);
            }
        }
    }

    public interface ItemSubViewClickListener {
        void onItemSubViewClicked(int type);
    }

    public void setItemSubViewClickListener(ItemSubViewClickListener itemSubViewClickListener){
        this.itemSubViewClickListener = itemSubViewClickListener;
    }

    private boolean needShowOpenPushTip(){
        // The flag is read on every call, so a changed flag affects the next getCount or getView
        // without a new adapter.
        SharedPreferences sharedPreferences = context.getSharedPreferences("showOpenPushTip", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("show", false);
    }

    /**
     * Replaces the list reference. The fragment passes the same list it has refilled in place.
     */
    public void updateData(List<JSONObject> extraMessageList) {
        this.extraMessageList = extraMessageList;
        notifyDataSetChanged();
    }
}
