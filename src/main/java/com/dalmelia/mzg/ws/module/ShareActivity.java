/*
 * Reads the share parameters from the intent and wires the six target rows and the two close views
 * to one click handler. That handler sends each tap to the ShareUtils call for its target, with
 * those parameters. ShareUtils also receives this screen's activity results and is released in
 * onDestroy. The static startActivity never sets "wx", so a panel opened through it shows all six
 * targets; any WeChat-only panel must come from a caller that puts "wx" itself.
 */
package com.dalmelia.mzg.ws.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.umshare.ShareUtils;

import java.io.Serializable;

/**
 * Share panel shown over the calling screen: WeChat friends and moments, QQ, QZone, Weibo and
 * SMS. Extras: "share_params" (what to share) and "wx" (true keeps only the two WeChat targets).
 * A tap on the cancel button or outside the panel closes it.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * What a share carries: title, text, link, picture url and a drawable used when there is no
     * picture.
     */
    public static class ShareParams implements Serializable {
        private String title;
        private String content;
        private String targetUrl;
        private String imageUrl;
        /**
         * Stays 0 until it is set.
         */
        private int imageDefault;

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

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getImageDefault() {
            return imageDefault;
        }

        public void setImageDefault(int imageDefault) {
            this.imageDefault = imageDefault;
        }
    }

    /**
     * Null when the intent has no "share_params" extra, in which case every ShareUtils call
     * receives null.
     */
    private ShareParams shareParams;

    public static void startActivity(Context context, ShareParams params) {
        Intent intent = new Intent(context, ShareActivity.class);
        // This key must match the one read in onWmCreate.
        intent.putExtra("share_params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share);
        shareParams = (ShareParams) getIntent().getSerializableExtra("share_params");
        // Defaults to false, so an intent without this extra shows every target.
        boolean onlyWeixin = getIntent().getBooleanExtra("wx", false);

        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_pyq).setOnClickListener(this);
        // Only these four rows hide in WeChat-only mode; the two WeChat rows are wired above and
        // always stay visible.
        int[] others = {R.id.ll_qq, R.id.ll_qz, R.id.ll_weibo, R.id.ll_sms};
        for (int id : others) {
            View view = findViewById(id);
            view.setOnClickListener(this);
            view.setVisibility(onlyWeixin ? View.GONE : View.VISIBLE);
        }
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.vBlank).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_wx) {
            ShareUtils.shareToWeixin(shareParams, this);
        } else if (id == R.id.ll_pyq) {
            ShareUtils.shareToCircle(shareParams, this);
        } else if (id == R.id.ll_qq) {
            ShareUtils.shareToQQ(shareParams, this);
        } else if (id == R.id.ll_qz) {
            ShareUtils.shareToQZone(shareParams, this);
        } else if (id == R.id.ll_weibo) {
            ShareUtils.shareToSina(shareParams, this);
        } else if (id == R.id.ll_sms) {
            ShareUtils.shareToSms(shareParams, this);
        } else if (id == R.id.tvCancel || id == R.id.vBlank) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK, so a share that returns from another app can finish
        // its callback.
        ShareUtils.onUMActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(), once the screen is gone, so ShareUtils can let go of what
        // it holds for this activity.
        ShareUtils.releaseUMShare(this);
    }

    /**
     * The panel slides out as it came in.
     */
    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish(). The 0 means the screen below gets no enter animation,
        // and the exit animation is looked up by its resource name.
        overridePendingTransition(0, ResourcesUtils.anim("anim_add_feed_out"));
    }
}
