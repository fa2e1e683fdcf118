/*
 * Shows a dialog about the annual review of the shop's company certification, based on the current
 * account's company certification. If the certification has passed its expiry date, the dialog
 * shows a clickable expired-state image and hides the content area. Otherwise it shows the content
 * area, with a colored message holding the number of remaining days. The button and the image both
 * dismiss the dialog and open ShopApproveActivity, while the close icon only dismisses it.
 * onInitView binds every view before it calls setDataToView, because that method writes to those
 * views.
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
import com.dalmelia.mzg.ws.module.company.ShopApproveActivity;
import com.dalmelia.mzg.ws.module.dialog.BaseDialogFragment;

public class CompanyAnnualDialog extends BaseDialogFragment {

  private View approvePastImageView;
  private View rlContent;
  private TextView tvBtn;
  private TextView tvTitle;
  private ImageView ivClose;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_company_annual_dialog;
  }

  @Override
  protected void onInitView(View contentView) {
    approvePastImageView = contentView.findViewById(R.id.approvePastImageView);
    rlContent = contentView.findViewById(R.id.rlContent);
    tvBtn = contentView.findViewById(R.id.tvBtn);
    ivClose = contentView.findViewById(R.id.ivClose);
    tvTitle = contentView.findViewById(R.id.tvTitle);
    tvBtn.setOnClickListener(this);
    approvePastImageView.setOnClickListener(this);
    ivClose.setOnClickListener(this);
    setDataToView();
  }

  private void setDataToView() {
    Account account =  AccountProvider.getInstance().getAccount();
    Certification  certification = account.getCompanyCertification();
    // The two states exclude each other, so exactly one of the expired image and the content area
    // is visible.
    if (certification.isPassedExpiryDate()){
      approvePastImageView.setVisibility(View.VISIBLE);
      rlContent.setVisibility(View.GONE);
    }else {
      approvePastImageView.setVisibility(View.GONE);
      rlContent.setVisibility(View.VISIBLE);
      setWillPassExpiryDateView(certification.getRemainDay());
    }
  }

  private void setWillPassExpiryDateView(int dayOfRemain){
    // The day count sits in a red font between two blue segments, so a value of 7 renders as a red
    // "7天". Html.fromHtml turns the font tags and the <br/> into styled text.
    String waitAnnualMssage ="<font color=\"#4969fa\">您的店铺认证还有<br/></font>" + "<font color=\"#ff5d3f\">"+ dayOfRemain+"天</font>"+"<font color=\"#4969fa\">到期，请及时进行年审</font>";
    tvTitle.setText(Html.fromHtml(waitAnnualMssage));
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()){

      // Both controls lead to the approval screen. The getActivity null check skips the launch
      // when the fragment is no longer attached.
      case R.id.tvBtn:
      case R.id.approvePastImageView:
        dismiss();
        if (getActivity() != null) {
          ShopApproveActivity.startActivity(getActivity());
        }
        break;
      case R.id.ivClose:
        dismiss();
        break;
    }
  }
}
