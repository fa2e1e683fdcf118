/*
 * Notice that tattoo artists refuse to tattoo minors, rendered as styled HTML. Tapping tvKnow
 * calls SharePrefrenceManager's setShowImmaturityTipsDialog and then dismisses.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.ws.R;

/**
 * 文案：
 * <p>
 * 为呵护未成年人健康成长，避免对未成年人今后的就业、参军、报考公务员等产生影响，纹身师坚决杜绝给未成年人纹身。
 */
public class ImmaturityTipsDialog extends DialogFragment implements View.OnClickListener {

    private TextView tvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close it, but the dialog is left cancelable, so the back key
        // can still dismiss it without the preference call in onClickBtn.
        dialog.setCanceledOnTouchOutside(false);
        View contentView = inflater.inflate(getLayoutId(), container);
        initView(contentView);
        return contentView;
    }


    private void initView(View contentView) {
        tvContent = contentView.findViewById(R.id.tvContent);
        // The <br/> tags set the line breaks by hand, and the font tags color the body #4a4a4a,
        // with the phrase about refusing minors in #ff3800.
        tvContent.setText(Html.fromHtml("<font color=\"#4a4a4a\">为呵护未成年人健康成长，避免对未成<br/>" +
                "年人今后的就业、参军、报考公务员等<br/>" +
                "产生影响，纹身师坚决</font><font color=\"#ff3800\">杜绝给未成年人<br/>" +
                "纹身</font><font color=\"#4a4a4a\">。</font>"));
        contentView.findViewById(R.id.tvKnow).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvKnow) {
            onClickBtn();
        }
    }

    private void onClickBtn() {
        SharePrefrenceManager.getInstance().setShowImmaturityTipsDialog();
        dismiss();
    }

    /**
     * This is not an override, since DialogFragment has no getLayoutId; it only supplies the
     * layout for inflate in onCreateView.
     */
    protected int getLayoutId() {
        return R.layout.fragment_immaturity_tips_dialog;
    }

}
