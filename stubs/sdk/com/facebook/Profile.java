// Stand-in for the Facebook SDK's Profile, used because the real SDK (a sign-in service) can't be
// had here. It names the local Facebook account that a login signs in as.
package com.facebook;

import java.util.UUID;

/**
 * The Facebook account on this device. A login signs in as the current profile; when none was
 * set, a profile is made from the name of the local system user.
 */
public final class Profile {

    private static Profile currentProfile;

    private final String id;
    private final String firstName;
    private final String lastName;
    private final String email;

    public Profile(String id, String firstName, String lastName, String email) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    /**
     * The current profile, or one made from the local system user's name: "Ana Lopez" gives
     * first name "Ana", last name "Lopez", and an id derived from the name, so the same user gets
     * the same id on every login.
     */
    public static Profile localAccount() {
        if (currentProfile == null) {
            String name = System.getProperty("user.name", "").trim();
            int space = name.indexOf(' ');
            String first = space < 0 ? name : name.substring(0, space);
            String last = space < 0 ? "" : name.substring(space + 1).trim();
            long id = UUID.nameUUIDFromBytes(("facebook:" + name).getBytes()).getMostSignificantBits() & Long.MAX_VALUE;
            currentProfile = new Profile(String.valueOf(id), first, last, null);
        }
        return currentProfile;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return (firstName + " " + lastName).trim();
    }

    public String getEmail() {
        return email;
    }
}
