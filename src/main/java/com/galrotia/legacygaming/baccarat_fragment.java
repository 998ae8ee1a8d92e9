/*
 * Runs a baccarat table for the signed-in user. Chip buttons pick a signed amount, bet areas move
 * that amount between the bankroll text and each bet's wager text, and Deal plays one hand from an
 * eight-deck shoe, settles every bet and records the result. Six database listeners keep the
 * bankroll text current and keep a running win/loss total for each of five games under the user's
 * ID. A deal writes a history record under Baccarat/<user ID>, then writes the user's Bankroll and
 * an overall WinLoss built from this hand plus the five totals. The bet-area, wager-text and odds
 * arrays, and the per-hand Wins and Pushes arrays, all share one bet order.
 */
package com.galrotia.legacygaming;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The shoe and the coup count outlive a single deal and carry across hands until the shoe runs
 * low.
 */
public class baccarat_fragment extends Fragment {
    //Instance Variables
    public String[] UserData = new String[]{};
    /**
     * These are filled from the local user record in onCreateView. UserID is the child key under
     * every database path this screen reads or writes.
     */
    public String UID = "";
    public String UserID = "";
    public String UserEmail = "";
    /**
     * Collects every value listener this screen adds, so onDestroyView can detach them together.
     */
    private final DatabaseListeners listeners = new DatabaseListeners();
    /**
     * Cards are stored as rank followed by suit symbol, e.g. "10♥" or "K♠". Dealing removes from
     * index 0, so the list shrinks with each hand.
     */
    public List<String> Shoe = new ArrayList<String>();
    /**
     * Hand number within the current shoe. It is reset to 0 when a new shoe is built and raised
     * before each hand, so the first hand of a shoe is coup 1.
     */
    public int Coup = 0;
    //Global Variables----------------------------------------------------------------------------
    int Amt = 5;
    /**
     * The four plus chips come first, then the four minus chips. ChipAmt holds the amount for the
     * button at the same index.
     */
    public int[] ChipsAll = new int[]{R.id.Chip1PlusButton,R.id.Chip2PlusButton,R.id.Chip3PlusButton,R.id.Chip4PlusButton,
            R.id.Chip1MinusButton,R.id.Chip2MinusButton,R.id.Chip3MinusButton,R.id.Chip4MinusButton};
    /**
     * A negative amount makes a bet-area click take money off that wager and return it to the
     * bankroll.
     */
    public int[] ChipAmt = new int[]{1,5,25,100,-1,-5,-25,-100};
    //Layout Objects------------------------------------------------------------------------------
    public int[] BaccaratLayout = new int[]{R.id.BaccaratPlayer,R.id.BaccaratBanker,R.id.BaccaratTie,R.id.BaccaratPPair,R.id.BaccaratBPair,
            R.id.BaccaratDragon7,R.id.BaccaratPanda8,R.id.BaccaratPN8,R.id.BaccaratPN9,R.id.BaccaratBN8,R.id.BaccaratBN9};
    /**
     * Same order as BaccaratLayout: tapping the area at index i changes the wager text at index i.
     */
    public int[] BaccaratWagerLayout = new int[]{R.id.BaccaratPlayerWagerTextView,R.id.BaccaratBankerWagerTextView,R.id.BaccaratTieWagerTextView,
            R.id.BaccaratPPairWagerTextView,R.id.BaccaratBPairWagerTextView,R.id.BaccaratDragon7WagerTextView,R.id.BaccaratPanda8WagerTextView,
            R.id.BaccaratPN8WagerTextView,R.id.BaccaratPN9WagerTextView,R.id.BaccaratBN8WagerTextView,R.id.BaccaratBN9WagerTextView};
    /**
     * Profit per unit staked on a winning bet, in bet order: Player and Banker 1, Tie 8, each pair
     * 11, Dragon7 40, Panda8 25 and each natural bet 8. Only the profit goes to the bankroll, so a
     * 10 Tie win adds 80 and the 10 stake stays on its area.
     */
    public double[] Odds = new double[]{1,1,8,11,11,40,25,8,8,8,8};

    /**
     * Running win/loss per game. Each is rebuilt from that game's records by its listener and
     * added into the overall WinLoss on every deal. They stay 0 until the first callback arrives.
     */
    public double BaccaratPrevWinLoss = 0.0;
    public double PokerPrevWinLoss = 0.0;
    public double RoulettePrevWinLoss = 0.0;
    public double SicBoPrevWinLoss = 0.0;
    public double SlotsPrevWinLoss = 0.0;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //Generate View
        View RootView = inflater.inflate(R.layout.baccarat_fragment, container, false);

        // This text serves as the spendable balance. Bet clicks and deals read it, change it and
        // write it back, and the Users listener overwrites it whenever the stored bankroll
        // changes.
        TextView Bankroll = (TextView) RootView.findViewById(R.id.BaccaratBankrollTextView);
        Button Deal = (Button) RootView.findViewById(R.id.BaccaratDealButton);

        //Initialize Chip Graphics
        for (int i = 0; i < ChipsAll.length; i++) {
            ((ImageButton) RootView.findViewById(ChipsAll[i])).getBackground().mutate().setAlpha(i == 1 ? 255 : 64);
        }

        //Retrieve User Database Information--------------------------------------------------------------------------------
        myDBHelper DB = new myDBHelper(getContext(), "myDatabase");
        // Expects at least three lines, in the order UID, user ID, email. Fewer lines make the
        // index reads throw.
        UserData = DB.getUserData().split("\n");
        UID = UserData[0];
        UserID = UserData[1];
        UserEmail = UserData[2];

        //Retrived Bankroll Amount from User and Set Textview to Bankroll Amount
        DatabaseReference BankrollReference = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
        // Keeps a local copy of this path synced, so reads and callbacks can be served from cache.
        BankrollReference.keepSynced(true);
        listeners.add(BankrollReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // getValue returns null when the node has no data, so this assumes the user node
                // exists. Its Bankroll must also parse as a number.
                SaveUser Value = snapshot.getValue(SaveUser.class);
                double ActualBankroll = Double.parseDouble(Value.Bankroll);

                Bankroll.setText(String.format("%.2f", ActualBankroll));
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });

        //Calculate Previous WinLoss
        DatabaseReference BaccaratReference = FirebaseDatabase.getInstance().getReference("Baccarat").child(UserID);
        BaccaratReference.keepSynced(true);
        listeners.add(BaccaratReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Reset before summing because the snapshot holds every Baccarat record for the
                // user. Each callback recomputes the whole total instead of adding to the previous
                // one.
                BaccaratPrevWinLoss = 0.0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    SaveBaccarat Value = dataSnapshot.getValue(SaveBaccarat.class);
                    BaccaratPrevWinLoss += Double.parseDouble(Value.WinLoss);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });

        // The Poker, Roulette, SicBo and Slots listeners repeat the Baccarat pattern on their own
        // paths, each rebuilding its own total from all of that game's records.
        DatabaseReference PokerReference = FirebaseDatabase.getInstance().getReference("Poker").child(UserID);
        PokerReference.keepSynced(true);
        listeners.add(PokerReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                PokerPrevWinLoss = 0.0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    SavePoker Value = dataSnapshot.getValue(SavePoker.class);
                    PokerPrevWinLoss += Double.parseDouble(Value.WinLoss);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });

        DatabaseReference RouletteReference = FirebaseDatabase.getInstance().getReference("Roulette").child(UserID);
        RouletteReference.keepSynced(true);
        listeners.add(RouletteReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                RoulettePrevWinLoss = 0.0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    SaveRoulette Value = dataSnapshot.getValue(SaveRoulette.class);
                    RoulettePrevWinLoss += Double.parseDouble(Value.WinLoss);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });

        DatabaseReference SicBoReference = FirebaseDatabase.getInstance().getReference("SicBo").child(UserID);
        SicBoReference.keepSynced(true);
        listeners.add(SicBoReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                SicBoPrevWinLoss = 0.0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    SaveSicBo Value = dataSnapshot.getValue(SaveSicBo.class);
                    SicBoPrevWinLoss += Double.parseDouble(Value.WinLoss);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });

        DatabaseReference SlotsReference = FirebaseDatabase.getInstance().getReference("Slots").child(UserID);
        SlotsReference.keepSynced(true);
        listeners.add(SlotsReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                SlotsPrevWinLoss = 0.0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    SaveSlots Value = dataSnapshot.getValue(SaveSlots.class);
                    SlotsPrevWinLoss += Double.parseDouble(Value.WinLoss);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });

        //Chip Buttons---------------------------------------------------------------------------------------------------
        for (int i = 0; i < ChipsAll.length; i++) {
            // Copied into a final local so each click handler keeps its own chip index.
            final int Chip = i;
            RootView.findViewById(ChipsAll[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new player is created for each click and frees itself in its completion
                    // callback once the sound ends.
                    MediaPlayer click = MediaPlayer.create(getContext(), R.raw.wager);
                    click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                        }
                    });
                    click.start();

                    // Lights only the clicked chip and dims the rest, so the opaque chip always
                    // matches Amt.
                    for (int j = 0; j < ChipsAll.length; j++) {
                        ((ImageButton) getView().findViewById(ChipsAll[j])).getBackground().mutate().setAlpha(j == Chip ? 255 : 64);
                    }
                    // Amt keeps this value until another chip is clicked. It starts at 5, matching
                    // the chip lit at start.
                    Amt = ChipAmt[Chip];
                }
            });
        }

        //Bet Areas: Move the Selected Amount between Bankroll and Wager
        for (int i = 0; i < BaccaratLayout.length; i++) {
            // Looked up once per area and captured, so each click handler edits only its own wager
            // text.
            final TextView WagerBet = (TextView) RootView.findViewById(BaccaratWagerLayout[i]);
            RootView.findViewById(BaccaratLayout[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double CurrentWagerBet = Double.parseDouble(WagerBet.getText().toString());
                    double NewBankroll = Double.parseDouble(Bankroll.getText().toString());
                    // Adding moves at most the bankroll, and removing takes back at most the
                    // current wager, so neither text goes below zero. E.g. Amt 25 with bankroll 10
                    // moves 10. Amt -5 with a wager of 3 moves -3, leaving the wager at 0 and
                    // returning 3.
                    double Move = Amt > 0 ? Math.min(Amt, NewBankroll) : Math.max(Amt, -CurrentWagerBet);

                    // Wager and bankroll change by the same Move, so a click leaves their sum
                    // unchanged.
                    WagerBet.setText(String.format("%.2f", CurrentWagerBet + Move));
                    Bankroll.setText(String.format("%.2f", NewBankroll - Move));

                    // The sound depends only on the sign of the selected chip, not on whether
                    // anything moved.
                    MediaPlayer Nice = MediaPlayer.create(getContext(), Amt > 0 ? R.raw.niceclick6 : R.raw.niceclick3);
                    Nice.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                        }
                    });
                    Nice.start();
                }
            });
        }

        //Deal a Hand if at least one Wager is Placed
        Deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wagers keeps each stake in bet order, read before settlement. The loss amounts
                // and the history record use these values.
                double TotalWagers = 0.0;
                double[] Wagers = new double[BaccaratWagerLayout.length];
                for (int i = 0; i < BaccaratWagerLayout.length; i++) {
                    TextView Value = (TextView) getView().findViewById(BaccaratWagerLayout[i]);
                    Wagers[i] = Double.parseDouble(Value.getText().toString());
                    TotalWagers = TotalWagers + Wagers[i];
                }

                // With nothing staked, the deal stops at the toast: no cards are drawn and nothing
                // is written.
                if (TotalWagers == 0.0) {
                    Toast.makeText(getContext(), "Please Place a Wager.", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Bankroll before any chips went on the table. The text already excludes the
                    // stakes, so they are added back: text 85 with 15 staked gives 100.
                    double OriginalBankRoll = Double.parseDouble(Bankroll.getText().toString()) + TotalWagers;

                    //New Shoe of 8 Decks
                    if (Shoe.size() < 6) {
                        // Rebuilt when fewer than 6 cards remain, the most one hand can use (two
                        // cards each plus one third card each). A fresh shoe holds 8 × 4 × 13 =
                        // 416 cards.
                        Shoe = new ArrayList<String>();
                        for (int Deck = 0; Deck < 8; Deck++) {
                            for (String Suit : new String[]{"♠","♥","♦","♣"}) {
                                for (String Rank : new String[]{"A","2","3","4","5","6","7","8","9","10","J","Q","K"}) {
                                    Shoe.add(Rank + Suit);
                                }
                            }
                        }
                        Collections.shuffle(Shoe);
                        Coup = 0;
                    }
                    Coup = Coup + 1;

                    List<String> Player = new ArrayList<String>();
                    List<String> Banker = new ArrayList<String>();
                    // Cards alternate Player, Banker, Player, Banker, since each remove(0) takes
                    // the next card from the front.
                    Player.add(Shoe.remove(0));
                    Banker.add(Shoe.remove(0));
                    Player.add(Shoe.remove(0));
                    Banker.add(Shoe.remove(0));

                    // Totals keep only the last digit: 7 and K give 7, and 9 and 6 give 15 % 10 =
                    // 5. These two-card values stay fixed as the naturals even after third cards
                    // change the totals.
                    int PlayerNatural = (CardValue(Player.get(0)) + CardValue(Player.get(1))) % 10;
                    int BankerNatural = (CardValue(Banker.get(0)) + CardValue(Banker.get(1))) % 10;
                    int PlayerTotal = PlayerNatural;
                    int BankerTotal = BankerNatural;

                    //Third Card Rules
                    if (PlayerNatural < 8 && BankerNatural < 8) {
                        // -1 marks that the player stood, which the banker rule tests for. A drawn
                        // card can never be -1, because CardValue returns 0 to 9.
                        int Third = -1;
                        // Player draws on 0 to 5 and stands on 6 or 7. This block runs only when
                        // neither side has an 8 or 9.
                        if (PlayerTotal < 6) {
                            Player.add(Shoe.remove(0));
                            Third = CardValue(Player.get(2));
                            PlayerTotal = (PlayerTotal + Third) % 10;
                        }
                        // If the player stood, the banker draws on 0 to 5. Otherwise the banker
                        // always draws on 0 to 2, on 3 unless the player's third card is 8, on 4
                        // against 2 to 7, on 5 against 4 to 7, on 6 against 6 or 7, and stands on
                        // 7. E.g. player 2+3 draws a 9 for 4; banker on 5 stands, since 9 is
                        // outside 4 to 7, and wins 5 to 4.
                        if ((Third == -1 && BankerTotal < 6) || BankerTotal < 3 || (BankerTotal == 3 && Third != 8)
                                || (BankerTotal == 4 && Third >= 2 && Third <= 7) || (BankerTotal == 5 && Third >= 4 && Third <= 7)
                                || (BankerTotal == 6 && Third >= 6 && Third <= 7)) {
                            Banker.add(Shoe.remove(0));
                            BankerTotal = (BankerTotal + CardValue(Banker.get(2))) % 10;
                        }
                    }

                    ((TextView) getView().findViewById(R.id.BaccaratPlayerCardsTextView)).setText(TextUtils.join(" ", Player));
                    ((TextView) getView().findViewById(R.id.BaccaratBankerCardsTextView)).setText(TextUtils.join(" ", Banker));
                    ((TextView) getView().findViewById(R.id.BaccaratPlayerTotalTextView)).setText(String.valueOf(PlayerTotal));
                    ((TextView) getView().findViewById(R.id.BaccaratBankerTotalTextView)).setText(String.valueOf(BankerTotal));

                    // Result is the text shown and stored. Equal totals give "Tie".
                    String Result = PlayerTotal > BankerTotal ? "Player" : BankerTotal > PlayerTotal ? "Banker" : "Tie";
                    boolean Tie = PlayerTotal == BankerTotal;
                    // Dragon7 is a banker win with exactly 7 on three cards. It pays the Dragon7
                    // bet but only pushes Banker.
                    boolean Dragon7 = BankerTotal > PlayerTotal && BankerTotal == 7 && Banker.size() == 3;
                    // Panda8 is a player win with 8 on three cards. It pays its own bet, and
                    // Player still wins as usual.
                    boolean Panda8 = PlayerTotal > BankerTotal && PlayerTotal == 8 && Player.size() == 3;
                    // Pair bets compare only the first character of the first two cards, so ranks
                    // must match while suits may differ. A 10 pairs only with another 10, since no
                    // other rank starts with 1. The natural bets read the two-card totals.
                    boolean[] Wins = new boolean[]{PlayerTotal > BankerTotal, BankerTotal > PlayerTotal && !Dragon7, Tie,
                            Player.get(0).charAt(0) == Player.get(1).charAt(0), Banker.get(0).charAt(0) == Banker.get(1).charAt(0),
                            Dragon7, Panda8, PlayerNatural == 8, PlayerNatural == 9, BankerNatural == 8, BankerNatural == 9};
                    // Only Player and Banker can push: both on a tie, and Banker also on Dragon7.
                    // Any other bet that does not win loses.
                    boolean[] Pushes = new boolean[]{Tie, Tie || Dragon7, false, false, false, false, false, false, false, false, false};

                    //Pay Winning Wagers, Keep Pushed Wagers and Clear Losing Wagers
                    double[] IndividualWinLoss = new double[BaccaratWagerLayout.length];
                    // Paid sums the profits only, which go to the bankroll. Winning stakes remain
                    // on their areas.
                    double Paid = 0.0;
                    // Find sums what is still on the table after settlement: the stakes of won and
                    // pushed bets, because lost ones have already been reset to 0.
                    double Find = 0.0;
                    for (int i = 0; i < BaccaratWagerLayout.length; i++) {
                        TextView Wager = (TextView) getView().findViewById(BaccaratWagerLayout[i]);
                        // A win records stake times odds and leaves the wager text as it is for
                        // the next hand.
                        if (Wins[i]) {
                            IndividualWinLoss[i] = Wagers[i] * Odds[i];
                            Paid = Paid + IndividualWinLoss[i];
                        }
                        else if (!Pushes[i]) {
                            // A loss records minus the stake and clears the text. A push falls
                            // through both branches, keeping its stake and a win/loss of 0.
                            IndividualWinLoss[i] = 0.0 - Wagers[i];
                            Wager.setText("0.0");
                        }
                        Find = Find + Double.parseDouble(Wager.getText().toString());
                    }

                    // Only profits are added, because the stakes were already taken out of this
                    // text when they were placed.
                    double EndingBankRoll = Double.parseDouble(Bankroll.getText().toString()) + Paid;
                    Bankroll.setText(String.format("%.2f", EndingBankRoll));
                    ((TextView) getView().findViewById(R.id.BaccaratPayoutTextView)).setText(Result);
                    ((TextView) getView().findViewById(R.id.BaccaratPayoutTextView2)).setText("+ " + String.format("%.2f", Paid));
                    ((TextView) getView().findViewById(R.id.BaccaratRemainders)).setText(String.valueOf(Find));

                    // Picks the win sound whenever anything was paid, even if other bets lost
                    // more.
                    MediaPlayer done = MediaPlayer.create(getContext(), Paid > 0.0 ? R.raw.winningchips : R.raw.losingwager);
                    done.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                        }
                    });
                    done.start();

                    //Save Play to History and Update Bankroll
                    DatabaseReference Update2 = FirebaseDatabase.getInstance().getReference("Baccarat").child(UserID);
                    Update2.keepSynced(true);
                    DatabaseReference bank = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
                    bank.keepSynced(true);

                    // push() generates a new unique child key. The record is stored under that
                    // key, which also goes into the record's UID field.
                    String ID1 = Update2.push().getKey();

                    //Date/Time Generator
                    Calendar cal = Calendar.getInstance();
                    // Date and time of the deal, in the device's default time zone, stored as
                    // separate strings.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
                    String Session = sdf.format(cal.getTime());
                    String SessionDateTime = sdf2.format(cal.getTime());

                    // Net result of this hand: ending bankroll plus stakes still on the table,
                    // minus the starting bankroll. E.g. 100 at start, Player 10 wins at 1 and Tie
                    // 5 loses: text 85 + 10 = 95, Find 10, so 95 + 10 - 100 = 5, which matches +10
                    // - 5.
                    double CurrentWinLoss = EndingBankRoll + Find - OriginalBankRoll;

                    // Arguments are positional strings in SaveBaccarat's constructor order: coup,
                    // result, both hands, the wagers in bet order, start and end bankrolls, the
                    // hand's win/loss, three empty strings, then the win/loss per bet. The stored
                    // ending bankroll includes the stakes left on the table.
                    SaveBaccarat Save = new SaveBaccarat(ID1, UserID, UserEmail, Session, SessionDateTime, String.valueOf(Coup), Result,
                            TextUtils.join(" ", Player), TextUtils.join(" ", Banker),
                            String.valueOf(Wagers[0]), String.valueOf(Wagers[1]), String.valueOf(Wagers[2]), String.valueOf(Wagers[3]),
                            String.valueOf(Wagers[4]), String.valueOf(Wagers[5]), String.valueOf(Wagers[6]), String.valueOf(Wagers[7]),
                            String.valueOf(Wagers[8]), String.valueOf(Wagers[9]), String.valueOf(Wagers[10]),
                            String.valueOf(OriginalBankRoll), String.valueOf(EndingBankRoll + Find), String.valueOf(CurrentWinLoss), "", "", "",
                            String.valueOf(IndividualWinLoss[0]), String.valueOf(IndividualWinLoss[1]), String.valueOf(IndividualWinLoss[2]),
                            String.valueOf(IndividualWinLoss[3]), String.valueOf(IndividualWinLoss[4]), String.valueOf(IndividualWinLoss[5]),
                            String.valueOf(IndividualWinLoss[6]), String.valueOf(IndividualWinLoss[7]), String.valueOf(IndividualWinLoss[8]),
                            String.valueOf(IndividualWinLoss[9]), String.valueOf(IndividualWinLoss[10]));

                    Update2.child(ID1).setValue(Save);

                    // The stored Bankroll excludes the stakes left on the table, matching the text
                    // shown. The Users listener then sets the bankroll text from this value.
                    bank.child("Bankroll").setValue(String.valueOf(EndingBankRoll));

                    //Update Previous Win Loss
                    bank.child("WinLoss").setValue(String.valueOf(CurrentWinLoss + BaccaratPrevWinLoss + PokerPrevWinLoss + RoulettePrevWinLoss + SicBoPrevWinLoss + SlotsPrevWinLoss));
                }
            }
        });

        return RootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches all six listeners before the view goes, so the bankroll callback no longer
        // updates a view that no longer exists.
        listeners.removeAll();
        super.onDestroyView();
    }

    //Point Value of a Card: A = 1, 2-9 Face Value, 10/J/Q/K = 0
    private int CardValue(String Card) {
        // Reads only the first character. A is index 0, giving 0 + 1 = 1; '2' to '9' give 2 to 9;
        // 10, J, Q and K are not found, giving -1 + 1 = 0.
        return "A23456789".indexOf(Card.charAt(0)) + 1;
    }
}
