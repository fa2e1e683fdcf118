/*
 * Renders a chat row for a recruitment or training offer carried in an EMMessage's custom
 * attributes. onInflateView picks the received or sent layout by message direction, onFindViewById
 * caches the child views, and onSetUpView fills them from the attributes. It parses the
 * companyInfo and teacherInfo attributes as JSON. The cultivationType attribute chooses between
 * the apprentice variant (value 2) and the training variant (any other value), and each variant
 * shows its own set of fields. Avatar and bubble both get 10dp margins on the top and outer side,
 * and setItemClickListener routes taps on the company block to a list listener.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;

public class EaseChatRowRecruitApprentice extends EaseChatRowText {

    /**
     * Views used by both variants; some of them are shown or hidden per variant in onSetUpView.
     */
    private ImageView ivRecruit;
    private View llCompanyInfo;
    private SimpleDraweeView ivCompanyLogo;
    private TextView tvCompanyName;
    private TextView tvCompanyTattooNum;
    private ImageView ivBao;
    private TextView tvDesc;
    private TextView tvApprentice;
    private TextView tvBeginTime;
    private TextView tvTeacher;

    /**
     * Views that belong mainly to the training variant, plus the shared time, place and prompt
     * lines.
     */
    private TextView tvRecruitNum;
    private TextView tvFree;
    private View llTraining;
    private TextView tvChargeType;
    private TextView tvTeacher1;
    private TextView tvTime;
    private TextView tvProvinceAndCity;
    private TextView tvTip;
    /**
     * Parsed companyInfo of the message bound last; reset to null at the start of every
     * onSetUpView.
     */
    private JSONObject company;

    public EaseChatRowRecruitApprentice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_recruit_apprentice : R.layout.ease_row_sent_recruit_apprentice, this);
    }

    @Override
    protected void onFindViewById() {
        ivRecruit= (ImageView) findViewById(R.id.ivRecruit);
        llCompanyInfo=findViewById(R.id.llCompanyInfo);
        ivCompanyLogo= (SimpleDraweeView) findViewById(R.id.ivCompanyLogo);
        tvCompanyName= (TextView) findViewById(R.id.tvCompanyName);
        tvCompanyTattooNum= (TextView) findViewById(R.id.tvCompanyTattooNum);
        ivBao= (ImageView) findViewById(R.id.ivBao);
        tvDesc= (TextView) findViewById(R.id.tvDesc);
        tvApprentice= (TextView) findViewById(R.id.tvApprentice);
        tvBeginTime= (TextView) findViewById(R.id.tvBeginTime);
        tvTeacher= (TextView) findViewById(R.id.tvTeacher);

        tvRecruitNum= (TextView) findViewById(R.id.tvRecruitNum);
        tvFree= (TextView) findViewById(R.id.tvFree);
        llTraining=findViewById(R.id.llTraining);
        tvChargeType= (TextView) findViewById(R.id.tvChargeType);
        tvTeacher1= (TextView) findViewById(R.id.tvTeacher1);
        tvTime= (TextView) findViewById(R.id.tvTime);
        tvProvinceAndCity= (TextView) findViewById(R.id.tvProvinceAndCity);
        tvTip= (TextView) findViewById(R.id.tvTip);
    }

    @Override
    public void onSetUpView() {
        // -1 is the fallback when the attribute is missing. In that case the icon keeps whatever
        // the layout or an earlier bind set. The text fields below still follow the training
        // branch, because only 2 selects the apprentice one.
        int cultivationType=message.getIntAttribute("cultivationType",-1);
        if(cultivationType!=-1){
            ivRecruit.setImageResource(cultivationType==2?R.drawable.icon_recruit_apprentice:R.drawable.icon_training);
        }

        // companyInfo is a JSON string. The company views are cleared first, so a recycled row shows
        // nothing left over from an earlier message.
        company=null;
        ivCompanyLogo.setImageURI((Uri) null);
        tvCompanyName.setText("");
        tvCompanyTattooNum.setText("");
        ivBao.setVisibility(View.GONE);
        // The empty-string default means a missing attribute skips parsing, and the company views
        // stay in their cleared state.
        String companyStr=message.getStringAttribute("companyInfo","");
        if(!TextUtils.isEmpty(companyStr)){
            company=JSONObject.parseObject(companyStr);
            if(company.containsKey("logo")){
                // The view's declared layout width is passed with the raw logo URL to
                // ImageUrlUtils.centerCrop, and the URL it returns is what gets displayed.
                int size = ivCompanyLogo.getLayoutParams().width;
                String logo = ImageUrlUtils.centerCrop(company.getString("logo"), size);
                ImageDisplayUtil.display(ivCompanyLogo, logo);
            }
            if(company.containsKey("name")){
                tvCompanyName.setText(company.getString("name"));
            }
            if(company.containsKey("company_sign")){
                // Only 1 shows the badge; 0, 2 or any other number hides it, as does a missing key
                // in the else branch.
                int type=company.getIntValue("company_sign");
                ivBao.setVisibility(type==1?View.VISIBLE:View.GONE);
            }else {
                ivBao.setVisibility(View.GONE);
            }

            if(company.containsKey("clerkNum")){
                // The count is shown with a fixed suffix, e.g. a clerkNum of 5 becomes "5名纹身师".
                tvCompanyTattooNum.setText(company.getString("clerkNum")+"名纹身师");
            }
        }

        // Two font spans: a gray label chosen by cultivationType and the title attribute in dark
        // text. Html.fromHtml turns the tags into coloured spans.
        String desc="<font color=\"#838891\">"+
                (cultivationType==2?"收徒说明：":"培训简介：") +
                "</font><font color=\"#1f2f48\">"+message.getStringAttribute("title","")+"</font>";
        tvDesc.setText(Html.fromHtml(desc));

        // Apprentice variant: shows the quota, the teacher line and the free flag, and hides the
        // start time, recruit count and training block. The else branch does the reverse, so every
        // toggled view gets a fresh visibility on each bind.
        if(cultivationType==2){
            tvBeginTime.setVisibility(View.GONE);
            tvApprentice.setVisibility(View.VISIBLE);
            tvApprentice.setText("收徒名额："+message.getStringAttribute("apprentice","")+"个");
            tvRecruitNum.setVisibility(View.GONE);
            tvTeacher.setVisibility(View.VISIBLE);

            // teacherInfo is JSON too; the teacher line is written only when it parses to an
            // object with a nickname key.
            String teacherStr=message.getStringAttribute("teacherInfo","");
            if(!TextUtils.isEmpty(teacherStr)){
                JSONObject teacher=JSONObject.parseObject(teacherStr);
                if(teacher.containsKey("nickname")){
                    tvTeacher.setText("授课老师："+teacher.getString("nickname"));
                }
            }
            llTraining.setVisibility(View.GONE);
            tvFree.setVisibility(View.VISIBLE);
            tvFree.setText("是否收费："+message.getStringAttribute("freeStr",""));
        }else {
            tvApprentice.setVisibility(View.GONE);
            tvBeginTime.setVisibility(View.VISIBLE);
            tvBeginTime.setText("开班时间："+message.getStringAttribute("beginTime",""));
            tvTeacher.setVisibility(View.GONE);
            tvRecruitNum.setVisibility(View.VISIBLE);
            tvRecruitNum.setText("招生人数："+message.getStringAttribute("recruitNum",""));
            tvFree.setVisibility(View.GONE);
            llTraining.setVisibility(View.VISIBLE);
            tvChargeType.setText("培训费用："+message.getStringAttribute("chargeTypeStr",""));

            // Same teacherInfo parsing as the apprentice branch, but the nickname goes into
            // tvTeacher1 inside the training block.
            String teacherStr=message.getStringAttribute("teacherInfo","");
            if(!TextUtils.isEmpty(teacherStr)){
                JSONObject teacher=JSONObject.parseObject(teacherStr);
                if(teacher.containsKey("nickname")){
                    tvTeacher1.setText("授课老师："+teacher.getString("nickname"));
                }
            }
        }

        // Time and place are filled the same way for both variants, with empty text when the
        // attribute is absent.
        tvTime.setText(message.getStringAttribute("timeStr",""));
        tvProvinceAndCity.setText(message.getStringAttribute("provinceAndCity",""));

        // The prompt depends on direction: the sender is told the offer was sent and invited to
        // follow up by private message, and the receiver is told an artist sent enrollment info.
        String tip=message.direct()== EMMessage.Direct.SEND?"<font color=\"#7d7d7d\">您的招生信息已发送给对方，您还可以继续</font>" +
                "<font color=\"#ff4800\">发送私信</font><font color=\"#7d7d7d\">进行</font>" +
                "<font color=\"#ff4800\">补充说明</font><font color=\"#7d7d7d\">哦！</font>":
                "<font color=\"#7d7d7d\">纹身师发来了</font><font color=\"#ff4800\">招生信息</font><font color=\"#7d7d7d\">，可直接</font><font color=\"#ff4800\">私信沟通</font><font color=\"#7d7d7d\">哦~</font>";
        tvTip.setText(Html.fromHtml(tip));

        // This row never shows a read receipt or a send spinner, so those base views are hidden
        // whenever the layout provides them.
        if (ackedView != null) {
            ackedView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if(userAvatarView!=null){
            // The cast assumes the avatar sits in a RelativeLayout. Received rows get 10dp on the
            // left and top, and sent rows get 10dp on the right and top, matching
            // reSetBubbleLayoutParams.
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) userAvatarView.getLayoutParams();
            if (message.direct()== EMMessage.Direct.RECEIVE) {
                layoutParams.setMargins(ContextUtils.dip2px(10),ContextUtils.dip2px(10),0,0);
            } else {
                layoutParams.setMargins(0,ContextUtils.dip2px(10),ContextUtils.dip2px(10),0);
            }
            userAvatarView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Replaces the base bubble-margin hook with the same 10dp top and outer-side margins the
     * avatar gets, so the bubble and avatar line up.
     */
    @Override
    protected void reSetBubbleLayoutParams() {
        if (bubbleLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
            if (message.direct() == EMMessage.Direct.SEND) {
                layoutParams.setMargins(0,ContextUtils.dip2px(10),ContextUtils.dip2px(10),0);
            } else {
                layoutParams.setMargins(ContextUtils.dip2px(10),ContextUtils.dip2px(10),0,0);
            }
            bubbleLayout.setLayoutParams(layoutParams);
        }
    }
    /**
     * One click listener is shared by the company block and its logo, and it reports the bound
     * message with index 0. A null argument installs nothing and leaves earlier listeners in
     * place. The method needs onFindViewById to have run, because it uses the cached views.
     */
    public void setItemClickListener(final EaseChatMessageList.MessageQuestionListItemClickListener itemClickListener) {
        if(itemClickListener != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onBubbleItemClick(message, 0);
                }
            };
            llCompanyInfo.setOnClickListener(onClickListener);
            ivCompanyLogo.setOnClickListener(onClickListener);
        }
    }
}
