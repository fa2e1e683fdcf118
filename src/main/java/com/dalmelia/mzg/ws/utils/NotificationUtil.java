/*
 * Posts custom-layout notifications built from a Notice, which holds a title, content, time and
 * optional tap Intent. display fills the layout's tvTitle and tvContent views. On Android O and
 * later it first registers the channel, whose id the builder then names, so the two ids must
 * match. Each notification takes the next number from a static counter as its id, so new ones
 * appear beside older ones instead of replacing them.
 */
package com.dalmelia.mzg.ws.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;

import java.util.UUID;

public class NotificationUtil {

    // 获取状态通知栏管理
    private static  NotificationManager manager =    (NotificationManager) ContextUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Grows by one on each display call and lives only in memory, so numbering starts again from 0
     * in a new process.
     */
    private static int NOTIFICATION_FLAG = 0;

    public static void display(Notice notice, Context context) {
        display(R.layout.notification_new, notice, context);
    }

    public static void display(int layoutResId, Notice notice, Context context) {
        // A null notice posts nothing.
        if (notice == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel id again does not throw, so this runs on every
            // display.
            setChannel();
        }
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(ContextUtils.getContext(), "getui_wsdk");
        } else {
            builder = new NotificationCompat.Builder(ContextUtils.getContext());
            // Below O there are no channels, so importance is set on each notification through its
            // priority.
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }

        builder.setSmallIcon(R.drawable.push_small);//icon必须的
        builder.setTicker(notice.getTitle());
        builder.setWhen(notice.getWhen());
        builder.setDefaults(Notification.DEFAULT_SOUND);
        //自定义Notification View
        RemoteViews rvInvestment = new RemoteViews(context.getPackageName(), layoutResId);
        //显示标题及内容
        rvInvestment.setTextViewText(R.id.tvTitle, notice.getTitle());
        rvInvestment.setTextViewText(R.id.tvContent, notice.getContent());
        builder.setCustomContentView(rvInvestment);
        // The notification closes when tapped.
        builder.setAutoCancel(true);
        if (notice.getIntent() != null) {
            // A random request code keeps each notice's PendingIntent apart from the others. With
            // FLAG_UPDATE_CURRENT, a shared code would let a later notice's extras overwrite an
            // earlier one's.
            builder.setContentIntent(PendingIntent.getActivity(context, UUID.randomUUID().hashCode(),
                    notice.getIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // The post-increment uses the current value as the id, then raises the counter: the first
        // call uses 0 and the next uses 1.
        manager.notify(NOTIFICATION_FLAG ++, builder.build());
    }

    public static void setChannel() {
        // This id must equal the one given to the builder in display. The second argument is the
        // channel name shown in system settings.
        NotificationChannel channel = new NotificationChannel("getui_wsdk", "纹身大咖", NotificationManager.IMPORTANCE_DEFAULT);
        channel.canBypassDnd();
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);   //锁屏不显示通知
        channel.canShowBadge();
        channel.getAudioAttributes();
        channel.getGroup();
        channel.setBypassDnd(true);
        //创建通知频道
        manager.createNotificationChannel(channel);
    }

    /**
     * Notice is an inner class, so it can only be created through a NotificationUtil instance, as
     * this method does.
     */
    public Notice createNotice(int resIcon, String title, String content, Intent intent) {
        Notice notice = new Notice();
        notice.setTitle(title);
        notice.setContent(content);
        notice.setIntent(intent);
        return notice;
    }

    public class Notice {

        public static final String TAG = "tag";

        private String title;
        private String content;
        // 点击后跳转的intent
        private Intent intent;
        /**
         * Defaults to the time the Notice was created. display passes it to setWhen.
         */
        private long when = System.currentTimeMillis();
        private int flag = Notification.FLAG_AUTO_CANCEL;

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        private int icon = com.dalmelia.mzg.ws.R.drawable.ic_launcher;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }

        public long getWhen() {
            return when;
        }

        public void setWhen(long when) {
            this.when = when;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
