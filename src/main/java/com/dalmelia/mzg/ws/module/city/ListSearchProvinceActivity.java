/*
 * Hosts SearchProvinceFragment for choosing a province, and relays the city chosen in a later
 * screen back to its own caller. The update flag from the launching intent is read in initView and
 * exposed through isUpdate.
 */
package com.dalmelia.mzg.ws.module.city;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class ListSearchProvinceActivity extends SingleFragmentActivity {

    private boolean update;

    /**
     * Defaults update to true.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        startActivityForResult(activity, requestCode, true);
    }

    public static void startActivityForResult(Activity activity, int requestCode, boolean update) {
        Intent intent = new Intent(activity, ListSearchProvinceActivity.class);
        intent.putExtra("update", update);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        super.handleActionBar(actionBar);
        actionBar.setTitle("省");
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        Class[] fragments = new Class[]{
                SearchProvinceFragment.class
        };
        return fragments;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful SELECT_CITY result is forwarded: its city extra becomes this
        // activity's result and the activity finishes, so both pickers close together. Any other
        // result leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == Constants.RequestCode.SELECT_CITY) {
            City city = (City) data.getSerializableExtra("city");
            Intent intent = new Intent();
            intent.putExtra("city", city);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initView() {
        // A missing extra reads as false.
        update = getIntent().getBooleanExtra("update", false);
    }

    public boolean isUpdate() {
        return update;
    }
}
