/*
 * General-purpose dialog on the platform android.app.DialogFragment, driven by a serialized Dialog
 * model in its arguments; it shows an icon, title, content and button text from the model. The
 * button dismisses, opens a JS bridge page from the model, may send a close-tip request, and then
 * notifies the caller's listener. The close icon dismisses, may send the same request and notifies
 * the cancel listener; the backdrop only dismisses and notifies. Callers set the arguments from
 * createBundle and may call setCancelDisable before the view is created.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.core.http.company.CloseCompanyExpireTipRequest;
import com.dalmelia.mzg.core.http.sign.CloseSignExpireTipRequest;
import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.io.Serializable;

/**
 *
 * 通用的自定义Dialog
 */
public class CustomDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String DIALOG = "dialog";
    private Dialog dialog;
    private View dialogRoot;
    private SimpleDraweeView ivIcon;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvBtn;
    private View.OnClickListener btnClickListener;
    private View.OnClickListener cancleClickListener;
    private boolean cancelDisable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because this extends the framework DialogFragment, it must be shown through the
        // framework FragmentManager, and getActivity returns a plain Activity.
        android.app.Dialog dialog = getDialog();
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(R.layout.fragment_custom_dialog, container);
        initView(contentView);
        initData();
        // setDialogToView does nothing when no Dialog argument was found, which leaves the
        // layout's default texts and icon.
        setDialogToView();
        return contentView;
    }

    private void initData(){
        Bundle bundle=getArguments();
        if(bundle!=null){
            Serializable serializable=bundle.getSerializable(DIALOG);
            if(serializable!=null&&serializable instanceof Dialog){
                dialog=(Dialog)serializable;
                setDialogToView();
            }
        }
    }

    public Bundle createBundle(Dialog dialog){
        Bundle bundle=new Bundle();
        bundle.putSerializable(DIALOG,dialog);
        return bundle;
    }

    private void initView(View view){
        ivIcon = (SimpleDraweeView) view.findViewById(R.id.ivIcon);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvBtn = (TextView) view.findViewById(R.id.tvBtn);
        dialogRoot = view.findViewById(R.id.dialogRoot);
        tvBtn.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        dialogRoot.setOnClickListener(this);
        // rlContent's listener has no branch in onClick, so taps inside the card are consumed
        // instead of reaching dialogRoot and dismissing.
        view.findViewById(R.id.rlContent).setOnClickListener(this);

        // This is set only if setCancelDisable ran before onCreateView; a disabled dialogRoot
        // gives no clicks, so the backdrop no longer closes the dialog.
        if(cancelDisable){
            dialogRoot.setEnabled(false);
        }
    }

    public void setCancleClickListener(View.OnClickListener cancleClickListener) {
        this.cancleClickListener = cancleClickListener;
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        this.btnClickListener = listener;
    }

    private void setDialogToView(){
        if(dialog!=null){
            if(!TextUtils.isEmpty(dialog.getImg())){
                ImageDisplayUtil.display(ivIcon, ImageUrlUtils.avatar(dialog.getImg(),70));
            }else{
                ImageDisplayUtil.display(ivIcon,"res://com.dalmelia.mzg.ws/" + R.drawable.bg_img_default);
            }
            tvTitle.setText(dialog.getTitle());
            tvContent.setText(dialog.getContent());
            tvBtn.setText(dialog.getButtonDes());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.dialogRoot){
            dismiss();
            if(cancleClickListener!=null)
                cancleClickListener.onClick(view);
        }else if(id == R.id.tvBtn){
            // Unlike BaseDialogFragment, the default action always runs first, and the caller's
            // listener is an addition rather than a replacement.
            onClickBtn();
            if(btnClickListener!=null)
                btnClickListener.onClick(view);
        }else if(id == R.id.ivClose){
            dismiss();
            extraOperation();
            if(cancleClickListener!=null)
                cancleClickListener.onClick(view);
        }
    }

    private void onClickBtn(){
        dismiss();
        goJSActivity();
        extraOperation();
    }

    private void extraOperation(){
        // Requests are sent only when the model is flagged isClose and its url is exactly
        // "CompanyApproveExplain" or "signTattoo"; any other url, or none, sends nothing. Each
        // request also needs an attached activity.
        if(dialog!=null&&dialog.isClose()){
            if(!TextUtils.isEmpty(dialog.getUrl())&&dialog.getUrl().equals("CompanyApproveExplain")){
                Activity activity = getActivity();
                if(activity!=null){
                    new CloseCompanyExpireTipRequest(activity).execute();
                }
            }else if(!TextUtils.isEmpty(dialog.getUrl())&&dialog.getUrl().equals("signTattoo")){
                Activity activity = getActivity();
                if(activity!=null){
                    new CloseSignExpireTipRequest(activity).execute();
                }
            }
        }
    }

    private void goJSActivity(){
        Activity activity=getActivity();
        if(dialog!=null&&activity!=null){
            new JSActivity().go(dialog.getJSBridgeAgrs(),activity);
        }
    }

    public void setCancelDisable(){
        setCancelable(false);
        cancelDisable=true;
    }
}
