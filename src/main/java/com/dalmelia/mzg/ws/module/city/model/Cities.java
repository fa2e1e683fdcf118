/*
 * Lazily loads the city.json asset into a singleton's City records. Each top-level key is a
 * province key and each nested key is a city code mapped to a name. getCities fills a flat list
 * and a per-province map in one pass, and every lookup triggers that load first when needed.
 * getCitiesBySort sorts the flat list once and inserts letter header entries. After that the flat
 * list mixes headers with cities, while the per-province lists keep their load order.
 */
package com.dalmelia.mzg.ws.module.city.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.core.utils.PinYinUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 用于解析有层级关系的json数据
 */
public class Cities {
    /**
     * Flat list of all cities; it is null until the first load and also holds header entries once
     * getCitiesBySort has run.
     */
    private List<City> cities;
    private boolean isSort;
    /**
     * Maps a province key to that province's cities, filled in the same pass as the flat list.
     */
    private HashMap<String, ArrayList<City>> hashMap = new HashMap();

    /**
     * Returns null when the asset cannot be read.
     */
    public static JSONObject getCitiesJsonObject(Context context) {
        AssetManager assets = context.getAssets();
        try {
            InputStream inputStream = assets.open("city.json");
            String json = FileUtils.readAllStringFromInputStream(inputStream);
            return JSONObject.parseObject(json);
        } catch (IOException e) {
        }
        return null;
    }

    private static Cities instance = new Cities();

    public static Cities getInstance() {
        return instance;
    }

    public List<City> getCities(Context context) {
        if (cities == null) {
            cities = new ArrayList<>();
            JSONObject jsonObject = getCitiesJsonObject(context);
            Set<String> provinces = jsonObject.keySet();
            for (String proName : provinces) {
                ArrayList<City> thisProCities = new ArrayList<>();
                JSONObject cjson = jsonObject.getJSONObject(proName);//获取城市对象
                Set<String> citySet = cjson.keySet();
                for (String cName : citySet) {
                    City city = new City();
                    city.setProvince(proName);
                    city.setCity(cName);
                    String cityName = cjson.getString(cName);
                    // Two city codes get fixed names in place of the asset's values.
                    if ("350700".equals(cName)) {
                        cityName = "南平市";
                    } else if ("510800".equals(cName)) {
                        cityName = "广元市";
                    }
                    city.setName(cityName);
                    cities.add(city);
                    thisProCities.add(city);
                }
                hashMap.put(proName, thisProCities);
            }
        }
        return cities;
    }

    /**
     * Synchronized and guarded by isSort, so sorting and header insertion happen at most once;
     * later calls return the same list. Sorting relies on City being Comparable.
     */
    public synchronized List<City> getCitiesBySort(Context context) {
        if (cities == null) {
            getCities(context);
        }
        if (!isSort) {
            Collections.sort(cities);
            inSertChar();
            isSort = true;
        }
        return cities;
    }

    /**
     * Needs a sorted, non-empty list. It puts a header City, with city and province "0" and the
     * upper-cased pinyin initial as its name, before each run of names that share an initial. For
     * example, initials A, A, B become [A, city, city, B, city].
     */
    private void inSertChar() {
        List<City> newList = new ArrayList<>();
        String temp = getFirstNamePinYinString(cities.get(0).getName());
        newList.add(createCityByName(temp));
        for (int i = 0; i < cities.size(); i++) {
            String nextChar = getFirstNamePinYinString(cities.get(i).getName());
            if (!nextChar.equals(temp)) {
                temp = nextChar;
                newList.add(createCityByName(nextChar));
            }
            newList.add(cities.get(i));
        }
        cities = newList;
    }


    private City createCityByName(String name) {
        City city = new City();
        city.setCity("0");
        city.setProvince("0");
        city.setName(name);
        return city;
    }


    /**
     * Returns null for an unknown province key.
     */
    public ArrayList<City> getCitiesByProvince(Context context, String provinceName) {
        if (cities == null) {
            getCities(context);
        }
        return hashMap.get(provinceName);
    }

    //返回名字首字母
    private String getFirstNamePinYinString(String com) {
        // Only the first character of the name is converted, then upper-cased.
        char firstNamePinYin = PinYinUtils.getFirstNamePinYin(com.charAt(0));
        char pin = Character.toUpperCase(firstNamePinYin);
        return String.valueOf(pin);
    }

    /**
     * Linear search by display name over the flat list, which may include header entries once
     * sorted; returns null when nothing matches.
     */
    public City getCity(String name, Context context) {
        if (this.cities == null) {
            getCities(context);
        }
        for (int i = 0; i < this.cities.size(); i++) {
            if (this.cities.get(i).getName().equals(name)) {
                return this.cities.get(i);
            }
        }
        return null;
    }

    //根据区域码获得城市名
    public String getCityName(String cityCode, Context context) {
        // Empty or "0" codes return "" at once. The "0" check also stops header entries, whose
        // city code is "0", from matching.
        if (!TextUtils.isEmpty(cityCode) && !"0".equals(cityCode)) {
            if (this.cities == null) {
                getCities(context);
            }
            for (int i = 0; i < this.cities.size(); i++) {
                if (this.cities.get(i).getCity().equals(cityCode)) {
                    return this.cities.get(i).getName();
                }
            }
        }
        return "";
    }

    public String getCityName(String province, String city, Context context) {
        City city1 = getCity(province, city, context);
        // Returns "" when the province or the city is not found.
        return city1 == null ? "" : city1.getName();
    }

    public City getCity(String province, String city, Context context) {
        // Empty inputs or a "0" province return null; otherwise only that province's cities are
        // scanned by code.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !"0".equals(province)) {
            // Checks the map rather than the flat list, since this path reads only hashMap.
            if (hashMap.size() < 1) {
                getCities(context);
            }
            List<City> cities = hashMap.get(province);
            if (cities != null) {
                for (int i = 0; i < cities.size(); i++) {
                    if (city.equals(cities.get(i).getCity())) {
                        return cities.get(i);
                    }
                }
            }

        }
        return null;
    }
}
