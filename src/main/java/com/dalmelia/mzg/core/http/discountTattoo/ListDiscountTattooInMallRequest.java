/*
 * Fetches the seckill list of discounted tattoo offers shown in the mall, typed as
 * ListSeckillWithMore, without adding any parameters of its own.
 */
package com.dalmelia.mzg.core.http.discountTattoo;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.discountTattoo.ListSeckillWithMore;

public class ListDiscountTattooInMallRequest extends BaseRequest<ListSeckillWithMore> {

    public ListDiscountTattooInMallRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/tattooPreferential/secKill/list";
    }
}
