/*
 * Binds a sent chat-history row that advertises either an apprenticeship recruitment or a training
 * course, choosing between two detail layouts by the message's cultivation type. handleView looks
 * up each child view once and keeps it in a field, so it has to run on a view before onSetupData
 * fills those fields from a ChatHistoryMessage. onSetupData fills the company header, the
 * description, the type-specific detail lines, the time, the location and a fixed tip, then resets
 * the avatar and bubble margins. The stored company JSON is what onClick uses to open that
 * company's shop page.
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

public class HistoryChatRowRecruitApprenticeSend extends HistoryChatRowSend {

	private ImageView ivRecruit;
	private SimpleDraweeView ivCompanyLogo;//公司logo
	private TextView tvCompanyName;//公司名称
	private TextView tvCompanyTattooNum;//名纹身师
	private ImageView ivBao;
	private TextView tvDesc;//简介
	private TextView tvApprentice;//收徒数量
	private TextView tvBeginTime;//开班时间
	private TextView tvTeacher;//授课老师
	private TextView tvRecruitNum;//招生人数
	private TextView tvFree;//是否收费
	private View llTraining;
	private TextView tvChargeType;//培训费用
	private TextView tvTeacher1;//授课老师
	private TextView tvTime;//发送时间
	private TextView tvProvinceAndCity;//省份城市
	private TextView tvTip;//Tip
	private JSONObject company;

	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.ease_row_sent_recruit_apprentice, null);
	}

	@Override
	public View handleView(View convertView) {
		ivRecruit = (ImageView) convertView.findViewById(R.id.ivRecruit);
		// The whole company block and the logo both send clicks to this row's onClick, which
		// handles them the same way.
		convertView.findViewById(R.id.llCompanyInfo).setOnClickListener(this);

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
		// Hands the view on to HistoryChatRowSend, which sets avatar and bubble margins that
		// onSetupData later replaces.
		return super.handleView(convertView);
	}

	@Override
	public void onSetupData(int position, ChatHistoryMessage message) {
		super.onSetupData(position, message);
		int type = message.getCultivationType();
		// Type 2 picks the recruit-apprentice icon, and any other non-zero value picks the
		// training icon; type 0 leaves the icon unchanged. Further down, type 2 selects the
		// apprentice layout, while every other value, 0 included, gets the training layout.
		if (type != 0) {
			ivRecruit.setImageResource(type == 2 ? R.drawable.icon_recruit_apprentice : R.drawable.icon_training);
		}

		JSONObject company = message.getCompanyInfo();
		// onClick reads companyId from this field, so it always follows the bound message.
		this.company = company;
		// Without company info the header is blanked and the badge hidden; when company info is
		// present, only the keys it contains overwrite their views.
		if (company == null) {
			ivCompanyLogo.setImageURI((Uri) null);
			tvCompanyName.setText("");
			tvCompanyTattooNum.setText("");
			ivBao.setVisibility(View.GONE);
		}
		if (company != null) {
			if (company.containsKey("logo")) {
				// The crop size is the logo view's declared layout width in pixels, so the
				// requested image is sized to the view.
				int width = ivCompanyLogo.getLayoutParams().width;
				String url = ImageUrlUtils.centerCrop(company.getString("logo"), width);
				ImageDisplayUtil.display(ivCompanyLogo, url);
			}

			if (company.containsKey("name")) {
				tvCompanyName.setText(company.getString("name"));
			}

			if (company.containsKey("company_sign")) {
				// fastjson's getIntValue gives 0 for a null value, and only 1 shows the badge: 1
				// gives VISIBLE, while 0 or 2 give GONE, as does a missing key.
				int bao = company.getIntValue("company_sign");
				ivBao.setVisibility(bao == 1 ? View.VISIBLE : View.GONE);
			} else {
				ivBao.setVisibility(View.GONE);
			}

			if (company.containsKey("clerkNum")) {
				// A clerkNum of 12 produces the text 12名纹身师.
				tvCompanyTattooNum.setText(company.getString("clerkNum") + "名纹身师");
			}
		}

		// Builds HTML with a grey label and the title in dark text; type 2 uses the label 收徒说明,
		// and every other type uses 培训简介.
		String descStr = "<font color=\"#838891\">" + (type == 2?"收徒说明：":"培训简介：") + "</font><font color=\"#1f2f48\">" + message.getTitle() + "</font>";
		tvDesc.setText(Html.fromHtml(descStr));

		JSONObject teacherInfo = message.getTeacherInfo();
		// Each branch sets the visibility of all six detail views, so only one set shows, whatever
		// an earlier bind left visible. For example, type 2 with an apprentice count of 3 shows
		// 收徒名额：3个.
		if (type == 2) {
			tvBeginTime.setVisibility(View.GONE);
			tvApprentice.setVisibility(View.VISIBLE);
			tvApprentice.setText("收徒名额：" + message.getApprentice() + "个");

			tvRecruitNum.setVisibility(View.GONE);
			tvTeacher.setVisibility(View.VISIBLE);
			// The teacher line shows the nickname only when teacherInfo has one.
			if (teacherInfo!=null && teacherInfo.containsKey("nickname")) {
				tvTeacher.setText("授课老师：" + teacherInfo.getString("nickname"));
			} else {
				tvTeacher.setText("授课老师：");
			}

			llTraining.setVisibility(View.GONE);
			tvFree.setVisibility(View.VISIBLE);
			tvFree.setText("是否收费：" + message.getFreeStr());
		} else {
			tvApprentice.setVisibility(View.GONE);
			tvBeginTime.setVisibility(View.VISIBLE);
			tvBeginTime.setText("开班时间：" + message.getBeginTime());

			tvTeacher.setVisibility(View.GONE);
			tvRecruitNum.setVisibility(View.VISIBLE);
			tvRecruitNum.setText("招生人数：" + message.getRecruitNum());

			tvFree.setVisibility(View.GONE);
			llTraining.setVisibility(View.VISIBLE);
			tvChargeType.setText("培训费用：" + message.getChargeTypeStr());
			// The training branch puts the teacher in tvTeacher1 inside llTraining, using the same
			// empty-label fallback as the apprentice branch.
			if (teacherInfo != null && teacherInfo.containsKey("nickname")) {
				tvTeacher1.setText("授课老师：" + teacherInfo.getString("nickname"));
			} else {
				tvTeacher1.setText("授课老师：");
			}
		}

		tvTime.setText(message.getTimeStr());
		tvProvinceAndCity.setText(message.getProvinceAndCity());

		String tipStr = "<font color=\"#7d7d7d\">您的招生信息已发送给对方，您还可以继续</font>" +
						"<font color=\"#ff4800\">发送私信</font>" +
						"<font color=\"#7d7d7d\">进行</font>" +
						"<font color=\"#ff4800\">补充说明</font>" +
						"<font color=\"#7d7d7d\">哦！</font>";
		tvTip.setText(Html.fromHtml(tipStr));

		// Sets the top and right margins to 10dp, replacing the zero top margin that
		// HistoryChatRowSend applied in handleView; the null checks skip the change when either
		// view is absent.
		if (userAvatarView != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)userAvatarView.getLayoutParams();
			params.setMargins(0, ContextUtils.dip2px(10), ContextUtils.dip2px(10), 0);
			userAvatarView.setLayoutParams(params);
		}

		if (bubbleLayout != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bubbleLayout.getLayoutParams();
			params.setMargins(0, ContextUtils.dip2px(10), ContextUtils.dip2px(10), 0);
			bubbleLayout.setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) {
		// The base onClick runs first, so its own click handling still happens before the company
		// check.
		super.onClick(v);
		int id = v.getId();
		// Tapping the logo or the company block opens the shop page only when this row's message
		// carries company info.
		if ((id == R.id.ivCompanyLogo || id == R.id.llCompanyInfo) && company != null) {
			RNShopActivity.startActivity(context, company.getString("companyId"));
		}
	}

}
