/*
 * Supplies the pages of a carousel of daily recommendations built from HomeBannerItem objects. An
 * item with feed type "999" becomes a closing page that uses its own layout. Each normal page
 * shows a cover image, an author avatar and name, a date line, a title built from the recommend
 * type and position, and a play marker for video feeds. Taps go to an OnBannerItemClickListener,
 * either as an item index or as a request to return to position 0. The count fixed in the
 * constructor separates the initial items from items appended later.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.DateUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.home.HomeBanner;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.react.activity.home.MoreBestTattooActivity;
import com.dalmelia.mzg.ws.ui.widget.banner.BannerLayout;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class HomeBannerAdapter extends RecyclerView.Adapter<HomeBannerAdapter.MzViewHolder> {
    private Context                           context;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    private List<HomeBanner.HomeBannerItem> urlList;

    /**
     * Index of the last item in the constructor's list. Positions up to it get "今日" and no back
     * button; later positions get "本周" and the back button. For example, 3 initial items give 2,
     * so appended items from position 3 on count as later; an empty initial list gives -1, so
     * every position counts as later.
     */
    private int firstDataCount = 0;

    public HomeBannerAdapter(Context context, List<HomeBanner.HomeBannerItem> urls) {
        this.context = context;
        this.urlList = urls;
        firstDataCount = urls.size() - 1;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public void addDatas(List<HomeBanner.HomeBannerItem> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Appends into the list object the adapter already holds and leaves firstDataCount
        // unchanged, so the new items fall after the initial boundary.
        urlList.addAll(datas);
        notifyDataSetChanged();
    }

    public void refreshDatas(List<HomeBanner.HomeBannerItem> datas) {
        if (datas == null) {
            return;
        }
        // Replaces the list reference, and an empty list is accepted here; firstDataCount keeps
        // its constructor value, so the split between the two prefixes is still measured against
        // the first list's size.
        urlList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // feed type "999" marks the trailing "data over" page
        if (!TextUtils.isEmpty(urlList.get(position).getFeedType()) && urlList.get(position).getFeedType().equals("999")) {
            return 999;
        }
        return super.getItemViewType(position);
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent , int viewType) {
        // The closing page inflates its own layout; both layouts share MzViewHolder.
        if (viewType == 999) {
            return new MzViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_banner_img_over, parent, false));
        }

        return new MzViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_banner_img, parent, false));
    }

    @Override
    public void onBindViewHolder(MzViewHolder holder , final int position) {

        if (urlList == null || urlList.isEmpty())
            return;
        final HomeBanner.HomeBannerItem itemData = urlList.get(position);

        // The closing page only wires its two buttons: one returns to the first page, the other
        // logs an event and opens the earlier-recommendations screen. It then returns before any
        // recommendation field is filled.
        if (itemData.getFeedType() != null && "999".equals(itemData.getFeedType())) {
            holder.backText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onBackToPosition(0);
                    }
                }
            });

            holder.lookOldTattoo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengUtils.onEvent(context, "home_today_recommend_previous");
                        MoreBestTattooActivity.startActivity(context);

                }
            });
            return;
        }

        String recommendType = itemData.getRecommendType();
        String title;

        // Image, avatar, name and date are set only when a recommend type is present; otherwise
        // those views keep whatever a recycled holder last showed.
        if (!TextUtils.isEmpty(recommendType)) {
            int mScreenWidth = ContextUtils.getScreenSize()[0];
            String url;
            String avatar;
            String name;

            // The requested image width is the screen width less 13dp on each side; for example,
            // if dip2px(13) returns 39 on a 1080-pixel screen, the width is 1002.
            int needWidth = mScreenWidth - ContextUtils.dip2px(13) * 2;

            // Type "6" is a class recommendation read from recommendClass and its teacher; every
            // other type reads the feed and uses its first image URL.
            if (recommendType.equals("6")) {
                HomeBanner.HomeBannerItem.RecommendClass classData = itemData.getRecommendClass();
                // The appended query string asks for that width, quality 50, JPEG format and
                // interlacing.
                url = classData.getCover()+"?imageView2/2/w/"+needWidth+"/q/50/format/jpg/interlace/1";

                HomeBanner.HomeBannerItem.RecommendClass.TeacherInfo teacherInfoClass = classData.getTeacherInfo();
                avatar = teacherInfoClass.getCover();
                name = teacherInfoClass.getName();

            } else {
                Feed feed = itemData.getFeed();
                url = feed.getImageUrls().get(0)+"?imageView2/2/w/"+needWidth+"/q/50/format/jpg/interlace/1";
                avatar = feed.getUserInfo().getAvatar();
                name = feed.getUserInfo().getNickname();
            }

            ImageDisplayUtil.display(holder.imageView, url);
            ImageDisplayUtil.display(holder.ivAvatar, ImageUrlUtils.avatar(avatar,
                    64));

            holder.tvName.setText(name);
            // The date code is cut by position: characters 4 and 5 become the month and everything
            // from index 6 on becomes the day, followed by the weekday DateUtils derives from the
            // whole code.
            String week = DateUtils.dateToWeek(itemData.getDateCode());
            String month = itemData.getDateCode().substring(4,6);
            String day = itemData.getDateCode().substring(6);
            holder.time.setText(month + "-" + day + "  " + week);

        }

        // Class recommendations use their own title and show the class badge; other items build a
        // prefix plus "推荐", adding "手稿" for type "5" and "纹身" for type "2".
        if ("6".equals(recommendType)) {
            title = itemData.getRecommendClass().getTitle();
            holder.tvClassRecommend.setVisibility(View.VISIBLE);
        } else {

            holder.tvClassRecommend.setVisibility(View.GONE);

            title = position <= firstDataCount ? "今日" : "本周";
            title = title + "推荐";
            if ("5".equals(recommendType)) {
                title = title + "手稿";
            } else if ("2".equals(recommendType)) {
                title = title + "纹身";
            }
        }

        holder.title.setText(title);
        holder.title.setVisibility(View.VISIBLE);
        // The back-to-current button appears only on items past the initial boundary.
        holder.backCurrent.setVisibility(position <= firstDataCount ? View.GONE : View.VISIBLE);

        if (itemData.getFeed() != null) {
            String feedVideoUrl = itemData.getFeed().getFeedVideoUrl();
            // The play marker shows only when the feed has a non-empty video URL; items without a
            // feed always hide it.
            holder.ivPlay.setVisibility(TextUtils.isEmpty(feedVideoUrl) ? View.GONE : View.VISIBLE);
        } else {
            holder.ivPlay.setVisibility(View.GONE);
        }
        // 如果设置了回调，则设置每个图片的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerItemClickListener != null) {
                    // Reports the position captured when this page was bound.
                    onBannerItemClickListener.onItemClick(position);
                }
            }
        });

        holder.backCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerItemClickListener != null) {
                    onBannerItemClickListener.onBackToPosition(0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return urlList != null ? urlList.size() : 0;
    }

    /**
     * Holds views for both page layouts; a lookup for a view missing from the inflated layout
     * yields null.
     */
    class MzViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView  imageView;
        SimpleDraweeView ivAvatar;
        TextView         title;
        TextView tvName;
        TextView tvClassRecommend;
        TextView         backText;

        TextView         time;

        LinearLayout backCurrent;
        View         lookOldTattoo;
        View ivPlay;

        MzViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.img);
            ivAvatar = (SimpleDraweeView) itemView.findViewById(R.id.ivAvatar);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvClassRecommend = (TextView) itemView.findViewById(R.id.tvClassRecommend);
            time = (TextView) itemView.findViewById(R.id.time);

            title = (TextView) itemView.findViewById(R.id.title);
            backCurrent = (LinearLayout) itemView.findViewById(R.id.backCurrent);

            backText = (TextView) itemView.findViewById(R.id.backText);
            lookOldTattoo = itemView.findViewById(R.id.lookOldTattoo);
            ivPlay = itemView.findViewById(R.id.ivPlay);

        }
    }
}
