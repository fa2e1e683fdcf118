/*
 * Looks up service categories for a shop from the bundled category.json asset, and keeps
 * per-object custom categories in SharedPreferences. The asset's top level is keyed by a sector
 * name such as "manicureCategories"; each sector holds entries keyed by a type key, and each entry
 * carries a "type" string and a "list" array. Public callers pass a numeric sector (10 manicure,
 * 20 hairdressing, 30 tattoo, 40 photograph), which the switches route to the matching private
 * helper. The asset is reopened and re-parsed on every lookup, so nothing is cached between calls.
 */
package com.dalmelia.mzg.ws.module.category.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Categories {

    private static List<String> getTattooCategories(Context context,String key) {
        return getCategoriesByType(context,"tattooCategories",key);
    }

    private static List<String> getPhotographCategories(Context context, String key) {
        return getCategoriesByType(context,"photographCategories",key);
    }

    private static List<String> getHairdressingCategories(Context context, String key) {
        return getCategoriesByType(context,"hairdressingCategories",key);
    }

    private static List<String> getManicureCategories(Context context,String key) {
        return getCategoriesByType(context,"manicureCategories",key);
    }

    /**
     * Builds the category names for one entry, for example getShopCategories(ctx, 20, k) reads
     * category.json["hairdressingCategories"][k]["list"]. It returns null when the sector object
     * is absent.
     */
    private static List<String> getCategoriesByType(Context context, String type, String key) {
        JSONObject manicureCategoriesJsonObj = getCategoriesJsonObject(context).getJSONObject(type);
        if (manicureCategoriesJsonObj != null) {
            List<String> list = new ArrayList<String>();
            // Only the sector object is checked, so the key passed in must exist under that
            // sector.
            JSONArray array = manicureCategoriesJsonObj.getJSONObject(key).getJSONArray("list");
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getString(i));
            }
            return list;
        }
        return null;
    }

    private static Map<String, String> getManicureCategoriesTypes(Context context) {
        return getCategoriesTypesByType(context,"manicureCategories");
    }

    private static Map<String, String> getHairdressingCategoriesTypes(Context context) {
        return getCategoriesTypesByType(context,"hairdressingCategories");
    }

    private static Map<String, String> getPhotographCategoriesTypes(Context context) {
        return getCategoriesTypesByType(context,"photographCategories");
    }

    private static Map<String, String> getTattooCategoriesTypes(Context context) {
        return getCategoriesTypesByType(context,"tattooCategories");
    }

    public static List<String> getCustomCategories(String objectId,Context context){
        // The preferences file name is per object, so each objectId keeps its own custom list
        // under the "categories" entry.
        SharedPreferences shared = context.getSharedPreferences(objectId + "_customCategories", Context.MODE_PRIVATE);
        // When nothing has been saved yet, "[]" parses to an empty array, so callers get an empty
        // list rather than null.
        JSONArray customCategoriesJson = JSONObject.parseArray(shared.getString("categories", "[]"));
        List<String> customCategories = new ArrayList<String>();
        for(int i = 0 ;i < customCategoriesJson.size();i++){
            customCategories.add(customCategoriesJson.getString(i));
        }
        return customCategories;
    }

    public static List<String> getShopCategories(Context context, int sector,String type) {
        List<String> shopCategories = null;
        // Sector codes other than 10, 20, 30 and 40 match no case and leave the result null.
        switch (sector) {
            case 10:
                shopCategories = getManicureCategories(context,type);
                break;
            case 20:
                shopCategories = getHairdressingCategories(context,type);
                break;
            case 30:
                shopCategories = getTattooCategories(context,type);
                break;
            case 40:
                shopCategories = getPhotographCategories(context,type);
                break;
        }
        return shopCategories;
    }

    /**
     * The map goes from each type key in the sector to that entry's "type" string. Its key set is
     * what hasCategories walks to visit every list in the sector.
     */
    public static Map<String, String> getShopCategoriesBySecotr(Context context, int sector) {
        Map<String, String> shopCategories = null;
        switch (sector) {
            case 10:
                shopCategories = getManicureCategoriesTypes(context);
                break;
            case 20:
                shopCategories = getHairdressingCategoriesTypes(context);
                break;
            case 30:
                shopCategories = getTattooCategoriesTypes(context);
                break;
            case 40:
                shopCategories = getPhotographCategoriesTypes(context);
                break;
        }
        return shopCategories;
    }

    public static void addCustomCategory(String objectId,String category,int sector,Context context){
        SharedPreferences shared = context.getSharedPreferences(objectId + "_customCategories", Context.MODE_PRIVATE);
        List<String> customCategories = getCustomCategories(objectId,context);
        // Skips categories that already exist, whether custom or built in for the sector, so the
        // saved list holds no duplicates from this method.
        if(hasCategories(objectId, context, sector, category)) return;
        if(customCategories != null){
            customCategories.add(category);
            // commit writes synchronously, so a following getCustomCategories for the same
            // objectId sees the new entry.
            shared.edit().putString("categories", JSONObject.toJSONString(customCategories)).commit();
        }
    }

    /**
     * Iterates every key of the sector object and expects each value to be an object with a "type"
     * field.
     */
    private static Map<String, String> getCategoriesTypesByType(Context content, String type) {
        JSONObject manicureCategoriesJsonObj = getCategoriesJsonObject(content).getJSONObject(type);
        Set<String> keys = manicureCategoriesJsonObj.keySet();
        Map<String, String> manicureCategoriesTypes = new HashMap<String, String>();
        for (String key : keys) {
            // The map is a HashMap, so its iteration order does not follow the order of keys in
            // the asset.
            manicureCategoriesTypes.put(key, manicureCategoriesJsonObj.getJSONObject(key).getString("type"));
        }
        return manicureCategoriesTypes;
    }

    /**
     * Reads and parses the whole asset on each call, and returns null if opening or reading it
     * throws IOException.
     */
    private static JSONObject getCategoriesJsonObject(Context context) {
        JSONObject jsonObject = null;
        AssetManager assetManager = context.getAssets();
        InputStream categoriesInputStream;
        try {
            categoriesInputStream = assetManager.open("category.json");
            jsonObject = JSONObject.parseObject(FileUtils.readAllStringFromInputStream(categoriesInputStream));
        } catch (IOException e) {
            // unreadable asset: fall through and return null
        }
        return jsonObject;
    }

    /**
     * Checks the object's custom list first, then every built-in list of the sector. It returns
     * true on the first exact, case-sensitive match.
     */
    public static boolean hasCategories(String objectId, Context context, int sector,
                                        String category) {
        Map<String, String> shopCategories = getShopCategoriesBySecotr(context, sector);
        List<String> customCategories = getCustomCategories(objectId,context);
        if(customCategories.contains(category)) return true;
        if (shopCategories != null) {
            for (String key : shopCategories.keySet()) {
                // Each key triggers a fresh read of category.json through getShopCategories, so a
                // sector with n keys parses the asset n more times.
                List<String> categories = getShopCategories(context, sector,key);
                if (categories.contains(category)) {
                    return true;
                }
            }
        }
        return false;
    }
}
