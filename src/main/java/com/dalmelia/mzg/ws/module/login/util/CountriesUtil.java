package com.dalmelia.mzg.ws.module.login.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.core.utils.PinYinUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Holds the country list parsed from the "country.json" asset in static fields, filled on first
 * use.
 */
public class CountriesUtil {
    private static List<Country> countryList;
    private static List<Country> countryListBySort;

    public static List<Country> getAllCountry(){
        Context mContext = ContextUtils.getContext();
        AssetManager assetManager = mContext.getAssets();
        try {
            // An empty list counts as not loaded, so the asset is parsed again on the next call.
            if (countryList == null || countryList.size() < 1) {
                InputStream is = assetManager.open("country.json");
                countryList = JSONArray.parseArray(FileUtils.readAllStringFromInputStream(is), Country.class);
            }
            return countryList;
        } catch (IOException e) {
            // A read failure returns null and leaves the cache unchanged, so a later call tries
            // again.
            return null;
        }
    }

    public static List<Country> getAllCountryBySort(){
        if (countryListBySort == null || countryListBySort.size() < 1) {
            // The list is sorted in place, so after this call getAllCountry also returns the
            // sorted order.
            countryListBySort = sortCountryList(getAllCountry());
        }
        return countryListBySort;
    }

    private static List<Country> sortCountryList(List<Country> countryList) {
        if (countryList != null && countryList.size() > 0) {
            // Collections.sort needs Country to be Comparable.
            Collections.sort(countryList);
        }
        return countryList;
    }

    public static Country getCountryByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            List<Country> countryList = getAllCountry();
            // The name must match exactly, and the first match wins. An empty name or no match
            // returns null.
            for (Country country : countryList) {
                if (country.getName().equals(name)) {
                    return country;
                }
            }
        }
        return null;
    }

    public static void printName() {
        List<Country> countryList = getAllCountryBySort();
        for (Country c : countryList) {
            Log.i("hsf", PinYinUtils.getFirstNamePinYinString(c.getName()));
        }
    }
}
