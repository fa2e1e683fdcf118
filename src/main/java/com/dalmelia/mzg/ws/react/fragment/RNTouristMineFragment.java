/*
 * Shows the React Native component "RNTouristMine" with nothing added to the base fragment.
 */
package com.dalmelia.mzg.ws.react.fragment;

public class RNTouristMineFragment extends BaseReactFragment{
    @Override
    protected String getComponentName() {
        return "RNTouristMine";
    }
}
