/*
 * Tests the games area activity against the test cloud, with a user signed in holding 100 chips.
 * The scoreboard must total only this user's Baccarat and Roulette records and follow new ones as
 * they arrive. The odds page must list the pay table, and backing out must return chips left on
 * the tables to the stored bankroll. collect walks a view tree to gather every text shown. After
 * leaving, the area is destroyed and no cloud listener may remain.
 */
package com.galrotia.legacygaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesAreaTest {

    private GamesActivity games;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        AppTestSupport.signedIn("100");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    private void open() {
        games = AppTestSupport.openGamesArea();
    }

    private String text(int id) {
        return ((TextView) games.findViewById(id)).getText().toString();
    }

    @Test
    public void theScoreboardSumsMyRecordsPerGame() {
        // The two Baccarat records differ in the field read as win/loss, 5 and -2.5, so the
        // Baccarat line should read 2.50 over 2 games.
        FirebaseDatabase.getInstance().getReference("Baccarat").child(AppTestSupport.USER).child("a").setValue(new SaveBaccarat(
                "a", AppTestSupport.USER, "", "", "", "1", "Player", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "5", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
        FirebaseDatabase.getInstance().getReference("Baccarat").child(AppTestSupport.USER).child("b").setValue(new SaveBaccarat(
                "b", AppTestSupport.USER, "", "", "", "2", "Banker", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "-2.5", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
        FirebaseDatabase.getInstance().getReference("Roulette").child(AppTestSupport.USER).child("c").setValue(new SaveRoulette(
                "c", AppTestSupport.USER, "", "", "", "7", "10", "100", "90", "-10", "", "", ""));
        // A record under another user, worth 800, must not count toward this user's totals.
        FirebaseDatabase.getInstance().getReference("Roulette").child("someone else").child("d").setValue(new SaveRoulette(
                "d", "someone else", "", "", "", "7", "10", "100", "900", "800", "", "", ""));
        open();

        assertEquals("2.50", text(R.id.BaccaratScoreWinLoss));
        assertEquals("2", text(R.id.BaccaratScoreGamesPlayed));
        assertEquals("-10.00", text(R.id.RouletteScoreWinLoss));
        assertEquals("1", text(R.id.RouletteScoreGamesPlayed));
        assertEquals("0", text(R.id.PokerScoreGamesPlayed));
        // The total is 2.5 - 10 = -7.50, and Poker shows 0 because it has no records.
        assertEquals("-7.50", text(R.id.TotalWinLoss));

        // A record added while the area is open must update the board. Roulette plays become 2,
        // and the total becomes 2.5 - 10 + 40 = 32.50.
        FirebaseDatabase.getInstance().getReference("Roulette").child(AppTestSupport.USER).child("e").setValue(new SaveRoulette(
                "e", AppTestSupport.USER, "", "", "", "7", "10", "90", "130", "40", "", "", ""));
        AppTestSupport.idle();
        assertEquals("2", text(R.id.RouletteScoreGamesPlayed));
        assertEquals("32.50", text(R.id.TotalWinLoss));
        // The Roulette chart gains one point per record. The second point is that record's own 40,
        // not the running sum of 30.
        List<Entry> points = AppTestSupport.fragment(games, scoreboard_fragment.class).RoulettelineDataSet.getEntries();
        assertEquals(2, points.size());
        assertEquals(40f, points.get(1).getY(), 0f);
    }

    @Test
    public void theOddsPageShowsThePayTable() {
        open();
        StringBuilder shown = new StringBuilder();
        // The seventh fragment in the manager's list is read as the odds page.
        collect(games.getSupportFragmentManager().getFragments().get(6).getView(), shown);
        for (String payout : new String[] {"Dragon 7", "40 : 1", "215 : 1", "160000", "Ace-King", "17 : 1"}) {
            assertTrue(payout, shown.toString().contains(payout));
        }
    }

    /**
     * Depth-first: appends each TextView's text on its own line, then walks the children of every
     * ViewGroup.
     */
    private static void collect(View view, StringBuilder shown) {
        if (view instanceof TextView) {
            shown.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void leavingReturnsTheChipsLeftOnTheTablesToTheBankrollAndStopsListening() throws Exception {
        // Chips left on three tables add to 2 + 5 + 3 = 10, so leaving should raise the stored
        // bankroll from 100 to 110.
        open();
        ((TextView) games.findViewById(R.id.BaccaratRemainders)).setText("2.0");
        ((TextView) games.findViewById(R.id.SicBoRemainders)).setText("5.0");
        ((TextView) games.findViewById(R.id.PokerRemainders)).setText("3.0");

        games.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to leave the gaming area?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();

        assertEquals(110, Double.parseDouble(AppTestSupport.cloud("Users/" + AppTestSupport.USER, SaveUser.class).Bankroll), 0);
        assertTrue(games.isFinishing());

        // Destroying the area must drop every cloud listener it added.
        AppTestSupport.destroyGamesArea();
        assertEquals(0, AppTestSupport.cloudListeners());
    }
}
