/*
 * Serves as a fragment base with one progress dialog, built lazily from the host activity and
 * reused, whose cancels go to onCancel.
 */
package com.dalmelia.mzg.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.old.base.model.ModelProgressDelegate;
import com.dalmelia.mzg.core.utils.UIUtils;

public abstract class ProgressFragment extends BaseFragment implements
        ModelProgressDelegate, DialogInterface.OnCancelListener {
    private ProgressDialog progressDialog;

    @Override
    public void showProgressBar(String title) {
        if (progressDialog == null) {
            // Uses getActivity(), so the first show must happen while the fragment is attached.
            progressDialog = UIUtils.createProgressDialog(getActivity());
            progressDialog.setOnCancelListener(this);
        }
        try {
            // A dialog that is already showing keeps its old message; errors from show() are
            // printed and swallowed.
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(title);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgressBar() {
        // Safe before any show, since a dialog that was never created is skipped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
