/*
 * Plays sic bo on the games area by touching betting areas at their screen positions and rolling
 * the dice, and checks the wagers, bankroll, remainders and the stored SicBo record. setUp turns
 * the games ViewPager to the sic bo page so touches land on laid-out cells. showDice pins the dice
 * texts so that payouts can be computed exactly. roll presses Roll and runs a minute of virtual
 * time so the animation and settlement finish. Winning wagers stay on the table as remainders
 * while their winnings join the bankroll; losing wagers are cleared to 0.0.
 */
package com.galrotia.legacygaming;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Real text sizes and a common phone screen, so the whole table is laid out on screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SicBoTest {

    /**
     * The three dice text views, in the order their faces make up the record's Result.
     */
    private static final int[] DICE = {R.id.D1TextView, R.id.D2TextView, R.id.D3TextView};

    private GamesActivity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        AppTestSupport.signedIn("100");
        activity = AppTestSupport.openGamesArea();
        page = AppTestSupport.fragment(activity, sicbo_fragment.class).getView();
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1, false);
        AppTestSupport.idle();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Test
    public void touchingAnAreaPlacesTheSelectedChip() {
        // The default chip puts 5 on Big, leaving 95.
        touch(R.id.Big);
        assertArrayEquals(new String[]{"5.00", "0.0", "95.00"},
                texts(R.id.BigWagerTextView, R.id.SmallWagerTextView, R.id.SicBoBankrollTextView));
    }

    @Test
    public void chipsBetAtMostTheBankrollAndMinusChipsTakeBackAtMostTheWager() {
        touch(R.id.Big);
        click(R.id.Chip4PlusButton);
        // The larger chip is capped at the 95 left in the bankroll.
        touch(R.id.Small);
        assertArrayEquals(new String[]{"95.00", "0.0"}, texts(R.id.SmallWagerTextView, R.id.SicBoBankrollTextView));

        click(R.id.Chip3MinusButton);
        // Chip 3 minus takes 25 back: 95 - 25 = 70 on Small.
        touch(R.id.Small);
        assertArrayEquals(new String[]{"70.00", "25.00"}, texts(R.id.SmallWagerTextView, R.id.SicBoBankrollTextView));

        click(R.id.Chip4MinusButton);
        // A minus chip larger than the wager takes back only the 70 on Small, and Big is
        // untouched.
        touch(R.id.Small);
        assertArrayEquals(new String[]{"0.0", "95.00", "5.00"},
                texts(R.id.SmallWagerTextView, R.id.SicBoBankrollTextView, R.id.BigWagerTextView));

        click(R.id.Chip1PlusButton);
        // The bankroll view is not a betting area, so touching it places nothing.
        touch(R.id.SicBoBankrollTextView);
        assertArrayEquals(new String[]{"0.0", "95.00", "5.00"},
                texts(R.id.SmallWagerTextView, R.id.SicBoBankrollTextView, R.id.BigWagerTextView));
    }

    @Test
    public void rollWithNoWagerIsRefused() {
        click(R.id.RollButton);
        assertEquals("Please Place a Wager.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.PBAR).getVisibility());
        assertEquals("", text(R.id.D1TextView));
        assertNull(AppTestSupport.cloudSnapshot("SicBo/user1").getValue());
    }

    @Test
    public void rollPaysWinnersClearsLosersStoresTheRecordAndWritesTheBankroll() {
        // A WinLoss already stored for another game shows the user's WinLoss summing across games.
        FirebaseDatabase.getInstance().getReference("Baccarat/user1/earlier/WinLoss").setValue("-12.5");
        touch(R.id.Big);
        click(R.id.Chip3PlusButton);
        touch(R.id.Odd);
        roll();

        // The dice are random here, so the expected values are computed from what they show.
        int total = 0;
        for (int die : DICE) {
            total += Integer.parseInt(text(die));
        }
        boolean triple = text(R.id.D1TextView).equals(text(R.id.D2TextView)) && text(R.id.D1TextView).equals(text(R.id.D3TextView));
        boolean big = total > 10 && !triple;
        boolean odd = total % 2 == 1 && !triple;
        // Both Big and Odd lose on a triple. kept is the winning stakes left as remainders. If
        // both win, kept is 30: shown bankroll 70 + 30 = 100, record EndingBankroll 130, record
        // WinLoss 30, and user WinLoss 30 - 12.5 = 17.5.
        double kept = (big ? 5 : 0) + (odd ? 25 : 0);
        assertArrayEquals(new String[]{big ? "5.00" : "0.0", odd ? "25.00" : "0.0", String.format(Locale.US, "%.2f", 70 + kept), String.valueOf(kept)},
                texts(R.id.BigWagerTextView, R.id.OddWagerTextView, R.id.SicBoBankrollTextView, R.id.SicBoRemainders));
        assertEquals(String.valueOf(70 + kept), AppTestSupport.cloud("Users/user1/Bankroll", String.class));
        assertEquals(String.valueOf(2 * kept - 30 - 12.5), AppTestSupport.cloud("Users/user1/WinLoss", String.class));

        DataSnapshot stored = onlyRecord();
        // Counting the stored keys makes the test fail if a record field is added or dropped.
        assertEquals(13 + 53 + 53, ((Map<?, ?>) stored.getValue()).size());
        SaveSicBo record = stored.getValue(SaveSicBo.class);
        assertArrayEquals(new String[]{"user1", AppTestSupport.EMAIL, text(R.id.D1TextView) + "-" + text(R.id.D2TextView) + "-" + text(R.id.D3TextView),
                        "30.0", "100.0", String.valueOf(70 + 2 * kept), String.valueOf(2 * kept - 30),
                        "5.0", "0.0", "25.0", big ? "5.0" : "-5.0", "0.0", odd ? "25.0" : "-25.0"},
                new String[]{record.UserID, record.EMail, record.Result,
                        record.TotalWagers, record.OriginalBankroll, record.EndingBankroll, record.WinLoss,
                        record.BigWager, record.SmallWager, record.OddWager, record.BigWinLoss, record.SmallWinLoss, record.OddWinLoss});
    }

    @Test
    public void totalsTwoDiceDoublesAndSinglesPayTheirMultipliersOnWhatTheDiceShow() {
        // The dice total 10. Nine areas at 5 each leave 55.
        showDice("2", "2", "6");
        for (int area : new int[]{R.id.Total10, R.id.Total9, R.id.Two26, R.id.Two12, R.id.SpecificDoubleTwo, R.id.AnyDouble,
                R.id.SpecificSingleTwo, R.id.SpecificSingleSix, R.id.SpecificSingleOne}) {
            touch(area);
        }
        roll();

        SaveSicBo record = onlyRecord().getValue(SaveSicBo.class);
        // Each win is the stake times the area's multiplier. The single two counts twice because
        // two dice show it: 10.
        assertArrayEquals(new String[]{"35.0", "-5.0", "31.0", "-5.0", "62.5", "7.0", "10.0", "5.0", "-5.0"},
                new String[]{record.Total10WinLoss, record.Total9WinLoss, record.TwoDice26WinLoss, record.TwoDice12WinLoss,
                        record.Double2WinLoss, record.AnyDoubleWinLoss, record.Single2WinLoss, record.Single6WinLoss, record.Single1WinLoss});
        // The 55 left, plus 180.5 from the six winners' stakes and wins, minus their 30 in stakes
        // kept as remainders, gives 205.50. The losing Two12 wager is cleared.
        assertArrayEquals(new String[]{"205.50", "30.0", "0.0"}, texts(R.id.SicBoBankrollTextView, R.id.SicBoRemainders, R.id.Two12WagerTextView));
    }

    @Test
    public void aTripleLosesSmallAndOddAndPaysTheTriplesAndTwentyTimesTheSingle() {
        // The three threes total 9, which is odd and small, yet Small and Odd still lose to the
        // triple.
        showDice("3", "3", "3");
        for (int area : new int[]{R.id.Small, R.id.Odd, R.id.AnyTriple, R.id.SpecificTripleThree, R.id.SpecificTripleOne, R.id.SpecificSingleThree}) {
            touch(area);
        }
        roll();

        SaveSicBo record = onlyRecord().getValue(SaveSicBo.class);
        // Any triple pays 35 times 5, triple three 215 times, and single three on a triple 20
        // times.
        assertArrayEquals(new String[]{"-5.0", "-5.0", "175.0", "1075.0", "-5.0", "100.0"},
                new String[]{record.SmallWinLoss, record.OddWinLoss, record.AnyTripleWinLoss, record.Triple3WinLoss,
                        record.Triple1WinLoss, record.Single3WinLoss});
        // 100 - 30 staked + 1350 won = 1420. The three winning 5 stakes stay as remainders.
        assertEquals("1420.00", text(R.id.SicBoBankrollTextView));
    }

    @Test
    public void leavingMidRollStopsTheDiceAndTheGlowAndLeavesTheBankrollAsItWas() {
        touch(R.id.Big);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200)); // the bet's click ends and its area glows
        click(R.id.RollButton);
        // The progress bar is showing, so the roll is under way when the area is left.
        assertEquals(View.VISIBLE, page.findViewById(R.id.PBAR).getVisibility());

        AppTestSupport.destroyGamesArea();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("nothing left running", Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals("100", AppTestSupport.cloud("Users/user1/Bankroll", String.class));
    }

    /** A finger down and up on the middle of the cell, as the page root receives it. */
    private void touch(int id) {
        AppTestSupport.touch(activity, page, id);
    }

    /** Pins the dice to the given faces, whatever the roll writes. */
    private void showDice(String... faces) {
        for (int i = 0; i < DICE.length; i++) {
            // Each die's face is captured in its own final local so each pin supplies its own
            // value.
            final String face = faces[i];
            AppTestSupport.pinText(page.findViewById(DICE[i]), () -> face);
        }
    }

    private void roll() {
        click(R.id.RollButton);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String[] texts(int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = text(ids[i]);
        }
        return texts;
    }

    /** The one record the roll stored. */
    private static DataSnapshot onlyRecord() {
        // Exactly one record is expected under the user, so a roll that stores twice fails here.
        List<DataSnapshot> records = AppTestSupport.cloudChildren("SicBo/user1");
        assertEquals(1, records.size());
        return records.get(0);
    }
}
