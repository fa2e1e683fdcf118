/*
 * Lists the users mentioned in a post: their nicknames are joined into one text line, and one
 * FeedAtItemView per user is stacked below it. Each setData call removes the old rows and builds
 * them again from the new list.
 */
package com.dalmelia.mzg.ws.module.community.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;

import java.util.List;

/**
 * Description: 动态里at的人列表
 */
public class FeedAtView extends LinearLayout {


    private Context mContext;
    private TextView tvNames;
    private LinearLayout llUserItems;

    private List<User> userList;

    public FeedAtView(Context context) {
        super(context);
        this.init(context);
    }

    public FeedAtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public FeedAtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {

        this.mContext = context;
        this.initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_feed_at, this);

        tvNames = (TextView) findViewById(R.id.tvNames);
        llUserItems = (LinearLayout) findViewById(R.id.llUserItems);

    }


    public void setData(List<User> userList) {

        this.userList = userList;

        setDataToView();
    }

    private void setDataToView() {

        // The rows are cleared before the empty check, so a null or empty list removes them but
        // leaves tvNames with its previous text.
        llUserItems.removeAllViews();

        if (userList == null || userList.size() <= 0) return;

        String names = "";
        for (int i = 0; i < userList.size(); i++) {
            User user = userList.get(i);
            // For nicknames A, B and C this builds "A、 B、 C"; the first name has no separator.
            names += (i == 0 ? "" : "、 ") + user.getNickname();

            FeedAtItemView itemView = new FeedAtItemView(mContext);
            itemView.setData(user);
            llUserItems.addView(itemView);

            // Every row except the last gets a 5dp bottom margin, so a single user gets none.
            if (i != userList.size() - 1) {
                // getLayoutParams is only set once addView has run, so this must follow it.
                LayoutParams params = (LayoutParams) itemView.getLayoutParams();
                params.setMargins(0,0,0, ContextUtils.dip2px(5));
            }
        }
        tvNames.setText(names);
    }
}
