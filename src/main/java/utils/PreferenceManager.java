/*
 * Wraps the private SharedPreferences file "FontReader" with typed setters and getters; each
 * setter writes through one shared editor and applies asynchronously.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager{

    public static final String PREF_NAME = "FontReader";
    Context mContext;
    private final int PRIVATE_MODE = Context.MODE_PRIVATE;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    public PreferenceManager(Context context){
        this.mContext = context;
        preferences = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is created here and reused by every setter and by clearPrefrences.
        editor = preferences.edit();
    }

    public void setIntPreference(String key, int val){
        editor.putInt(key, val).apply();
    }

    public void setStringPreference(String key, String val){
        editor.putString(key, val).apply();
    }

    public void setBooleanPreference(String key, boolean val){
        editor.putBoolean(key, val).apply();
    }

    /**
     * A missing key returns 0, "" or false, the same as a stored default.
     */
    public int getIntPreference(String key){
        return preferences.getInt(key, 0);
    }

    public String getStringPreference(String key){
        return preferences.getString(key, "");
    }

    public boolean getBooleanPreference(String key){
        return preferences.getBoolean(key, false);
    }

    /**
     * Removes every key in this preferences file, not one entry.
     */
    public void clearPrefrences(){
        editor.clear();
        editor.apply();
    }
}
