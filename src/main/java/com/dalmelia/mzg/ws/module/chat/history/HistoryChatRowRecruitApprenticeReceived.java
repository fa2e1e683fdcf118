/*
 * Shows a received recruitment card in chat history: an apprentice-recruiting post when
 * cultivationType is 2, otherwise a training post. handleView caches the views, makes the row the
 * click listener for the company block and logo, and then lets the received base class finish.
 * onSetupData fills in company details from a JSON object, chooses which detail lines to show by
 * type, builds colored HTML for the description and footer tip, and sets the avatar and bubble
 * margins. onClick opens the shop screen for the company saved by the latest onSetupData.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;

/**
 * 收徒信息
 */

public class HistoryChatRowRecruitApprenticeReceived extends HistoryChatRowReceived {
    /**
     * These private fields hide the inherited userAvatarView and bubbleLayout that
     * HistoryChatRowReceived.handleView adjusts. This class looks up its own copies by id and sets
     * their margins in onSetupData.
     */
    private View userAvatarView;

    private ImageView ivRecruit;

    private SimpleDraweeView ivCompanyLogo;
    private TextView tvCompanyName;
    private TextView tvCompanyTattooNum;
    private ImageView ivBao;

    private TextView tvApprentice;

    private TextView tvBeginTime;
    private TextView tvTeacher;
    private TextView tvRecruitNum;
    private TextView tvFree;
    private TextView tvDesc;

    private View llTraining;
    private TextView tvTeacher1;
    private TextView tvChargeType;
    private TextView tvProvinceAndCity;
    private TextView tvTime;
    private View bubbleLayout;

    private TextView tvTip;

    /**
     * Company JSON of the most recently bound message, read by onClick.
     */
    private JSONObject company;

    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_received_recruit_apprentice, null);
    }

    public View handleView(View convertView) {
        userAvatarView = convertView.findViewById(R.id.iv_userhead);
        bubbleLayout = convertView.findViewById(R.id.bubble);

        ivRecruit = (ImageView) convertView.findViewById(R.id.ivRecruit);

        // The row itself is the listener; onClick tells the company block and the logo apart by
        // view id, and both lead to the same shop screen.
        convertView.findViewById(R.id.llCompanyInfo).setOnClickListener(this);            //公司信息

        ivCompanyLogo = (SimpleDraweeView) convertView.findViewById(R.id.ivCompanyLogo);
        ivCompanyLogo.setOnClickListener(this);

        tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
        tvCompanyTattooNum = (TextView) convertView.findViewById(R.id.tvCompanyTattooNum);
        ivBao = (ImageView) convertView.findViewById(R.id.ivBao);
        tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);

        tvApprentice = (TextView) convertView.findViewById(R.id.tvApprentice);

        tvBeginTime = (TextView) convertView.findViewById(R.id.tvBeginTime);
        tvTeacher = (TextView) convertView.findViewById(R.id.tvTeacher);
        tvRecruitNum = (TextView) convertView.findViewById(R.id.tvRecruitNum);
        tvFree = (TextView) convertView.findViewById(R.id.tvFree);
        llTraining = convertView.findViewById(R.id.llTraining);

        tvChargeType = (TextView) convertView.findViewById(R.id.tvChargeType);
        tvTeacher1 = (TextView) convertView.findViewById(R.id.tvTeacher1);
        tvTime = (TextView) convertView.findViewById(R.id.tvTime);

        tvProvinceAndCity = (TextView) convertView.findViewById(R.id.tvProvinceAndCity);
        tvTip = (TextView) convertView.findViewById(R.id.tvTip);

        // The received base runs after the lookups above and then applies its own left margins.
        return super.handleView(convertView);
    }

    public void onSetupData(int position, ChatHistoryMessage item) {
        super.onSetupData(position, item);
        int type = item.getCultivationType();
        // type: 0 不改图标，2-收徒，其余-培训
        if (type != 0) {
            // With type 0 the icon is left as it already was, yet the text logic below treats 0
            // like any other non-2 type, as training.
            ivRecruit.setImageResource(type == 2 ? R.drawable.icon_recruit_apprentice : R.drawable.icon_training);
        }

        //公司信息
        JSONObject companyInfo = item.getCompanyInfo();
        // The company is kept for the click handler. It is cleared when a message carries no
        // companyInfo.
        company = companyInfo;
        if (companyInfo == null) {
            ivCompanyLogo.setImageURI((Uri) null);
            tvCompanyName.setText("");
            tvCompanyTattooNum.setText("");
            ivBao.setVisibility(View.GONE);
        }
        // Each key is applied only when present. A missing logo, name or clerkNum leaves what the
        // view already showed, while a missing company_sign hides the badge.
        if (companyInfo != null) {
            if (companyInfo.containsKey("logo")) {
                int w = ivCompanyLogo.getLayoutParams().width;
                String url = companyInfo.getString("logo");
                ImageDisplayUtil.display(ivCompanyLogo, ImageUrlUtils.centerCrop(url, w));
            }
            if (companyInfo.containsKey("name")) {
                tvCompanyName.setText(companyInfo.getString("name"));
            }
            if (companyInfo.containsKey("company_sign")) {
                int companySign = companyInfo.getIntValue("company_sign");
                // Only a company_sign of 1 shows the badge.
                ivBao.setVisibility(companySign == 1 ? View.VISIBLE : View.GONE);
            } else {
                ivBao.setVisibility(View.GONE);
            }
            if (companyInfo.containsKey("clerkNum")) {
                // A clerkNum of 12 reads as "12名纹身师".
                tvCompanyTattooNum.setText(companyInfo.getString("clerkNum") + "名纹身师");
            }
        }

        // Only type 2 gets the apprentice label; every other type gets the training-introduction
        // label.
        String tip_one_str = type == 2 ? "收徒说明：" : "培训简介：";
        String tip_one_str_color = "#838891";
        String tip_one_desc_color = "#1f2f48";

        // The label and the message title are wrapped in font tags of two colors and rendered
        // through Html.fromHtml as styled text.
        String tipDesc = "<font color=\"" + tip_one_str_color + "\">" + tip_one_str + "</font>"
                + "<font color=\"" + tip_one_desc_color + "\">" + item.getTitle() + "</font>";
        tvDesc.setText(Html.fromHtml(tipDesc));


        // 收徒说明 or 培训简介 end

        JSONObject teacherInfo = item.getTeacherInfo();
        // Each branch shows its own lines and hides the other branch's, so a view reused for
        // either type ends up consistent. Type 2 uses tvTeacher and tvFree, while training uses
        // tvTeacher1 inside llTraining plus the begin time and recruit count.
        if (type == 2) {
            tvBeginTime.setVisibility(View.GONE);
            tvApprentice.setVisibility(View.VISIBLE);

            // A quota of 3 reads as "收徒名额：3个".
            tvApprentice.setText("收徒名额：" + item.getApprentice() + "个");

            tvRecruitNum.setVisibility(View.GONE);
            tvTeacher.setVisibility(View.VISIBLE);
            // The teacher line shows the nickname only when the teacher info has one.
            if (teacherInfo != null && teacherInfo.containsKey("nickname")) {
                tvTeacher.setText("授课老师：" + teacherInfo.getString("nickname"));
            } else {
                tvTeacher.setText("");
            }

            llTraining.setVisibility(View.GONE);
            tvFree.setVisibility(View.VISIBLE);

            String freeStr = item.getFreeStr();
            tvFree.setText("是否收费：" + freeStr);
        } else {
            //培训信息
            tvApprentice.setVisibility(View.GONE);
            tvBeginTime.setVisibility(View.VISIBLE);

            String beginTime = item.getBeginTime();
            tvBeginTime.setText("开班时间：" + beginTime);

            tvTeacher.setVisibility(View.GONE);
            tvRecruitNum.setVisibility(View.VISIBLE);

            tvRecruitNum.setText("招生人数：" + item.getRecruitNum());

            tvFree.setVisibility(View.GONE);
            llTraining.setVisibility(View.VISIBLE);

            String chargeTypeStr = item.getChargeTypeStr();
            tvChargeType.setText("培训费用：" + chargeTypeStr);
            // The nickname rule is the same as in the apprentice branch, but the text goes to
            // tvTeacher1 in the training block.
            if (teacherInfo != null && teacherInfo.containsKey("nickname")) {
                tvTeacher1.setText("授课老师：" + teacherInfo.getString("nickname"));
            } else {
                tvTeacher1.setText("");
            }
        }

        String hxTimeStr = item.getTimeStr();
        tvTime.setText(hxTimeStr);

        String cityAndPro = item.getProvinceAndCity();
        tvProvinceAndCity.setText(cityAndPro);

        // The footer tip is the same for every message: five font segments alternating grey
        // #7d7d7d and orange #ff4800, rendered as HTML.
        String tip = "";

        tip += "<font color=\"#7d7d7d\">";
        tip += "纹身师发来了";
        tip += "</font>";

        tip += "<font color=\"#ff4800\">";
        tip += "招生信息";
        tip += "</font>";


        tip += "<font color=\"#7d7d7d\">";
        tip += "，可直接";
        tip += "</font>";

        tip += "<font color=\"#ff4800\">";
        tip += "私信沟通";
        tip += "</font>";

        tip += "<font color=\"#7d7d7d\">";
        tip += "哦~";
        tip += "</font>";

        tvTip.setText(Html.fromHtml(tip));

        // These are this class's own avatar and bubble. Each bind gives them a 10dp left and a
        // 10dp top margin and sets the other two margins to 0, and the null checks skip a layout
        // lacking either id.
        if (userAvatarView != null) {
            RelativeLayout.LayoutParams paramsAvatar = (RelativeLayout.LayoutParams) userAvatarView.getLayoutParams();
            paramsAvatar.setMargins(ContextUtils.dip2px(10), ContextUtils.dip2px(10), 0, 0);
            userAvatarView.setLayoutParams(paramsAvatar);
        }
        if (bubbleLayout != null) {
            RelativeLayout.LayoutParams paramsBubble = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
            paramsBubble.setMargins(ContextUtils.dip2px(10), ContextUtils.dip2px(10), 0, 0);
            bubbleLayout.setLayoutParams(paramsBubble);
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs before the company check.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivCompanyLogo:
            case R.id.llCompanyInfo:
                // company is null when the last bound message had no companyInfo, so the tap does
                // nothing; otherwise its companyId string is passed to RNShopActivity.
                if (company != null) {
                    RNShopActivity.startActivity(context, company.getString("companyId"));
                }
                break;
        }
    }
}
