/*
 * Posts a study record for one chapter of a tattoo class course, with no parsed result.
 */
package com.dalmelia.mzg.core.http.tattooClass;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class StudyCourseChapterRequest extends BaseRequest<Void> {
    public StudyCourseChapterRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri= UrlConfig.Url.Api;
        action="/new/tattoo/class/course/study";
        method= AsyncHttpHelper.Method.post;
    }

    /**
     * The chapterId argument is sent under the courseId key. Both values are appended without a
     * null check.
     */
    public StudyCourseChapterRequest setParam(String classId , String chapterId){
        appendParam("classId" ,classId);
        appendParam("courseId" ,chapterId);
        return this;
    }
}
