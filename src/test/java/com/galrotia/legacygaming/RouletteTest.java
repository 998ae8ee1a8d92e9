/*
 * Plays roulette on the games area through clicks and simulated finger drags, and checks the
 * toasts, the shown bankroll, the stored Roulette record and the user's bankroll. Wagers are set
 * with the chip and plus/minus buttons. Touches and drags over table cells then place or remove
 * bets. spin presses Spin and runs the main looper through a minute of virtual time so the wheel
 * animation and payout finish. showWheel pins the wheel's number text so that payouts can be
 * computed exactly.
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

@RunWith(RobolectricTestRunner.class)
public class RouletteTest {

    /**
     * The same message answers both touching a cell with no wager and spinning with no bets
     * placed.
     */
    private static final String NO_WAGER = "Press '+$' to Set Your Wager Amount and Place a Wager.";

    private GamesActivity activity;
    private View page;
    /**
     * Read by the pinned wheel text; it stays null until showWheel first runs.
     */
    private String wheel;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        AppTestSupport.signedIn("100");
        activity = AppTestSupport.openGamesArea();
        page = AppTestSupport.fragment(activity, roulette_fragment.class).getView();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Test
    public void plusAndMinusSetTheWagerBySelectedChip() {
        click(R.id.WagerIncreaseButton);
        click(R.id.WagerIncreaseButton);
        // The default chip is 5, so two presses give 10.0.
        assertEquals("10.0", text(R.id.WagerTextView));

        click(R.id.Chip1PlusButton);
        // Chip 1 is worth 1: 10 - 1 = 9.0.
        click(R.id.WagerDecreaseButton);
        assertEquals("9.0", text(R.id.WagerTextView));

        click(R.id.Chip4PlusButton);
        // A chip larger than the wager brings it to 0.0, not below.
        click(R.id.WagerDecreaseButton);
        assertEquals("0.0", text(R.id.WagerTextView));
    }

    @Test
    public void touchWithoutWagerAndSpinWithoutBetsAreRefused() {
        touch(R.id.r17TextView);
        assertEquals(NO_WAGER, ShadowToast.getTextOfLatestToast());
        assertEquals("100.00", text(R.id.BankrollTextView));

        // Clears the earlier toast so the next assertion sees only the spin's refusal.
        ShadowToast.reset();
        click(R.id.WagerIncreaseButton);
        // A wager amount alone is not a bet, so the spin is still refused.
        click(R.id.SpinButton);
        assertEquals(NO_WAGER, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.PBAR).getVisibility());
    }

    @Test
    public void touchingANumberPlacesAStraightUpBetAndTouchingItAgainTakesItBack() {
        click(R.id.WagerIncreaseButton);
        touch(R.id.r17TextView);
        assertEquals("Straight Up 17 for $5.0", ShadowToast.getTextOfLatestToast());
        assertEquals("95.00", text(R.id.BankrollTextView));

        touch(R.id.r17TextView);
        // Touching the same number again removes that bet and refunds its 5.
        assertEquals("Straight Up 17 $5.0 removed.", ShadowToast.getTextOfLatestToast());
        assertEquals("100.00", text(R.id.BankrollTextView));
    }

    @Test
    public void dragsOverNeighbouringCellsPlaceSplitStreetCornerAndSixLine() {
        click(R.id.WagerIncreaseButton);
        // Two neighbouring cells make a split, three a street, four a corner and six a six-line.
        // Four 5 bets take the bankroll from 100 to 80.
        touch(R.id.r7TextView, R.id.r10TextView);
        assertEquals("Split 10 / 7 for $5.0", ShadowToast.getTextOfLatestToast());
        touch(R.id.r000TextView, R.id.r1TextView, R.id.r2TextView);
        assertEquals("Street 0 / 2 for $5.0", ShadowToast.getTextOfLatestToast());
        touch(R.id.r1TextView, R.id.r2TextView, R.id.r5TextView, R.id.r4TextView);
        assertEquals("Corner 1 / 5 for $5.0", ShadowToast.getTextOfLatestToast());
        touch(R.id.r1TextView, R.id.r2TextView, R.id.r3TextView, R.id.r6TextView, R.id.r5TextView, R.id.r4TextView);
        assertEquals("6-Line 1 / 6 for $5.0", ShadowToast.getTextOfLatestToast());
        assertEquals("80.00", text(R.id.BankrollTextView));
    }

    @Test
    public void dragsThatAreNoBetPlaceNothing() {
        click(R.id.WagerIncreaseButton);
        // Cells that are not neighbours, or that form five or seven cells, or that mix a number
        // with an outside area, form no bet, and nothing is taken.
        touch(R.id.r1TextView, R.id.r3TextView);
        touch(R.id.r1TextView, R.id.r2TextView, R.id.r3TextView, R.id.r6TextView, R.id.r5TextView);
        touch(R.id.r1TextView, R.id.r2TextView, R.id.r3TextView, R.id.r6TextView, R.id.r5TextView, R.id.r4TextView, R.id.r7TextView);
        touch(R.id.r1TextView, R.id.redTextView);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("100.00", text(R.id.BankrollTextView));
    }

    @Test
    public void spinPaysTheShownNumberStoresTheRecordAndWritesTheBankroll() {
        click(R.id.Chip1PlusButton);
        click(R.id.WagerIncreaseButton);
        // With chip 1: a straight-up on 0 and one on each dozen, 4 wagered in all.
        touch(R.id.r0TextView);
        touch(R.id.d1TextView);
        touch(R.id.d2TextView);
        touch(R.id.d3TextView);
        assertEquals("96.00", text(R.id.BankrollTextView));
        spin();

        String number = text(R.id.W1TextView);
        // A 0 pays the straight-up 35 to 1 plus its chip: 96 + 36 = 132. Otherwise one dozen pays
        // 2 to 1 plus its chip: 96 + 3 = 99.
        String ending = number.equals("0") ? "132.00" : "99.00";
        assertEquals(ending, AppTestSupport.cloud("Users/user1/Bankroll", String.class));
        assertEquals(ending, text(R.id.BankrollTextView));
        List<DataSnapshot> records = AppTestSupport.cloudChildren("Roulette/user1");
        assertEquals(1, records.size());
        SaveRoulette record = records.get(0).getValue(SaveRoulette.class);
        assertArrayEquals(new String[]{number, "4.0", "100.0", ending},
                new String[]{record.Result, record.TotalWagers, record.OriginalBankroll, record.EndingBankroll});
        assertEquals(Double.parseDouble(ending) - 100, Double.parseDouble(record.WinLoss), 0.001);
        assertEquals(View.GONE, page.findViewById(R.id.PBAR).getVisibility());
    }

    @Test
    public void insideBetsCoveringTheNumberPayBySizeAndOthersLose() {
        click(R.id.Chip1PlusButton);
        click(R.id.WagerIncreaseButton);
        touch(R.id.r1TextView);
        touch(R.id.r2TextView);
        touch(R.id.r1TextView, R.id.r4TextView);
        touch(R.id.r1TextView, R.id.r2TextView, R.id.r3TextView);
        touch(R.id.r1TextView, R.id.r2TextView, R.id.r5TextView, R.id.r4TextView);
        touch(R.id.r1TextView, R.id.r2TextView, R.id.r3TextView, R.id.r6TextView, R.id.r5TextView, R.id.r4TextView);
        showWheel("1");
        spin();
        assertEquals("175.00", AppTestSupport.cloud("Users/user1/Bankroll", String.class));
    }

    @Test
    public void outsideBetsWinOnTheirNumbersAndAllLoseOnZero() {
        click(R.id.Chip1PlusButton);
        click(R.id.WagerIncreaseButton);
        int[] outside = {R.id.redTextView, R.id.evenTextView, R.id.bigTextView, R.id.c1TextView, R.id.d3TextView};
        for (int bet : outside) {
            touch(bet);
        }
        // Five 1 bets leave 95. On 19, red and big each return 2 and the first column 3, while
        // even and the third dozen lose: 95 + 7 = 102.
        showWheel("19");
        spin();
        assertEquals("102.00", AppTestSupport.cloud("Users/user1/Bankroll", String.class));

        for (int bet : outside) {
            touch(bet);
        }
        showWheel("0");
        spin();
        // The second round takes 5 more, and on 0 every outside bet loses: 102 - 5 = 97.
        assertEquals("97.00", AppTestSupport.cloud("Users/user1/Bankroll", String.class));
    }

    @Test
    public void leavingMidSpinStopsTheWheelAndTheGlowAndLeavesTheBankrollAsItWas() {
        click(R.id.WagerIncreaseButton);
        touch(R.id.r17TextView);
        click(R.id.SpinButton);
        // Leaves two seconds into the spin, before it can settle.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        AppTestSupport.destroyGamesArea();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Nothing is still queued on the main looper after the games area is gone.
        assertEquals("nothing left running", Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
        // The window no longer carries FLAG_NOT_TOUCHABLE.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The bankroll is still the "100" written at sign-in, so nothing was paid or written.
        assertEquals("100", AppTestSupport.cloud("Users/user1/Bankroll", String.class));
    }

    /** Pins the wheel display to the given number, whatever the spin writes. */
    private void showWheel(String number) {
        // The pin is installed only once. Its supplier reads the wheel field, so later calls only
        // change that field.
        if (wheel == null) {
            AppTestSupport.pinText(page.findViewById(R.id.W1TextView), () -> wheel);
        }
        wheel = number;
    }

    /** Touches down on the first cell, moves over the others and lifts, at their places on screen. */
    private void touch(int... cells) {
        AppTestSupport.touch(activity, page, cells);
    }

    private void spin() {
        click(R.id.SpinButton);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
