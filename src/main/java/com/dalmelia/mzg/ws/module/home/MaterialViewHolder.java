/*
 * Handles a click on a Material row shown with the inherited EssenceViewHolder layout. It reports
 * the click to the server through CountEssenceRequest and raises the visit count shown in the row
 * by one. It then opens the material's url in WebViewActivity with share parameters built from the
 * same Material.
 */
package com.dalmelia.mzg.ws.module.home;

import android.text.TextUtils;
import android.view.View;

import com.dalmelia.mzg.core.http.analytics.CountEssenceRequest;
import com.dalmelia.mzg.core.model.home.Material;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;

public class MaterialViewHolder extends EssenceViewHolder {

    @Override
    public void onClick(View v) {
        if (data != null && data instanceof Material) {
            recordClickToServer(((Material) data).getId());
            resetVisitCount((Material) data);
            WebViewActivity.startActivity(context, data.getTitle(), ((Material) data).getUrl(),
                    getShareParams((Material) data), null, -1);
        }
    }

    /**
     * 对界面上的阅读量重新赋值
     *
     * @param material
     */
    private void resetVisitCount(Material material) {
        // Only the local object and its label change here, so a count of 41 becomes 42; the server
        // is told separately by recordClickToServer.
        material.setVisitCount(material.getVisitCount() + 1);
        tvScanCount.setText(material.getVisitCountStr());
    }

    /**
     * 点击数+1
     */
    private void recordClickToServer(String id) {
        CountEssenceRequest request = new CountEssenceRequest(context);
        request.setId(id).execute();
    }

    private ShareActivity.ShareParams getShareParams(Material material) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        shareParams.setTitle(material.getTitle());
        shareParams.setImageUrl(material.getImageUrl());
        shareParams.setTargetUrl(material.getUrl());
        String content = material.getContent();
        // An empty content falls back to the title as the share text.
        shareParams.setContent(TextUtils.isEmpty(content) ? material.getTitle() : content);
        return shareParams;
    }
}
