/*
 * Pops up a focusable menu of actions on one feed and reports which action was picked to a
 * listener. The constructor picks one of three label arrays by role: a GM account, the feed's
 * author, or anyone else. It then rewords toggle entries from the feed's flags. A click is mapped
 * by list position to a callback, and position 2 re-checks the role at click time to pick among
 * delete-forever, report and delete. The label arrays are instance fields, so rewording one
 * popup's labels never changes another's.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.R;

public class FeedMenuPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private ListView listView;

    /**
     * Positions matter: onItemClick relies on index 0 being share, 1 favourite, 2 report/delete,
     * and 3–7 the GM-only actions in this order.
     */
    private String[] userMenu = {"分享给好友", "收藏", "举报"},
            ownerMenu = {"分享给好友", "收藏", "删除"},
            GMMenu = {"分享给好友", "收藏", "永久删除", "推荐到图库", "推荐到精选",
                    "推荐到咖粉秀", "热门动态置顶", "加入热门黑名单"};
    /**
     * Set only on the author branch; a GM account never sets it, and onItemClick checks GM first
     * anyway.
     */
    private boolean mine;

    public FeedMenuPopupWindow(Context context, Feed feed) {
        super(View.inflate(context, R.layout.popup_feed_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        listView = (ListView) getContentView().findViewById(R.id.listView);
        String[] menu;
        if (AccountProvider.getInstance().getAccount() != null
                && AccountProvider.getInstance().getAccount().isGM()) {
            menu = GMMenu;
            // Indexes 3–6 are reworded to their undo form when the feed already has that state,
            // but the click still calls the same callback, so the listener must read the feed's
            // state to know which way to toggle.
            if (feed.isInGallery()) menu[3] = "从图库删除";
            if (feed.isInHot()) menu[4] = "从精选删除";
            if (feed.isFanShow()) menu[5] = "从咖粉秀删除";
            if (feed.isTopped()) menu[6] = "热门动态取消置顶";
        } else if (feed.getUserInfo() != null
                && AccountProvider.getInstance().getAccount() != null
                && feed.getUserInfo().equals(AccountProvider.getInstance().getAccount())) {
            menu = ownerMenu;
            mine = true;
        } else {
            menu = userMenu;
        }

        // Index 1 is favourite in all three menus, so this rewording applies to any role.
        if (feed.isFavorite()) {
            menu[1] = "取消收藏";
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.popup_menu_item, R.id.tvBtn, menu);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The alpha byte of this colour is zero, so the background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        setOutsideTouchable(true);
    }

    private OnPopupItemClickListener onPopupItemClickListener;

    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        onPopupItemClickListener = listener;
    }

    public interface OnPopupItemClickListener {
        void onShowClick(PopupWindow popupWindow);

        void onCollectClick(PopupWindow popupWindow);

        void onReportClick(PopupWindow popupWindow);

        void onDeleteClick(PopupWindow popupWindow);

        void onGMRefreshFeed(PopupWindow popupWindow);

        void onGMRefreshCreatedTime(PopupWindow popupWindow);

        void onGMRecommendFeed(PopupWindow popupWindow);

        void onGMHotFeed(PopupWindow popupWindow);

        void onGMUpdateTags(PopupWindow popupWindow);

        void onGMRecommendQuestionFeed(PopupWindow popupWindow);

        void onGMFanShowFeed(PopupWindow popupWindow);

        void onGMTopFeed(PopupWindow popupWindow);

        void onGMBlankList(PopupWindow popupWindow);

        void onDeleteForeverClick(PopupWindow popupWindow);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, a click does nothing and the popup stays open.
        if (onPopupItemClickListener == null) {
            return;
        }
        // Cases 3–7 can only be reached from the GM menu, since the other two menus have just
        // three entries.
        switch (position) {
            case 0://分享
                onPopupItemClickListener.onShowClick(this);
                break;
            case 1://收藏
                onPopupItemClickListener.onCollectClick(this);
                break;
            case 2://举报或删除
                // The role is looked up again at click time, so if the account changes while the
                // popup is open, the label and the action for this position can disagree.
                if (AccountProvider.getInstance().getAccount() != null
                        && AccountProvider.getInstance().getAccount().isGM()) {
                    onPopupItemClickListener.onDeleteForeverClick(this);
                } else if (!mine) {
                    onPopupItemClickListener.onReportClick(this);
                } else {
                    onPopupItemClickListener.onDeleteClick(this);
                }
                break;
            case 3://推荐到图库
                onPopupItemClickListener.onGMRecommendFeed(this);
                break;
            case 4://推荐到精选
                onPopupItemClickListener.onGMHotFeed(this);
                break;
            case 5://推荐到咖粉秀
                onPopupItemClickListener.onGMFanShowFeed(this);
                break;
            case 6://热门动态置顶
                onPopupItemClickListener.onGMTopFeed(this);
                break;
            case 7://加入热门黑名单
                onPopupItemClickListener.onGMBlankList(this);
                break;
        }
    }
}
