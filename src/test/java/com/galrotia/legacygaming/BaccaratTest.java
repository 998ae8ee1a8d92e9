/*
 * Drives the baccarat table through Robolectric. Each test signs a player in and shows
 * baccarat_fragment, either alone or inside the games area. It fixes the next cards by replacing
 * the fragment's Shoe, taps the layout's buttons, then checks the on-screen text and the last
 * record written under Baccarat for the test user. A stacked shoe deals player, banker, player,
 * banker, then any third cards with the player's first. freshApp before each test and closeAll
 * after it keep cloud data and listeners from leaking from one test into the next.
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
public class BaccaratTest {

    /**
     * Set either by host or by the games-area test. The helpers below read views and the shoe
     * through these two fields, so one of those must run first.
     */
    private FragmentActivity activity;
    private baccarat_fragment table;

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
        AppTestSupport.signedIn("100");
        // A win/loss stored from another game. The user's WinLoss asserted at the end, 2.0, is
        // this -3.0 plus the hand's 5.0 win.
        FirebaseDatabase.getInstance().getReference("Slots").child(AppTestSupport.USER).child("old").child("WinLoss").setValue("-3.0");
        activity = AppTestSupport.openGamesArea();
        table = AppTestSupport.fragment(activity, baccarat_fragment.class);

        // With no chip chosen, a tap moves 5 from the bankroll to the Player spot, taking it from
        // 100 to 95.
        tap(R.id.BaccaratPlayer);
        assertEquals("95.00", text(R.id.BaccaratBankrollTextView));
        // Player gets 9♠ K♦ for 9 and banker gets 5♥ 2♣ for 7, so neither draws and Player wins
        // even money.
        deal("9♠", "5♥", "K♦", "2♣");

        assertEquals("9♠ K♦ 9 | 5♥ 2♣ 7", hand());
        // The 5 won goes to the bankroll (95 to 100), and the 5 wager stays on the table as the
        // remainder. The record's EndingBankroll of 105 counts both, while the user's stored
        // Bankroll stays 100.
        assertEquals("100.00", text(R.id.BaccaratBankrollTextView));
        assertEquals("5.0", text(R.id.BaccaratRemainders));
        SaveBaccarat saved = lastRecord();
        assertEquals("1 Player 9♠ K♦ 5♥ 2♣ 100.0 105.0 5.0 5.0 5.0",
                saved.Coup + " " + saved.Result + " " + saved.PlayerCards + " " + saved.BankerCards + " "
                        + saved.OriginalBankroll + " " + saved.EndingBankroll + " " + saved.WinLoss + " " + saved.PlayerWager + " " + saved.PlayerWinLoss);
        SaveUser user = AppTestSupport.cloud("Users/" + AppTestSupport.USER, SaveUser.class);
        assertEquals("100.0 2.0", user.Bankroll + " " + user.WinLoss);
    }

    @Test
    public void dealWithNoWagerIsRefused() {
        host("100");
        table.Shoe = new ArrayList<>(Arrays.asList("9♠", "5♥", "K♦", "2♣", "3♣", "4♣"));
        tap(R.id.BaccaratDealButton);
        AppTestSupport.idle();

        assertEquals("Please Place a Wager.", ShadowToast.getTextOfLatestToast());
        // A refused deal takes no card from the shoe and writes no Baccarat node at all.
        assertEquals(6, table.Shoe.size());
        assertNull(AppTestSupport.cloudSnapshot("Baccarat").getValue());
    }

    @Test
    public void chipsMoveTheSelectedAmountBetweenBankrollAndWager() {
        host("30");
        tap(R.id.Chip3PlusButton);
        // The chosen chip's background is fully opaque (255), and the others fade to 64.
        assertEquals(255, ((ImageButton) activity.findViewById(R.id.Chip3PlusButton)).getBackground().getAlpha());
        assertEquals(64, ((ImageButton) activity.findViewById(R.id.Chip2PlusButton)).getBackground().getAlpha());
        tap(R.id.BaccaratTie);
        // The tap moves the chosen chip's 25 from 30. On the next tap only 5 is left in the
        // bankroll, so only that moves, leaving 30 and 0.
        assertEquals("25.00 5.00", text(R.id.BaccaratTieWagerTextView) + " " + text(R.id.BaccaratBankrollTextView));
        tap(R.id.BaccaratTie);
        assertEquals("30.00 0.00", text(R.id.BaccaratTieWagerTextView) + " " + text(R.id.BaccaratBankrollTextView));
        // A minus chip takes chips off the wager and returns them to the bankroll. Chip2 minus
        // takes 5, then Chip4 minus clears the remaining 25.
        tap(R.id.Chip2MinusButton);
        tap(R.id.BaccaratTie);
        assertEquals("25.00 5.00", text(R.id.BaccaratTieWagerTextView) + " " + text(R.id.BaccaratBankrollTextView));
        tap(R.id.Chip4MinusButton);
        tap(R.id.BaccaratTie);
        assertEquals("0.00 30.00", text(R.id.BaccaratTieWagerTextView) + " " + text(R.id.BaccaratBankrollTextView));
    }

    @Test
    public void aNewShoeOfEightDecksComesWhenFewerThanSixCardsAreLeft() {
        host("100");
        // The default chip on Tie gives the deal a wager, so it is not refused.
        tap(R.id.BaccaratTie);
        // Five cards is below the six a deal needs, so a fresh eight-deck shoe replaces it and the
        // coup count starts again at 1.
        table.Shoe = new ArrayList<>(Arrays.asList("9♠", "5♥", "K♦", "2♣", "3♣"));
        tap(R.id.BaccaratDealButton);
        AppTestSupport.idle();
        // The hand string holds each card plus two totals and the separator. For example, "9♠ K♦ 9
        // | 5♥ 2♣ 7" is 7 tokens for 4 cards. Cards left plus cards dealt must therefore make 416,
        // eight decks of 52.
        int dealt = hand().split(" ").length - 3;
        assertEquals(416, table.Shoe.size() + dealt);
        assertEquals("1", lastRecord().Coup);
        // Tie is tapped again so the second deal has a wager, whatever the first hand did with the
        // first one.
        tap(R.id.BaccaratTie);
        tap(R.id.BaccaratDealButton);
        AppTestSupport.idle();
        assertEquals("2", lastRecord().Coup);
    }

    @Test
    public void thirdCardsFollowTheDrawingRules() {
        // Each play call places a chip on Tie, stacks the cards and returns the hand, and each
        // message names the rule being checked. For example, in "banker 2 draws on an 8" the
        // player's 2♠ 3♥ make 5 and draw 8♦ for 3. The banker's K♦ 2♣ then make 2 and draw A♠ for
        // 3.
        host("1000");
        assertEquals("player natural stands", "2♠ 6♥ 8 | 3♦ 4♣ 7", play("2♠", "3♦", "6♥", "4♣"));
        assertEquals("banker natural stands", "2♠ 3♥ 5 | 4♦ 5♣ 9", play("2♠", "4♦", "3♥", "5♣"));
        assertEquals("player stands on 6, banker draws on 5", "6♠ K♥ 6 | 2♦ 3♣ A♠ 6", play("6♠", "2♦", "K♥", "3♣", "A♠"));
        assertEquals("player stands on 7, banker stands on 6", "7♠ K♥ 7 | 2♦ 4♣ 6", play("7♠", "2♦", "K♥", "4♣"));
        assertEquals("banker 2 draws on an 8", "2♠ 3♥ 8♦ 3 | K♦ 2♣ A♠ 3", play("2♠", "K♦", "3♥", "2♣", "8♦", "A♠"));
        assertEquals("banker 3 stands on an 8", "2♠ 3♥ 8♦ 3 | K♦ 3♣ 3", play("2♠", "K♦", "3♥", "3♣", "8♦"));
        assertEquals("banker 3 draws on a 9", "2♠ 3♥ 9♦ 4 | K♦ 3♣ A♠ 4", play("2♠", "K♦", "3♥", "3♣", "9♦", "A♠"));
        assertEquals("banker 4 stands on an ace", "2♠ 3♥ A♦ 6 | K♦ 4♣ 4", play("2♠", "K♦", "3♥", "4♣", "A♦"));
        assertEquals("banker 4 draws on a 2", "2♠ 3♥ 2♦ 7 | K♦ 4♣ A♠ 5", play("2♠", "K♦", "3♥", "4♣", "2♦", "A♠"));
        assertEquals("banker 5 stands on a 3", "2♠ 3♥ 3♦ 8 | K♦ 5♣ 5", play("2♠", "K♦", "3♥", "5♣", "3♦"));
        assertEquals("banker 5 draws on a 4", "2♠ 3♥ 4♦ 9 | K♦ 5♣ A♠ 6", play("2♠", "K♦", "3♥", "5♣", "4♦", "A♠"));
        assertEquals("banker 6 stands on a 5", "2♠ 3♥ 5♦ 0 | K♦ 6♣ 6", play("2♠", "K♦", "3♥", "6♣", "5♦"));
        assertEquals("banker 6 draws on a 7", "2♠ 3♥ 7♦ 2 | K♦ 6♣ A♠ 7", play("2♠", "K♦", "3♥", "6♣", "7♦", "A♠"));
        assertEquals("banker 7 stands", "2♠ 3♥ 6♦ 1 | K♦ 7♣ 7", play("2♠", "K♦", "3♥", "7♣", "6♦"));
    }

    @Test
    public void mainBetsPayEvenMoneyTieEightAndPushOnTieOrThreeCardBanker7() {
        host("1000");
        // Figures are the Result, then the Player, Banker and Tie win/loss of a one-chip wager on
        // every spot. The winner pays even money and a tie pays 8, while both main bets push on a
        // tie.
        assertEquals("Player 1.0 -1.0 -1.0", mainBets("9♠", "5♥", "K♦", "2♣"));
        assertEquals("Banker -1.0 1.0 -1.0", mainBets("6♠", "7♥", "K♦", "K♣"));
        assertEquals("Tie 0.0 0.0 8.0", mainBets("9♠", "9♥", "K♦", "K♣"));
        // Player's 2♠ 4♦ make 6 and stand. The banker's K♥ 3♣ make 3 and draw 4♥ for a three-card
        // 7, which wins the hand but only pushes the Banker wager.
        assertEquals("Banker -1.0 0.0 -1.0", mainBets("2♠", "K♥", "4♦", "3♣", "4♥"));
        // After that hand the lost Player and Tie wagers are cleared and shown as 0.0, while the
        // pushed Banker chip stays on its spot.
        assertEquals("lost wagers cleared, pushed kept", "0.0 1.00 0.0", text(R.id.BaccaratPlayerWagerTextView) + " "
                + text(R.id.BaccaratBankerWagerTextView) + " " + text(R.id.BaccaratTieWagerTextView));
    }

    @Test
    public void sideBetsPayOnPairsDragonPandaAndNaturals() {
        host("1000");
        // The order is player pair, banker pair, Dragon 7, Panda 8, then player natural 8 and 9,
        // then banker natural 8 and 9. With one chip on each, pairs pay 11 and naturals pay 8.
        assertEquals("pairs, natural 8s", "11.0 11.0 -1.0 -1.0 8.0 -1.0 8.0 -1.0", sideBets("4♠", "4♥", "4♦", "4♣"));
        assertEquals("natural 9s", "-1.0 -1.0 -1.0 -1.0 -1.0 8.0 -1.0 8.0", sideBets("4♠", "9♥", "5♦", "K♣"));
        assertEquals("dragon 7", "-1.0 -1.0 40.0 -1.0 -1.0 -1.0 -1.0 -1.0", sideBets("2♠", "K♥", "4♦", "3♣", "4♥"));
        // Player's 2♠ K♦ make 2 and draw 6♠ for 8. Banker's K♥ 5♣ make 5 and draw A♥ for 6, so
        // Player wins with a three-card 8.
        assertEquals("panda 8", "-1.0 -1.0 -1.0 25.0 -1.0 -1.0 -1.0 -1.0", sideBets("2♠", "K♥", "K♦", "5♣", "6♠", "A♥"));
        // Player's 3♠ 5♦ is a two-card 8 beating the banker's 7. That pays the player natural-8
        // bet but not Panda 8.
        assertEquals("two-card 8 is no panda", "-1.0 -1.0 -1.0 -1.0 8.0 -1.0 -1.0 -1.0", sideBets("3♠", "K♥", "5♦", "7♣"));
    }

    /**
     * Shows a new fragment on its own, with the user signed in holding the given bankroll.
     */
    private void host(String bankroll) {
        AppTestSupport.signedIn(bankroll);
        table = new baccarat_fragment();
        activity = AppTestSupport.hostAlone(table);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Four Q♣ go behind the stacked cards. They keep the shoe at six cards or more, so no new shoe
     * replaces the stacked one, and they supply any third card the stacked cards leave out.
     */
    private void deal(String... cards) {
        table.Shoe = new ArrayList<>(Arrays.asList(cards));
        table.Shoe.addAll(Arrays.asList("Q♣", "Q♣", "Q♣", "Q♣"));
        tap(R.id.BaccaratDealButton);
        AppTestSupport.idle();
    }

    /**
     * Player cards and total, a "|", then banker cards and total.
     */
    private String hand() {
        return text(R.id.BaccaratPlayerCardsTextView) + " " + text(R.id.BaccaratPlayerTotalTextView) + " | "
                + text(R.id.BaccaratBankerCardsTextView) + " " + text(R.id.BaccaratBankerTotalTextView);
    }

    private String play(String... cards) {
        tap(R.id.BaccaratTie);
        deal(cards);
        return hand();
    }

    /**
     * Picks Chip1 and places it only on spots whose wager reads 0. A wager kept from the previous
     * hand, whether won or pushed, is not stacked higher, so every spot bets exactly one chip.
     */
    private SaveBaccarat betAllAndDeal(String... cards) {
        tap(R.id.Chip1PlusButton);
        for (int i = 0; i < table.BaccaratLayout.length; i++) {
            if (Double.parseDouble(text(table.BaccaratWagerLayout[i])) == 0.0) {
                tap(table.BaccaratLayout[i]);
            }
        }
        deal(cards);
        return lastRecord();
    }

    private String mainBets(String... cards) {
        SaveBaccarat saved = betAllAndDeal(cards);
        return saved.Result + " " + saved.PlayerWinLoss + " " + saved.BankerWinLoss + " " + saved.TieWinLoss;
    }

    private String sideBets(String... cards) {
        SaveBaccarat s = betAllAndDeal(cards);
        return s.PPairWinLoss + " " + s.BPairWinLoss + " " + s.Dragon7WinLoss + " " + s.Panda8WinLoss + " "
                + s.PN8WinLoss + " " + s.PN9WinLoss + " " + s.BN8WinLoss + " " + s.BN9WinLoss;
    }

    /**
     * Takes the last child under the user's Baccarat node, in the order cloudChildren returns
     * them, as the hand just played.
     */
    private SaveBaccarat lastRecord() {
        List<DataSnapshot> records = AppTestSupport.cloudChildren("Baccarat/" + AppTestSupport.USER);
        return records.get(records.size() - 1).getValue(SaveBaccarat.class);
    }
}
