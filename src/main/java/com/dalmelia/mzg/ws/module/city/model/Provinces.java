/*
 * Singleton that lazily loads the province.json asset, a flat map from numeric province code to
 * name, into a list of Province records in ascending code order. getProvinces builds the list
 * once. getProvincesBySort and the lookups by name or code trigger that load when needed and then
 * scan the list linearly.
 */
package com.dalmelia.mzg.ws.module.city.model;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.core.utils.PinYinUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Provinces {
    /**
     * Loaded provinces in ascending code order; null until the first load.
     */
    private List<Province> cities;
    private boolean isSort;



    public static JSONObject getCitiesJsonObject(Context context) {
        AssetManager assets = context.getAssets();
        try {
            InputStream inputStream = assets.open("province.json");
            String json = FileUtils.readAllStringFromInputStream(inputStream);
            return JSONObject.parseObject(json);
        } catch (IOException e) {
        }
        return null;
    }

    private static Provinces instance = new Provinces();

    public static Provinces getInstance() {
        return instance;
    }

    public List<Province> getProvinces(Context context) {
        if (cities == null) {
            cities = new ArrayList<>();
            JSONObject jsonObject = getCitiesJsonObject(context);
            Set<String> set = jsonObject.keySet();
            // Keys are ordered by numeric value, not by the JSON map's key order.
            List<String> list = bubbleSort(set);
            for (String provinceName : list) {
                // Each record's code is the key, and its name is that key's value.
                String name = jsonObject.getString(provinceName);
                Province city = new Province();
                city.setName(name);
                city.setCode(provinceName);
                cities.add(city);
            }
        }


        return cities;
    }

    /**
     * Bubble sort on the integer value of each key, so every key must parse as an int or
     * Integer.parseInt throws. Example: "31", "11", "5" become "5", "11", "31", while string order
     * would give "11", "31", "5".
     */
    private List<String> bubbleSort(Set<String> set) {
        List p = new ArrayList<>(set);
        int n = p.size();
        int i, j;
        String t;
        for (i = 0; i < n - 1; i++)
            for (j = 0; j < n - 1 - i; j++)
                if (Integer.parseInt((String) p.get(j)) > Integer.parseInt((String) p.get(j + 1))) {
                    t = (String) p.get(j);
                    p.set(j, p.get(j + 1));
                    p.set(j + 1, t);
                }
        return p;
    }

    /**
     * Synchronized load only; the list already comes out ordered by code, so no further sorting
     * happens here.
     */
    public synchronized List<Province> getProvincesBySort(Context context) {
        if (cities == null) {
            getProvinces(context);
        }
        return cities;
    }

    private void inSertChar() {
        List<Province> newList = new ArrayList<>();
        String temp = getFirstNamePinYinString(cities.get(0).getName());
        newList.add(createProvinceByName(temp));
        for (int i = 0; i < cities.size(); i++) {
            String nextChar = getFirstNamePinYinString(cities.get(i).getName());
            if (!nextChar.equals(temp)) {
                temp = nextChar;
                newList.add(createProvinceByName(nextChar));
            }
            newList.add(cities.get(i));
        }
        cities = newList;
    }

    private Province createProvinceByName(String name) {
        Province city = new Province();
        city.setName("0");
        city.setName("0");
        city.setName(name);
        return city;
    }

    //返回名字首字母
    private String getFirstNamePinYinString(String com) {
        char firstNamePinYin = PinYinUtils.getFirstNamePinYin(com.charAt(0));
        char pin = Character.toUpperCase(firstNamePinYin);
        return String.valueOf(pin);
    }

    /**
     * Linear search by exact display name; returns null when none matches.
     */
    public Province getProvince(String name, Context context) {
        if (this.cities == null) {
            getProvinces(context);
        }
        for (int i = 0; i < this.cities.size(); i++) {
            if (this.cities.get(i).getName().equals(name)) {
                return this.cities.get(i);
            }
        }
        return null;
    }
    /**
     * Returns "" for an unknown code.
     */
    public String getName(String code, Context context) {
        Province byProvinceCode = getByProvinceCode(code, context);
        if (byProvinceCode != null) {
            return byProvinceCode.getName();
        }
        return "";
    }

    /**
     * Linear search by code. A null argument matches nothing, because equals is called on each
     * stored code.
     */
    public Province getByProvinceCode(String code, Context context) {
        if (this.cities == null) {
            getProvinces(context);
        }
        for (int i = 0; i < this.cities.size(); i++) {
            if (this.cities.get(i).getCode().equals(code)) {
                return this.cities.get(i);
            }
        }
        return null;
    }


}
