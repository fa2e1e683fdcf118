package com.dalmelia.frame.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A Fragment whose subclass builds its view in onCreateView(inflater, savedInstanceState); the
 * view then passes through handleCreateView() (e.g. to wrap it in an action bar), and the result
 * is the fragment's root view.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The hosting activity, set on attach.
     */
    protected Context context;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = handleCreateView(onCreateView(inflater, savedInstanceState));
        return rootView;
    }

    public abstract View onCreateView(LayoutInflater inflater, Bundle savedInstanceState);

    public View handleCreateView(View view) {
        return view;
    }

    public View getRootView() {
        return rootView;
    }
}
