/*
 * Close-feedback dialog built on BaseDialogFragment. Its four reason views act as a single-choice
 * group, and the confirm button is enabled only while one of them is chosen. Confirming dismisses
 * the dialog and reports the chosen reason's index as a string.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关闭问题反馈dialog
 * */
public class CloseQuestionFeedDialog extends BaseDialogFragment {

    private List<TextView> tvReasonList = new ArrayList<>();
    private OnCloseQuestionFeedDialogListener listener;
    private TextView tvSelected;

    public void setListener(OnCloseQuestionFeedDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onInitView(View contentView) {
        tvReasonList.add((TextView) contentView.findViewById(R.id.tvReason0));
        tvReasonList.add((TextView) contentView.findViewById(R.id.tvReason1));
        tvReasonList.add((TextView) contentView.findViewById(R.id.tvReason2));
        tvReasonList.add((TextView) contentView.findViewById(R.id.tvReason3));

        for (int i=0;i<tvReasonList.size();i++) {
            TextView textView=tvReasonList.get(i);
            // The tag is the position 0 to 3, which onClickBtn later sends as the answer.
            textView.setTag(i);
            textView.setOnClickListener(this);
        }
    }

    private void clickReasonText(TextView textView){
        // Tapping the chosen reason clears the choice and disables the button. Tapping another
        // one, for example reason 2 while 0 is chosen, selects 2, deselects 0 and enables the
        // button.
        if(textView.isSelected()){
            textView.setSelected(false);
            tvSelected=null;
            tvBtn.setEnabled(false);
            tvBtn.setSelected(false);
        }else{
            textView.setSelected(true);
            if(tvSelected!=null)
                tvSelected.setSelected(false);
            tvSelected=textView;
            tvBtn.setSelected(true);
            tvBtn.setEnabled(true);
        }
    }

    @Override
    protected void onClickBtn(){
        dismiss();
        if(listener!=null){
            // Appending "" turns the Integer tag into text, so reason 3 arrives as "3".
            listener.finish(tvSelected.getTag()+"");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the close, backdrop and button ids first; the reason ids match
        // none of its branches and fall through to the switch.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tvReason0:
            case R.id.tvReason1:
            case R.id.tvReason2:
            case R.id.tvReason3:
                clickReasonText((TextView) v);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_close_question_feed__dialog;
    }
    
    public interface OnCloseQuestionFeedDialogListener{
        void finish(String data);
    }
}
