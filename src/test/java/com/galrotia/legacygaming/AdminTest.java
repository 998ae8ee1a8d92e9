/*
 * Robolectric tests for the admin area. Each test starts from an empty cloud with user1 signed in,
 * then adds a second user, two messages and game records, grants external storage writes and opens
 * AdminActivity. The tests drive the message tab, reply button, player list and export buttons
 * through the views. They read the results back from the cloud, the toasts, the tab titles and the
 * exported CSV files. Two tests also close the activity, to check that an export started just
 * before still completes and that no cloud listener stays registered after destruction.
 */
package com.galrotia.legacygaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.opencsv.CSVReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    /**
     * Kept so that tests can pause, stop and destroy the activity themselves.
     */
    private ActivityController<AdminActivity> controller;
    private AdminActivity activity;

    @Before
    public void setUp() throws Exception {
        // Order matters here. freshApp drops the earlier test's cloud before anything is written,
        // and signedIn creates user1 with bankroll 100 before the second user and the records go
        // in.
        AppTestSupport.freshApp();
        AppTestSupport.signedIn("100");
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // user2 differs from user1 in two places: a non-empty third field, which the Users export
        // test checks comes out blank, and a twelfth field of 40 where user1 has 0.
        db.getReference("Users").child("user2").setValue(
                new SaveUser("user2", "user2", "secret", "two@example.com", "500", "0", "0", "0", "0", "0", "0", "40", "", "", "", "", "", "", "", "", "", ""));
        // m1 is still UnDone and m2 is Done, so exactly one message awaits a reply.
        db.getReference("Messages").child("user1").child("m1").setValue(
                new SaveMessage("m1", "user1", AppTestSupport.EMAIL, "UnDone", "01-Jan-2024", "10:00:00", "Need chips", "", "", "", "", "", "", "", "", ""));
        db.getReference("Messages").child("user2").child("m2").setValue(
                new SaveMessage("m2", "user2", "two@example.com", "Done", "02-Jan-2024", "11:00:00", "Hello", "02-Jan-2024", "12:00:00", "Hi", "5", "", "", "", "", ""));
        // The win/loss figures the player test adds up: user1 has Baccarat 5 and -2, SicBo 1.5 and
        // Slots 2; user2 has Baccarat 10, Poker -20 and Roulette -1.
        record("Baccarat", "b1", "user1", "5");
        record("Baccarat", "b2", "user1", "-2");
        record("Baccarat", "b3", "user2", "10");
        record("SicBo", "s1", "user1", "1.5");
        record("Slots", "l1", "user1", "2");
        record("Poker", "p1", "user2", "-20");
        record("Roulette", "r1", "user2", "-1");
        // The permission is granted before setup(), so the activity starts with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() drives create, start and resume. Idling afterwards lets the cloud listeners
        // deliver the seeded data before any assertion runs.
        controller = Robolectric.buildActivity(AdminActivity.class).setup();
        activity = controller.get();
        AppTestSupport.idle();
    }

    @Test
    public void adminListsMessagesAndRepliesWithChips() {
        // The Admin tab counts messages still UnDone while the list shows both: one before the
        // reply, none after it.
        assertEquals("Admin (1)", tab(0));
        ListView list = activity.findViewById(R.id.MessageListView);
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 is m1 from user1, whose message and ID fill the reply form.
        tap(list, 0);
        assertEquals("Need chips", text(R.id.MessageTextView));
        assertEquals("user1", text(R.id.UserIDEditText));

        ((TextView) activity.findViewById(R.id.ReplyEditText)).setText("Here you go");
        ((TextView) activity.findViewById(R.id.ChipsEditText)).setText("25");
        activity.findViewById(R.id.ReplyMessageButton).performClick();
        AppTestSupport.idle();

        // Read back as the app reads it. The reply keeps the original message and adds the
        // response, the chips, and a response date and time stamped today.
        SaveMessage reply = AppTestSupport.cloud("Messages/user1/m1", SaveMessage.class);
        assertEquals("Done", reply.Status);
        assertEquals("Need chips", reply.Message);
        assertEquals("Here you go", reply.Response);
        assertEquals("25", reply.Chips);
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), reply.ResponseDate);
        assertTrue(reply.ResponseTime.matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Reply Sent to user1", ShadowToast.getTextOfLatestToast());
        assertEquals("Admin (0)", tab(0));
    }

    @Test
    public void anEmptyChipsFieldIsSentAsZero() {
        // With the chips field left untouched, the reply still stores "0" rather than an empty
        // string.
        tap(activity.findViewById(R.id.MessageListView), 0);
        activity.findViewById(R.id.ReplyMessageButton).performClick();
        AppTestSupport.idle();

        assertEquals("0", AppTestSupport.cloud("Messages/user1/m1", SaveMessage.class).Chips);
    }

    @Test
    public void playersAreRankedAndATappedPlayerShowsStatsChartsAndTotals() throws Exception {
        // Both users are listed with user2 at position 0, so position 1 below selects user1.
        assertEquals("Players (2)", tab(1));
        ListView list = activity.findViewById(R.id.PlayerListView);
        assertEquals("user2", list.getAdapter().getView(0, null, list).<TextView>findViewById(R.id.UserIDtextview).getText().toString());
        tap(list, 1);

        // user1's Baccarat win/loss is 5 + -2 = 3.00 over 2 games; SicBo shows 1.50; Poker has no
        // games.
        assertEquals("3.00", text(R.id.BaccaratScoreWinLoss));
        assertEquals("2", text(R.id.BaccaratScoreGamesPlayed));
        assertEquals("1.50", text(R.id.SicBoScoreWinLoss));
        assertEquals("0", text(R.id.PokerScoreGamesPlayed));
        // The chart keeps one entry per record in key order, b1 then b2, so the second point is
        // -2.
        List<Entry> points = players().BaccaratlineDataSet.getEntries();
        assertEquals(2, points.size());
        assertEquals(-2f, points.get(1).getY(), 0f);
        assertEquals(1, players().SicBolineDataSet.getEntries().size());

        // Switching to another player must not grow the number of live cloud listeners.
        int listening = AppTestSupport.cloudListeners();
        tap(list, 0);
        assertEquals("the next player's listeners replace the last one's", listening, AppTestSupport.cloudListeners());
        assertEquals("10.00", text(R.id.BaccaratScoreWinLoss));

        // The totals span both users: Baccarat 5 - 2 + 10 = 13.00 over 3 games, Poker -20.00, and
        // all games 3 + 10 + 1.5 + 2 - 20 - 1 = -4.50.
        assertEquals("13.00", text(R.id.TotalBaccaratScoreWinLoss));
        assertEquals("3", text(R.id.TotalBaccaratScoreGamesPlayed));
        assertEquals("-20.00", text(R.id.TotalPokerScoreWinLoss));
        assertEquals("-4.50", text(R.id.TotalScoreWinLoss));
    }

    @Test
    public void databasesExportEveryStoredRecord() throws Exception {
        // All three exports are started before a single idle, so they complete together.
        activity.findViewById(R.id.ExportUsersButton).performClick();
        activity.findViewById(R.id.ExportMessagesButton).performClick();
        activity.findViewById(R.id.ExportRecordsButton).performClick();
        AppTestSupport.idle();

        // The first CSV column holds each record's key. The lists show that every user, message
        // and game record is written, with no header row.
        assertEquals(Arrays.asList("user1", "user2"), uids("Users.csv"));
        assertEquals(Arrays.asList("m1", "m2"), uids("Messages.csv"));
        assertEquals(Arrays.asList("b1", "b2", "b3"), uids("Baccarat.csv"));
        assertEquals(Arrays.asList("s1"), uids("SicBo.csv"));
        assertEquals(Arrays.asList("r1"), uids("Roulette.csv"));
        assertEquals(Arrays.asList("l1"), uids("Slots.csv"));
        assertEquals(Arrays.asList("p1"), uids("Poker.csv"));
        // Row 1 is user2, stored with a non-empty third field, so the export leaves that column
        // empty.
        assertEquals("", rows("Users.csv").get(1)[2]);
    }

    @Test
    public void anExportFinishesAfterTheAdminAreaIsLeft() throws Exception {
        activity.findViewById(R.id.ExportUsersButton).performClick();
        // The activity is destroyed before the main looper idles, so the export's work and its
        // toast run only after the admin area is gone.
        controller.pause().stop().destroy();
        AppTestSupport.idle();

        assertEquals("Users.csv saved in 'Legacy Data' folder.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("user1", "user2"), uids("Users.csv"));
    }

    @Test
    public void backAsksAndYesClosesTheAdminAreaWhichThenStopsListening() throws Exception {
        // Back only opens a confirmation dialog; the activity is not finishing until the dialog's
        // positive button is pressed.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertTrue(activity.isFinishing());

        // Destroying the finished activity must leave no cloud listener registered.
        controller.pause().stop().destroy();
        assertEquals(0, AppTestSupport.cloudListeners());
    }

    /**
     * Builds a Save<game> record by reflection through its no-argument constructor, filling only
     * UID, UserID and WinLoss. It stores the record under game/user/id, the layout the poker page
     * writes in.
     */
    private static void record(String game, String id, String user, String winLoss) throws Exception {
        Object record = Class.forName("com.galrotia.legacygaming.Save" + game).getDeclaredConstructor().newInstance();
        record.getClass().getField("UID").set(record, id);
        record.getClass().getField("UserID").set(record, user);
        record.getClass().getField("WinLoss").set(record, winLoss);
        FirebaseDatabase.getInstance().getReference(game).child(user).child(id).setValue(record);
    }

    private String tab(int index) {
        return ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(ListView list, int position) {
        // A fresh adapter view is passed as the clicked item. The looper then idles so the click's
        // cloud reads reach the views.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppTestSupport.idle();
    }

    private playerbase_fragment players() {
        return AppTestSupport.fragment(activity, playerbase_fragment.class);
    }

    private static List<String> uids(String name) throws Exception {
        List<String> uids = new ArrayList<>();
        for (String[] row : rows(name)) {
            uids.add(row[0]);
        }
        return uids;
    }

    /** The rows of an export, read from the app's own "Legacy Data" folder, which other apps can't read. */
    private static List<String[]> rows(String name) throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Legacy Data");
        try (CSVReader reader = new CSVReader(new FileReader(new File(folder, name)))) {
            return reader.readAll();
        }
    }
}
