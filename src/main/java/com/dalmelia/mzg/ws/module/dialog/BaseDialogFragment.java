/*
 * Base for centered dialogs. onCreateView strips the title and window background, inflates the
 * subclass layout from getLayoutId, and wires the shared close, button and backdrop views. It then
 * reads an optional Dialog model from the arguments into the title and button. All clicks go
 * through onClick: the backdrop or close icon dismisses and notifies the cancel listener, while
 * the button goes either to the caller's listener or to onClickBtn, which by default dismisses and
 * opens a JS bridge page from the model. Subclasses supply onInitView and may use onInitData or
 * override onClickBtn.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;

import java.io.Serializable;

/**
 * 所有中间弹窗的基类
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener{
    private static final String DIALOG = "dialog";
    protected TextView tvTitle;
    protected TextView tvBtn;

    private View dialogRoot;
    private Dialog dialog;
    private View.OnClickListener cancleClickListener;
    private View.OnClickListener btnClickListener;
    private boolean cancelDisable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.app.Dialog dialog = getDialog();
        // Requesting no title works here because DialogFragment attaches the returned view to its
        // dialog only after onCreateView.
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(getLayoutId(), container);
        // initView must run before initData, since setDialogToView writes into tvTitle and tvBtn,
        // which initView finds.
        initView(contentView);
        initData();
        return contentView;
    }

    private void initView(View contentView){
        dialogRoot = contentView.findViewById(R.id.dialogRoot);
        tvTitle = contentView.findViewById(R.id.tvTitle);
        tvBtn = contentView.findViewById(R.id.tvBtn);
        tvBtn.setOnClickListener(this);
        contentView.findViewById(R.id.ivClose).setOnClickListener(this);
        dialogRoot.setOnClickListener(this);
        // rlContent gets a listener that onClick ignores, so taps on the content area are consumed
        // and never reach dialogRoot's dismiss.
        contentView.findViewById(R.id.rlContent).setOnClickListener(this);

        // This only takes effect if setCancelDisable ran before the view was created; a disabled
        // backdrop delivers no clicks, so only ivClose and the button can close the dialog.
        if(cancelDisable){
            dialogRoot.setEnabled(false);
        }

        onInitView(dialogRoot);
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
        // Subclasses get the arguments even when they are null or hold no Dialog.
        onInitData(getArguments());
    }

    /**
     * Callers pass the result to setArguments before showing, so initData finds the model under
     * the same key.
     */
    public Bundle createBundle(Dialog dialog){
        Bundle bundle=new Bundle();
        bundle.putSerializable(DIALOG,dialog);
        return bundle;
    }

    public void setCancleClickListener(View.OnClickListener cancleClickListener) {
        this.cancleClickListener = cancleClickListener;
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        this.btnClickListener = listener;
    }

    private void setDialogToView(){
        if(dialog!=null){
            tvTitle.setText(dialog.getTitle());
            tvBtn.setText(dialog.getButtonDes());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.dialogRoot||id == R.id.ivClose){
            dismiss();
            if(cancleClickListener!=null)
                cancleClickListener.onClick(view);
        }else if(id == R.id.tvBtn){
            // A caller-set listener replaces the default onClickBtn entirely, so it must dismiss
            // the dialog itself if that is wanted.
            if(btnClickListener!=null){
                btnClickListener.onClick(view);
            } else {
                onClickBtn();
            }
        }
    }

    protected void onClickBtn(){
        dismiss();
        goJSActivity();
    }

    public void goJSActivity(){
        FragmentActivity activity=getActivity();
        if(dialog!=null&&activity!=null){
            new JSActivity().go(dialog.getJSBridgeAgrs(),activity);
        }
    }

    public void setCancelDisable(){
        setCancelable(false);
        cancelDisable=true;
    }

    protected abstract void onInitView(View contentView);
    protected abstract int getLayoutId();
    protected void onInitData(Bundle bundle){}
}
