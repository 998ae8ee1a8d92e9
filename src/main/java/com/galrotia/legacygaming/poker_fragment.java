/*
 * Runs a five-card poker hand against a dealer on one screen. The bankroll and the ante wager live
 * as formatted text in two TextViews, not in fields. Chip buttons set the step the Ante button
 * moves between bankroll and ante. Deal builds and shuffles a deck and hands out two five-card
 * hands. Fold and Back Bet share one showdown handler that ranks both hands with HandRank, settles
 * the bets, and writes a record, the new bankroll and the total win/loss to the cloud. Deal
 * disables Ante and Deal and enables Fold and Back Bet, and a completed showdown reverses that.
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class poker_fragment extends Fragment {
    //Instance Variables
    public String[] UserData = new String[]{};
    public String UID = "";
    public String UserID = "";
    public String UserEmail = "";
    private final DatabaseListeners listeners = new DatabaseListeners();
    public List<String> Deck = new ArrayList<String>();
    public List<String> Player = new ArrayList<String>();
    public List<String> Dealer = new ArrayList<String>();
    //Global Variables----------------------------------------------------------------------------
    int Amt = 5;
    /**
     * ChipsAll and ChipAmt are parallel arrays: the chip button at index i sets Amt to ChipAmt[i],
     * so the four minus buttons give negative steps that take money off the ante. Index 1 (value
     * 5) matches Amt's starting value and is the chip drawn highlighted when the view is created.
     */
    public int[] ChipsAll = new int[]{R.id.Chip1PlusButton,R.id.Chip2PlusButton,R.id.Chip3PlusButton,R.id.Chip4PlusButton,
            R.id.Chip1MinusButton,R.id.Chip2MinusButton,R.id.Chip3MinusButton,R.id.Chip4MinusButton};
    public int[] ChipAmt = new int[]{1,5,25,100,-1,-5,-25,-100};
    /**
     * A rank's position in this list is its strength in HandRank, from 0 for "2" to 12 for "A".
     * Card strings are a rank from this list followed by one suit character.
     */
    public List<String> Ranks = Arrays.asList("2","3","4","5","6","7","8","9","10","J","Q","K","A");
    /**
     * Indexed by the hand category that HandRank puts first in its result, from 0 for the weakest
     * to 9 for the strongest.
     */
    public String[] HandNames = new String[]{"High Card","One Pair","Two Pair","Three of a Kind","Straight","Flush",
            "Full House","Four of a Kind","Straight Flush","Royal Flush"};

    /**
     * Each holds the sum of every stored WinLoss for this user in one game and is rebuilt from
     * zero by its listener on every change. The showdown adds all five to the new hand's result to
     * get the user's overall WinLoss.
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
        View RootView = inflater.inflate(R.layout.poker_fragment, container, false);

        // Every handler parses the text of Bankroll and AnteWager back with Double.parseDouble, so
        // the bet amounts exist only in this text.
        TextView Bankroll = (TextView) RootView.findViewById(R.id.PokerBankrollTextView);
        TextView AnteWager = (TextView) RootView.findViewById(R.id.PokerAnteWagerTextView);
        Button Ante = (Button) RootView.findViewById(R.id.PokerAnte);
        Button Deal = (Button) RootView.findViewById(R.id.PokerDealButton);
        Button Fold = (Button) RootView.findViewById(R.id.PokerFoldButton);
        Button BackBet = (Button) RootView.findViewById(R.id.PokerBackBetButton);

        //Initialize Chip Graphics
        for (int i = 0; i < ChipsAll.length; i++) {
            ((ImageButton) RootView.findViewById(ChipsAll[i])).getBackground().mutate().setAlpha(i == 1 ? 255 : 64);
        }

        //Retrieve User Database Information--------------------------------------------------------------------------------
        myDBHelper DB = new myDBHelper(getContext(), "myDatabase");
        // The local row is split on newlines and its first three parts are taken in order; a row
        // with fewer than three lines would make these index reads throw.
        UserData = DB.getUserData().split("\n");
        UID = UserData[0];
        UserID = UserData[1];
        UserEmail = UserData[2];

        //Retrived Bankroll Amount from User and Set Textview to Bankroll Amount
        DatabaseReference BankrollReference = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
        // keepSynced(true) has the Firebase client keep this path cached and current locally.
        BankrollReference.keepSynced(true);
        listeners.add(BankrollReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                SaveUser Value = snapshot.getValue(SaveUser.class);
                // The user record stores Bankroll as a string, so it is parsed and redrawn with
                // two decimals. This runs again on every change to the user node, including the
                // bankroll the showdown writes.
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
                // The sum is reset first because onDataChange delivers the whole Baccarat/UserID
                // subtree each time, not just the change. The Poker, Roulette, SicBo and Slots
                // listeners below follow the same pattern.
                BaccaratPrevWinLoss = 0.0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    SaveBaccarat Value = dataSnapshot.getValue(SaveBaccarat.class);
                    BaccaratPrevWinLoss += Double.parseDouble(Value.WinLoss);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });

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
            // Copied into a final local so that each click listener keeps its own chip index
            // rather than the loop variable.
            final int Chip = i;
            RootView.findViewById(ChipsAll[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh MediaPlayer is made per click and is reset and released in its
                    // completion callback, so players do not pile up.
                    MediaPlayer click = MediaPlayer.create(getContext(), R.raw.wager);
                    click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                        }
                    });
                    click.start();

                    // Dims every chip to alpha 64 and lights only the tapped one to 255, so the
                    // highlight matches the step that Amt now holds.
                    for (int j = 0; j < ChipsAll.length; j++) {
                        ((ImageButton) getView().findViewById(ChipsAll[j])).getBackground().mutate().setAlpha(j == Chip ? 255 : 64);
                    }
                    Amt = ChipAmt[Chip];
                }
            });
        }

        //Ante Area: Move the Selected Amount between Bankroll and Ante
        Ante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double CurrentAnte = Double.parseDouble(AnteWager.getText().toString());
                double NewBankroll = Double.parseDouble(Bankroll.getText().toString());
                // Positive steps are capped by the bankroll and negative steps by the ante, so a
                // move never takes more than is there. With Amt 25 and bankroll 10 the move is 10.
                // With Amt -25 and ante 10 it is max(-25, -10) = -10, which returns 10 to the
                // bankroll.
                double Move = Amt > 0 ? Math.min(Amt, NewBankroll) : Math.max(Amt, -CurrentAnte);

                AnteWager.setText(String.format("%.2f", CurrentAnte + Move));
                Bankroll.setText(String.format("%.2f", NewBankroll - Move));

                // The sound is picked by the step's sign: one for adding to the ante, another for
                // taking off.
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

        //Deal Five Cards Each if an Ante is Placed
        Deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an ante of exactly 0.0 blocks the deal; any positive amount is allowed.
                if (Double.parseDouble(AnteWager.getText().toString()) == 0.0) {
                    Toast.makeText(getContext(), "Please Place a Wager.", Toast.LENGTH_SHORT).show();
                }
                else {
                    //New Shuffled Deck for Each Hand
                    if (Deck.isEmpty()) {
                        // Deck is always empty here, because it starts empty and is cleared after
                        // each deal. So every hand draws from a newly built 52-card deck, shuffled
                        // with Collections.shuffle.
                        for (String Suit : new String[]{"♠","♥","♦","♣"}) {
                            for (String Rank : Ranks) {
                                Deck.add(Rank + Suit);
                            }
                        }
                        Collections.shuffle(Deck);
                    }
                    // The hands are copied out of subList views before Deck.clear(); a view left
                    // pointing at the cleared list would throw on its next use.
                    Player = new ArrayList<String>(Deck.subList(0, 5));
                    Dealer = new ArrayList<String>(Deck.subList(5, 10));
                    Deck.clear();

                    ((TextView) getView().findViewById(R.id.PokerPlayerCardsTextView)).setText(TextUtils.join(" ", Player));
                    ((TextView) getView().findViewById(R.id.PokerDealerCardsTextView)).setText(Dealer.get(0) + " ?? ?? ?? ??");
                    ((TextView) getView().findViewById(R.id.PokerPlayerHandTextView)).setText("");
                    ((TextView) getView().findViewById(R.id.PokerDealerHandTextView)).setText("");
                    ((TextView) getView().findViewById(R.id.PokerPayoutTextView)).setText("");
                    ((TextView) getView().findViewById(R.id.PokerPayoutTextView2)).setText("");

                    // Only the dealer's first card is shown until the showdown. Locking Ante and
                    // Deal while a hand is open keeps the ante fixed between the deal and the
                    // showdown.
                    Ante.setEnabled(false);
                    Deal.setEnabled(false);
                    Fold.setEnabled(true);
                    BackBet.setEnabled(true);

                    MediaPlayer card = MediaPlayer.create(getContext(), R.raw.drawcard);
                    card.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                        }
                    });
                    card.start();
                }
            }
        });

        //Fold or Place the Back Bet, then Showdown
        View.OnClickListener Showdown = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ante has already left the bankroll text through the Ante button, so the
                // bankroll read here excludes it.
                double AnteAmount = Double.parseDouble(AnteWager.getText().toString());
                double NewBankroll = Double.parseDouble(Bankroll.getText().toString());
                // Only the Back Bet button adds a second wager of twice the ante; Fold leaves it
                // at zero.
                double BackBetAmount = v.getId() == R.id.PokerBackBetButton ? AnteAmount * 2 : 0.0;

                // A back bet larger than the bankroll ends the click with a toast and no change.
                // The hand stays open, so the player can still fold.
                if (BackBetAmount > NewBankroll) {
                    Toast.makeText(getContext(), "Insufficient bankroll.", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The bankroll before this hand's ante, used as the baseline for the hand's
                    // win/loss.
                    double OriginalBankRoll = NewBankroll + AnteAmount;
                    List<Integer> PlayerRank = HandRank(Player);
                    List<Integer> DealerRank = HandRank(Dealer);
                    int Compare = 0;
                    // Compares the two rank lists element by element and stops at the first
                    // difference, so the category decides first and then the deciding ranks in
                    // order. Equal categories always give lists of the same length, so index i
                    // stays valid for both.
                    for (int i = 0; Compare == 0 && i < PlayerRank.size(); i++) {
                        Compare = PlayerRank.get(i) - DealerRank.get(i);
                    }
                    // The dealer qualifies with a pair or better, or with a high-card hand whose
                    // top two ranks are ace (12) and king (11).
                    boolean Qualifies = DealerRank.get(0) > 0 || (DealerRank.get(1) == 12 && DealerRank.get(2) == 11);

                    //Pay the Ante and Back Bet, Keep a Winning or Pushed Ante and Clear a Lost One
                    String Result;
                    // Paid is what returns to the bankroll, stakes included. An ante that is not
                    // cleared stays on the table as the wager for the next deal.
                    double Paid = 0.0;
                    if (v.getId() == R.id.PokerFoldButton) {
                        Result = "Fold";
                        AnteWager.setText("0.0");
                    }
                    else if (!Qualifies) {
                        Result = "Dealer does not qualify";
                        // The ante wins even money and the back bet is returned. With ante 10 and
                        // back bet 20, Paid is 30 and the ante stays out, giving a win/loss of
                        // +10.
                        Paid = AnteAmount + BackBetAmount;
                    }
                    else if (Compare > 0) {
                        Result = "Win";
                        // The back bet comes back with even-money winnings, and the ante's win is
                        // paid. With bankroll 90 after a 10 ante and back bet 20: Paid = 10 + 40 =
                        // 50, EndingBankRoll = 90 - 20 + 50 = 120, and win/loss = 120 + 10 - 100 =
                        // 30.
                        Paid = AnteAmount + BackBetAmount * 2;
                    }
                    else if (Compare < 0) {
                        Result = "Lose";
                        AnteWager.setText("0.0");
                    }
                    else {
                        Result = "Push";
                        // On a tie only the back bet comes back and the ante stays on the table,
                        // so the win/loss is 0.
                        Paid = BackBetAmount;
                    }

                    // Read again after the branches, so it is 0.0 when the ante was lost or
                    // folded, and the untouched ante otherwise.
                    double Find = Double.parseDouble(AnteWager.getText().toString());
                    double EndingBankRoll = NewBankroll - BackBetAmount + Paid;
                    // Counting the ante still on the table as the player's keeps a push at zero
                    // and a fold at minus the ante.
                    double CurrentWinLoss = EndingBankRoll + Find - OriginalBankRoll;
                    String PlayerResult = HandNames[PlayerRank.get(0)];
                    String DealerResult = HandNames[DealerRank.get(0)];

                    // Only EndingBankRoll goes to the bankroll text and the cloud; an ante that
                    // survives stays in the ante text.
                    Bankroll.setText(String.format("%.2f", EndingBankRoll));
                    ((TextView) getView().findViewById(R.id.PokerDealerCardsTextView)).setText(TextUtils.join(" ", Dealer));
                    ((TextView) getView().findViewById(R.id.PokerPlayerHandTextView)).setText(PlayerResult);
                    ((TextView) getView().findViewById(R.id.PokerDealerHandTextView)).setText(DealerResult);
                    ((TextView) getView().findViewById(R.id.PokerPayoutTextView)).setText(Result);
                    ((TextView) getView().findViewById(R.id.PokerPayoutTextView2)).setText("+ " + String.format("%.2f", Paid));
                    ((TextView) getView().findViewById(R.id.PokerRemainders)).setText(String.valueOf(Find));

                    Ante.setEnabled(true);
                    Deal.setEnabled(true);
                    Fold.setEnabled(false);
                    BackBet.setEnabled(false);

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
                    DatabaseReference Update2 = FirebaseDatabase.getInstance().getReference("Poker").child(UserID);
                    Update2.keepSynced(true);
                    DatabaseReference bank = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
                    bank.keepSynced(true);

                    // push().getKey() makes a new unique child key under Poker/UserID, used both
                    // as the record's id and as its path.
                    String ID1 = Update2.push().getKey();

                    //Date/Time Generator
                    Calendar cal = Calendar.getInstance();
                    // The date and time are formatted in the device's default time zone and
                    // locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
                    String Session = sdf.format(cal.getTime());
                    String SessionDateTime = sdf2.format(cal.getTime());

                    // The stored ending bankroll adds the ante left on the table, so the record's
                    // start and end bankrolls differ by exactly its win/loss.
                    SavePoker Save = new SavePoker(ID1, UserID, UserEmail, Session, SessionDateTime,
                            TextUtils.join(" ", Dealer), TextUtils.join(" ", Player), DealerResult, PlayerResult, Result,
                            String.valueOf(AnteAmount), String.valueOf(BackBetAmount),
                            String.valueOf(OriginalBankRoll), String.valueOf(EndingBankRoll + Find), String.valueOf(CurrentWinLoss), "", "", "");

                    Update2.child(ID1).setValue(Save);

                    // This write also triggers the user listener above, which redraws the bankroll
                    // text. The user's WinLoss total that follows adds this hand to the five
                    // per-game sums kept by the listeners.
                    bank.child("Bankroll").setValue(String.valueOf(EndingBankRoll));

                    //Update Previous Win Loss
                    bank.child("WinLoss").setValue(String.valueOf(CurrentWinLoss + BaccaratPrevWinLoss + PokerPrevWinLoss + RoulettePrevWinLoss + SicBoPrevWinLoss + SlotsPrevWinLoss));
                }
            }
        };
        // One handler serves both buttons and tells them apart by view id.
        Fold.setOnClickListener(Showdown);
        BackBet.setOnClickListener(Showdown);

        return RootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the listeners collected through listeners.add, so cloud changes stop reaching this
        // fragment once its views are gone.
        listeners.removeAll();
        super.onDestroyView();
    }

    //Hand Category (index of HandNames), then the Ranks that Decide within it, Most Important First
    private List<Integer> HandRank(List<String> Cards) {
        // Count is indexed by rank position in Ranks. Each card's rank is its string minus the one
        // suit character, so "10♠" counts under "10".
        int[] Count = new int[13];
        boolean Flush = true;
        for (String Card : Cards) {
            Count[Ranks.indexOf(Card.substring(0, Card.length() - 1))]++;
            // Flush stays true only while every card's suit matches the first card's suit.
            Flush = Flush && Card.endsWith(Cards.get(0).substring(Cards.get(0).length() - 1));
        }

        // Order lists each distinct rank once. Ranks are grouped by how many cards share them,
        // from four down to one, highest first within a group: K K 7 7 2 gives [11, 5, 0].
        List<Integer> Order = new ArrayList<Integer>();
        for (int c = 4; c > 0; c--) {
            for (int r = 12; r >= 0; r--) {
                if (Count[r] == c) {
                    Order.add(r);
                }
            }
        }
        // Five cards from one 52-card deck span at least two ranks, so Order always has a second
        // entry.
        int First = Count[Order.get(0)];
        int Second = Count[Order.get(1)];
        // A5432 gives Order [12, 3, 2, 1, 0], the one straight where the ace plays low.
        boolean Wheel = Order.size() == 5 && Order.get(0) == 12 && Order.get(1) == 3;
        // && binds tighter than ||, so this reads as five distinct ranks spanning exactly four, or
        // the wheel.
        boolean Straight = Order.size() == 5 && Order.get(0) - Order.get(4) == 4 || Wheel;
        // Moving the ace to the end as -1 turns the wheel into [3, 2, 1, 0, -1]. It then ranks
        // below a six-high straight and is never called royal.
        if (Wheel) {
            Order.remove(0);
            Order.add(-1);
        }

        // Categories are tested from strongest down, and a straight flush topped by the ace (12)
        // is royal. Q♥ J♥ 10♥ 9♥ 8♥ gives 8 and returns [8, 10, 9, 8, 7, 6].
        int Hand = Straight && Flush ? (Order.get(0) == 12 ? 9 : 8) : First == 4 ? 7 : First == 3 && Second == 2 ? 6
                : Flush ? 5 : Straight ? 4 : First == 3 ? 3 : First == 2 && Second == 2 ? 2 : First == 2 ? 1 : 0;
        Order.add(0, Hand);
        return Order;
    }
}
