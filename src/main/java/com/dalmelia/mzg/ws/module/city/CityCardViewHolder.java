/*
 * Shows one user as a card in a city list. onCreateView inflates one of two layouts, chosen by
 * whether the signed-in account is a fan, and caches its child views. onSetupData then fills those
 * cached views for each position, so it must run after creation. Taps on the avatar, name or store
 * open that user's profile.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.AvatarView;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.MvpViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

public class CityCardViewHolder extends MvpViewHolder<User, UserPresenter> implements IUserCardMvpView, View.OnClickListener {
    private View view;
    private ImageView ivIdent;
    private ImageView ivV;
    private TextView tvStore;
    private TextView tvHot;
    private AvatarView ivAvatar;
    private TextView tvName;
    private Picasso picasso;
    private View vLine;

    /**
     * If any step of binding throws, the item at this position is removed from the adapter and the
     * whole list refreshes. A user lacking data, such as a company object behind a non-zero
     * company id, is dropped rather than shown half-filled.
     */
    @Override
    public void onSetupData(int position, User user) {
        try {
            // The divider is hidden on the first row, so it only separates one card from the next.
            vLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // A non-empty avatar loads a size-50 URL, clipped by CircleTranslation(50), and falls
            // back to the default drawable on error. An empty avatar loads the default directly.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                picasso.load(ImageUrlUtils.avatar(user.getAvatar(), 50))
                        .transform(new CircleTranslation(50))
                        .error(R.drawable.ic_micro_site_avatar_default)
                        .into(ivAvatar);
            } else {
                picasso.load(R.drawable.ic_micro_site_avatar_default).into(ivAvatar);
            }
            tvName.setText(user.getNickname());

            // Both badges follow isV; INVISIBLE keeps their space, so the row layout does not
            // shift.
            ivIdent.setVisibility(user.isV() ? View.VISIBLE : View.INVISIBLE);
            ivV.setVisibility(user.isV() ? View.VISIBLE : View.INVISIBLE);
            // An empty company id or "0" means the user has no store and shows the fixed text
            // meaning "no store". Any other id reads the name from the company object.
            if (TextUtils.isEmpty(user.getCompanyId()) || "0".equals(user.getCompanyId())) {
                tvStore.setText("无店铺");
            } else {
                tvStore.setText(user.getCompany().getName());
            }

            tvHot.setText(user.getStringHot());
        } catch (Exception e) {
            adapter.removeAt(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(Context context) {
        view = getView();
        init(view);
        return view;
    }

    protected void init(View view) {
        vLine = view.findViewById(R.id.vLine);
        // Each holder gets its own Picasso handle from the holder's context.
        picasso = Picasso.with(context);

        ivAvatar = (AvatarView) view.findViewById(R.id.ivAvatar);
        ivAvatar.setOnClickListener(this);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setOnClickListener(this);
        ivIdent = (ImageView) view.findViewById(R.id.ivIdent);
        ivV = (ImageView) view.findViewById(R.id.ivV);
        tvStore = (TextView) view.findViewById(R.id.tvStore);
        tvStore.setOnClickListener(this);
        tvHot = (TextView) view.findViewById(R.id.tvHot);
    }

    /**
     * The account role is checked only when the view is created, so a holder keeps its layout even
     * if the role changes later.
     */
    protected View getView() {
        if (AccountProvider.getInstance().getAccount().isFans()) {
            return View.inflate(context, R.layout.item_card_city_fans, null);
        }
        return View.inflate(context, R.layout.item_card_city, null);
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(context);
    }

    @Override
    public void onClick(View v) {
        // All three registered views open UserInfoActivity with the user currently bound through
        // getData.
        switch (v.getId()) {
            case R.id.ivAvatar:
            case R.id.tvName:
            case R.id.tvStore:
                UserInfoActivity.startActivity(context, getData());
                break;
        }
    }
}
