/*
 * Builds a POST to the main API's question close action that carries a feed id and a remark. Its
 * result type is Void, so no parsed model comes back from this class.
 */
package com.dalmelia.mzg.core.http.feed.question;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/*==============================
*关闭问答feed
*==============================*/
public class CloseQuestionFeedRequest extends BaseRequest<Void> {

    public CloseQuestionFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // The method is set to post here; requests in this package that skip this line keep the
        // base class default.
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/new/feeds/questions/close";
    }


    /*------------------------------
    *关闭问答feed
    * @param feedId
    * @param remark
    *------------------------------*/
    public CloseQuestionFeedRequest setData(String feedId, String remark){
        // Both values are attached as given, with no empty or null check, and the id goes under
        // the key _id.
        appendParam("_id", feedId);
        appendParam("remark", remark);
        return this;
    }
}
