/*
 * Plays the slot machine on the games area and checks the line wagers, the pay table, the stored
 * Slots record and the user's bankroll. Lines are picked with their buttons, and each plus or
 * minus moves the selected chip between the bankroll and every picked line. spin presses Activate
 * and runs a minute of virtual time so the reels and payout finish. showReels pins reel cells so
 * that payouts can be computed exactly, and linePays repeats the five-reel line rules for a random
 * spin.
 */
package com.galrotia.legacygaming;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SlotsTest {

    /**
     * Line picker buttons, top to bottom.
     */
    private static final int[] LINES = {R.id.Line1Button, R.id.Line2Button, R.id.Line3Button, R.id.Line4Button, R.id.Line5Button};
    /**
     * Pay table texts, in the order the reel-count assertions list them.
     */
    private static final int[] PAYS = {R.id.Pay1, R.id.Pay2, R.id.Pay3, R.id.Pay4, R.id.Pay5};

    private GamesActivity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        AppTestSupport.signedIn("100");
        activity = AppTestSupport.openGamesArea();
        page = AppTestSupport.fragment(activity, slots_fragment.class).getView();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Test
    public void reelButtonsSwitchOuterLinesAndPayTable() {
        click(R.id.Reel3Button);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.Line1Button).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.Line5WagerTextView).getVisibility());
        // With three reels the outer lines are hidden and the smaller pay table is shown.
        assertArrayEquals(new String[]{"240", "80", "88.88", "1.6", "1.6"}, texts(PAYS));

        click(R.id.Reel5Button);
        assertEquals(View.VISIBLE, page.findViewById(R.id.Line1Button).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.Line5WagerTextView).getVisibility());
        assertArrayEquals(new String[]{"160000", "32000", "40000", "6.4", "6.4"}, texts(PAYS));
    }

    @Test
    public void wagerMovesTheSelectedChipBetweenBankrollAndPickedLines() {
        assertEquals("100.00", text(R.id.BankrollTextView));
        click(R.id.Line2Button);
        click(R.id.Chip3PlusButton);
        click(R.id.WagerIncreaseButton);
        assertArrayEquals(new String[]{"25.0", "0.0", "75.00"},
                texts(new int[]{R.id.Line2WagerTextView, R.id.Line3WagerTextView, R.id.BankrollTextView}));

        click(R.id.Chip4PlusButton);
        click(R.id.WagerIncreaseButton);
        assertArrayEquals(new String[]{"100.0", "0.0"}, texts(new int[]{R.id.Line2WagerTextView, R.id.BankrollTextView}));

        click(R.id.WagerDecreaseButton);
        // Minus with the same chip takes back only the 100 on the line.
        assertArrayEquals(new String[]{"0.0", "100.00"}, texts(new int[]{R.id.Line2WagerTextView, R.id.BankrollTextView}));

        click(R.id.Line2Button);
        click(R.id.WagerIncreaseButton);
        assertArrayEquals(new String[]{"0.0", "100.00"}, texts(new int[]{R.id.Line2WagerTextView, R.id.BankrollTextView}));
    }

    @Test
    public void spinWithoutWagerIsRefused() {
        click(R.id.ActivateButton);
        assertEquals("Please Place a Wager.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.PBAR).getVisibility());
    }

    @Test
    public void spinPaysTheLineStoresTheRecordAndWritesTheBankroll() {
        click(R.id.Line3Button);
        click(R.id.WagerIncreaseButton);
        spin();

        String[] row = new String[5];
        for (int c = 0; c < 5; c++) {
            row[c] = cell(3, c + 1).getText().toString();
        }
        double ending = 95 + 5 * linePays(row);
        assertEquals(String.format(Locale.US, "%.2f", ending), AppTestSupport.cloud("Users/user1/Bankroll", String.class));
        List<DataSnapshot> records = AppTestSupport.cloudChildren("Slots/user1");
        assertEquals(1, records.size());
        SaveSlots record = records.get(0).getValue(SaveSlots.class);
        assertEquals(String.join("-", row), record.Line3);
        assertArrayEquals(new String[]{"0.0", "5.0", "100.0"}, new String[]{record.Line1Wager, record.Line3Wager, record.OriginalBankroll});
        assertEquals(ending - 100, Double.parseDouble(record.WinLoss), 0.001);
        // The line's wager is cleared once the spin settles.
        assertEquals("0.0", text(R.id.Line3WagerTextView));
    }

    @Test
    public void linesPayAscendingEvenOddAndEqualEachByItsMultiplier() {
        wagerOneChipOn(LINES);
        // One chip on each of the five lines leaves 95. Rows pay 40000 for ascending, 6.4 for all
        // even, 6.4 for all odd, 32000 + 6.4 for 2-2-2-2-2, and nothing for the last row: 95 +
        // 72019.2 = 72114.20.
        showReels(1, "1-2-3-4-5", "2-4-6-8-10", "1-3-5-7-9", "2-2-2-2-2", "1-2-4-5-6");
        spin();
        assertEquals("72114.20", AppTestSupport.cloud("Users/user1/Bankroll", String.class));
    }

    @Test
    public void equalDiagonalPaysTheSumOfLineWagersAsJackpot() {
        wagerOneChipOn(LINES);
        // Only the diagonal of 7s matches, and no row pays. The jackpot is the 160000 multiplier
        // times the 5 total in line wagers: 95 + 800000.
        showReels(1, "7-2-4-6-9", "2-7-4-6-9", "2-4-7-6-9", "2-4-6-7-9", "2-4-6-9-7");
        spin();
        assertEquals("800095.00", AppTestSupport.cloud("Users/user1/Bankroll", String.class));
    }

    @Test
    public void threeReelsGiveBackTheOuterLinesWagersAndPayLinesTwoToFourByTheirOwnMultipliers() {
        wagerOneChipOn(new int[]{R.id.Line1Button});
        click(R.id.Reel3Button);
        assertArrayEquals(new String[]{"0.0", "100.00"}, texts(new int[]{R.id.Line1WagerTextView, R.id.BankrollTextView}));
        wagerOneChipOn(new int[]{R.id.Line2Button, R.id.Line3Button, R.id.Line4Button});
        showReels(2, "3-4-5", "6-6-6", "7-9-11");
        spin();
        assertEquals("269.08", AppTestSupport.cloud("Users/user1/Bankroll", String.class));
    }

    @Test
    public void leavingMidPayoutStopsTheTimersAndTheGlowAndLeavesTheBankrollAsItWas() {
        wagerOneChipOn(new int[]{R.id.Line1Button});
        showReels(1, "1-2-3-4-5");
        click(R.id.ActivateButton);
        // Leaves four seconds into the spin and payout, before they finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));

        AppTestSupport.destroyGamesArea();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("nothing left running", Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals("100", AppTestSupport.cloud("Users/user1/Bankroll", String.class));
    }

    private void wagerOneChipOn(int[] lines) {
        for (int line : lines) {
            click(line);
        }
        click(R.id.Chip1PlusButton);
        click(R.id.WagerIncreaseButton);
    }

    /** Pins the reel cells from (first, first) on to the given rows, whatever the spin writes. */
    private void showReels(int first, String... rows) {
        // Row r's values go in grid row first + r, starting at column first, so first = 2 covers
        // the three-reel middle block.
        for (int r = 0; r < rows.length; r++) {
            String[] values = rows[r].split("-");
            for (int c = 0; c < values.length; c++) {
                final String value = values[c];
                AppTestSupport.pinText(cell(first + r, first + c), () -> value);
            }
        }
    }

    /**
     * The five-reel multipliers add when several rules hold: 2-2-2-2-2 is both equal and even,
     * paying 32006.4. Ascending means each value is one more than the one before it.
     */
    private static double linePays(String[] row) {
        int first = Integer.parseInt(row[0]);
        boolean equal = true, ascending = true, even = true, odd = true;
        for (int c = 0; c < row.length; c++) {
            int v = Integer.parseInt(row[c]);
            equal &= v == first;
            ascending &= v == first + c;
            even &= v % 2 == 0;
            odd &= v % 2 == 1;
        }
        return (equal ? 32000 : 0) + (ascending ? 40000 : 0) + (even ? 6.4 : 0) + (odd ? 6.4 : 0);
    }

    private void spin() {
        click(R.id.ActivateButton);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String[] texts(int[] ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = text(ids[i]);
        }
        return texts;
    }

    private TextView cell(int row, int col) {
        // Cell ids are looked up by name from row and column, since the grid has one view id per
        // cell.
        return page.findViewById(activity.getResources().getIdentifier("R" + row + "C" + col + "TextView", "id", activity.getPackageName()));
    }
}
