/*
 * Adds a send button to the feed list, hidden when hideSendBtn returns true. Its clicks go through
 * the parent's onClick and then to onClickSendBtn.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.view.View;
import android.widget.Toast;

import com.dalmelia.mzg.ws.R;

public class ListFeedWithSendBtnFragment extends ListFeedFragment {
    private View ivSend;

    @Override
    protected void init(View view) {
        super.init(view);
        // getLayoutResId must supply a layout that contains ivSend, since the result is used on
        // the next line without a null check.
        ivSend = view.findViewById(R.id.ivSend);
        ivSend.setOnClickListener(this);
        if (hideSendBtn()) {
            ivSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every view; only the ivSend id goes on to onClickSendBtn.
        super.onClick(v);
        if (v.getId() == R.id.ivSend) {
            onClickSendBtn(v);
        }
    }

    protected void onClickSendBtn(View v) {
        Toast.makeText(context, "onClickSendBtn",Toast.LENGTH_LONG).show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.circle_fragment_endless_listview_send_btn;
    }

    protected boolean hideSendBtn() {
        return false;
    }
}
