/*
 * Serves as the activity base for ordinary screens. useCustomActionBar wraps a content view in a
 * bar from ActionBarHelper and makes it the whole content. setTitle is mirrored into that bar when
 * it is in use. A single progress dialog is created lazily and reused for the loading, error and
 * content states. The activity registers itself with LCEManager while resumed, so those state
 * calls can reach it. setWindowStatusBarColor picks a status bar style from the concrete class's
 * simple name.
 */
package com.dalmelia.mzg.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.frame.activity.WmBaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.R;
import com.dalmelia.mzg.core.old.base.model.ModelProgressDelegate;
import com.dalmelia.mzg.core.ui.widget.LCEManager;
import com.dalmelia.mzg.core.ui.widget.LCMDelegate;
import com.dalmelia.mzg.core.utils.UIUtils;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;

/**
 * Use StatusBarUtil to set the statusBar.
 */
public abstract class BaseActivity extends WmBaseActivity implements
     DialogInterface.OnCancelListener, ModelProgressDelegate, ActionBarHelper.IActionBarOwner,LCMDelegate {

    /**
     * Null until useCustomActionBar runs; setTitle only reaches it after isCustomActionBar has
     * been set.
     */
    private ActionBarHelper actionBarHelper;
    /**
     * Set by useCustomActionBar and never cleared; it decides whether setTitle updates the custom
     * bar.
     */
    private boolean isCustomActionBar;
    private TextView titleView;
    /**
     * Created on the first showProgressBar and reused afterwards, so there is only one dialog per
     * activity.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onPostWmCreate(Bundle savedInstanceState) {
        super.onPostWmCreate(savedInstanceState);
    }

    public void useCustomActionBar(int layoutId) {
        useCustomActionBar(View.inflate(this, layoutId, null));
    }

    /**
     * Replaces the whole content with the helper's container, which holds the bar and this view;
     * use it in place of setContentView.
     */
    public void useCustomActionBar(View view) {
        isCustomActionBar = true;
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
        // super runs first, so the platform title stays in step, and with the custom bar the raw
        // argument is forwarded to it.
        super.setTitle(title);
        if (isCustomActionBar) {
            getActionBarHelper().getActionBar().setTitle(title);
        } else if (titleView != null) {
            titleView.setText(getTitle());
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Same order as the CharSequence version, with the resource id passed to the custom bar
        // unchanged.
        super.setTitle(titleId);
        if (isCustomActionBar) {
            getActionBarHelper().getActionBar().setTitle(titleId);
        } else if (titleView != null) {
            titleView.setText(getTitle());
        }
    }

    @Override
    public void showProgressBar(String title) {
        if (progressDialog == null) {
            progressDialog = UIUtils.createProgressDialog(this);
            // Cancelling the dialog calls this activity's onCancel, which subclasses can override.
            progressDialog.setOnCancelListener(this);
        }
        // Errors from showing the dialog are printed and swallowed, so callers carry on even if
        // the dialog cannot appear.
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
        // Safe to call before any show, since a dialog that was never created is skipped.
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
        // Registered only while resumed; onPause calls release() to undo this, so state calls made
        // during a pause are not delivered here.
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
        // Loading reuses the progress dialog with an empty message; error and content both just
        // dismiss it.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home/up item closes the screen; any other item is reported as unhandled.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * hide soft keyboard in this activity
     */
    protected void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's soft input mode differs from
        // SOFT_INPUT_STATE_HIDDEN and a view has focus, since the focused view supplies the window
        // token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setWindowStatusBarColor() {
        // Matching is on the runtime class's simple name, so renaming a subclass changes its
        // status bar style; unlisted classes fall to the default branch.
        String simpleName = getClass().getSimpleName();
        if (simpleName.equals("MainActivity") || simpleName.equals("GuideActivity")) {
            // These two screens get a transparent status bar instead of a coloured one.
            StatusBarUtil.transparencyBar(this);
            StatusBarUtil.setLightStatusBar(this, true, true);
        } else if (simpleName.equals("QuestionFeedDetailActivity") ||
                simpleName.equals("BaiDuMapLocationActivity") ||
                simpleName.equals("ConversationActivity") ||
                simpleName.equals("ChatActivity")||
                simpleName.equals("ChatHistoryActivity")){
            try {
                // setStatusBarColor exists only from Lollipop on, and it takes effect only with
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; older versions keep the default bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    StatusBarUtil.setLightStatusBar(this, true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (simpleName.equals("SearcgByCategoryActivity")) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // Same handling as the white group, but with the gray_f6 colour.
                    getWindow().setStatusBarColor(getResources().getColor(R.color.gray_f6));
                    StatusBarUtil.setLightStatusBar(this, true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // Default for every other screen: main_color, without the light-bar call.
                    getWindow().setStatusBarColor(getResources().getColor(R.color.main_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
