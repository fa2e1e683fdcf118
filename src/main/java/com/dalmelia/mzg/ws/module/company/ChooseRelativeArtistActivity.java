/*
 * Lists the clerks returned by CompanyClerksRequest and lets the user toggle each one as linked or
 * not. Each row button toggles membership in the activity's shared clerks list. The adapter reads
 * that list to redraw each row's state. Leaving through the back button returns that list to the
 * caller as a Serializable extra, so the screen must be started with startActivityForResult.
 */
package com.dalmelia.mzg.ws.module.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.model.Clerk;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.network.http.CompanyClerksRequest;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseRelativeArtistActivity extends BaseActivity {

    private ListView lvArtists;
    private String companyId;
    private View back;
    ChooseRelativeArtistAdapter chooseRelativeArtistAdapter;

    /**
     * The companyId extra is read in initData, but the clerks request shown there is built without
     * it.
     */
    public static void startForRealts(Activity activity, int requestCode, String companyId) {
        Intent intent = new Intent(activity, ChooseRelativeArtistActivity.class);
        intent.putExtra("companyId", companyId);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initView() {
        lvArtists = (ListView) findViewById(R.id.lvArtists);
    }

    /**
     * Holds only the chosen clerks; the onSuccess parameter of the same name shadows it, so the
     * fetched rows go to the adapter and never into this list.
     */
    List<Clerk> clerks = new ArrayList<>();

    private void initData() {
        companyId = getIntent().getExtras().getString("companyId");
        new CompanyClerksRequest(this).execute(new AbsRequest.Callback<List<Clerk>>() {

            @Override
            public void onSuccess(int what, List<Clerk> clerks) {
                super.onSuccess(what, clerks);
                chooseRelativeArtistAdapter = new ChooseRelativeArtistAdapter(ChooseRelativeArtistActivity.this, clerks);
                lvArtists.setAdapter(chooseRelativeArtistAdapter);
            }

            @Override
            public void onFailure(int code, JSONObject body, String error) {
                super.onFailure(code, body, error);
            }
        });
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_choose_relative_artist);

        initView();
        initData();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setBackgroundResid(R.color.main_color);
        bar.setTitle("关联纹身师");
    }

    /**
     * The chosen clerks are passed back with RESULT_CANCELED, so the caller must read the "clerks"
     * extra without checking for RESULT_OK.
     */
    @Override
    public void backClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("clerks", (Serializable) clerks);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
    }

    /**
     * Shares one click listener across all rows; the row's Clerk is stored as the button tag so
     * the handler knows which clerk was tapped.
     */
    private class ChooseRelativeArtistAdapter extends BaseAdapter implements View.OnClickListener {
        Picasso picasso;

        private Context context;
        private List<Clerk> list;

        public ChooseRelativeArtistAdapter(Context context, List<Clerk> list) {
            this.context = context;
            this.list = list;
            picasso = Picasso.with(context);
        }

        @Override
        public int getCount() {
            // A null list from the server shows as an empty list instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows keep their Holder in the view tag, so the tag, text and selected state
            // must be reset on every bind, as below, or a reused row would show the previous
            // clerk's state.
            ChooseRelativeArtistAdapter.Holder holder = null;
            Clerk clerk = list.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.choose_artist_item, null);
                holder = new ChooseRelativeArtistAdapter.Holder();
                holder.artistHeadImage = (ImageView) convertView.findViewById(R.id.artistHeadImage);
                holder.artistName = (TextView) convertView.findViewById(R.id.artistName);
                holder.chooseThisGuy = (Button) convertView.findViewById(R.id.chooseThisGuy);
                holder.chooseThisGuy.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ChooseRelativeArtistAdapter.Holder) convertView.getTag();
            }
            initView(holder, clerk);
            holder.chooseThisGuy.setTag(clerk);
            // Membership uses Clerk.equals through contains, so a chosen clerk stays marked after
            // scrolling away and back.
            boolean chosen = clerks.contains(clerk);
            holder.chooseThisGuy.setText(chosen ? "取消关联" : "关联作品");
            holder.chooseThisGuy.setSelected(chosen);

            return convertView;
        }

        /**
         * Loads a 50-pixel avatar URL, crops it to a circle and shows the default avatar while
         * loading and on error.
         */
        private void initView(ChooseRelativeArtistAdapter.Holder holder, User user) {
            holder.artistName.setText(user.getNickname());
            picasso
                .load(ImageUrlUtils.avatar(user.getAvatar(), 50))
                    .transform(new CircleTranslation(50))
                    .error(ResourcesUtils.drawable("ic_micro_site_avatar_default"))
                    .placeholder(ResourcesUtils.drawable("ic_micro_site_avatar_default"))
                    .into(holder.artistHeadImage);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.chooseThisGuy:
                    Button btn = (Button) v;
                    Clerk clerk1 = (Clerk) btn.getTag();

                    // The current state is read from the button's own text, so the "取消关联" and
                    // "关联作品" literals here must match those set in getView or the toggle would go
                    // the wrong way.
                    if (btn.getText().equals("取消关联")) {
                        btn.setText("关联作品");
                        clerks.remove(clerk1);
                        btn.setSelected(false);
                    } else {
                        btn.setText("取消关联");
                        clerks.add(clerk1);
                        btn.setSelected(true);
                    }
                    break;
            }
        }

        private class Holder {
            ImageView artistHeadImage;
            TextView artistName;
            Button chooseThisGuy;
        }
    }
}
