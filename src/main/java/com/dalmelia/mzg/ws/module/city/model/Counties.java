/*
 * Singleton that lazily loads the county.json asset into a map from city code to that city's
 * County records, each holding its city code, county code and name. Every public lookup loads the
 * map first when it is empty. It then returns a city's list, sorts that list, or scans it for a
 * county code or name.
 */
package com.dalmelia.mzg.ws.module.city.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.model.County;
import com.dalmelia.mzg.core.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Counties {
    private List<County> counties;
    /**
     * Maps a city code to its counties. The lists are shared, so sorting one changes what later
     * lookups return.
     */
    private HashMap<String, List<County>> hashMap = new HashMap<>();

    private static Counties instance = new Counties();

    public static Counties getInstance() {
        return instance;
    }

    /**
     * Returns null when the asset cannot be read.
     */
    public static JSONObject getCountiesJsonObject(Context context) {
        AssetManager assets = context.getAssets();
        try {
            InputStream inputStream = assets.open("county.json");
            String json = FileUtils.readAllStringFromInputStream(inputStream);
            return JSONObject.parseObject(json);
        } catch (IOException e) {
        }
        return null;
    }

    private HashMap<String, List<County>> getCounties(Context context) {
        if (hashMap.size() < 1) {
            JSONObject jsonObject = getCountiesJsonObject(context);
            Set<String> citys = jsonObject.keySet();
            for (String cityName : citys) {
                ArrayList<County> thisCityCounties = new ArrayList<>();
                JSONObject ctJsonObject = jsonObject.getJSONObject(cityName);//获取城市对象
                Set<String> counties = ctJsonObject.keySet();
                for (String cName : counties) {
                    County county = new County();
                    county.setCity(cityName);
                    county.setCountry(cName);
                    String countyName = ctJsonObject.getString(cName);
                    // One county code gets a fixed name in place of the asset's value.
                    if (cName.equals("361102")) {
                        countyName = "信州区";
                    }
                    county.setName(countyName);
                    thisCityCounties.add(county);
                }
                hashMap.put(cityName, thisCityCounties);
            }
        }
        return hashMap;
    }

    /**
     * Sorts the cached list in place, so getCountiesByCityCode also returns the sorted order
     * afterwards.
     */
    public synchronized List<County> getCountiesBySort(Context context, String city) {
        if (hashMap.size() < 1) {
            getCounties(context);
        }
        List<County> counties = hashMap.get(city);
        Collections.sort(counties);
        return counties;
    }

    /**
     * Returns null when the city code is not in the asset.
     */
    public List<County> getCountiesByCityCode(Context context, String city) {
        if (hashMap.size() < 1) {
            getCounties(context);
        }
        return hashMap.get(city);
    }

    /**
     * Matches by county code and returns null for a null context, empty codes, an unknown city or
     * no match. TattooerViewHolder uses it to turn an item's city and area codes into a county
     * name.
     */
    public County getCounty(Context context, String city, String country) {
        if (context != null && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(country)) {
            List<County> countiesByCityCode = getCountiesByCityCode(context, city);
            if (countiesByCityCode == null) {
                return null;
            }
            for (County county : countiesByCityCode) {
                if (country.equals(county.getCountry())) {
                    return county;
                }
            }
        }
        return null;
    }

    /**
     * Like getCounty, but it compares display names, so it sees the fixed replacement name above.
     */
    public County getCountyByName(Context context, String city, String areaName) {
        if (context != null && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(areaName)) {
            List<County> countiesByCityCode = getCountiesByCityCode(context, city);
            if (countiesByCityCode == null) {
                return null;
            }
            for (County county : countiesByCityCode) {
                if (areaName.equals(county.getName())) {
                    return county;
                }
            }
        }
        return null;
    }
}
