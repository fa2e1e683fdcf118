/*
 * Loads one tattoo class course as a Course object; call setId before sending, because it is the
 * only step that adds the _id parameter.
 */
package com.dalmelia.mzg.core.http.tattooClass;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.tattooClass.Course;

public class CourseDetailRequest extends BaseRequest<Course> {
    public CourseDetailRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri= UrlConfig.Url.Api;
        action="/new/tattoo/class/course/detail";
    }

    public CourseDetailRequest setId(String id){
        appendParam("_id" , id);
        return this;
    }
}
