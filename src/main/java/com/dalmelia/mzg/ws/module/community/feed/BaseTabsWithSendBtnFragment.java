package com.dalmelia.mzg.ws.module.community.feed;

import android.view.View;
import android.widget.Toast;

import com.dalmelia.mzg.ws.R;

/**
 * 带发送按钮的TabsFragment
 */
public abstract class BaseTabsWithSendBtnFragment extends BaseTabsFragment implements View.OnClickListener {
    private View ivSend;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The layout from getLayoutResource must contain ivSend; it is looked up without a null
        // check.
        ivSend = rootView.findViewById(R.id.ivSend);
        ivSend.setOnClickListener(this);

        // The click listener is set even when the button is hidden.
        if (hideSendBtn()) {
            ivSend.setVisibility(View.GONE);

        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivSend) {
            onClickSendBtn(view);
        }
    }

    /**
     * By default this only shows a placeholder toast; subclasses override it to handle the tap.
     */
    protected void onClickSendBtn(View v) {
        Toast.makeText(context, "onClickSendBtn", Toast.LENGTH_LONG).show();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_base_tabs_send_btn;
    }

    protected boolean hideSendBtn() {
        return false;
    }
}
