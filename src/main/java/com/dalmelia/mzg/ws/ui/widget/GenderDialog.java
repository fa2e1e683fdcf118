/*
 * Dialog with male and female choices that reports 1 for male and 0 for female through
 * OnSelectCompleteListener.
 */
package com.dalmelia.mzg.ws.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dalmelia.mzg.ws.R;

public class GenderDialog extends Dialog implements View.OnClickListener {

    private final static int MALE = 1;
    private final static int FEMALE = 0;

    private OnSelectCompleteListener onSelectCompleteListener;

    public GenderDialog(Context context) {
        super(context, R.style.FreedomDialog);
        View view = View.inflate(context, R.layout.dialog_gender, null);
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(view);
        view.findViewById(R.id.vOutside).setOnClickListener(this);
        view.findViewById(R.id.tvMale).setOnClickListener(this);
        view.findViewById(R.id.tvFemale).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every click closes the dialog first. A click on the outside view does only that; the two
        // choices then report their code if a listener is set.
        if (isShowing()) {
            dismiss();
        }
        int id = v.getId();
        if (id == R.id.tvFemale) {
            if (onSelectCompleteListener != null) {
                onSelectCompleteListener.onSelectComplete(FEMALE);
            }
        } else if (id == R.id.tvMale) {
            if (onSelectCompleteListener != null) {
                onSelectCompleteListener.onSelectComplete(MALE);
            }
        }
    }

    public void setOnSelectCompleteListener(OnSelectCompleteListener onSelectCompleteListener) {
        this.onSelectCompleteListener = onSelectCompleteListener;
    }

    /**
     * Receives MALE (1) or FEMALE (0).
     */
    public interface OnSelectCompleteListener {
        void onSelectComplete(int gender);
    }
}
