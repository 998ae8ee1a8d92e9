/*
 * Drives the poker table through its buttons under Robolectric and checks three things: the wagers
 * on screen, the hand record stored under Poker, and the user's bankroll and WinLoss in the
 * database. Each test either opens the full games area or hosts the fragment alone through host.
 * It then fixes the deal by replacing the fragment's Deck before pressing Deal. The first five
 * cards go to the player and the next five to the dealer, and only the dealer's first card shows
 * until the back bet is placed. The backBet, play and settle helpers chain ante, deal and back
 * bet, then read the newest stored record.
 */
package com.galrotia.legacygaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PokerTest {

    private FragmentActivity activity;
    private poker_fragment table;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Test
    public void aHandPlayedInTheGamesAreaPaysAndIsSaved() {
        // A -3.0 WinLoss already stored for another game lets the last assertion show the user's
        // WinLoss adding up across games.
        AppTestSupport.signedIn("15");
        FirebaseDatabase.getInstance().getReference("Slots").child(AppTestSupport.USER).child("old").child("WinLoss").setValue("-3.0");
        activity = AppTestSupport.openGamesArea();
        table = AppTestSupport.fragment(activity, poker_fragment.class);

        // With the default chip the ante takes 5 of the 15, leaving 10.
        tap(R.id.PokerAnte);
        assertEquals("10.00", text(R.id.PokerBankrollTextView));
        deal("A♠", "A♥", "7♦", "4♣", "2♠", "A♦", "K♣", "9♥", "6♠", "3♦");
        assertEquals("A♠ A♥ 7♦ 4♣ 2♠ | A♦ ?? ?? ?? ??", text(R.id.PokerPlayerCardsTextView) + " | " + text(R.id.PokerDealerCardsTextView));
        // The back bet is twice the ante, 10, which takes the whole remaining bankroll.
        tap(R.id.PokerBackBetButton);
        AppTestSupport.idle();

        // A win pays ante and back bet even money: 15 at the start, 30 at the end. The 5 ante
        // stays on the table as the remainder, so the shown bankroll is 25.
        assertEquals("25.00 5.00 5.0", text(R.id.PokerBankrollTextView) + " " + text(R.id.PokerAnteWagerTextView) + " "
                + ((TextView) activity.findViewById(R.id.PokerRemainders)).getText());
        assertEquals("A♦ K♣ 9♥ 6♠ 3♦", text(R.id.PokerDealerCardsTextView));
        SavePoker saved = lastRecord();
        assertEquals("A♦ K♣ 9♥ 6♠ 3♦|A♠ A♥ 7♦ 4♣ 2♠|High Card|One Pair|Win|5.0|10.0|15.0|30.0|15.0",
                saved.DealerCards + "|" + saved.PlayerCards + "|" + saved.DealerResult + "|" + saved.PlayerResult + "|" + saved.FinalResult + "|"
                        + saved.AnteWager + "|" + saved.BackBetWager + "|" + saved.OriginalBankroll + "|" + saved.EndingBankroll + "|" + saved.WinLoss);
        // The user's bankroll of 25.0 leaves out the ante still on the table, while the record's
        // EndingBankroll of 30.0 counts it. WinLoss 12.0 is this hand's 15.0 plus the -3.0 stored
        // earlier.
        SaveUser user = AppTestSupport.cloud("Users/" + AppTestSupport.USER, SaveUser.class);
        assertEquals("25.0 12.0", user.Bankroll + " " + user.WinLoss);
    }

    @Test
    public void foldingLosesTheAnte() {
        host("100");
        tap(R.id.PokerAnte);
        deal("A♠", "A♥", "7♦", "4♣", "2♠", "A♦", "K♣", "9♥", "6♠", "3♦");
        tap(R.id.PokerFoldButton);
        AppTestSupport.idle();

        // Folding gives up the 5 ante: 100 - 5 = 95, with nothing left as remainder.
        assertEquals("95.00 0.0 0.0", text(R.id.PokerBankrollTextView) + " " + text(R.id.PokerAnteWagerTextView) + " " + text(R.id.PokerRemainders));
        SavePoker saved = lastRecord();
        assertEquals("One Pair High Card Fold 5.0 0.0 -5.0",
                saved.PlayerResult + " " + saved.DealerResult + " " + saved.FinalResult + " " + saved.AnteWager + " " + saved.BackBetWager + " " + saved.WinLoss);
        assertEquals("95.0", AppTestSupport.cloudSnapshot("Users/" + AppTestSupport.USER + "/Bankroll").getValue());
    }

    @Test
    public void eachHandBeatsTheOneBelowIt() {
        host("1000");
        // Each row puts the player one rank above the dealer. A win leaves the ante as remainder,
        // so backBet does not place a new one.
        assertEquals("One Pair High Card Win", play("2♠", "2♥", "5♦", "7♣", "9♠", "A♦", "K♣", "9♥", "6♠", "3♦"));
        assertEquals("Two Pair One Pair Win", play("3♠", "3♥", "5♦", "5♣", "9♠", "A♠", "A♥", "K♦", "Q♣", "J♠"));
        assertEquals("Three of a Kind Two Pair Win", play("4♠", "4♥", "4♦", "2♣", "9♠", "A♠", "A♥", "K♦", "K♣", "Q♠"));
        assertEquals("Straight Three of a Kind Win", play("5♠", "6♥", "7♦", "8♣", "9♠", "A♠", "A♥", "A♦", "K♣", "Q♠"));
        assertEquals("Flush Straight Win", play("2♥", "4♥", "6♥", "8♥", "10♥", "10♠", "J♥", "Q♦", "K♣", "A♠"));
        assertEquals("Full House Flush Win", play("2♠", "2♥", "3♦", "3♣", "3♠", "A♦", "K♦", "Q♦", "J♦", "9♦"));
        assertEquals("Four of a Kind Full House Win", play("2♠", "2♥", "2♦", "2♣", "3♠", "A♠", "A♥", "A♦", "K♣", "K♠"));
        assertEquals("Straight Flush Four of a Kind Win", play("9♣", "10♣", "J♣", "Q♣", "K♣", "A♠", "A♥", "A♦", "A♣", "K♠"));
        assertEquals("Royal Flush Straight Flush Win", play("10♥", "J♥", "Q♥", "K♥", "A♥", "9♠", "10♠", "J♠", "Q♠", "K♠"));
    }

    @Test
    public void withinARankTheDecidingCardsWinAndEqualHandsPush() {
        host("1000");
        assertEquals("higher pair", "One Pair One Pair Win", play("K♠", "K♥", "2♦", "3♣", "4♠", "Q♠", "Q♥", "A♦", "J♣", "9♠"));
        assertEquals("kicker", "One Pair One Pair Win", play("8♠", "8♥", "A♦", "5♣", "3♠", "8♦", "8♣", "K♠", "Q♥", "J♦"));
        assertEquals("higher top pair", "Two Pair Two Pair Win", play("K♠", "K♥", "3♦", "3♣", "2♠", "Q♠", "Q♥", "J♦", "J♣", "A♠"));
        assertEquals("trips of the full house", "Full House Full House Win", play("4♠", "4♥", "4♦", "2♣", "2♠", "3♠", "3♥", "3♦", "A♣", "A♠"));
        // The ace-low straight counts as five-high, so it loses to the dealer's six-high straight.
        assertEquals("ace-low straight is the lowest", "Straight Straight Lose", play("A♠", "2♥", "3♦", "4♣", "5♠", "2♠", "3♥", "4♦", "5♣", "6♦"));
        assertEquals("flush second card", "Flush Flush Win", play("A♠", "J♠", "9♠", "5♠", "3♠", "A♥", "J♥", "8♥", "7♥", "6♥"));
        assertEquals("high card down to the last", "High Card High Card Win", play("A♠", "K♠", "9♦", "5♣", "3♥", "A♥", "K♥", "9♣", "5♦", "2♠"));
        assertEquals("equal hands", "High Card High Card Push", play("A♠", "K♠", "9♦", "5♣", "3♥", "A♥", "K♥", "9♣", "5♦", "3♠"));
    }

    @Test
    public void dealerQualifiesWithAceKingAndEachOutcomeSettles() {
        host("1000");
        // The dealer's A-Q-J does not reach the ace-king needed to qualify. The ante is paid and
        // the back bet returned, giving WinLoss 5.0, and the 5 ante stays.
        assertEquals("Dealer does not qualify 5.0 5.0", settle("K♠", "Q♠", "9♦", "7♣", "5♥", "A♥", "Q♥", "J♣", "9♣", "8♦"));
        // The dealer's A-K qualifies and beats the player's A-Q, so ante and back bet are both
        // lost (-15.0) and nothing remains. The next backBet therefore places a fresh ante.
        assertEquals("Lose -15.0 0.0", settle("A♠", "Q♠", "9♦", "5♣", "3♥", "A♥", "K♥", "4♣", "3♦", "2♠"));
        assertEquals("Win 15.0 5.0", settle("3♠", "3♥", "9♦", "5♣", "4♥", "2♥", "2♦", "A♣", "K♦", "J♠"));
        assertEquals("Push 0.0 5.0", settle("A♠", "K♠", "9♦", "5♣", "3♥", "A♥", "K♥", "9♣", "5♦", "3♠"));
    }

    @Test
    public void dealWithNoAnteIsRefused() {
        host("100");
        // The deck is set directly, skipping the ante that deal's callers would place.
        table.Deck = new ArrayList<>(Arrays.asList("A♠", "A♥", "7♦", "4♣", "2♠", "A♦", "K♣", "9♥", "6♠", "3♦"));
        tap(R.id.PokerDealButton);

        assertEquals("Please Place a Wager.", ShadowToast.getTextOfLatestToast());
        // All ten cards are still in the deck, so nothing was dealt.
        assertEquals(10, table.Deck.size());
        assertEquals("", text(R.id.PokerPlayerCardsTextView));
    }

    @Test
    public void aBackBetTheBankrollCannotCoverIsRefused() {
        // After the 5 ante, 14 leaves 9, short of the 10 back bet.
        host("14");
        tap(R.id.PokerAnte);
        deal("A♠", "A♥", "7♦", "4♣", "2♠", "A♦", "K♣", "9♥", "6♠", "3♦");
        tap(R.id.PokerBackBetButton);
        AppTestSupport.idle();

        assertEquals("Insufficient bankroll.", ShadowToast.getTextOfLatestToast());
        assertEquals("9.00 5.00 A♦ ?? ?? ?? ??", text(R.id.PokerBankrollTextView) + " " + text(R.id.PokerAnteWagerTextView) + " " + text(R.id.PokerDealerCardsTextView));
        // A refused back bet stores no hand under Poker at all.
        assertNull(AppTestSupport.cloudSnapshot("Poker").getValue());
    }

    @Test
    public void theAnteAreaMovesTheSelectedChipWithinBankrollAndAnte() {
        host("30");
        tap(R.id.Chip3PlusButton);
        // The selected chip's button is drawn fully opaque (255) and the others dimmed to 64.
        assertEquals(255, ((ImageButton) table.getView().findViewById(R.id.Chip3PlusButton)).getBackground().getAlpha());
        assertEquals(64, ((ImageButton) table.getView().findViewById(R.id.Chip2PlusButton)).getBackground().getAlpha());
        tap(R.id.PokerAnte);
        // The two taps move all 30 into the ante; the ante never takes more than the bankroll
        // holds.
        tap(R.id.PokerAnte);
        assertEquals("30.00 0.00", text(R.id.PokerAnteWagerTextView) + " " + text(R.id.PokerBankrollTextView));
        tap(R.id.Chip2MinusButton);
        tap(R.id.PokerAnte);
        assertEquals("25.00 5.00", text(R.id.PokerAnteWagerTextView) + " " + text(R.id.PokerBankrollTextView));
        // A minus chip larger than the ante takes back only the 30 on it.
        tap(R.id.Chip4MinusButton);
        tap(R.id.PokerAnte);
        assertEquals("0.00 30.00", text(R.id.PokerAnteWagerTextView) + " " + text(R.id.PokerBankrollTextView));
    }

    private void host(String bankroll) {
        AppTestSupport.signedIn(bankroll);
        // The fragment is hosted on its own, not inside the games area.
        table = new poker_fragment();
        activity = AppTestSupport.hostAlone(table);
    }

    private void tap(int id) {
        table.getView().findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) table.getView().findViewById(id)).getText().toString();
    }

    private void deal(String... cards) {
        // The cards are wrapped in an ArrayList so the fragment gets a list that is not
        // fixed-size.
        table.Deck = new ArrayList<>(Arrays.asList(cards));
        tap(R.id.PokerDealButton);
    }

    private SavePoker backBet(String... cards) {
        // An ante goes down only when none is on the table. A won, pushed or unqualified hand
        // leaves the ante as remainder, and tapping again would add a second chip.
        if (Double.parseDouble(text(R.id.PokerAnteWagerTextView)) == 0.0) {
            tap(R.id.PokerAnte);
        }
        deal(cards);
        tap(R.id.PokerBackBetButton);
        AppTestSupport.idle();
        return lastRecord();
    }

    private String play(String... cards) {
        SavePoker saved = backBet(cards);
        return saved.PlayerResult + " " + saved.DealerResult + " " + saved.FinalResult;
    }

    private String settle(String... cards) {
        SavePoker saved = backBet(cards);
        return saved.FinalResult + " " + saved.WinLoss + " " + text(R.id.PokerRemainders);
    }

    private SavePoker lastRecord() {
        // The last child is taken as the hand just played.
        List<DataSnapshot> records = AppTestSupport.cloudChildren("Poker/" + AppTestSupport.USER);
        return records.get(records.size() - 1).getValue(SavePoker.class);
    }
}
