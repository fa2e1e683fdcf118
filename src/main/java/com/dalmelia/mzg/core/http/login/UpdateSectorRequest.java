/*
 * Posts a change of the user's sector value to the changeSector path.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class UpdateSectorRequest extends BaseRequest<Void> {
    public UpdateSectorRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/new/users/app/login/changeSector";
    }

    /**
     * Only an input of 1 maps to 30; any other input, such as 0 or 2, sends 0. These are the same
     * 30 and 0 values that RegisterRequest.setInfo sends.
     */
    public UpdateSectorRequest setSector(int sector) {
        appendParam("sector", sector == 1 ? 30 : 0);
        return this;
    }
}
