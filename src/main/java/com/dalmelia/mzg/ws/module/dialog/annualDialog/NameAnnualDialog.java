/*
 * Shows a dialog about the annual review of the personal real-name certification, reading the
 * account's certification once, when the views are set up. It picks one of four states. An account
 * that is not approved sees a clickable image. Every other account sees the content area, with
 * text for an old account, an expired certification, or the remaining days. The button and the
 * image both dismiss the dialog and launch NameApproveActivity, while the close icon only
 * dismisses it. onInitView binds the views and listeners before setDataToView fills them.
 */
package com.dalmelia.mzg.ws.module.dialog.annualDialog;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.annual.Certification;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.dialog.BaseDialogFragment;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;

public class NameAnnualDialog extends BaseDialogFragment {

  private View unNameApproveImageView;
  private View rlContent;
  private TextView tvBtn;
  private TextView tvTitle;
  private ImageView ivClose;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_name_annual_dialog;
  }

  @Override
  protected void onInitView(View contentView) {
    unNameApproveImageView = contentView.findViewById(R.id.unNameApproveImageView);
    rlContent = contentView.findViewById(R.id.rlContent);
    tvBtn = contentView.findViewById(R.id.tvBtn);
    ivClose = contentView.findViewById(R.id.ivClose);
    tvTitle = contentView.findViewById(R.id.tvTitle);
    tvBtn.setOnClickListener(this);
    unNameApproveImageView.setOnClickListener(this);
    ivClose.setOnClickListener(this);
    setDataToView();

  }

  private void setDataToView() {
    Account account =  AccountProvider.getInstance().getAccount();
    Certification certification = account.getCertification();
    // The not-approved check wins over the old-account and expiry checks, which run only when the
    // content area is shown.
    if (certification.unNameApprove()) {
      unNameApproveImageView.setVisibility(View.VISIBLE);
      rlContent.setVisibility(View.GONE);
    } else {
      unNameApproveImageView.setVisibility(View.GONE);
      rlContent.setVisibility(View.VISIBLE);
      // The old-account check comes before the expiry check, so an old account gets its own text
      // even if its certification has expired.
      if (certification.isOldAccount()) {
        setOldAccountView();
      } else {
          if (certification.isPassedExpiryDate()){
          setPassedExpiryDateView();
        }else {
            setWillPassExpiryDateView(certification.getRemainDay());
        }
      }

    }

  }

  private void setWillPassExpiryDateView(int dayOfRemain){
    // White segments surround a red day count followed by 天后, so 3 renders as a red "3天后".
    // Html.fromHtml interprets the font tags and the <br/>.
    String waitAnnualMssage ="<font color=\"#ffffff\">您的实名认证将在</font>" + "<font color=\"#ff5d3f\">"+ dayOfRemain+"天后</font>"+"<font color=\"#ffffff\">到期<br/>请及时进行年审</font>";
    tvTitle.setText(Html.fromHtml(waitAnnualMssage));
  }

  private void setPassedExpiryDateView(){
    // This is plain text, so the line break is \n rather than the <br/> used in the HTML variant.
    tvTitle.setText("您的实名认证已到期\n请及时进行年审");
  }

  private void setOldAccountView(){
    tvTitle.setText("您的账号\n还未进行实名认证年审");
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.tvBtn:
      case R.id.unNameApproveImageView:
        dismiss();
        if (getActivity() != null) {
          NameApproveActivity.startActivity(getActivity());
        }
        break;
      case R.id.ivClose:
        dismiss();
        break;
    }
  }
}
