/*
 * Serves as the activity base on top of WmMainActivity, with the same custom bar, title mirroring,
 * progress dialog and LCEManager registration as the ordinary activity base. After creation it
 * also sets up a title. With a custom bar it reapplies the current title. Otherwise it places a
 * centred title view with an up arrow in the platform ActionBar, when one exists.
 * useCustomActionBar also drops the window title, so it has to run before any content is set.
 */
package com.dalmelia.mzg.base;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.activity.WmMainActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.old.base.model.ModelProgressDelegate;
import com.dalmelia.mzg.core.ui.widget.LCEManager;
import com.dalmelia.mzg.core.ui.widget.LCMDelegate;
import com.dalmelia.mzg.core.utils.UIUtils;

public abstract class BaseMainActivity extends WmMainActivity implements
        DialogInterface.OnCancelListener, ModelProgressDelegate, ActionBarHelper.IActionBarOwner,LCMDelegate {

    private ActionBarHelper actionBarHelper;
    private boolean isCustomActionBar;
    private TextView titleView;
    private ProgressDialog progressDialog;
    protected Context context;

    /**
     * 如果想要在setContentView后不想有actionBar则请覆写此方法。
     */
    @Override
    protected void onPostWmCreate(Bundle savedInstanceState) {
        super.onPostWmCreate(savedInstanceState);
        // Runs on every creation; when there is neither a custom bar nor a platform ActionBar,
        // nothing is set up.
        initActionBar();
    }

    private void initActionBar() {
        if (isCustomActionBar) {
            // With a custom bar, setTitle passes the current title into it.
            setTitle(getTitle());
        } else {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // The layout and id are looked up by name through ResourcesUtils; the title view
                // found here is the one later setTitle calls update.
                View view = View.inflate(this, ResourcesUtils.layout("actionbar_title"), null);
                titleView = (TextView)view.findViewById(ResourcesUtils.id("title"));
                titleView.setText(getTitle());
                // Wrapped to its content and centred, so the title sits in the middle of the bar.
                actionBar.setCustomView(view, new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
            }
        }

    }

    public void useCustomActionBar(int layoutId) {
        useCustomActionBar(View.inflate(this, layoutId, null));
    }

    public void useCustomActionBar(View view) {
        isCustomActionBar = true;
        // Android only accepts requestWindowFeature before content is added, so this comes before
        // setContentView below, and calling useCustomActionBar after content was set fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        actionBarHelper = new ActionBarHelper();
        getActionBarHelper().register(this);
        ViewGroup parent = getActionBarHelper().getView(this);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Keeps the view's own non-linear layout params; otherwise fills the parent both ways.
        if (lp != null && !(lp instanceof LinearLayout.LayoutParams)) {
            parent.addView(view);
        } else {
            parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The subclass hook runs before setContentView, so the bar is filled in before the layout
        // is attached.
        handleActionBar(getActionBarHelper().getActionBar());
        setContentView(parent);
    }

    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {

    }

    @Override
    public void backClick(View v) {
        finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (isCustomActionBar) {
            getActionBarHelper().getActionBar().setTitle(title);
        } else if (titleView != null) {
            // Reads back getTitle(), so the plain title view shows what super just stored.
            titleView.setText(getTitle());
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (isCustomActionBar) {
            getActionBarHelper().getActionBar().setTitle(titleId);
        } else if (titleView != null) {
            // getTitle() returns the resolved string, so the view shows text rather than the id.
            titleView.setText(getTitle());
        }
    }

    @Override
    public void showProgressBar(String title) {
        if (progressDialog == null) {
            progressDialog = UIUtils.createProgressDialog(this);
            progressDialog.setOnCancelListener(this);
        }
        try {
            // A dialog that is already showing keeps its old message; a new title only applies
            // when it is hidden.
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed; onPause calls release() to undo this.
        LCEManager.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LCEManager.getInstance().release();
    }

    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    @Override
    public void showLoading() {
        this.showProgressBar("");
    }

    @Override
    public void showError() {
        dismissProgressBar();
    }

    @Override
    public void showContent() {
        dismissProgressBar();
    }
}
