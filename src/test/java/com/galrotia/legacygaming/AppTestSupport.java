package com.galrotia.legacygaming;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** Set-up the tests share: playable sounds, an empty cloud, a signed-in player; and the ways they open pages and read the cloud. */
final class AppTestSupport {

    static final String USER = "user1";
    static final String EMAIL = "player@example.com";

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static ActivityController<GamesActivity> gamesArea;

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

    /** Starts the activity as the system does; closeAll() ends it after the test. */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    /** Ends what the test opened and left running, so that no page's timer threads outlive the test. */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** The gaming area, opened for the signed-in player. */
    static GamesActivity openGamesArea() {
        gamesArea = open(GamesActivity.class, null);
        return gamesArea.get();
    }

    /** The gaming area opened last goes, as the system ends a finished activity: its pages, then itself. */
    static void destroyGamesArea() {
        gamesArea.pause().stop().destroy();
    }

    /** The activity's fragment of the given type, such as one game's page in the gaming area. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /** A plain activity showing only the given fragment; returns the activity. */
    static FragmentActivity hostAlone(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    /** What the cloud holds at a path, read as the app reads it. */
    static <T> T cloud(String path, Class<T> type) {
        return cloudSnapshot(path).getValue(type);
    }

    /** The cloud's snapshot of a path, as the app's single-value listener gets it. */
    static DataSnapshot cloudSnapshot(String path) {
        final List<DataSnapshot> got = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                got.add(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return got.get(0);
    }

    /** How many listeners the cloud keeps calling on every change. */
    static int cloudListeners() throws Exception {
        Field listening = FirebaseDatabase.class.getDeclaredField("listening");
        listening.setAccessible(true);
        return ((List<?>) listening.get(FirebaseDatabase.getInstance())).size();
    }

    /** The records under a path in the cloud, in key order. */
    static List<DataSnapshot> cloudChildren(String path) {
        List<DataSnapshot> children = new ArrayList<>();
        for (DataSnapshot child : cloudSnapshot(path).getChildren()) {
            children.add(child);
        }
        return children;
    }

    /** Keeps the view showing the text the supplier gives, whatever the app writes into it. */
    static void pinText(final TextView view, final Supplier<String> shown) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = shown.get();
                if (!text.equals(s.toString())) {
                    view.setText(text);
                }
            }
        });
    }

    /**
     * A finger down on the middle of the first cell, moved over the middles of the others and lifted on the last,
     * at their places on screen, as the page root receives it. One cell is a plain touch: down and up.
     */
    static void touch(Activity activity, View page, int... cells) {
        int[] root = new int[2];
        page.getLocationOnScreen(root);
        for (int i = 0; i <= cells.length; i++) {
            View cell = activity.findViewById(cells[Math.min(i, cells.length - 1)]);
            int[] at = new int[2];
            cell.getLocationOnScreen(at);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f, 0);
            event.offsetLocation(-root[0], -root[1]);
            page.dispatchTouchEvent(event);
        }
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
