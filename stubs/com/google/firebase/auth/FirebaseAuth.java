// Stand-in for Firebase Authentication: a plain sign-in with no server; the same e-mail always signs in as the same user id.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser signInWithEmail(String email) {
        String uid = UUID.nameUUIDFromBytes(email.trim().toLowerCase(Locale.US).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return new FirebaseUser(uid, email.trim());
    }
}
