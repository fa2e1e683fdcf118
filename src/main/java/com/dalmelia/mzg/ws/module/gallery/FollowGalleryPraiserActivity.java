/*
 * Shows the users who liked a feed in a pull-to-refresh list, each row with an avatar, a nickname
 * and a follow or unfollow button. startActivity passes the feed as a serializable extra;
 * onWmCreate binds the views, reads the feed and asks GalleryManager for the first page, whose
 * results replace the list's adapter, while getNext appends a later page to that same adapter. A
 * follow tap sends a FollowRequest, and on success flips the praiser's isFollowing flag and, if
 * the row still shows that praiser, its button. Tapping an avatar opens that user's profile.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.user.FollowRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.GalleryManager;
import com.dalmelia.mzg.ws.models.gallery.GalleryPraiser;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class FollowGalleryPraiserActivity extends BaseActivity {

    /**
     * Extras key shared by startActivity, which writes the feed, and initData, which reads it
     * back.
     */
    public static String FEED = "feed";
    protected ListView praiserListView;
    protected Feed feed;
    protected FollowGalleryPraiserAdapter followGalleryPraiserAdapter;
    private PtrClassicFrameLayout mPtrFrameLayout;


    /**
     * The feed travels as a Serializable in the intent, so the activity gets a deserialized copy
     * rather than the caller's instance.
     */
    public static void startActivity(Context context, Feed feed){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FEED, feed);
        intent.putExtras(bundle);
        intent.setClass(context, FollowGalleryPraiserActivity.class);
        context.startActivity(intent);
    }

    /**
     * The order matters: the layout must be set before initView can find its views, and initView
     * must run before initData, which configures mPtrFrameLayout.
     */
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_follow_gallery_praiser);
        initView();
        initData();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar ab) {
        ab.needBack();
        ab.setTitle("点赞");
        ab.setBackgroundResid(R.color.main_color);
    }

    private void initView() {
        praiserListView = (ListView) findViewById(R.id.praiserListView);
        mPtrFrameLayout = (PtrClassicFrameLayout)findViewById(R.id.load_more_list_view_ptr_frame);

    }

    /**
     * When no feed extra is present the title count is skipped, but the first page is still
     * requested with a null feed.
     */
    private void initData() {
        feed = (Feed) getIntent().getSerializableExtra(FEED);
        if (feed != null) {
            setTitle("点赞(" + feed.getLikeCount() + ")");
        }

        // The refresh header stays visible for at least 1000 ms, even if the first page returns
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirstPage();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, praiserListView, header);
            }
        });

        goFirstPage();
    }

    /**
     * 获取第一页的点赞用户列表
     */
    protected void goFirstPage() {
        // Each success builds a new adapter over results, so any pages appended by getNext are
        // dropped on refresh. refreshComplete is called on both outcomes so the header never stays
        // in its loading state.
        GalleryManager.getInstance().getGalleryPraisersFirstPage(FollowGalleryPraiserActivity.this, feed, new DataSourceCallback<List<GalleryPraiser>>() {
            @Override
            public void onSuccess(List<GalleryPraiser> results) {
                followGalleryPraiserAdapter = new FollowGalleryPraiserAdapter(results);
                praiserListView.setAdapter(followGalleryPraiserAdapter);
                mPtrFrameLayout.refreshComplete();
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 获取下一页的点赞用户列表
     */
    protected void getNext() {
        // Requires a prior successful goFirstPage, because the result is appended to
        // followGalleryPraiserAdapter. Which page comes next is decided by GalleryManager, not
        // tracked here; failures are ignored.
        GalleryManager.getInstance().getGalleryPraisersNextPage(FollowGalleryPraiserActivity.this, feed, new DataSourceCallback<List<GalleryPraiser>>() {
            @Override
            public void onSuccess(List<GalleryPraiser> results) {
                // 添加的新的数据  并刷新listview
                followGalleryPraiserAdapter.addGalleryPraiserToList(results);
            }

            @Override
            public void onFailure(String msg, int statusCode) {

            }
        });
    }

    /**
     * Backs the list with the list passed in, not a copy, so appending through
     * addGalleryPraiserToList changes that same list.
     */
    public class FollowGalleryPraiserAdapter extends BaseAdapter {

        private List<GalleryPraiser> list;

        public FollowGalleryPraiserAdapter(List<GalleryPraiser> list) {
            this.list = list;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }


        /**
         * 加载下一页后  添加的数据源 以及刷新listview的工作
         * @param results
         */
        public void addGalleryPraiserToList(List<GalleryPraiser> results) {
            // If the first page delivered a null list, later pages are not appended, since there
            // is no list to grow.
            if (list != null && results != null) {
                list.addAll(results);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused through the ViewHolder stored as the view tag; a
            // recycled view skips the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(FollowGalleryPraiserActivity.this).inflate(R.layout.follow_gallery_praiser_item, null);
                SimpleDraweeView avHeadImage = (SimpleDraweeView) convertView.findViewById(R.id.avHeadImage);
                TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
                Button btAttention = (Button) convertView.findViewById(R.id.btAttention);

                holder = new ViewHolder();
                holder.avHeadImage = avHeadImage;
                holder.tvName = tvName;
                holder.btAttention = btAttention;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            setView(position, holder);
            return convertView;
        }

        private void setView(int position, final ViewHolder viewHolder) {
            final GalleryPraiser galleryPraiser = list.get(position);
            // The bound praiser is recorded before the null check, so a follow response for the
            // row's previous praiser no longer matches and will not repaint this row.
            viewHolder.boundPraiser = galleryPraiser;
            if (galleryPraiser == null) {
                return;
            }
            if (galleryPraiser.isFollowing()) { // 是否关注该点赞用户  如果是以关注则显示取消关注
                viewHolder.btAttention.setBackgroundResource(R.drawable.order_dialog_button_gray_bg);
                viewHolder.btAttention.setText("取消关注");
            } else {
                viewHolder.btAttention.setBackgroundResource(R.drawable.order_dialog_button_green_bg);
                viewHolder.btAttention.setText("+关注");
            }

            // 关注或者取消关注
            viewHolder.btAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads isFollowing at tap time, so the request matches the flag as
                    // last updated by a successful response, not the state at binding.
                    handleFollowButton(viewHolder, galleryPraiser);
                }
            });

            final User userInfo = galleryPraiser.getUserInfo();
            if (userInfo != null) {
                viewHolder.tvName.setText(userInfo.getNickname());               // 设置用户名
                // The helper returns true for a non-null, non-empty URL; only then is a 48-size
                // avatar URL requested, otherwise the bundled default image is used.
                if (invalidImageUrl(userInfo.getAvatar())) {                     // 验证图片链接是够有效
                    ImageDisplayUtil.display(viewHolder.avHeadImage, ImageUrlUtils.avatar(userInfo.getAvatar(), 48));  // 设置用户头像
                } else {
                    ImageDisplayUtil.display(viewHolder.avHeadImage, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
                }
                viewHolder.avHeadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userInfo != null) {
                            UserInfoActivity.startActivity(FollowGalleryPraiserActivity.this, userInfo);  // 跳转到用户界面
                        }
                    }
                });
            } else {
                viewHolder.tvName.setText("");
                ImageDisplayUtil.display(viewHolder.avHeadImage, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
            }

        }

        /**
         * 关注或者取消关注 关注或取消关注后  扭转以及关注的值的状态 0 关注 1 以关注
         * @param viewHolder
         * @param galleryPraiser
         */
        private void handleFollowButton(final ViewHolder viewHolder, final GalleryPraiser galleryPraiser) {
            // A following praiser gets an unFollow request; anyone else gets a follow request. On
            // failure nothing changes and a toast is shown.
            if (galleryPraiser.isFollowing()) {
                new FollowRequest(context).setUser(galleryPraiser.getUserInfo()).unFollow().execute(new AbsRequest.Callback<Void>() {
                    @Override
                    public void onSuccess(int statusCode, Void response) {
                        // By the time the response arrives the row may be recycled for another
                        // praiser; the identity check keeps that other row's button untouched.
                        if (viewHolder.boundPraiser == galleryPraiser) {
                            viewHolder.btAttention.setBackgroundResource(R.drawable.order_dialog_button_green_bg);
                            viewHolder.btAttention.setText("+关注");
                        }
                        // The model flag is updated even when the row no longer shows this
                        // praiser, so the next bind of this praiser draws the new state (0 not
                        // following, 1 following).
                        galleryPraiser.setIsFollowing(0);
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject errorResponse, String message) {
                        ToastUtils.showCommonSafe(context, "取消关注失败");
                    }
                });
            } else {
                new FollowRequest(context).setUser(galleryPraiser.getUserInfo()).execute(new AbsRequest.Callback<Void>() {
                    @Override
                    public void onSuccess(int statusCode, Void response) {
                        if (viewHolder.boundPraiser == galleryPraiser) {
                            viewHolder.btAttention.setBackgroundResource(R.drawable.order_dialog_button_gray_bg);
                            viewHolder.btAttention.setText("取消关注");
                        }
                        galleryPraiser.setIsFollowing(1);
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject errorResponse, String message) {
                        ToastUtils.showCommonSafe(context, "关注失败");
                    }
                });
            }
        }

        /**
         * 验证图片的url是否有效
         * @param url
         * @return
         */
        private boolean invalidImageUrl(String url) {
            // For example, null or "" gives false, and any other string gives true; the name does
            // not reflect this.
            return url != null && !url.equals("");
        }

        private class ViewHolder {
            public SimpleDraweeView avHeadImage;
            public TextView tvName;
            public Button btAttention;
            /**
             * Praiser the row was last bound to, compared by identity in the follow callbacks.
             */
            public GalleryPraiser boundPraiser;
        }
    }
}
