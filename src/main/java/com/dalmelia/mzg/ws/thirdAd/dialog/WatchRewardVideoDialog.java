package com.dalmelia.mzg.ws.thirdAd.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.dalmelia.mzg.base.widget.ToastUtils;

/**
 * 观看激励视频提示对话框. Asks whether to watch a reward video; the confirm button hands over to
 * the listener. No reward video SDK is part of this build, so the dialog also tells the user that
 * no ad is available.
 */
public class WatchRewardVideoDialog extends DialogFragment {

    private OnClickWatchRewardVideoDialogListener listener;

    public void setListener(OnClickWatchRewardVideoDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Arguments for setArguments: the text shown in the dialog.
     */
    public Bundle createBundle(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        return bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String content = getArguments() == null ? null : getArguments().getString("content");
        if (TextUtils.isEmpty(content)) {
            content = "观看完整视频广告后即可继续";
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("观看广告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        ToastUtils.showToastSafe("暂无可观看的广告");
                    }
                })
                .create();
    }

    public interface OnClickWatchRewardVideoDialogListener {
        void onConfirm();
    }
}
