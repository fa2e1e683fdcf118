/*
 * Submits a Gallery as a POST to the community API's gallery application action, turning its
 * fields into request parameters. setGallery skips empty text fields and an empty image list, so
 * only populated fields are sent. The type is always included when the gallery is not null.
 */
package com.dalmelia.mzg.core.http.gallery;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.gallery.Gallery;

/**
 *  新增马上图过审请求
 */

public class AddGalleryRequest extends BaseRequest<Gallery> {
    public AddGalleryRequest(Context context){
        super(context);

    }
    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/gallery/application";
        method = AsyncHttpHelper.Method.post;
    }

    //设置要提交的马上图
    public AddGalleryRequest setGallery(Gallery gallery) {
        // A null gallery adds no parameters at all, but the request is still returned for
        // chaining.
        if(gallery!=null){
            if(!TextUtils.isEmpty(gallery.getTitle())){
                appendParam("title",gallery.getTitle());
            }
            if(!TextUtils.isEmpty(gallery.getDesc())){
                // The description is sent under the key content, and the origin further down under
                // genre, so these keys do not match their getter names.
                appendParam("content",gallery.getDesc());
            }
            if(gallery.getImageUrlList()!=null&&gallery.getImageUrlList().size()>0){
                // The list object itself is attached, not a joined string. A null or empty list is
                // skipped, so the key is left out rather than sent empty.
                appendParam("image_urls",gallery.getImageUrlList());
            }
            if(!TextUtils.isEmpty(gallery.getTag())){
                appendParam("tag",gallery.getTag());
            }
            if(!TextUtils.isEmpty(gallery.getGenreTagStr())){
                appendParam("genreTagStr",gallery.getGenreTagStr());
            }
            if(!TextUtils.isEmpty(gallery.getOrigin())){
                appendParam("genre",gallery.getOrigin());
            }
            // This key is sent unconditionally. For example, a gallery with a title, an empty desc
            // and no images yields only title and type.
            appendParam("type", gallery.getType());
        }
        return this;
    }
}
