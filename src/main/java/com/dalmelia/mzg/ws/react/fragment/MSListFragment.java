/*
 * Shows the React Native component "MSNList" with nothing added to the base fragment.
 */
package com.dalmelia.mzg.ws.react.fragment;

public class MSListFragment extends BaseReactFragment {
    @Override
    protected String getComponentName() {
        return "MSNList";
    }
}
