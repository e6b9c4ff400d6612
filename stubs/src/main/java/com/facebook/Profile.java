// Stand-in for the closed Facebook SDK: the profile of the logged-in user, which only the Graph API
// gives; it cannot be reached from here, so there is none.
package com.facebook;

public class Profile {
    private String name;

    public static Profile getCurrentProfile() {
        return null;
    }

    public String getName() {
        return name;
    }
}
