/*
 * This is a chat bar that inflates view_chat_menu into itself and routes taps from four children.
 * The menu icon forwards to an optional listener, and the two text items open popups placed
 * relative to themselves. The llKefu item calls ChatActivity.startKeFuActivity. Every constructor
 * ends in init, so the layout and listeners are set whichever inflation path builds the view.
 */
package com.dalmelia.mzg.ws.module.chat.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;

public class ChatMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * Optional; while it is null, taps on the menu icon do nothing.
     */
    private ChatMenuViewListener chatMenuViewListener;
    private Context mContext;
    private View tvInformation;
    private View tvCommonFunction;

    public interface ChatMenuViewListener {
        void onClickMenu();
    }

    public void setChatMenuViewListener(ChatMenuViewListener l) {
        this.chatMenuViewListener = l;
    }

    public ChatMenuView(Context context) {
        super(context);
        init(context);
    }

    public ChatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The context is stored before initView because inflation reads it.
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_chat_menu, this);
        findViewById(R.id.ivMenu).setOnClickListener(this);
        tvCommonFunction = findViewById(R.id.tvCommonFunction);
        tvCommonFunction.setOnClickListener(this);
        tvInformation = findViewById(R.id.tvInformation);
        tvInformation.setOnClickListener(this);
        findViewById(R.id.llKefu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four registered in initView fall through with no action.
        switch (v.getId()) {
            case R.id.ivMenu:
                if (chatMenuViewListener != null)
                    chatMenuViewListener.onClickMenu();
                break;
            case R.id.tvCommonFunction:
                showCommonFunctionMenu();
                break;
            case R.id.tvInformation:
                showInformationMenu();
                break;
            case R.id.llKefu:
                ChatActivity.startKeFuActivity(mContext);
                break;
        }
    }

    /**
     * A popup needs an Activity window, so a non-Activity context shows nothing. The negative
     * offsets of 15dp and 147dp move the popup left and up from its usual drop-down spot under
     * tvInformation.
     */
    private void showInformationMenu() {
        if (mContext != null && mContext instanceof Activity) {
            InformationMenu mPopWind = new InformationMenu((Activity) mContext);
            mPopWind.showAsDropDown(tvInformation, -ContextUtils.dip2px(15), -ContextUtils.dip2px(147));
        }
    }

    /**
     * Uses the same pattern as showInformationMenu, with offsets of 20dp and 248dp from
     * tvCommonFunction.
     */
    private void showCommonFunctionMenu() {
        if (mContext != null && mContext instanceof Activity) {
            CommonFunctionMenu mPopWind = new CommonFunctionMenu((Activity) mContext);
            mPopWind.showAsDropDown(tvCommonFunction, -ContextUtils.dip2px(20), -ContextUtils.dip2px(248));
        }
    }
}
