/*
 * Reuses the province search list without its location row and sends the chosen province back as
 * the host activity's result. The value goes under the key city, the same key
 * SelectProvinceActivity forwards, and the host is finished.
 */
package com.dalmelia.mzg.ws.react.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.ws.module.city.SearchProvinceFragment;

public class SelectProvinceFragment extends SearchProvinceFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // tvLocation is hidden only after the super call, because the parent's onCreateView builds
        // the view that holds it.
        View view = super.onCreateView(inflater, savedInstanceState);
        tvLocation.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void selectedProvince(Province province) {
        Intent intent = new Intent();
        intent.putExtra("city", province);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
