/*
 * Reads and writes string values in the private SharedPreferences file "MyPref", looking the file
 * up again from the given context on each call.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public static String getPreference(Context context, String key) {
        // A missing key returns "0", which looks the same as a stored "0".
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString(key, "0");
    }

    public static void savePreference(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // commit writes on the calling thread before returning, and its success result is not
        // checked.
        edit.commit();
    }
}
