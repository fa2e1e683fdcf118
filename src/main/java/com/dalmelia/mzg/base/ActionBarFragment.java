/*
 * Serves as a fragment base that wraps the created view together with a custom bar from
 * ActionBarHelper, but only when a subclass overrides hasActionBar() to return true. In that case
 * the helper's container is returned in place of the view. Subclasses style the bar in
 * handleActionbar and change its text through setTitle.
 */
package com.dalmelia.mzg.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.widget.ActionBarHelper;

/**
 * the fragment with custom actionBar
 */
public abstract class ActionBarFragment extends BaseFragment implements ActionBarHelper.IActionBarOwner {
    /**
     * Stays null when hasActionBar() is false, so setTitle does nothing and getActionBarHelper
     * returns null.
     */
    private ActionBarHelper actionBarHelper;

    @Override
    public View handleCreateView(View view) {
        // The default hasActionBar() returns false, so the view comes back unwrapped unless a
        // subclass overrides it.
        if (!hasActionBar()) {
            return view;
        }
        actionBarHelper = new ActionBarHelper();
        actionBarHelper.register(this);
        // The container comes from the host activity, so this must run while the fragment is
        // attached.
        ViewGroup parent = actionBarHelper.getView(getActivity());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Keeps the view's own non-linear layout params; otherwise fills the parent both ways.
        if (lp != null && !(lp instanceof LinearLayout.LayoutParams)){
            parent.addView(view);
        } else {
            parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The subclass hook runs once the content view is already inside the container.
        handleActionbar(actionBarHelper.getActionBar());
        return parent;
    }

    public void setTitle(String title){
        if (actionBarHelper != null && actionBarHelper.getActionBar() != null){
            actionBarHelper.getActionBar().setTitle(title);
        }
    }

    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    public void handleActionbar(ActionBarHelper.ActionBar actionBar){}

    @Override
    public void backClick(View v){

    }

    protected boolean hasActionBar(){
        return false;
    }
}
