package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

/**
 * Base of the chat fragments. Once the view exists it finds the title bar (id title_bar) and
 * calls initView, then setUpView.
 */
public abstract class EaseBaseFragment extends Fragment {

    protected EaseTitleBar titleBar;
    protected InputMethodManager inputMethodManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        initView();
        setUpView();
    }

    protected void hideSoftKeyboard() {
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Looks up the views.
     */
    protected abstract void initView();

    /**
     * Fills the views and sets the listeners.
     */
    protected abstract void setUpView();
}
