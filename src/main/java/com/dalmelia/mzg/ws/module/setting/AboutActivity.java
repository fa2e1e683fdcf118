/*
 * Supplies the fixed component name its React-based base activity asks for.
 */
package com.dalmelia.mzg.ws.module.setting;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * Open an AboutUs react-native page
 */
public class AboutActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "AboutUs";
    }
}
