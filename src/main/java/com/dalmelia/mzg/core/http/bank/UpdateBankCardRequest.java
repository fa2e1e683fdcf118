/*
 * Builds a POST request to the API host that submits a bank card, serialised to JSON under a
 * single "bankcard" parameter; callers construct it, call setBankCard, then run it through the
 * BaseRequest machinery.
 */
package com.dalmelia.mzg.core.http.bank;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.BankCard;

public class UpdateBankCardRequest extends BaseRequest<BankCard> {

    public UpdateBankCardRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/User/userInfo";
    }

    public UpdateBankCardRequest setBankCard(BankCard card) {
        // A null card adds nothing, so the returned request has no "bankcard" parameter.
        if (card != null) {
            getSubmitRecordParams(card);
        }
        return this;
    }

    private void getSubmitRecordParams(BankCard card) {
        params.put("bankcard", card.toJsonString());
    }
}
