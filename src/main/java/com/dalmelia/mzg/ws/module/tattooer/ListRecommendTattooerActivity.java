/*
 * Shows the same-city tattooer recommendations in a single-fragment screen with a back button and
 * a coloured action bar. The only input is an optional city code, which travels to
 * ListRecommendTattooerFragment as an intent extra.
 */
package com.dalmelia.mzg.ws.module.tattooer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class ListRecommendTattooerActivity extends SingleFragmentActivity {

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[] {ListRecommendTattooerFragment.class};
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        setTitle("同城纹身师推荐");
        actionBar.setBackgroundResid(R.color.main_color);
    }

    /**
     * A null or empty city code adds no extra, so the fragment then sends its request without
     * setting a city code.
     */
    public static void startActivity(Context context, String cityCode) {
        Intent intent = new Intent(context, ListRecommendTattooerActivity.class);
        if (!TextUtils.isEmpty(cityCode)) {
            intent.putExtra(ListRecommendTattooerFragment.CITYCODE, cityCode);
        }
        context.startActivity(intent);
    }
}
