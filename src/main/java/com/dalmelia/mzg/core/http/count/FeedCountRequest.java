/*
 * Asks the API for one feed statistics count, typed as an Integer. The count is filtered by a type
 * that callers pick from the Type constants and by a region code, both added through chained
 * setters before sending.
 */
package com.dalmelia.mzg.core.http.count;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class FeedCountRequest extends BaseRequest<Integer> {

    public FeedCountRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/n/feed/statistics/count";
    }

    public FeedCountRequest setType(String type) {
        appendParam("type", type);
        return this;
    }

    public FeedCountRequest setCityCode(String cityCode) {
        // The city code is sent under the parameter name "region".
        appendParam("region", cityCode);
        return this;
    }

    public interface Type {
        String GALLERYCOUNT = "galleryCount";
        String TATTOOPREFERENTIALCOUNT = "tattooPreferentialCount";
        String JOBSCOUNT = "jobsCount";
        String RECRUITSCOUNT = "recruitsCount";
        String JOBSANDRECRUITSCOUNT = "jobsAndRecruitsCount";
        String SECONDHANDCOUNT = "secondHandCount";
        String QUESTIONCOUNT = "questionCount";
    }
}
