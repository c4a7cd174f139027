/*
 * Gives the app one shared handle on the private "Setting" preferences file. The first getInstance
 * call creates the instance and runs init with the MyApplication context. The getters return the
 * static preferences and single editor that init fills, so changes made through getEditor take
 * effect only after a commit or apply.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mx.talbetia.lord.common.exception.MyApplication;

public class PreferenceManager {
    private static PreferenceManager instance = null;
    private static SharedPreferences preferences = null;
    private static SharedPreferences.Editor editor = null;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PreferenceManager getInstance() {
        MyApplication context = MyApplication.getInstance();
        if (instance == null) {
            instance = new PreferenceManager();
            init(context);
        }
        return instance;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
