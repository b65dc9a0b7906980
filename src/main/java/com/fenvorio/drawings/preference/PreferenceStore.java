/*
 * Wraps one private SharedPreferences file named by the caller, with a single editor created in
 * the constructor and reused by every put. putValue picks the typed setter from the runtime type
 * of value and commits at once. getValue picks the typed getter from the runtime type of
 * defaultValue, so callers must pass a default of the same type that was stored.
 */
package com.fenvorio.drawings.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context mContext;

    public PreferenceStore(Context context, String preferenceName) {
        this.mContext = context;
        prefs = mContext.getSharedPreferences(preferenceName, Context
                .MODE_PRIVATE);
        editor = prefs.edit();
    }

    //按值的类型保存数据
    public void putValue(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {//尝试调用对象的tostring方法，null 则删除该键
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously on the calling thread, and its boolean success result is
        // ignored.
        editor.commit();
    }

    public Object getValue(String key, Object defaultValue) {
        //获取对应数据类型的数据
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else {
            // A null default or one of an unlisted type reads the key as a String with null as
            // fallback; reading a key stored as another type this way throws ClassCastException.
            return prefs.getString(key, null);
        }
    }
}
