/*
 * Sends the user's location string to the main API's location-refresh action; setLocation adds it
 * as the location parameter and returns this for chaining.
 */
package com.dalmelia.mzg.core.http.home;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Essence;

public class RefreshLocationRequest extends BaseListRequest<Essence>{

    public RefreshLocationRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/users/location/refresh";
    }

    public RefreshLocationRequest setLocation(String location){
        this.appendParam("location",location);
        return this;
    }

}
