/*
 * Hosts SelectProvinceFragment, titled 省, and is started for a result. When the fragment picks a
 * province, or a nested screen started with SELECT_CITY returns RESULT_OK, the value is returned
 * under the key city and the activity finishes.
 */
package com.dalmelia.mzg.ws.react.activity.city;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class SelectProvinceActivity extends SingleFragmentActivity {


    public static void startActivityForResult(Activity activity, final int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectProvinceActivity.class),
                requestCode);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        super.handleActionBar(actionBar);
        actionBar.setTitle("省");
    }

    /**
     * The array's single entry is SelectProvinceFragment, the only page this activity shows.
     */
    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[] { SelectProvinceFragment.class };
    }

    /**
     * Only a RESULT_OK reply to SELECT_CITY is forwarded, unchanged under the same key city, so
     * the original caller reads one key. Any other request or result code is ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.SELECT_CITY) {
            Province province = (Province) data.getSerializableExtra("city");
            Intent intent = new Intent();
            intent.putExtra("city", province);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
