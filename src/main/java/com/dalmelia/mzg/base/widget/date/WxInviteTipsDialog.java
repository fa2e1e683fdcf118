/*
 * Shows a prompt with an invite button and an ignore checkbox. Tapping the button reports the
 * checkbox state to the registered listener and closes the dialog; a tap on the llOutside view
 * closes it without reporting anything. setCanceledOnTouchOutside decides whether that view gets
 * its click listener, and the constructor turns it on.
 */
package com.dalmelia.mzg.base.widget.date;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.dalmelia.core.utils.ResourcesUtils;

public class WxInviteTipsDialog extends Dialog implements View.OnClickListener{

    private View llOutside;
    private View btnInvite;
    private CheckBox cbIgnore;
   
    /**
     * Optional; when it is null, the invite button still closes the dialog.
     */
    private OnInviteClickListener onInviteClickListener;
    
    public WxInviteTipsDialog(Context context) {
        super(context,ResourcesUtils.style("FreedomDialog"));
        View contentView = View.inflate(context, ResourcesUtils.layout("dialog_order_invite"), null);
        llOutside = contentView.findViewById(ResourcesUtils.id("llOutside"));
        btnInvite = contentView.findViewById(ResourcesUtils.id("btnInvite"));
        cbIgnore = (CheckBox) contentView.findViewById(ResourcesUtils.id("cbIgnore"));
        btnInvite.setOnClickListener(this);
        getWindow().setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Taps on llOutside land inside the dialog's own content view, so onClick handles them here.
     * Passing false removes that listener and also turns off the framework's outside-touch cancel.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancelable) {
        llOutside.setOnClickListener(cancelable ? this : null);
        super.setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (ResourcesUtils.id("btnInvite") == viewId) {
            if(onInviteClickListener!=null){
                // Passes whether the ignore box is ticked, as isReject, before closing.
                onInviteClickListener.onInviteClick(cbIgnore.isChecked());
            }
            dismiss();
        }else if(ResourcesUtils.id("llOutside")==viewId){
            if (isShowing()) {
                dismiss();
            }
        }
    }

    public interface OnInviteClickListener{
        /**
         * isReject carries the cbIgnore state at the moment the invite button is tapped.
         */
        public void onInviteClick(boolean isReject);
    }
    public OnInviteClickListener getOnInviteClickListener() {
        return onInviteClickListener;
    }

    public void setOnInviteClickListener(OnInviteClickListener onInviteClickListener) {
        this.onInviteClickListener = onInviteClickListener;
    }
    
}
