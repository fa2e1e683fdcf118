/*
 * Dialog that lists recommended tattoo artists and has one button whose label and action depend on
 * that list. createBundle packs a city code and the list under the same keys that onInitData reads
 * back. A non-empty list inflates one row per artist and makes the button lead to
 * ListRecommendTattooerActivity. A missing or empty list hides that section and turns the button
 * into a plain acknowledgement. Button taps and content taps both report the list to the optional
 * listener.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.RecommendTattooer;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.tattooer.ListRecommendTattooerActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddQuestionFeedFinishDialog extends BaseDialogFragment {
    private View llTattoos;
    private LinearLayout llTattoosContent;
    /**
     * These keys are shared by createBundle, which writes the values, and onInitData, which reads
     * them.
     */
    private static final String TATTOOLIST = "tattooList";
    private static final String CITYCODE = "cityCode";
    private List<RecommendTattooer> tattooerList;
    private String cityCode;
    /**
     * Optional callback; when it is null, clicks only navigate.
     */
    private OnClickAddQuestionFeedFinishDialogListener listener;

    public void setListener(OnClickAddQuestionFeedFinishDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onInitView(View view) {
        llTattoos = view.findViewById(R.id.llTattoos);
        llTattoosContent = (LinearLayout) view.findViewById(R.id.llTattoosContent);
        llTattoosContent.setOnClickListener(this);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        Serializable serializable = null;
        if (savedInstanceState != null) {
            serializable = savedInstanceState.getSerializable(TATTOOLIST);
            // The cast relies on createBundle having stored a String under CITYCODE.
            cityCode = (String) savedInstanceState.getSerializable(CITYCODE);
        }
        // This gives three outcomes: a non-empty list shows the rows, and an empty or missing list
        // hides the section with the acknowledgement label.
        if (serializable != null&&serializable instanceof List) {
            List list = (List) serializable;
            if(list.size()>0){
                // Unchecked cast; the elements are assumed to be RecommendTattooer, as
                // createBundle stores them.
                tattooerList = (List<RecommendTattooer>) serializable;
                tvBtn.setText("更多推荐纹身师");
                setUserListToView();
            }else{
                llTattoos.setVisibility(View.GONE);
                tvBtn.setText("知道了");
            }
        }else{
            llTattoos.setVisibility(View.GONE);
            tvBtn.setText("知道了");
        }
    }

    private void goListRecommendTattooerActivity(String cityCode){
        ListRecommendTattooerActivity.startActivity(getActivity(), cityCode);
    }

    /**
     * A content tap always navigates and then notifies the listener, even if tattooerList is null.
     */
    private void onClickTattoosContent(){
        goListRecommendTattooerActivity(cityCode);
        if(listener!=null){
            listener.onClickBtn(tattooerList);
        }
    }

    @Override
    protected void onClickBtn() {
        // The button navigates only for a non-empty list; otherwise it only notifies the listener,
        // which may receive null.
        if(tattooerList!=null&&tattooerList.size()>0){
            goListRecommendTattooerActivity(cityCode);
        }
        if(listener!=null){
            listener.onClickBtn(tattooerList);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, and only the content area is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llTattoosContent:
                onClickTattoosContent();
                break;
        }
    }

    /**
     * Takes an ArrayList, which is Serializable as putSerializable requires.
     */
    public Bundle createBundle(String cityCode, ArrayList<RecommendTattooer> tattooList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CITYCODE, cityCode);
        bundle.putSerializable(TATTOOLIST, tattooList);
        return bundle;
    }

    private void setUserListToView() {
        // Rows are appended without clearing first, so a second call would duplicate them; only
        // onInitData calls this.
        for (RecommendTattooer tattoo : tattooerList) {

            View view = createView(tattoo.getUserInfo());
            llTattoosContent.addView(view);
        }
    }

    private View createView(User userInfo) {
        View view = View.inflate(getActivity(), R.layout.recommend_item_tattooer, null);
        setDataToView(userInfo, view);
        return view;
    }

    private void setDataToView(User userInfo, View view) {
        SimpleDraweeView ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvCompanyName = (TextView) view.findViewById(R.id.tvCompanyName);
        TextView tvApprove = (TextView) view.findViewById(R.id.tvApprove);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(userInfo.getAvatar(), 43));
            } else {
                ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
            }
            tvName.setText(userInfo.getNickname());
            String companyName = "";
            // The company name wins over the organization name; if neither is present, the empty
            // string clears the field.
            if (userInfo.getCompany() != null && !TextUtils.isEmpty(userInfo.getCompany().getName()))
                companyName = userInfo.getCompany().getName();
            else if (userInfo.getOrganization() != null && !TextUtils.isEmpty(userInfo.getOrganization().getName()))
                companyName = userInfo.getOrganization().getName();
            tvCompanyName.setText(companyName);
            if (!userInfo.isV()) {
                // INVISIBLE rather than GONE keeps the badge's space, so unverified rows line up
                // with verified ones.
                tvApprove.setVisibility(View.INVISIBLE);
            } else {
                tvApprove.setVisibility(View.VISIBLE);
                int bgID;
                String approveString;
                // Badge order: the orange guarantee badge comes first; the yellow skill badge
                // needs isSkillV and a current account that is not a fan; anything else gets the
                // blue real-name badge. For example, isSkillV true with a fan account gives blue.
                if (userInfo.isBao()) {
                    bgID = R.drawable.bg_rectangle_ff7520_14;
                    approveString = "签约保障";
                } else if (userInfo.isSkillV() && !AccountProvider.getInstance().getAccount().isFans()) {
                    bgID = R.drawable.bg_rectangle_ffc803_14;
                    approveString = "手艺认证";
                } else {
                    bgID = R.drawable.bg_rectangle_4888ff_14;
                    approveString = "实名认证";
                }
                tvApprove.setText(approveString);
                tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(bgID));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_question_feed_finish_dialog;
    }

    public interface OnClickAddQuestionFeedFinishDialogListener {
        void onClickBtn(List<RecommendTattooer> tattooerList);
    }
}
