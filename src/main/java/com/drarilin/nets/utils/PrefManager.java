/*
 * Keeps the user's id and token in one private SharedPreferences file reached through a lazily
 * built singleton; the application object must exist before the first instance() call.
 */
package com.drarilin.nets.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarilin.nets.MyApplication;

public class  PrefManager {
    private static final String FILENAME = "_filename_social_";

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_TOKEN = "user_token";

    /**
     * volatile plus the second null check under the lock builds one manager, assigned only after
     * init() so no thread sees a null sp.
     */
    private static volatile PrefManager instance;
    private SharedPreferences sp = null;

    public static PrefManager instance() {
        if(instance == null) {
            synchronized (PrefManager.class) {
                if(instance == null) {
                    PrefManager manager = new PrefManager();
                    manager.init();
                    instance = manager;
                }
            }
        }

        return instance;
    }

    private void init() {
        sp = MyApplication.getApplication().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        // Returns an empty string, not null, when no id is saved or after clear().
        return sp.getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        sp.edit().putString(KEY_USER_ID, userId).commit();
    }

    public String getToken() {
        return sp.getString(KEY_USER_TOKEN, "");
    }

    public void setToken(String token) {
        sp.edit().putString(KEY_USER_TOKEN, token).commit();
    }

    public void clear() {
        sp.edit().clear().commit();
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }
}
