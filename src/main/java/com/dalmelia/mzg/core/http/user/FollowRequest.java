/*
 * Follows or unfollows a user on the community followers action. After a parse it mirrors the
 * result into the AccountProvider singleton's following list. Call setUser before sending.
 * unFollow switches from the default POST follow to a DELETE unfollow and also changes the toast
 * label.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.User;

/**
 *  关注人
 */
public class FollowRequest extends BaseRequest<Void> {

    /**
     * Decides both which AccountProvider update runs after parsing and which toast label is
     * returned.
     */
    private boolean follow = true;
    private User user;

    public FollowRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/followers";
        method = AsyncHttpHelper.Method.post;
    }

    /**
     * The user must be non-null, since its id is read here. The same object is later handed to
     * AccountProvider.
     */
    public FollowRequest setUser(User user) {
        this.user = user;
        appendParam("userId", user.getId());
        return this;
    }

    public FollowRequest unFollow() {
        method = AsyncHttpHelper.Method.delete;
        follow = false;
        return this;
    }

    @Override
    protected Void onParsedSuccess(Void v) {
        // The local following list is updated in this parsed-success hook, before the base
        // handling runs.
        if (follow) {
            AccountProvider.getInstance().addFollowing(user);
        } else {
            AccountProvider.getInstance().removeFollowing(user);
        }
        return super.onParsedSuccess(v);
    }

    @Override
    public String getToastAction() {
        if (follow) {
            return "关注";
        }
        return "取消关注";
    }

}
