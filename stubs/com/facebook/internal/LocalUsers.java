// Not an SDK class: support for the Facebook stand-ins. Who signs in, since there is no Facebook
// here: the user written in the preferences file "com.facebook.LocalUser" (keys "id",
// "first_name", "last_name"), or, when no id is written there, this install's own user (an id made
// once and kept in the same file, named "Local User"). A test picks another user by writing those
// keys before the login. Every user who signs in is remembered in the same file ("known_users");
// the Graph stand-in lists the others as the user's friends.
package com.facebook.internal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public final class LocalUsers {

    public static final String PREFS_NAME = "com.facebook.LocalUser";

    private static final String KEY_ID = "id";
    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_LAST_NAME = "last_name";
    private static final String KEY_INSTALL_ID = "install_user_id";
    private static final String KEY_KNOWN_USERS = "known_users";

    private static final SecureRandom random = new SecureRandom();

    /** The application context of the last sign-in; the known users are read through it. */
    private static Context appContext;

    private LocalUsers() {
    }

    public static final class User {
        public final String id;
        public final String firstName;
        public final String lastName;

        User(String id, String firstName, String lastName) {
            this.id = id;
            this.firstName = firstName;
            this.lastName = lastName;
        }

        public String name() {
            return firstName + " " + lastName;
        }
    }

    /** The user who signs in now; remembered among the known users. */
    public static synchronized User signIn(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = prefs();
        String id = prefs.getString(KEY_ID, null);
        if (id == null || id.isEmpty()) {
            id = prefs.getString(KEY_INSTALL_ID, null);
            if (id == null) {
                // 15 digits, the shape of a Facebook user id.
                id = String.valueOf(100000000000000L + (long) (random.nextDouble() * 899999999999999L));
                prefs.edit().putString(KEY_INSTALL_ID, id).commit();
            }
        }
        User user = new User(id, prefs.getString(KEY_FIRST_NAME, "Local"), prefs.getString(KEY_LAST_NAME, "User"));
        remember(user);
        return user;
    }

    /**
     * A token that names its user, so that a server given only the token can tell who it is:
     * "fb:" + id + ":" + first and last name.
     */
    public static String newToken(User user) {
        return "fb:" + user.id + ":" + user.name();
    }

    /** Every user who has signed in on this install, first sign-in first. */
    public static synchronized List<User> knownUsers() {
        List<User> users = new ArrayList<>();
        if (appContext == null) {
            return users;
        }
        JSONArray array = readKnown();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                users.add(new User(o.optString("id"), o.optString("first_name"), o.optString("last_name")));
            }
        }
        return users;
    }

    private static void remember(User user) {
        JSONArray known = readKnown();
        JSONArray updated = new JSONArray();
        try {
            boolean found = false;
            for (int i = 0; i < known.length(); i++) {
                JSONObject o = known.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                if (user.id.equals(o.optString("id"))) {
                    // Same id again: the newest name wins, the place stays.
                    o = toJson(user);
                    found = true;
                }
                updated.put(o);
            }
            if (!found) {
                updated.put(toJson(user));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs().edit().putString(KEY_KNOWN_USERS, updated.toString()).commit();
    }

    private static JSONObject toJson(User user) throws JSONException {
        return new JSONObject().put("id", user.id).put("first_name", user.firstName).put("last_name", user.lastName);
    }

    private static JSONArray readKnown() {
        try {
            return new JSONArray(prefs().getString(KEY_KNOWN_USERS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
