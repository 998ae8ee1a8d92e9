package com.galrotia.legacygaming;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Set-up the tests share: playable sounds, an empty cloud, a signed-in player. */
final class AppTestSupport {

    static final String USER = "user1";
    static final String EMAIL = "player@example.com";

    private AppTestSupport() {
    }

    /** Registers every R.raw sound, drops the cloud left by an earlier test. */
    static void freshApp() throws Exception {
        for (Field sound : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.galrotia.legacygaming/" + sound.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A returning player: the local row and a cloud record with the given bankroll. */
    static void signedIn(String bankroll) {
        Context context = RuntimeEnvironment.getApplication();
        new myDBHelper(context, "myDatabase").insertUserData(USER, USER, EMAIL, "0", "", "", "", "", "", "");
        FirebaseDatabase.getInstance().getReference("Users").child(USER).setValue(
                new SaveUser(USER, USER, "", EMAIL, bankroll, "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", ""));
        idle();
    }

    /** The intent the sign-in screen starts MainActivity with. */
    static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putStringArrayListExtra("UserID", new ArrayList<>(Arrays.asList(USER, EMAIL)));
    }

    /** What the cloud holds at a path, read as the app reads it. */
    static <T> T cloud(String path, Class<T> type) {
        final List<T> value = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.add(snapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value.get(0);
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
