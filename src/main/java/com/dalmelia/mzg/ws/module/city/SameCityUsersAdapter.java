/*
 * Adapts a list of User objects to rows of the home_item_tattooer layout. getView inflates or
 * reuses a row and passes its holder to initView. initView picks a badge, loads a round avatar,
 * and fills the name, company and hot text. resetList and clearList swap, extend or empty the held
 * list and trigger a redraw.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SameCityUsersAdapter extends BaseAdapter {

    private Context context;
    private List<User> list;
    private Picasso picasso;
    private Set<String> userIdSet=new HashSet<String> ();

    public SameCityUsersAdapter(Context context, List<User> list) {
        this.context = context;
        this.list = list;
        this.picasso = Picasso.with(context);
    }

    /**
     * isLoadMore with a non-null page appends to the held list; any other call replaces it. So a
     * null page always ends in the else branch and leaves zero rows, since getCount returns 0 for
     * null.
     */
    public void resetList(List<User> list, boolean isLoadMore) {
        if (this.list == null) this.list = new ArrayList<>();
        if (isLoadMore && list != null)
            this.list.addAll(list);
        else
            this.list = list;
        notifyDataSetChanged();
    }
    public void clearList() {
        if (list != null){
            list.clear();
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UserViewHolder userHolder = null;
        // There is only one row layout, so any recycled view is reused by reading its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_item_tattooer, null);
            userHolder = new UserViewHolder();
            userHolder.ivV = (ImageView) view.findViewById(R.id.ivV);
            userHolder.ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
            userHolder.tvName = (TextView) view.findViewById(R.id.tvName);
            userHolder.tvCompanyName = (TextView) view.findViewById(R.id.tvCompanyName);
            userHolder.tvHot = (TextView) view.findViewById(R.id.tvHot);
            view.setTag(userHolder);
        } else {
            userHolder = (UserViewHolder) view.getTag();
        }
        User item = list.get(i);
        initView(userHolder, item);


        return view;
    }

    private void initView(UserViewHolder userHolder, User itemBean) {
        // Badge priority is isBao, then isSkillV, then isV. For example, a user who is both V and
        // Bao shows rank_bao. A user with none of the three gets an INVISIBLE badge that still
        // holds its space.
        if (itemBean.isV() || itemBean.isBao() || itemBean.isSkillV()) {
            userHolder.ivV.setVisibility(View.VISIBLE);
            if(itemBean.isBao()){
                userHolder.ivV.setImageDrawable(ContextUtils.getDrawable(R.drawable.rank_bao));
            }else if (itemBean.isSkillV()){
                //身份是粉丝
                if (AccountProvider.getInstance().getAccount().isFans()){
                    userHolder.ivV.setImageDrawable(ContextUtils.getDrawable(R.drawable.rank_name_approve));
                }else {
                    userHolder.ivV.setImageDrawable(ContextUtils.getDrawable(R.drawable.rank_skill_approve));
                }
            }else if(itemBean.isV()){
                //V
                userHolder.ivV.setImageDrawable(ContextUtils.getDrawable(R.drawable.rank_name_approve));
            }
        } else {
            userHolder.ivV.setVisibility(View.INVISIBLE);
        }

        // The avatar is fetched at size 60 and cropped by CircleTranslation(60). A default avatar
        // drawable, looked up by name, covers loading and errors.
        picasso.load(ImageUrlUtils.avatar(itemBean.getAvatar(), 60)).transform(new CircleTranslation(60))
                .error(ResourcesUtils.drawable("ic_micro_site_avatar_default"))
                .placeholder(ResourcesUtils.drawable("ic_micro_site_avatar_default"))
                .into(userHolder.ivAvatar);
        String nickname = itemBean.getNickname();
        // Falls back to getName() when the nickname is null or empty.
        if(TextUtils.isEmpty(nickname)){
            nickname = itemBean.getName();
        }
        userHolder.tvName.setText(nickname);
        // The company name is preferred, then the organization name. An empty string is set
        // otherwise, so a recycled row does not keep the previous user's text.
        if (itemBean.getCompany()!=null && itemBean.getCompany().getName()!=null){
            userHolder.tvCompanyName.setText(itemBean.getCompany().getName());
        }else if (itemBean.getOrganization()!=null && itemBean.getOrganization().getName() != null){
            userHolder.tvCompanyName.setText(itemBean.getOrganization().getName());
        }else {
            userHolder.tvCompanyName.setText("");
        }
        userHolder.tvHot.setText(itemBean.getHot());

    }

    private class UserViewHolder {
        private ImageView ivV, ivAvatar;
        private TextView tvName, tvCompanyName, tvHot;
    }

}
