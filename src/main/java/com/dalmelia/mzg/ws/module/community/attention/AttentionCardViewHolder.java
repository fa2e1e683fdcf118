/*
 * Fills a card view with a User's details. onCreateView inflates the layout from getView and
 * caches the child views in init. onSetupData then writes the name, a store label and the hot
 * text, and toggles two badge images from the user's V flag. Because the views are looked up in
 * init, onCreateView must run before onSetupData. The presenter is a UserPresenter built on the
 * holder's context.
 */
package com.dalmelia.mzg.ws.module.community.attention;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.mzg.base.widget.AvatarView;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.ui.activity.MvpViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.IUserCardMvpView;
import com.dalmelia.mzg.ws.module.city.UserPresenter;

public class AttentionCardViewHolder extends MvpViewHolder<User, UserPresenter> implements IUserCardMvpView, View.OnClickListener {

    private AvatarView ivAvatar;
    private ImageView ivV, ivIdentification;
    private TextView tvName, tvStore, tvHot;
    private View vLine;

    private Picasso picasso;
    private View view;


    @Override
    public void onSetupData(int position, User data) {
        Log.i("hsf", String.valueOf(data.getAvatar()));
        Log.i("hsf", String.valueOf(data.getNickname()));
        tvName.setText(data.getNickname());
        // Both badge images get the same visibility: they are shown whenever getStringV is not
        // exactly "0", and hidden but still taking space when it is.
        ivV.setVisibility("0".equals(data.getStringV()) ? View.INVISIBLE : View.VISIBLE);
        ivIdentification.setVisibility(!"0".equals(data.getStringV()) ? View.VISIBLE : View.INVISIBLE);
        // An empty or "0" company id shows a fixed placeholder text. Any other id reads the name
        // from getCompany, which must then be non-null.
        if (TextUtils.isEmpty(data.getCompanyId()) || "0".equals(data.getCompanyId())) {
            tvStore.setText("无店铺");
        } else {
            tvStore.setText(data.getCompany().getName());
        }
        tvHot.setText(data.getStringHot());
    }

    @Override
    public View onCreateView(Context context) {
        view = getView();
        init(view);
        return view;
    }


    /**
     * Subclasses that supply another layout through getView need views with these same ids, or the
     * casts and the later setText calls fail.
     */
    protected void init(View view) {
        picasso = Picasso.with(context);
        tvName = (TextView) view.findViewById(R.id.tvName);
        ivV = (ImageView) view.findViewById(R.id.ivV);
        ivIdentification = (ImageView) view.findViewById(R.id.ivIdentification);
        tvStore = (TextView) view.findViewById(R.id.tvStore);
        // The hot value is written into the view with id tvFans.
        tvHot = (TextView) view.findViewById(R.id.tvFans);
    }

    protected View getView() {
        // The view is inflated with no parent, so it has no layout params until it is attached.
        return View.inflate(context, R.layout.item_card_city, null);
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(context);
    }

    @Override
    public void onClick(View v) {

    }

    public void onEventMainThread(Feed feed) {

    }

}
