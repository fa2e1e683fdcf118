/*
 * Stores and reads entity objects in Android SharedPreferences, using one preference file per
 * entity class and account. Each field name of an entity is used as a preference key, and the
 * fields are reached by reflection. updateData writes the declared fields of an entity. getData
 * creates a fresh instance and fills only the fields named in the condition's parameters, using
 * each parameter value both to pick the typed getter and as its default. updateByShareName and
 * getByShareName work on a named file directly, with plain key-to-value maps.
 */
package com.dalmelia.mzg.ws.datasource.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.SyncDataSource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sharedpreference(检索)
 */
public class SharedPreferenceDataSource<T> extends SyncDataSource<T> {

    public interface shareName {
        public static final String OrderLastUpdateTime = "OrderLastUpdateTime";
    }

    private static SharedPreferenceDataSource instance = new SharedPreferenceDataSource();

    public static SharedPreferenceDataSource getInstance() {
        return instance;
    }

    private SharedPreferenceDataSource() {
    }

    public void addData(T entity) {
    }

    public void addDatas(List<T> entitys) {

    }

    public void deleteData(T entity) {

    }

    public void deleteDatas(List<T> entitys) {

    }

    public List<T> getDatas(DataCondition condition, Class<T> clazz) {
        return null;
    }


    public T getData(DataCondition condition, Class<T> clazz) {
        T data = null;
        try {
            // The class needs an accessible no-argument constructor. If it has none, the exception
            // is caught below and null is returned.
            data = clazz.newInstance();
            // The file name is the class name joined with the current account id, so each account
            // gets its own file. updateData builds the same name, which is what lets the two calls
            // meet.
            String shareName = clazz.getName() + AccountProvider.getInstance().getAccount().getId();
            SharedPreferences mSharedPreferences = ContextUtils.getContext().getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // A null condition or a null parameter map throws here. The catch below then returns
            // an instance with no fields set.
            Map<String, Object> temPa = condition.getParams();
            Set<String> paStrings = temPa.keySet();
            for (String key : paStrings) {
                Object value = temPa.get(key);
                // A null parameter value throws at this point. The catch ends the loop, so the
                // keys after it are not read.
                Class valueCl = value.getClass();
                Object obj = null;
                // The getter is chosen by the exact class of the value. For example, the parameter
                // ("count", 0) calls getInt("count", 0), which returns the stored int or 0 if none
                // is stored.
                if (valueCl.equals(Integer.class)) {
                    obj = mSharedPreferences.getInt(key, (Integer) value);
                } else if (valueCl.equals(Long.class)) {
                    obj = mSharedPreferences.getLong(key, (Long) value);
                } else if (valueCl.equals(Boolean.class)) {
                    obj = mSharedPreferences.getBoolean(key, (Boolean) value);
                } else if (valueCl.equals(String.class)) {
                    obj = mSharedPreferences.getString(key, (String) value);
                } else if (valueCl.equals(Float.class)) {
                    obj = mSharedPreferences.getFloat(key, (Float) value);
                } else if (value instanceof Set) {
                    obj = mSharedPreferences.getStringSet(key, (Set<String>) value);
                }
                if (obj != null) setAttributeByReflect(key, data, obj);
            }
        } catch (Exception e) {
            // The data built so far is returned, even if only some of its fields were filled.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Looks for the field by name among the declared fields of the runtime class, then among those
     * of its direct superclass. Deeper ancestors are not searched. If the value's type does not
     * fit the field, Field.set throws IllegalArgumentException, which is not caught here and ends
     * getData's loop.
     */
    private void setAttributeByReflect(String key, T f, Object obj) {
        Class c = f.getClass();
        Field[] fs = c.getDeclaredFields();
        for (Field ur : fs) {
            ur.setAccessible(true);
            if (ur.getName().equals(key)) {
                try {
                    ur.set(f, obj);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        c = f.getClass().getSuperclass();
        fs = c.getDeclaredFields();
        for (Field ur : fs) {
            ur.setAccessible(true);
            if (ur.getName().equals(key)) {
                try {
                    ur.set(f, obj);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void updateDatas(List<T> entitys) {

    }

    /**
     * Only fields declared on the entity's own class are written, not inherited ones. apply()
     * saves to disk in the background, so this method returns before the write finishes.
     */
    public void updateData(T entity) {
        String shareName = entity.getClass().getName() + AccountProvider.getInstance().getAccount().getId();
        SharedPreferences mSharedPreferences = ContextUtils.getContext().getSharedPreferences(shareName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        setEditorValueByReflect(entity, editor);
        editor.apply();
    }

    /**
     * Each field is matched on the text of its type. A boxed type prints as "class
     * java.lang.Integer" and a primitive as "int". Float and String are only recognised in their
     * boxed form, and a set only when the field is declared as the Set interface. Static fields
     * are included, because getDeclaredFields returns them.
     */
    private void setEditorValueByReflect(T data, SharedPreferences.Editor e) {
        try {
            Field[] fs = data.getClass().getDeclaredFields();
            for (Field ur : fs) {
                ur.setAccessible(true);
                String type = ur.getType().toString();
                // A null field removes its key, so a later getData for that key falls back to the
                // parameter's default.
                if (ur.get(data) == null) {
                    e.remove(ur.getName());
                } else if (type.equals("class java.lang.Integer") || type.equals("int")) {
                    e.putInt(ur.getName(), (Integer) ur.get(data));
                } else if (type.equals("class java.lang.Long") || type.equals("long")) {
                    e.putLong(ur.getName(), (Long) ur.get(data));
                } else if (type.equals("class java.lang.Boolean") || type.equals("boolean")) {
                    e.putBoolean(ur.getName(), (Boolean) ur.get(data));
                } else if (type.equals("class java.lang.String")) {
                    e.putString(ur.getName(), (String) ur.get(data));
                } else if (type.equals("class java.lang.Float")) {
                    e.putFloat(ur.getName(), (Float) ur.get(data));
                } else if (type.equals("interface java.util.Set")) {
                    e.putStringSet(ur.getName(), (Set<String>) ur.get(data));
                }
            }
        } catch (IllegalAccessException ee) {
            ee.printStackTrace();
        }
    }

    public void updateByShareName(String shareName, Map<String, Object> temPa) {
        // A null file name or a null map makes this call do nothing.
        if (shareName == null || temPa == null) return;
        SharedPreferences mSharedPreferences = ContextUtils.getContext().getSharedPreferences(shareName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        Set<String> paStrings = temPa.keySet();
        for (String key : paStrings) {
            Object value = temPa.get(key);
            // A null value in the map throws here. Values of unsupported types are skipped without
            // an error.
            Class valueCl = value.getClass();
            if (valueCl.equals(Integer.class)) {
                editor.putInt(key, (Integer) value);
            } else if (valueCl.equals(Long.class)) {
                editor.putLong(key, (Long) value);
            } else if (valueCl.equals(Boolean.class)) {
                editor.putBoolean(key, (Boolean) value);
            } else if (valueCl.equals(String.class)) {
                editor.putString(key, (String) value);
            } else if (valueCl.equals(Float.class)) {
                editor.putFloat(key, (Float) value);
            } else if (valueCl.equals(Set.class)) {
                editor.putStringSet(key, (Set<String>) value);
            }
        }
        editor.apply();
    }

    public Map<String, ?> getByShareName(String shareName, Map<String, ?> temPa) {
        SharedPreferences mSharedPreferences = ContextUtils.getContext().getSharedPreferences(shareName, Context.MODE_PRIVATE);
        // Every entry in the file is returned, with no filtering.
        Map<String, ?> result = mSharedPreferences.getAll();
        return result;
    }

}
