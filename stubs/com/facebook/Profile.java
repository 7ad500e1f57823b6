// Stand-in for the Facebook SDK's com.facebook.Profile: the signed-in user's profile. The current
// one is kept for the life of the process; the stand-in LoginManager sets it and logOut clears it.
package com.facebook;

public final class Profile {

    private static Profile currentProfile;

    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }
}
