/*
 * Dialog fragment that shows a Weixin number with a single button whose label acts as its state.
 * "复制" copies the number and relabels the button, the relabelled button opens Weixin through
 * LaunchThirdAppUtil and dismisses, and "确定" only dismisses.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.LaunchThirdAppUtil;

public class QuestionSeeWxDialog extends DialogFragment implements View.OnClickListener {
    private TextView tvWeixin;
    private TextView tvCopy;

    private String wxNum;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Removing the title and clearing the background leaves only the layout visible; this
        // needs getDialog to be non-null, as it is for a shown dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(getLayoutId(), container);

        initView(view);
        return view;
    }

    /**
     * Before the view exists the value is only stored for initView to apply; afterwards the text
     * view updates at once.
     */
    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
        if (tvWeixin != null) {
            tvWeixin.setText(wxNum);
        }
    }

    private void initView(View view) {
        tvWeixin = view.findViewById(R.id.tvWeixin);
        // An empty or null number leaves the layout's own text in place.
        if(!TextUtils.isEmpty(wxNum)){
            tvWeixin.setText(wxNum);
        }

        tvCopy = view.findViewById(R.id.tvCopy);
        tvCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCopy) {
            onClickBtn();
        }
    }

    private void onClickBtn() {
        String str = tvCopy.getText().toString();
        // Only the exact labels "复制" and "确定" are matched; any other label, including the text set
        // after copying, takes the launch branch.
        if (str.equals("复制")) {
            ContextUtils.copyTheStringToClipboard(wxNum);
            tvCopy.setText("已复制，打开微信 >");
        } else if (str.equals("确定")) {
            dismiss();
        } else {
            if (getActivity() != null) {
                LaunchThirdAppUtil.launchWeixinApp(getActivity());
            }
            dismiss();
        }
    }

    protected int getLayoutId() {
        return R.layout.fragment_question_see_wx_dialog;
    }

}
