/*
 * Runs a Sic Bo dice table inside a fragment. Touches on the betting grid move chip amounts
 * between the bankroll text and each area's wager text, and the roll button animates three dice.
 * When the dice stop, losing wagers are zeroed, winners are paid one area at a time, and the round
 * is saved to Firebase. Most state lives in TextView text that is parsed back into numbers at each
 * step, alongside parallel id arrays whose index order the payout code depends on. onCreateView
 * wires the chips, the roll button and the database listeners; a roll chains DiceGraphics, two
 * CountDownTimers and the save in sequence; onDestroyView stops every repeating task and unblocks
 * touches.
 */
package com.galrotia.legacygaming;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Amounts are held as text: the wager TextViews and the bankroll TextView carry formatted decimals
 * such as "12.00", and reads of them go through Double.parseDouble, so any non-numeric text placed
 * in one of these views breaks the next parse. Numeric state between steps sits in Amt,
 * ChipSelect, the PrevWinLoss totals, the bankroll fields and the per-roll lists.
 */
public class sicbo_fragment extends Fragment  {
    //Instance Variables
    public int rng;
    /**
     * Filled in onCreateView by splitting the local database record on newlines; index 0 goes to
     * UID, 1 to UserID and 2 to UserEmail, so the record needs at least three lines or the
     * indexing throws.
     */
    public String[] UserData = new String[]{};
    public String UID = "";
    /**
     * Child key under Users, Baccarat, Poker, Roulette, Slots and SicBo for the Firebase reads and
     * writes in this fragment.
     */
    public String UserID = "";
    public String UserEmail = "";
    /**
     * Made visible when a roll starts and set to GONE in the payout timer's onFinish, bracketing
     * the time during which touches are blocked.
     */
    public ProgressBar StatusBar;
    /**
     * Labels of grid areas picked up by the current press. ACTION_DOWN adds the touched area's
     * label only when it is not already present. ACTION_UP acts only when exactly one label is
     * held, then clears the list.
     */
    public List<String> Bet;
    /**
     * Labels of areas that still hold a wager after losing bets are zeroed, in SicBoLayout order.
     * It is cleared when Roll starts, filled at the end of the dice animation, and walked by
     * paycount during the payout.
     */
    public List<String> Area;
    /**
     * Rebuilt each roll with one stake per area in SicBoWagerLayout order. It is read before any
     * losing wager is zeroed, so it records what was bet rather than what survived.
     */
    public List<Double> IndividualWagers;
    /**
     * Rebuilt each roll in the same order as IndividualWagers. A surviving wager first stores its
     * stake, a lost one stores the negative stake, and an empty area stores 0; the payout step
     * then overwrites each winner's entry with the amount paid.
     */
    public List<Double> IndividualWinLoss;
    /**
     * Each roll appends the three face strings and then sorts the list as text.
     */
    public List<String> Result;

    /**
     * Screen rectangles of every labelled grid cell, rebuilt from the table on every touch event
     * so the positions reflect the current layout.
     */
    public List<SicBoPositions> XYSIZE;
    /**
     * The three faces concatenated in die order; for example 3, 5, 2 gives "352". The two-dice
     * check searches this string for each face of a pair.
     */
    String RESULT;
    //Global Variables----------------------------------------------------------------------------
    int Amt = 0;
    /**
     * Index into ChipsAll of the chip that the glow animation pulses: 0 to 3 are the plus chips
     * and 4 to 7 the minus chips. It starts at 1, the 5 chip, to match the initial Amt of 5 and
     * the initial full alpha on Chip2.
     */
    public int ChipSelect = 1;
    public int ChipsPlus[] = new int[]{R.id.Chip1PlusButton,R.id.Chip2PlusButton,R.id.Chip3PlusButton,R.id.Chip4PlusButton};
    //What the View Starts, Stopped When It Goes
    private final DatabaseListeners listeners = new DatabaseListeners();
    /**
     * Created in onCreateView to run ChipGlow and shut down in onDestroyView; its thread only
     * posts work to the UI thread.
     */
    ScheduledExecutorService ChipGlowExecutor;
    /**
     * Refers first to the one-second delay timer and then to the per-area payout timer that
     * replaces it, so onDestroyView cancels whichever stage is running.
     */
    CountDownTimer PayoutTimer;
    public int ChipsMinus[] = new int[]{R.id.Chip1MinusButton,R.id.Chip2MinusButton,R.id.Chip3MinusButton,R.id.Chip4MinusButton};
    /**
     * Chip values in the same order as ChipsPlus; the chip click handlers set Amt to these values,
     * negated for the minus chips.
     */
    public int[] ChipAmt = new int[]{1,5,25,100};
    /**
     * Plus chips come first, then minus chips, so ChipSelect indexes straight into this array; for
     * example, ChipSelect 6 picks Chip3MinusButton, the -25 chip.
     */
    public int[] ChipsAll = new int[]{R.id.Chip1PlusButton,R.id.Chip2PlusButton,R.id.Chip3PlusButton,R.id.Chip4PlusButton,
            R.id.Chip1MinusButton,R.id.Chip2MinusButton,R.id.Chip3MinusButton,R.id.Chip4MinusButton};
    //Layout Objects------------------------------------------------------------------------------
    public int[] Dice = new int[]{R.id.D1TextView,R.id.D2TextView,R.id.D3TextView};
    /**
     * The 53 betting areas in a fixed order that the payout code addresses by index: 0 to 3 Big,
     * Small, Even, Odd; 4 Any Triple; 5 to 10 triples of one to six; 11 Any Double; 12 to 17
     * doubles of one to six; 18 to 31 totals 4 to 17; 32 to 46 two-dice pairs; 47 to 52 single
     * faces one to six. Inserting an area shifts every range after it.
     */
    public int[] SicBoLayout = new int[] {R.id.Big,R.id.Small,R.id.Even,R.id.Odd,R.id.AnyTriple,R.id.SpecificTripleOne,R.id.SpecificTripleTwo,
            R.id.SpecificTripleThree,R.id.SpecificTripleFour,R.id.SpecificTripleFive,R.id.SpecificTripleSix,R.id.AnyDouble,R.id.SpecificDoubleOne,
            R.id.SpecificDoubleTwo,R.id.SpecificDoubleThree,R.id.SpecificDoubleFour,R.id.SpecificDoubleFive,R.id.SpecificDoubleSix,R.id.Total4,R.id.Total5,
            R.id.Total6,R.id.Total7,R.id.Total8,R.id.Total9,R.id.Total10,R.id.Total11,R.id.Total12,R.id.Total13,R.id.Total14,R.id.Total15,R.id.Total16,
            R.id.Total17,R.id.Two56,R.id.Two46,R.id.Two36,R.id.Two26,R.id.Two16,R.id.Two45,R.id.Two35,R.id.Two25,R.id.Two15,R.id.Two34,R.id.Two24,R.id.Two14,
            R.id.Two23,R.id.Two13,R.id.Two12,R.id.SpecificSingleOne,R.id.SpecificSingleTwo,R.id.SpecificSingleThree,R.id.SpecificSingleFour,R.id.SpecificSingleFive,R.id.SpecificSingleSix};

    /**
     * Wager text for each area, index for index with SicBoLayout. Every loop pairs SicBoLayout[i]
     * with SicBoWagerLayout[i], so both arrays must keep the same order and length.
     */
    public int[] SicBoWagerLayout = new int[] {R.id.BigWagerTextView,R.id.SmallWagerTextView,R.id.EvenWagerTextView,R.id.OddWagerTextView,R.id.AnyTripleWagerTextView,
            R.id.SpecificTripleOneWagerTextView,R.id.SpecificTripleTwoWagerTextView,R.id.SpecificTripleThreeWagerTextView,R.id.SpecificTripleFourWagerTextView,
            R.id.SpecificTripleFiveWagerTextView,R.id.SpecificTripleSixWagerTextView,R.id.AnyDoubleWagerTextView,R.id.SpecificDoubleOneWagerTextView,R.id.SpecificDoubleTwoWagerTextView,
            R.id.SpecificDoubleThreeWagerTextView,R.id.SpecificDoubleFourWagerTextView,R.id.SpecificDoubleFiveWagerTextView,R.id.SpecificDoubleSixWagerTextView,
            R.id.Total4WagerTextView,R.id.Total5WagerTextView,R.id.Total6WagerTextView,R.id.Total7WagerTextView,R.id.Total8WagerTextView,R.id.Total9WagerTextView,
            R.id.Total10WagerTextView,R.id.Total11WagerTextView,R.id.Total12WagerTextView,R.id.Total13WagerTextView,R.id.Total14WagerTextView,R.id.Total15WagerTextView,
            R.id.Total16WagerTextView,R.id.Total17WagerTextView,R.id.Two56WagerTextView,R.id.Two46WagerTextView,R.id.Two36WagerTextView,R.id.Two26WagerTextView,R.id.Two16WagerTextView,
            R.id.Two45WagerTextView,R.id.Two35WagerTextView,R.id.Two25WagerTextView,R.id.Two15WagerTextView,R.id.Two34WagerTextView,R.id.Two24WagerTextView,R.id.Two14WagerTextView,
            R.id.Two23WagerTextView,R.id.Two13WagerTextView,R.id.Two12WagerTextView,R.id.SpecificSingleOneWagerTextView,R.id.SpecificSingleTwoWagerTextView,R.id.SpecificSingleThreeWagerTextView,
            R.id.SpecificSingleFourWagerTextView,R.id.SpecificSingleFiveWagerTextView,R.id.SpecificSingleSixWagerTextView};

    /**
     * Wager views for the specific doubles of faces one to six, the same views as SicBoWagerLayout
     * indices 12 to 17.
     */
    public int[] SpecificDouble = new int[] {R.id.SpecificDoubleOneWagerTextView,R.id.SpecificDoubleTwoWagerTextView,R.id.SpecificDoubleThreeWagerTextView
            ,R.id.SpecificDoubleFourWagerTextView,R.id.SpecificDoubleFiveWagerTextView,R.id.SpecificDoubleSixWagerTextView};

    /**
     * Wager views for the single faces one to six, the same views as SicBoWagerLayout indices 47
     * to 52.
     */
    public int[] SpecificSingle = new int[] {R.id.SpecificSingleOneWagerTextView,R.id.SpecificSingleTwoWagerTextView,R.id.SpecificSingleThreeWagerTextView,
            R.id.SpecificSingleFourWagerTextView,R.id.SpecificSingleFiveWagerTextView,R.id.SpecificSingleSixWagerTextView};

    /**
     * Pairs index for index with TotalDiceArea in the loop that zeroes losing total bets.
     */
    public int[] TotalDiceWager = new int[] {R.id.Total4WagerTextView,R.id.Total5WagerTextView,R.id.Total6WagerTextView,R.id.Total7WagerTextView,R.id.Total8WagerTextView,R.id.Total9WagerTextView,
            R.id.Total10WagerTextView,R.id.Total11WagerTextView,R.id.Total12WagerTextView,R.id.Total13WagerTextView,R.id.Total14WagerTextView,R.id.Total15WagerTextView,R.id.Total16WagerTextView,
            R.id.Total17WagerTextView};

    /**
     * Total areas for sums 4 to 17. The zeroing loop trims each label and parses it with
     * Integer.parseInt, so these labels must be plain integers. Sums 3 and 18 have no area here.
     */
    public int[] TotalDiceArea = new int[] {R.id.Total4,R.id.Total5,R.id.Total6,R.id.Total7,R.id.Total8,R.id.Total9,
            R.id.Total10,R.id.Total11,R.id.Total12,R.id.Total13,R.id.Total14,R.id.Total15,R.id.Total16,R.id.Total17};

    /**
     * Payout multipliers for totals 4 through 17 in TotalDiceArea order, read at index i - 18
     * because the totals start at SicBoLayout index 18. The list is symmetric, so total 4 and
     * total 17 both use 71. For example, a 5 wager on total 6 (index 20, multiplier 20.6) pays
     * 103.0.
     */
    public String[] TotalDicePayment = new String[] {"71","35","20.6","13.4","9.2","7.6","7","7","7.6","9.2","13.4","20.6","35","71"};

    /**
     * Two-dice pair areas. The zeroing step reads the first and third characters of each label as
     * the two faces, so each label needs at least three characters.
     */
    public int[] TwoDiceArea = new int[] {R.id.Two56,R.id.Two46,R.id.Two36,R.id.Two26,R.id.Two16,R.id.Two45,R.id.Two35,R.id.Two25,R.id.Two15,R.id.Two34,R.id.Two24,R.id.Two14,
            R.id.Two23,R.id.Two13,R.id.Two12};

    /**
     * Pairs index for index with TwoDiceArea in the two-dice zeroing loop.
     */
    public int[] TwoDiceWager = new int[] {R.id.Two56WagerTextView,R.id.Two46WagerTextView,R.id.Two36WagerTextView,R.id.Two26WagerTextView,R.id.Two16WagerTextView,R.id.Two45WagerTextView,R.id.Two35WagerTextView,R.id.Two25WagerTextView,
            R.id.Two15WagerTextView,R.id.Two34WagerTextView,R.id.Two24WagerTextView,R.id.Two14WagerTextView,R.id.Two23WagerTextView,R.id.Two13WagerTextView,R.id.Two12WagerTextView};


    /**
     * This and the next four fields each hold one game's sum of WinLoss across the user's saved
     * records; their listeners reset and recompute the sum on each data change. The save step adds
     * all five to the round's result to write the user's combined WinLoss.
     */
    public double BaccaratPrevWinLoss = 0.0;
    public double PokerPrevWinLoss = 0.0;
    public double RoulettePrevWinLoss = 0.0;
    public double SicBoPrevWinLoss = 0.0;
    public double SlotsPrevWinLoss = 0.0;


    //----------------------------------------------------------------///
    ///-----------Used for Graphics Only;
    public int casinohost = 1;
    /**
     * Forty background drawables shown on the Place Your Bets view, advanced by casinohost once
     * per completed round.
     */
    final int[] CasinoHosts = new int[] {
            R.drawable.casinogirl1,
            R.drawable.casinogirl2,
            R.drawable.casinogirl3,
            R.drawable.casinogirl4,
            R.drawable.casinogirl5,
            R.drawable.casinogirl6,
            R.drawable.casinogirl7,
            R.drawable.casinogirl8,
            R.drawable.casinogirl9,
            R.drawable.casinogirl10,
            R.drawable.casinogirl11,
            R.drawable.casinogirl12,
            R.drawable.casinogirl13,
            R.drawable.casinogirl14,
            R.drawable.casinogirl15,
            R.drawable.casinogirl16,
            R.drawable.casinogirl17,
            R.drawable.casinogirl18,
            R.drawable.casinogirl19,
            R.drawable.casinogirl20,
            R.drawable.casinogirl21,
            R.drawable.casinogirl22,
            R.drawable.casinogirl23,
            R.drawable.casinogirl24,
            R.drawable.casinogirl25,
            R.drawable.casinogirl26,
            R.drawable.casinogirl27,
            R.drawable.casinogirl28,
            R.drawable.casinogirl29,
            R.drawable.casinogirl30,
            R.drawable.casinogirl31,
            R.drawable.casinogirl32,
            R.drawable.casinogirl33,
            R.drawable.casinogirl34,
            R.drawable.casinogirl35,
            R.drawable.casinogirl36,
            R.drawable.casinogirl37,
            R.drawable.casinogirl38,
            R.drawable.casinogirl39,
            R.drawable.casinogirl40,



    };

    //----------------------------------------------------------------
    @Nullable @Override
    public  View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        //Generate View
        View RootView = inflater.inflate(R.layout.sicbo_fragment, container,false);

        //Set Touch Listener
        RootView.setOnTouchListener(handleTouch);

        //Initialize Lists and Objects
        Bet = new ArrayList<String>();
        // Bet, Area and Result start empty for each new view. The touch handler and the roll code
        // use them without null checks, so they are created before any interaction can reach those
        // handlers.
        Area = new ArrayList<String>();
        Result = new ArrayList<String>();

        TextView Dice1 = (TextView) RootView.findViewById(R.id.D1TextView);
        TextView Dice2 = (TextView) RootView.findViewById(R.id.D2TextView);
        TextView Dice3 = (TextView) RootView.findViewById(R.id.D3TextView);

        //Big/Small Objects
        TextView BigGrid = (TextView) RootView.findViewById(R.id.Big);
        TextView SmallGrid = (TextView) RootView.findViewById(R.id.Small);
        TextView EvenGrid = (TextView) RootView.findViewById(R.id.Even);
        TextView OddGrid = (TextView) RootView.findViewById(R.id.Odd);

        //Big/Small Wager
        TextView BigWagerGrid = (TextView) RootView.findViewById(R.id.BigWagerTextView);
        TextView SmallWagerGrid = (TextView) RootView.findViewById(R.id.SmallWagerTextView);
        TextView EvenWagerGrid = (TextView) RootView.findViewById(R.id.EvenWagerTextView);
        TextView OddWagerGrid = (TextView) RootView.findViewById(R.id.OddWagerTextView);

        //Payouts Objects
        TextView PayOut = (TextView) RootView.findViewById(R.id.SicBoPayoutTextView);
        TextView PayOut2 = (TextView) RootView.findViewById(R.id.SicBoPayoutTextView2);
        TextView Bankroll = (TextView) RootView.findViewById(R.id.SicBoBankrollTextView);
        TextView Remainders = (TextView) RootView.findViewById(R.id.SicBoRemainders);
        //

        //Buttons
        TextView PlaceYourBets = (TextView) RootView.findViewById(R.id.PlaceYourBets);
        Button Roll = RootView.findViewById(R.id.RollButton);
        Button WagerIncrease = (Button) RootView.findViewById(R.id.WagerIncreaseButton);
        Button WagerDecrease = (Button) RootView.findViewById(R.id.WagerDecreaseButton);
        ImageButton Chip1 = (ImageButton) RootView.findViewById(R.id.Chip1PlusButton);
        ImageButton Chip2 = (ImageButton) RootView.findViewById(R.id.Chip2PlusButton);
        ImageButton Chip3 = (ImageButton) RootView.findViewById(R.id.Chip3PlusButton);
        ImageButton Chip4 = (ImageButton) RootView.findViewById(R.id.Chip4PlusButton);

        ImageButton Chip1A = (ImageButton) RootView.findViewById(R.id.Chip1MinusButton);
        ImageButton Chip2A = (ImageButton) RootView.findViewById(R.id.Chip2MinusButton);
        ImageButton Chip3A = (ImageButton) RootView.findViewById(R.id.Chip3MinusButton);
        ImageButton Chip4A = (ImageButton) RootView.findViewById(R.id.Chip4MinusButton);

        int ChipsPlus[] = new int[]{R.id.Chip1PlusButton,R.id.Chip2PlusButton,R.id.Chip3PlusButton,R.id.Chip4PlusButton};
        int ChipsMinus[] = new int[]{R.id.Chip1MinusButton,R.id.Chip2MinusButton,R.id.Chip3MinusButton,R.id.Chip4MinusButton};
        int[] ChipAmt = new int[]{1,5,25,100};
        int[] ChipsAll = new int[]{R.id.Chip1PlusButton,R.id.Chip2PlusButton,R.id.Chip3PlusButton,R.id.Chip4PlusButton,
                R.id.Chip1MinusButton,R.id.Chip2MinusButton,R.id.Chip3MinusButton,R.id.Chip4MinusButton};

        //Initialize Chip Graphics
        Chip1.getBackground().mutate().setAlpha(64);
        // Chip2 (the 5 chip) starts at full alpha and the rest at 64, matching Amt and ChipSelect.
        // mutate() gives each button its own drawable state, so an alpha change does not spread to
        // other views sharing that drawable.
        Chip2.getBackground().mutate().setAlpha(255);
        Chip3.getBackground().mutate().setAlpha(64);
        Chip4.getBackground().mutate().setAlpha(64);

        Chip1A.getBackground().mutate().setAlpha(64);
        Chip2A.getBackground().mutate().setAlpha(64);
        Chip3A.getBackground().mutate().setAlpha(64);
        Chip4A.getBackground().mutate().setAlpha(64);

        //Set Amt to 5
        Amt = 5;

        //Set View to Invisible
        PlaceYourBets.animate().alpha(0.0f).setDuration(1000);

        //Retrieve User Database Information--------------------------------------------------------------------------------
        myDBHelper DB = new myDBHelper(getContext(), "myDatabase");
        // The local record is expected to hold UID, user id and email on separate lines; a record
        // with fewer lines throws on the indexing below.
        UserData = DB.getUserData().split("\n");
        UID = UserData[0];
        UserID = UserData[1];
        UserEmail = UserData[2];

        //Retrived Bankroll Amount from User and Set Textview to Bankroll Amount
        DatabaseReference BankrollReference = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
        // keepSynced asks Firebase to keep this path's local cache current, so reads and later
        // changes are served from it.
        BankrollReference.keepSynced(true);
        // Handed to listeners so that onDestroyView can detach it with removeAll. It fires once
        // with the current data and again on each change, including the Bankroll write at the end
        // of every round, and rewrites the bankroll text each time.
        listeners.add(BankrollReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                SaveUser Value = snapshot.getValue(SaveUser.class);
                // Bankroll is stored as a string and parsed here; a non-numeric value throws
                // inside the callback.
                double ActualBankroll = Double.parseDouble(Value.Bankroll);

                // Two decimals, the same format the touch and payout code write, so later
                // parseDouble calls read it back.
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
                // Reset before summing because this callback runs again on every change under the
                // path; without the reset, each refresh would add the full history on top of the
                // old total.
                BaccaratPrevWinLoss = 0.0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    SaveBaccarat Value = dataSnapshot.getValue(SaveBaccarat.class);

                    double WinLossFromDatabase = Double.parseDouble(Value.WinLoss);
                    BaccaratPrevWinLoss += WinLossFromDatabase;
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
                // Same reset-then-sum pattern as Baccarat, over each Poker record's WinLoss
                // string.
                PokerPrevWinLoss = 0.0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    SavePoker Value = dataSnapshot.getValue(SavePoker.class);

                    double WinLossFromDatabase = Double.parseDouble(Value.WinLoss);
                    PokerPrevWinLoss += WinLossFromDatabase;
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
                // Same reset-then-sum pattern, over each Roulette record's WinLoss string.
                RoulettePrevWinLoss = 0.0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    SaveRoulette Value = dataSnapshot.getValue(SaveRoulette.class);

                    double WinLossFromDatabase = Double.parseDouble(Value.WinLoss);
                    RoulettePrevWinLoss += WinLossFromDatabase;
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
                // This path includes the records this fragment writes at the end of each round, so
                // the total is recomputed after every save.
                SicBoPrevWinLoss = 0.0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    SaveSicBo Value = dataSnapshot.getValue(SaveSicBo.class);

                    double WinLossFromDatabase = Double.parseDouble(Value.WinLoss);
                    SicBoPrevWinLoss += WinLossFromDatabase;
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
                // Same reset-then-sum pattern, over each Slots record's WinLoss string.
                SlotsPrevWinLoss = 0.0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    SaveSlots Value = dataSnapshot.getValue(SaveSlots.class);

                    double WinLossFromDatabase = Double.parseDouble(Value.WinLoss);
                    SlotsPrevWinLoss += WinLossFromDatabase;
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });

        //Chip Graphics to Alternate
        ChipGlowExecutor = Executors.newSingleThreadScheduledExecutor();
        // First run after 1000 ms, then every 60 ms on the executor's own thread, which is why
        // ChipGlow hands its work to the UI thread.
        ChipGlowExecutor.scheduleAtFixedRate(ChipGlow,1000,60, TimeUnit.MILLISECONDS);

//---------------------------------------------------------------------------------------------------------------------------
        StatusBar = (ProgressBar) RootView.findViewById(R.id.PBAR);

//---------------------------------------------------------------------------------------------------------------------------
        Chip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // A new MediaPlayer per tap, released in its completion listener so that repeated taps
            // do not keep players alive after the sound ends.
            MediaPlayer click = MediaPlayer.create(getContext(), R.raw.wager);
            click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.reset();
                    mp.release();
                }
            });
            click.start();

                Chip1.getBackground().mutate().setAlpha(255);
                Chip2.getBackground().mutate().setAlpha(64);
                Chip3.getBackground().mutate().setAlpha(64);
                Chip4.getBackground().mutate().setAlpha(64);

                Chip1A.getBackground().mutate().setAlpha(64);
                Chip2A.getBackground().mutate().setAlpha(64);
                Chip3A.getBackground().mutate().setAlpha(64);
                Chip4A.getBackground().mutate().setAlpha(64);

                // Amt is the signed amount that a tap on a grid area adds to its wager, and
                // ChipSelect tells ChipGlow which button to pulse; each chip handler sets both
                // together.
                Amt = 1;
                ChipSelect = 0;


            }
        });


        //Chip2 Button Graphic
        Chip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer click = MediaPlayer.create(getContext(), R.raw.wager);
                click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.reset();
                        mp.release();
                    }
                });
                click.start();

                Chip1.getBackground().mutate().setAlpha(64);
                Chip2.getBackground().mutate().setAlpha(255);
                Chip3.getBackground().mutate().setAlpha(64);
                Chip4.getBackground().mutate().setAlpha(64);

                Chip1A.getBackground().mutate().setAlpha(64);
                Chip2A.getBackground().mutate().setAlpha(64);
                Chip3A.getBackground().mutate().setAlpha(64);
                Chip4A.getBackground().mutate().setAlpha(64);

                // The 5 chip, index 1 in ChipsAll.
                Amt = 5;
                ChipSelect = 1;


            }
        });

        //Chip3 Button Graphic
        Chip3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer click = MediaPlayer.create(getContext(), R.raw.wager);
                click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.reset();
                        mp.release();
                    }
                });
                click.start();

                Chip1.getBackground().mutate().setAlpha(64);
                Chip2.getBackground().mutate().setAlpha(64);
                Chip3.getBackground().mutate().setAlpha(255);
                Chip4.getBackground().mutate().setAlpha(64);

                Chip1A.getBackground().mutate().setAlpha(64);
                Chip2A.getBackground().mutate().setAlpha(64);
                Chip3A.getBackground().mutate().setAlpha(64);
                Chip4A.getBackground().mutate().setAlpha(64);

                // The 25 chip, index 2 in ChipsAll.
                Amt = 25;
                ChipSelect = 2;


            }
        });

        //Chip4 Button Graphic;
        Chip4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer click = MediaPlayer.create(getContext(), R.raw.wager);
                click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.reset();
                        mp.release();
                    }
                });
                click.start();

                Chip1.getBackground().mutate().setAlpha(64);
                Chip2.getBackground().mutate().setAlpha(64);
                Chip3.getBackground().mutate().setAlpha(64);
                Chip4.getBackground().mutate().setAlpha(255);

                Chip1A.getBackground().mutate().setAlpha(64);
                Chip2A.getBackground().mutate().setAlpha(64);
                Chip3A.getBackground().mutate().setAlpha(64);
                Chip4A.getBackground().mutate().setAlpha(64);

                // The 100 chip, index 3 in ChipsAll.
                Amt = 100;
                ChipSelect = 3;


            }
        });

        Chip1A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            MediaPlayer click = MediaPlayer.create(getContext(), R.raw.wager);
            click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.reset();
                    mp.release();
                }
            });
            click.start();

                Chip1.getBackground().mutate().setAlpha(64);
                Chip2.getBackground().mutate().setAlpha(64);
                Chip3.getBackground().mutate().setAlpha(64);
                Chip4.getBackground().mutate().setAlpha(64);

                Chip1A.getBackground().mutate().setAlpha(255);
                Chip2A.getBackground().mutate().setAlpha(64);
                Chip3A.getBackground().mutate().setAlpha(64);
                Chip4A.getBackground().mutate().setAlpha(64);

                // Minus chips store negative amounts, which the touch handler treats as removing
                // that much from a wager and returning it to the bankroll.
                Amt = -1;
                ChipSelect = 4;


            }
        });

        Chip2A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer click = MediaPlayer.create(getContext(), R.raw.wager);
                click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.reset();
                        mp.release();
                    }
                });
                click.start();

                Chip1.getBackground().mutate().setAlpha(64);
                Chip2.getBackground().mutate().setAlpha(64);
                Chip3.getBackground().mutate().setAlpha(64);
                Chip4.getBackground().mutate().setAlpha(64);

                Chip1A.getBackground().mutate().setAlpha(64);
                Chip2A.getBackground().mutate().setAlpha(255);
                Chip3A.getBackground().mutate().setAlpha(64);
                Chip4A.getBackground().mutate().setAlpha(64);

                Amt = -5;
                ChipSelect = 5;


            }
        });

        Chip3A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer click = MediaPlayer.create(getContext(), R.raw.wager);
                click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.reset();
                        mp.release();
                    }
                });
                click.start();

                Chip1.getBackground().mutate().setAlpha(64);
                Chip2.getBackground().mutate().setAlpha(64);
                Chip3.getBackground().mutate().setAlpha(64);
                Chip4.getBackground().mutate().setAlpha(64);

                Chip1A.getBackground().mutate().setAlpha(64);
                Chip2A.getBackground().mutate().setAlpha(64);
                Chip3A.getBackground().mutate().setAlpha(255);
                Chip4A.getBackground().mutate().setAlpha(64);

                Amt = -25;
                ChipSelect = 6;
            }
        });

        Chip4A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer click = MediaPlayer.create(getContext(), R.raw.wager);
                click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.reset();
                        mp.release();
                    }
                });
                click.start();

                Chip1.getBackground().mutate().setAlpha(64);
                Chip2.getBackground().mutate().setAlpha(64);
                Chip3.getBackground().mutate().setAlpha(64);
                Chip4.getBackground().mutate().setAlpha(64);

                Chip1A.getBackground().mutate().setAlpha(64);
                Chip2A.getBackground().mutate().setAlpha(64);
                Chip3A.getBackground().mutate().setAlpha(64);
                Chip4A.getBackground().mutate().setAlpha(255);

                Amt = -100;
                ChipSelect = 7;
            }
        });

        //Button Functionality-------------------------------------------------------------------------------------------
        //Roll the Dice if at least one Wager is Placed
        Roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counts areas whose wager text parses above zero; a roll needs at least one.
                int Count = 0;
                for (int i = 0; i<=SicBoWagerLayout.length-1; i++) {
                    TextView Value = (TextView) getView().findViewById(SicBoWagerLayout[i]);
                    if (Double.parseDouble(Value.getText().toString()) > 0.0) {
                        Count = Count + 1;
                    }
                }

                if (Count == 0) {
                    Toast.makeText(getContext(), "Please Place a Wager.", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The faces are blanked first so the previous roll is not shown while the
                    // animation starts.
                    for (int i = 0; i <= Dice.length - 1; i++) {
                        TextView Die = (TextView) RootView.findViewById(Dice[i]);
                        Die.setText("");
                    }

                    //Set Status Bar to Show and Activity to Not Be Touchable
                    StatusBar.setVisibility(View.VISIBLE);
                    // Blocks touches on the whole window so no chip or wager can change while the
                    // roll and payout run. The payout timer's onFinish or onDestroyView clears
                    // this flag.
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    //
                    DiceCount = 0;
                    // DiceCount must be reset before the run, because the settlement branch starts
                    // once it passes 59. The call happens on the UI thread, so the runOnUiThread
                    // inside executes the first tick immediately.
                    DiceGraphics.run();
                    // Clearing Area after the first tick is harmless, because Area is only filled
                    // once DiceCount passes 59, which takes 36 ticks of 30 ms.
                    Area.clear();

                    // The shake sound plays alongside the animation and releases its player on
                    // completion.
                    MediaPlayer DiceShake = MediaPlayer.create(getActivity(), R.raw.sicbo3);
                    DiceShake.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                        }
                    });
                    DiceShake.start();
                }
            }
        });

        return RootView;
    }

    //Leaving Mid-Roll: the Dice, the Payout and the Glows Stop, and the Page Takes Touches Again
    @Override
    public void onDestroyView() {
        // Detaches the Firebase listeners so their callbacks stop writing into this fragment's
        // fields and views once the view is gone.
        listeners.removeAll();
        // shutdownNow stops further ChipGlow runs; the executor is created in onCreateView, so it
        // is non-null here.
        ChipGlowExecutor.shutdownNow();
        // Drops the pending DiceGraphics tick, so a roll cut short never reaches the settlement
        // stage that calls getView().
        delay.removeCallbacksAndMessages(null);
        // Stops the WagerGlow loop, which would otherwise repost itself every 500 ms.
        wagerglow.removeCallbacksAndMessages(null);
        // Null until the first roll reaches its payout stage.
        if (PayoutTimer != null) PayoutTimer.cancel();
        // Without this, leaving mid-roll would leave the activity's window refusing all touches.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onDestroyView();
    }



    ///-----------------------------------------------------------------------------------------------------
    //Dice Roll Animation and Player Wager Graphics Update
    int DiceCount = 0;
    /**
     * Position in Area of the next area to pay; it is reset to 0 before each payout timer and
     * advanced once per paying tick.
     */
    int paycount = 0;

    /**
     * Handler that carries the dice animation's self-reposting tick.
     */
    Handler delay = new Handler();
    /**
     * Animates the three dice and, once the third die settles, settles the bets. It zeroes losing
     * wagers, records per-area results and builds Area, then starts the payout timers that pay
     * each winner, save the round and reset the table. The Roll button is the only caller.
     */
    Runnable DiceGraphics = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Removing every pending message before posting keeps exactly one tick queued,
                    // so a second run call while a tick is pending cannot double the animation
                    // speed.
                    delay.removeCallbacksAndMessages(null);
                    delay.postDelayed(this, 30);

                    // Each tick builds its own Random. The faces left on screen after the final
                    // tick are the roll's result, which the settlement code reads back from the
                    // views.
                    final Random rng = new Random();
                    // Die i keeps rolling while DiceCount is below i*20, and each rolling die adds
                    // 1, so the first tick takes DiceCount from 0 to 3. Die 1 stops once DiceCount
                    // reaches 20 (after 7 ticks, at 21), die 2 at 40 (10 more ticks, at 41), and
                    // die 3 at 60 after 19 more, so the dice settle left to right over 36 ticks.
                    for (int i = 1; i <= 3; i++) {
                        if (DiceCount < i * 20) {
                            // Writes i*20 random faces to the same view in one pass; only the last
                            // one stays on screen.
                            for (int j = 0; j < i * 20; j++) {
                                int Result = rng.nextInt(6) + 1;
                                TextView Die = (TextView) getView().findViewById(Dice[i - 1]);
                                Die.setText("" + Result);

                                // The face image follows the digit, while the text keeps the digit
                                // itself because the settlement code parses and compares it.
                                if (Result == 1) {
                                    Die.setBackgroundResource(R.drawable.dice1);
                                }
                                if (Result == 2) {
                                    Die.setBackgroundResource(R.drawable.dice2);
                                }
                                if (Result == 3) {
                                    Die.setBackgroundResource(R.drawable.dice3);
                                }
                                if (Result == 4) {
                                    Die.setBackgroundResource(R.drawable.dice4);
                                }
                                if (Result == 5) {
                                    Die.setBackgroundResource(R.drawable.dice5);
                                }
                                if (Result == 6) {
                                    Die.setBackgroundResource(R.drawable.dice6);
                                }
                            }
                            DiceCount = DiceCount + 1;
                        }

                        // Only die 3's step can push DiceCount past 59, since dice 1 and 2 stop
                        // incrementing at 20 and 40, so settlement starts during the third die's
                        // iteration of the final tick.
                        if (DiceCount > 59) {
                            //Insert Payout Functions----------------------------------------------------------------------------------------------
                            TotalWagers = 0.0;

                            // The bankroll text already has every stake deducted, because the
                            // touch handler takes each wager out of it as the wager is placed.
                            TextView TempBankroll = (TextView) getView().findViewById(R.id.SicBoBankrollTextView);
                            OriginalBankRoll = Double.parseDouble(TempBankroll.getText().toString());
                            for (int j = 0; j<=SicBoWagerLayout.length-1; j++) {
                                TextView TotalWager = (TextView) getView().findViewById(SicBoWagerLayout[j]);
                                if (Double.parseDouble(TotalWager.getText().toString()) > 0.0) {
                                    TotalWagers = TotalWagers + Double.parseDouble(TotalWager.getText().toString());
                                }
                            }

                            // Adds the stakes back to get the bankroll before betting; for
                            // example, a bankroll showing 90 with 10 on the table gives 100.
                            OriginalBankRoll = OriginalBankRoll + TotalWagers;

                            //Stops Function from Running
                            delay.removeCallbacksAndMessages(null);

                            // Fresh lists each round; both are filled in SicBoLayout order, so
                            // index i means the same area in each.
                            IndividualWagers = new ArrayList<>();
                            IndividualWinLoss = new ArrayList<>();

                            //Store Each Individual Wager Amounts
                            for(int k = 0; k<=SicBoWagerLayout.length-1; k++) {
                                TextView Wagers = (TextView) getView().findViewById(SicBoWagerLayout[k]);
                                // Taken before any losing wager is zeroed below; moving this after
                                // the zeroing would record only the winners' stakes.
                                IndividualWagers.add(Double.parseDouble(String.valueOf(Wagers.getText())));
                            }

                            TextView Dice1 = (TextView) getView().findViewById(R.id.D1TextView);
                            TextView Dice2 = (TextView) getView().findViewById(R.id.D2TextView);
                            TextView Dice3 = (TextView) getView().findViewById(R.id.D3TextView);
                            //Track Result of the Dice Roll
                            String TD1 = Dice1.getText().toString();
                            String TD2 = Dice2.getText().toString();
                            String TD3 = Dice3.getText().toString();
                            // Sum of the three faces, 3 to 18, used by the Big, Small, Even, Odd
                            // and total checks.
                            int TTot = Integer.parseInt(Dice1.getText().toString()) + Integer.parseInt(Dice2.getText().toString()) + Integer.parseInt(Dice3.getText().toString());

                            Result.add(Dice1.getText().toString());
                            Result.add(Dice2.getText().toString());
                            Result.add(Dice3.getText().toString());
                            // Sorted as strings, which matches numeric order for single digits.
                            Collections.sort(Result);

                            RESULT = Dice1.getText().toString() + Dice2.getText().toString() + Dice3.getText().toString();

                            //Big Total Dice
                            TextView BigNew = (TextView) getView().findViewById(R.id.BigWagerTextView);
                            //Small Total Dice
                            TextView SmallNew = (TextView) getView().findViewById(R.id.SmallWagerTextView);
                            //Even Total Dice
                            TextView EvenNew = (TextView) getView().findViewById(R.id.EvenWagerTextView);
                            //Odd Total Dice
                            TextView OddNew = (TextView) getView().findViewById(R.id.OddWagerTextView);
                            //Any Triple Total Dice
                            TextView AnyTripleNew = (TextView) getView().findViewById(R.id.AnyTripleWagerTextView);
                            TextView SpecificTripleOneNew = (TextView) getView().findViewById(R.id.SpecificTripleOneWagerTextView);
                            TextView SpecificTripleTwoNew = (TextView) getView().findViewById(R.id.SpecificTripleTwoWagerTextView);
                            TextView SpecificTripleThreeNew = (TextView) getView().findViewById(R.id.SpecificTripleThreeWagerTextView);
                            TextView SpecificTripleFourNew = (TextView) getView().findViewById(R.id.SpecificTripleFourWagerTextView);
                            TextView SpecificTripleFiveNew = (TextView) getView().findViewById(R.id.SpecificTripleFiveWagerTextView);
                            TextView SpecificTripleSixNew = (TextView) getView().findViewById(R.id.SpecificTripleSixWagerTextView);

                            TextView AnyDoubleNew = (TextView) getView().findViewById(R.id.AnyDoubleWagerTextView);
                            TextView SpecificDoubleOneNew = (TextView) getView().findViewById(R.id.SpecificDoubleOneWagerTextView);
                            TextView SpecificDoubleTwoNew = (TextView) getView().findViewById(R.id.SpecificDoubleTwoWagerTextView);
                            TextView SpecificDoubleThreeNew = (TextView) getView().findViewById(R.id.SpecificDoubleThreeWagerTextView);
                            TextView SpecificDoubleFourNew = (TextView) getView().findViewById(R.id.SpecificDoubleFourWagerTextView);
                            TextView SpecificDoubleFiveNew = (TextView) getView().findViewById(R.id.SpecificDoubleFiveWagerTextView);
                            TextView SpecificDoubleSixNew = (TextView) getView().findViewById(R.id.SpecificDoubleSixWagerTextView);

                            TextView SpecificSingleOneNew = (TextView) getView().findViewById(R.id.SpecificSingleOneWagerTextView);
                            TextView SpecificSingleTwoNew = (TextView) getView().findViewById(R.id.SpecificSingleTwoWagerTextView);
                            TextView SpecificSingleThreeNew = (TextView) getView().findViewById(R.id.SpecificSingleThreeWagerTextView);
                            TextView SpecificSingleFourNew = (TextView) getView().findViewById(R.id.SpecificSingleFourWagerTextView);
                            TextView SpecificSingleFiveNew = (TextView) getView().findViewById(R.id.SpecificSingleFiveWagerTextView);
                            TextView SpecificSingleSixNew = (TextView) getView().findViewById(R.id.SpecificSingleSixWagerTextView);


                            // Java's & binds tighter than ||, so this reads as "total below 11, or
                            // all three faces equal"; a triple therefore loses Big, Small, Even
                            // and Odd alike. For 4-4-4 the total is 12, yet the triple still
                            // zeroes Big.
                            if (TTot < 11 || TD1.equals(TD2) & TD1.equals(TD3)) {
                                BigNew.setText("0.0");
                            }

                            // Small survives only a non-triple total of 10 or less, which with
                            // three dice means totals 4 to 10.
                            if (TTot > 10 || TD1.equals(TD2) & TD1.equals(TD3)) {
                                SmallNew.setText("0.0");
                            }

                            // Even survives an even total with no triple; for 2-3-5 the total of
                            // 10 keeps Even, and the next check zeroes Odd.
                            if (TTot % 2 == 1 || TD1.equals(TD2) & TD1.equals(TD3)) {
                                EvenNew.setText("0.0");
                            }

                            if (TTot % 2 == 0 || TD1.equals(TD2) & TD1.equals(TD3)) {
                                OddNew.setText("0.0");
                            }

                            // Any Triple keeps its wager only when all three faces match.
                            if (TD1.equals(TD2) & TD1.equals(TD3)) {
                                //Do nothing, want to keep wager
                            } else {
                                AnyTripleNew.setText("0.0");
                            }

                            //Specific Triple Out One
                            if (TD1.equals("1") & TD2.equals("1") & TD3.equals("1")) {

                            }
                            else {
                                // Each specific triple keeps its wager only when all three faces
                                // show that number; 1-1-1 keeps Triple One and zeroes the other
                                // five triples.
                                SpecificTripleOneNew.setText("0.0");
                            }
                            //Specific Triple Out Two
                            if (TD1.equals("2") & TD2.equals("2") & TD3.equals("2")) {

                            }
                            else {
                                SpecificTripleTwoNew.setText("0.0");
                            }
                            //Specific Triple Out Three
                            if (TD1.equals("3") & TD2.equals("3") & TD3.equals("3")) {

                            }
                            else {
                                SpecificTripleThreeNew.setText("0.0");
                            }
                            //Specific Triple Out Four
                            if (TD1.equals("4") & TD2.equals("4") & TD3.equals("4")) {

                            }
                            else {
                                SpecificTripleFourNew.setText("0.0");
                            }
                            //Specific Triple Out Five
                            if (TD1.equals("5") & TD2.equals("5") & TD3.equals("5")) {

                            }
                            else {
                                SpecificTripleFiveNew.setText("0.0");
                            }
                            //Specific Triple Out Six
                            if (TD1.equals("6") & TD2.equals("6") & TD3.equals("6")) {

                            }
                            else {
                                SpecificTripleSixNew.setText("0.0");
                            }

                            // Any Double survives whenever at least two faces match, so a triple
                            // also keeps it.
                            if (TD1.equals(TD2) || TD1.equals(TD3) || TD2.equals(TD3)) {
                                //Do nothing want to keep wager
                            } else {
                                AnyDoubleNew.setText("0.0");
                            }
                            //Specific Double One Out
                            if ((TD1.equals("1") & TD2.equals("1")) || (TD1.equals("1") & TD3.equals("1")) || (TD2.equals("1") & TD3.equals("1"))) {

                            }
                            else {
                                // A specific double survives when any two of the three dice show
                                // its face, so 2-2-2 keeps Double Two alongside the triple bets.
                                SpecificDoubleOneNew.setText("0.0");
                            }

                            //Specific Double Two Out
                            if ((TD1.equals("2") & TD2.equals("2")) || (TD1.equals("2") & TD3.equals("2")) || (TD2.equals("2") & TD3.equals("2"))) {

                            }
                            else {
                                SpecificDoubleTwoNew.setText("0.0");
                            }

                            //Specific Double Three Out
                            if ((TD1.equals("3") & TD2.equals("3")) || (TD1.equals("3") & TD3.equals("3")) || (TD2.equals("3") & TD3.equals("3"))) {

                            }
                            else {
                                SpecificDoubleThreeNew.setText("0.0");
                            }

                            //Specific Double Four Out
                            if ((TD1.equals("4") & TD2.equals("4")) || (TD1.equals("4") & TD3.equals("4")) || (TD2.equals("4") & TD3.equals("4"))) {

                            }
                            else {
                                SpecificDoubleFourNew.setText("0.0");
                            }

                            //Specific Double Five Out
                            if ((TD1.equals("5") & TD2.equals("5")) || (TD1.equals("5") & TD3.equals("5")) || (TD2.equals("5") & TD3.equals("5"))) {

                            }
                            else {
                                SpecificDoubleFiveNew.setText("0.0");
                            }

                            //Specific Double Six Out
                            if ((TD1.equals("6") & TD2.equals("6")) || (TD1.equals("6") & TD3.equals("6")) || (TD2.equals("6") & TD3.equals("6"))) {

                            }
                            else {
                                SpecificDoubleSixNew.setText("0.0");
                            }

                            //Total Dice Out
                            for (int x = 0; x<=TotalDiceArea.length-1; x++) {
                                // Pairs each total area's label with its wager view by index in
                                // TotalDiceArea and TotalDiceWager.
                                TextView CheckTotal = (TextView) getView().findViewById(TotalDiceArea[x]);
                                TextView Wager = (TextView) getView().findViewById(TotalDiceWager[x]);

                                // The label text is the total itself; a label that is not an
                                // integer throws here.
                                int Current = Integer.parseInt(CheckTotal.getText().toString().trim());

                                // Only the area equal to TTot keeps its wager; a total of 3 or 18
                                // has no area, so every total bet is zeroed on those rolls.
                                if (TTot == Current) {
                                    //Do Nothing, want to keep Wager
                                }
                                else {
                                    Wager.setText("0.0");
                                }
                            }

                            //Single Dice Out 1-6
                            if (!TD1.equals("1") & !TD2.equals("1") & !TD3.equals("1")) {
                                // A single-face bet is lost only when no die shows that face; how
                                // many dice show it decides the payout later.
                                SpecificSingleOneNew.setText("0.0");
                            }

                            if (!TD1.equals("2") & !TD2.equals("2") & !TD3.equals("2")) {
                                SpecificSingleTwoNew.setText("0.0");
                            }
                            if (!TD1.equals("3") & !TD2.equals("3") & !TD3.equals("3")) {
                                SpecificSingleThreeNew.setText("0.0");
                            }
                            if (!TD1.equals("4") & !TD2.equals("4") & !TD3.equals("4")) {
                                SpecificSingleFourNew.setText("0.0");
                            }
                            if (!TD1.equals("5") & !TD2.equals("5") & !TD3.equals("5")) {
                                SpecificSingleFiveNew.setText("0.0");
                            }
                            if (!TD1.equals("6") & !TD2.equals("6") & !TD3.equals("6")) {
                                SpecificSingleSixNew.setText("0.0");
                            }

                            //Two Dice Out
                            for (int x = 0; x<=TwoDiceArea.length-1; x++) {
                                TextView CheckTwoDice = (TextView) getView().findViewById(TwoDiceArea[x]);
                                TextView Wager = (TextView) getView().findViewById(TwoDiceWager[x]);

                                String TwoDiceLabel = CheckTwoDice.getText().toString();
                                String CurrentWager = Wager.getText().toString();

                                // Keeps a pair bet when RESULT contains both faces, taken as the
                                // first and third characters of the label. For dice 5-2-6, the
                                // pair whose label has 5 first and 6 third stays, while any pair
                                // involving 3 is zeroed.
                                if (RESULT.contains(TwoDiceLabel.substring(2,3).trim()) && RESULT.contains(TwoDiceLabel.substring(0,1).trim())) {
                                    //Do Nothing, want to keep wager
                                }
                                else {
                                    Wager.setText("0.0");
                                }
                            }

                            //Record Individual Win Loss
                            for (int k = 0; k <= SicBoLayout.length - 1; k++) {
                                TextView LayoutWith = (TextView) getView().findViewById(SicBoLayout[k]);
                                // The wager after losing bets were zeroed, compared below with the
                                // stake taken before zeroing.
                                double Wagers = Double.parseDouble(((TextView) getView().findViewById(SicBoWagerLayout[k])).getText().toString());
                                double Winning = IndividualWagers.get(k);

                                //Winning
                                if (Wagers > 0) {
                                    // Surviving bet: the stake is a placeholder that the payout
                                    // tick replaces with the amount paid.
                                    IndividualWinLoss.add(Winning);
                                }

                                //No Wager, No Win
                                if (Wagers == 0 && Winning == 0) {
                                    // No bet on this area, so its result is 0.
                                    IndividualWinLoss.add(Winning);
                                }

                                //No Wager, Losing
                                if (Wagers == 0 && Winning > 0) {
                                    // Lost bet, stored as the negative stake; for example, a 5 bet
                                    // on Big with a total of 8 stores -5.0. Because the touch
                                    // handler keeps wagers at zero or above, exactly one of the
                                    // three branches adds an entry per area, which keeps indices
                                    // aligned with SicBoLayout.
                                    IndividualWinLoss.add(-Winning);
                                }
                            }

                            //Update Graphics for Wager Amounts;
                            for(int j = 0; j<=SicBoWagerLayout.length-1;j++) {
                                // Orange marks an area still holding a wager and blue an empty
                                // one, the same colours the touch handler uses.
                                TextView SicBoText = (TextView) getView().findViewById(SicBoWagerLayout[j]);
                                if (Double.parseDouble(SicBoText.getText().toString()) > 0.0) {
                                    SicBoText.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                                }
                                else {
                                    SicBoText.setTextColor(getResources().getColor(android.R.color.holo_blue_bright));
                                }
                            }

                            // Played after every roll, before any winner is paid.
                            MediaPlayer done = MediaPlayer.create(getContext(), R.raw.losingwager);
                            done.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.reset();
                                    mp.release();
                                }
                            });
                            done.start();

                            //Add Wager Area to Payout Array
                            //Add Area to String Array if Wager > 0.0
                            for(int j = 0; j<=SicBoWagerLayout.length-1;j++) {
                                TextView New = (TextView) getView().findViewById(SicBoWagerLayout[j]);
                                TextView AreaView = (TextView) getView().findViewById(SicBoLayout[j]);

                                // Area collects the survivors in SicBoLayout order, so winners are
                                // paid in that order, for example Big before Total 12 before
                                // Single Four.
                                if (Double.parseDouble(New.getText().toString()) > 0.0) {
                                    Area.add(AreaView.getText().toString());
                                }
                            }
                            //Add a Delay before running payout
                            PayoutTimer = new CountDownTimer(1000,1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    //Payout (Time Delay) ;
                                    int MultiPayment = Area.size() * 3500;

                                    // Resets the cursor into Area; it advances only inside ticks
                                    // that pay something.
                                    paycount = 0;
                                    // Runs for Area.size() × 3500 ms plus 1500 ms at a 3500 ms
                                    // interval. That leaves room for one tick per winning area,
                                    // 3.5 s apart, and a short tail before onFinish. With no
                                    // winners the window is 1500 ms and no tick pays.
                                    PayoutTimer = new CountDownTimer(MultiPayment + 1500,3500) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Skips any tick beyond the last area, where
                                            // Area.get(paycount) would be out of range.
                                            if (paycount < Area.size()) {
                                                //Assign Pay Method and Confirm;
                                                //Animate Pay and Transfer Text

                                    //Make Payout Text Views Visible
                                    TextView Pay = (TextView) getView().findViewById(R.id.SicBoPayoutTextView);
                                    // The payout labels are shown at full alpha for this area, and
                                    // each branch below fades them out over 3 s, matching the tick
                                    // spacing.
                                    Pay.setAlpha(1.0f);

                                    TextView Pay2 = (TextView) getView().findViewById(R.id.SicBoPayoutTextView2);
                                    Pay2.setAlpha(1.0f);

                                    // Scans all 53 areas for the one whose label equals the
                                    // current Area entry. Areas are told apart only by their label
                                    // text, so two areas with identical labels would both be paid.
                                    for (int i = 0; i <= SicBoLayout.length - 1; i++) {
                                        TextView TotalDice = (TextView) getView().findViewById(SicBoLayout[i]);
                                        TextView Wager = (TextView) getView().findViewById(SicBoWagerLayout[i]);
                                        TextView Update = (TextView) getView().findViewById(R.id.SicBoBankrollTextView);
                                        // The bankroll is read inside the loop, so a payment is
                                        // added to the latest displayed value.
                                        double ActualBankroll = Double.parseDouble(Update.getText().toString());
                                        double WagerAmount = Double.parseDouble(Wager.getText().toString());
                                        double WinLoss = IndividualWagers.get(i);
                                        if (TotalDice.getText().toString().equals(Area.get(paycount))) {

                                            // Big, Small, Even and Odd pay even money: the
                                            // winnings equal the stake, and the stake itself stays
                                            // on the area.
                                            if (i == 0 || i == 1 || i == 2 || i == 3) {

                                                double Total = Double.parseDouble(Wager.getText().toString());

                                                Pay.setText(TotalDice.getText().toString() + " pays $" + Total);
                                                Pay2.setText("+ " + Total);

                                                // Adds only the winnings; the stake stays in the
                                                // wager view and is counted back through Find in
                                                // onFinish.
                                                Update.setText("" + String.format("%.2f", ActualBankroll + Total));
                                                Pay.animate().alpha(0.0f).setDuration(3000);
                                                Pay2.animate().alpha(0.0f).setDuration(3000);

                                                if (WagerAmount > 0.0) {
                                                    IndividualWinLoss.set(i, Total);
                                                }
                                            }

                                            if (i == 4) {
                                                // Any Triple pays 35 times the stake; a 5 stake pays
                                                // 175.0.
                                                double Total = (Double.parseDouble(Wager.getText().toString()) * 35.0);

                                                Pay.setText("Any Triple pays $" + Total);
                                                Pay2.setText("+ " + Total);

                                                Update.setText("" + String.format("%.2f", ActualBankroll + Total));
                                                Pay.animate().alpha(0.0f).setDuration(3000);
                                                Pay2.animate().alpha(0.0f).setDuration(3000);

                                                if (WagerAmount > 0.0) {
                                                    IndividualWinLoss.set(i, Total);
                                                }
                                            }

                                            if (i > 4 & i < 11) {
                                                // Specific triples pay 215 times the stake; a 1
                                                // stake pays 215.0.
                                                double Total = (Double.parseDouble(Wager.getText().toString()) * 215.0);

                                                Pay.setText("Specfic Triple " + TotalDice.getText().toString() + " pays $" + Total);
                                                Pay2.setText("+ " + Total);

                                                Update.setText("" + String.format("%.2f", ActualBankroll + Total));
                                                Pay.animate().alpha(0.0f).setDuration(3000);
                                                Pay2.animate().alpha(0.0f).setDuration(3000);

                                                if (WagerAmount > 0.0) {
                                                    IndividualWinLoss.set(i, Total);
                                                }
                                            }

                                            if (i == 11) {
                                                // Any Double pays 1.4 times the stake; a 5 stake
                                                // pays 7.0.
                                                double Total = (Double.parseDouble(Wager.getText().toString()) * 1.4);
                                                Pay.setText("Any Double pays $" + Total);
                                                Pay2.setText("+ " + Total);

                                                Update.setText("" + String.format("%.2f", ActualBankroll + Total));
                                                Pay.animate().alpha(0.0f).setDuration(3000);
                                                Pay2.animate().alpha(0.0f).setDuration(3000);

                                                if (WagerAmount > 0.0) {
                                                    IndividualWinLoss.set(i, Total);
                                                }
                                            }

                                            if (i > 11 & i < 18) {
                                                // Specific doubles pay 12.5 times the stake; a 2
                                                // stake pays 25.0.
                                                double Total = (Double.parseDouble(Wager.getText().toString()) * 12.5);
                                                Pay.setText("Specfic Double " + TotalDice.getText().toString() + " pays $" + Total);
                                                Pay2.setText("+ " + Total);

                                                Update.setText("" + String.format("%.2f", ActualBankroll + Total));
                                                Pay.animate().alpha(0.0f).setDuration(3000);
                                                Pay2.animate().alpha(0.0f).setDuration(3000);

                                                if (WagerAmount > 0.0) {
                                                    IndividualWinLoss.set(i, Total);
                                                }
                                            }

                                            if (i > 17 & i < 32) {

                                                // Indices 18 to 31 map to TotalDicePayment 0 to 13;
                                                // for example, Total 10 at index 24 reads "7".
                                                double Multiplier = Double.parseDouble(TotalDicePayment[i - 18]);
                                                double Total = (Double.parseDouble(Wager.getText().toString()) * Multiplier);

                                                Pay.setText("Total Dice " + TotalDice.getText().toString() + " pays $" + Total);
                                                Pay2.setText("+ " + Total);

                                                Update.setText("" + String.format("%.2f", ActualBankroll + Total));
                                                Pay.animate().alpha(0.0f).setDuration(3000);
                                                Pay2.animate().alpha(0.0f).setDuration(3000);

                                                if (WagerAmount > 0.0) {
                                                    IndividualWinLoss.set(i, Total);
                                                }
                                            }

                                            if (i > 31 & i < 47) {
                                                // Two-dice pairs pay 6.2 times the stake; a 5 stake
                                                // pays 31.0.
                                                double Total = (Double.parseDouble(Wager.getText().toString()) * 6.2);
                                                Pay.setText("Two Dice " + TotalDice.getText().toString() + " pays $" + Total);
                                                Pay2.setText("+ " + Total);

                                                Update.setText("" + String.format("%.2f", ActualBankroll + Total));
                                                Pay.animate().alpha(0.0f).setDuration(3000);
                                                Pay2.animate().alpha(0.0f).setDuration(3000);

                                                if (WagerAmount > 0.0) {
                                                    IndividualWinLoss.set(i, Total);
                                                }
                                            }

                                            // Single faces, indices 47 to 52, where the pay
                                            // depends on how many dice show the face.
                                            if (i > 46 & i < 53) {
                                                double Total;
                                                int Count = 0;
                                                for (int x = 0; x <= Dice.length - 1; x++) {
                                                    TextView Die = (TextView) getView().findViewById(Dice[x]);
                                                    TextView GridTotal = (TextView) getView().findViewById(SicBoLayout[i]);
                                                    // Compares each die's text with the first character
                                                    // of the area's trimmed label, which must be the
                                                    // face digit.
                                                    if (Die.getText().toString().equals(GridTotal.getText().toString().trim().substring(0, 1))) {
                                                        Count = Count + 1;
                                                    }
                                                }

                                                // One matching die pays 1x, two pay 2x and three pay
                                                // 20x. A count of zero cannot reach here, because
                                                // such a bet was zeroed and left out of Area. For
                                                // example, a 10 stake on Three with dice 3-3-5 pays
                                                // 20.0.
                                                Total = Count == 1 ? 1.0 : 0.0;
                                                if (Count == 2) {
                                                    Total = 2.0;
                                                }
                                                if (Count == 3) {
                                                    Total = 20.0;
                                                }

                                                Total = Total * Double.parseDouble(Wager.getText().toString());

                                                Pay.setText("Single Die " + TotalDice.getText().toString() + " pays $" + Total);
                                                Pay2.setText("+ " + Total);

                                                Update.setText("" + String.format("%.2f", ActualBankroll + Total));
                                                Pay.animate().alpha(0.0f).setDuration(3000);
                                                Pay2.animate().alpha(0.0f).setDuration(3000);

                                                if (WagerAmount > 0.0) {
                                                    IndividualWinLoss.set(i, Total);
                                                }
                                            }
                                        }
                                    }

                                    // Chip sound, played once per paying tick.
                                    MediaPlayer chip = MediaPlayer.create(getContext(), R.raw.winningchips);
                                    chip.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            mp.reset();
                                            mp.release();
                                        }
                                    });
                                    chip.start();

                                    // Moves to the next winning area for the following tick.
                                    paycount = paycount + 1;
                                }
                            }
                                        //Finish Payout

                                        @Override
                                        public void onFinish() {
                                            //Eliminate Text View Visability
                                            TextView Pay = (TextView) getView().findViewById(R.id.SicBoPayoutTextView);
                                            // Runs after the last tick: fades the payout labels
                                            // and ends the round.
                                            Pay.animate().alpha(0.0f).setDuration(1000);

                                            TextView Pay2 = (TextView) getView().findViewById(R.id.SicBoPayoutTextView2);
                                            Pay2.animate().alpha(0.0f).setDuration(1000);

                                            //Disable Status Bar and Touch
                                            StatusBar.setVisibility(View.GONE);
                                            // Re-enables the touches that Roll blocked, so betting
                                            // for the next round can start from here.
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                            if (Area.size() == 0) {
                                                StatusBar.setVisibility(View.GONE);
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }

                                            TextView Remain = (TextView) getView().findViewById(R.id.SicBoRemainders);
                                            Remain.setText("0.0");

                                            // Find totals the stakes still on the table, which are
                                            // the winning stakes since losers were zeroed. They
                                            // stay placed for the next round and are shown in
                                            // SicBoRemainders.
                                            double Find = 0.0;
                                            for (int i = 0; i <= SicBoWagerLayout.length - 1; i++) {
                                                TextView Wager = (TextView) getView().findViewById(SicBoWagerLayout[i]);
                                                if (Double.parseDouble(Wager.getText().toString()) > 0.0) {
                                                    Find = Find + Double.parseDouble(Wager.getText().toString());
                                                }
                                            }

                                            Remain.setText("" + String.valueOf(Find));
//----------------------------------------------------------------------------------------------------------------------------------------
                                            //Save Play to History and Update Bankroll
                                            DatabaseReference Update2 = FirebaseDatabase.getInstance().getReference("SicBo").child(UserID);
                                            // The history write and the bankroll write both go
                                            // through cached references for this user.
                                            Update2.keepSynced(true);
                                            DatabaseReference bank = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
                                            bank.keepSynced(true);

                                            // The key is taken from a push on a nested SicBo
                                            // child, but the record is written with it directly
                                            // under SicBo/UserID.
                                            String ID1 = Update2.child("SicBo").push().getKey();
                                            //Result Generator
                                            TextView Dice1 = (TextView) getView().findViewById(R.id.D1TextView);
                                            TextView Dice2 = (TextView) getView().findViewById(R.id.D2TextView);
                                            TextView Dice3 = (TextView) getView().findViewById(R.id.D3TextView);
                                            // The result in die order, separated by dashes (for
                                            // example "3-5-2"); this local shadows the sorted
                                            // Result list.
                                            String Result = Dice1.getText().toString() + "-" + Dice2.getText().toString() + "-" + Dice3.getText().toString();

                                            //Retrieve User Information from Database
                                            myDBHelper SingleSave = new myDBHelper(getContext(), "myDatabase");
                                            // User id and email are read again from the local
                                            // record for the saved entry.
                                            String[] SIngleUserData = SingleSave.getUserData().split("\n");
                                            String SingleUID = SIngleUserData[0];
                                            String SingleUserID = SIngleUserData[1];
                                            String SingleUserEmail = SIngleUserData[2];

                                            //Date/Time Generator
                                            Calendar cal = Calendar.getInstance();
                                            // Session stores the date as day, short month name and
                                            // year, and SessionDateTime stores the 24-hour time,
                                            // both in the device's default locale and time zone.
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                                            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
                                            String Session = sdf.format(cal.getTime());
                                            String SessionDateTime = sdf2.format(cal.getTime());

                                            // TempBankroll was found during the dice tick but is
                                            // read here after the payouts, so it holds the
                                            // bankroll with winnings added.
                                            EndingBankRoll = Double.parseDouble(TempBankroll.getText().toString());
                                            // Round result = ending bankroll + stakes still on the
                                            // table − bankroll before betting. With 100 before and
                                            // 10 on Big, a Big win gives ending 100, Find 10 and
                                            // result 10; a Big loss gives ending 90, Find 0 and
                                            // result -10.
                                            double CurrentWinLoss = EndingBankRoll + Find - OriginalBankRoll;

                                            // Arguments run: id, user id, email, date, time,
                                            // result, total staked, starting bankroll, ending
                                            // bankroll including the stakes left on the table,
                                            // win/loss, three empty strings, then the 53 stakes
                                            // and the 53 per-area results in SicBoLayout order.
                                            SaveSicBo Save = new SaveSicBo(ID1, SingleUserID, SingleUserEmail, Session, SessionDateTime, Result, String.valueOf(TotalWagers), String.valueOf(OriginalBankRoll), String.valueOf(EndingBankRoll + Find), String.valueOf(CurrentWinLoss),
                                                    "","","",
                                                    String.valueOf(IndividualWagers.get(0)), String.valueOf(IndividualWagers.get(1)), String.valueOf(IndividualWagers.get(2)),
                                                    String.valueOf(IndividualWagers.get(3)), String.valueOf(IndividualWagers.get(4)), String.valueOf(IndividualWagers.get(5)), String.valueOf(IndividualWagers.get(6)),
                                                    String.valueOf(IndividualWagers.get(7)), String.valueOf(IndividualWagers.get(8)), String.valueOf(IndividualWagers.get(9)), String.valueOf(IndividualWagers.get(10)),
                                                    String.valueOf(IndividualWagers.get(11)), String.valueOf(IndividualWagers.get(12)), String.valueOf(IndividualWagers.get(13)), String.valueOf(IndividualWagers.get(14)),
                                                    String.valueOf(IndividualWagers.get(15)), String.valueOf(IndividualWagers.get(16)), String.valueOf(IndividualWagers.get(17)), String.valueOf(IndividualWagers.get(18)),
                                                    String.valueOf(IndividualWagers.get(19)), String.valueOf(IndividualWagers.get(20)), String.valueOf(IndividualWagers.get(21)), String.valueOf(IndividualWagers.get(22)),
                                                    String.valueOf(IndividualWagers.get(23)), String.valueOf(IndividualWagers.get(24)), String.valueOf(IndividualWagers.get(25)), String.valueOf(IndividualWagers.get(26)),
                                                    String.valueOf(IndividualWagers.get(27)), String.valueOf(IndividualWagers.get(28)), String.valueOf(IndividualWagers.get(29)), String.valueOf(IndividualWagers.get(30)),
                                                    String.valueOf(IndividualWagers.get(31)), String.valueOf(IndividualWagers.get(32)), String.valueOf(IndividualWagers.get(33)), String.valueOf(IndividualWagers.get(34)),
                                                    String.valueOf(IndividualWagers.get(35)), String.valueOf(IndividualWagers.get(36)), String.valueOf(IndividualWagers.get(37)), String.valueOf(IndividualWagers.get(38)),
                                                    String.valueOf(IndividualWagers.get(39)), String.valueOf(IndividualWagers.get(40)), String.valueOf(IndividualWagers.get(41)), String.valueOf(IndividualWagers.get(42)),
                                                    String.valueOf(IndividualWagers.get(43)), String.valueOf(IndividualWagers.get(44)), String.valueOf(IndividualWagers.get(45)), String.valueOf(IndividualWagers.get(46)),
                                                    String.valueOf(IndividualWagers.get(47)), String.valueOf(IndividualWagers.get(48)), String.valueOf(IndividualWagers.get(49)), String.valueOf(IndividualWagers.get(50)),
                                                    String.valueOf(IndividualWagers.get(51)), String.valueOf(IndividualWagers.get(52)),
                                                    String.valueOf(IndividualWinLoss.get(0)), String.valueOf(IndividualWinLoss.get(1)), String.valueOf(IndividualWinLoss.get(2)),
                                                    String.valueOf(IndividualWinLoss.get(3)), String.valueOf(IndividualWinLoss.get(4)), String.valueOf(IndividualWinLoss.get(5)),
                                                    String.valueOf(IndividualWinLoss.get(6)), String.valueOf(IndividualWinLoss.get(7)), String.valueOf(IndividualWinLoss.get(8)), String.valueOf(IndividualWinLoss.get(9)), String.valueOf(IndividualWinLoss.get(10)),
                                                    String.valueOf(IndividualWinLoss.get(11)), String.valueOf(IndividualWinLoss.get(12)), String.valueOf(IndividualWinLoss.get(13)), String.valueOf(IndividualWinLoss.get(14)),
                                                    String.valueOf(IndividualWinLoss.get(15)), String.valueOf(IndividualWinLoss.get(16)), String.valueOf(IndividualWinLoss.get(17)), String.valueOf(IndividualWinLoss.get(18)), String.valueOf(IndividualWinLoss.get(19)), String.valueOf(IndividualWinLoss.get(20)),
                                                    String.valueOf(IndividualWinLoss.get(21)), String.valueOf(IndividualWinLoss.get(22)), String.valueOf(IndividualWinLoss.get(23)), String.valueOf(IndividualWinLoss.get(24)), String.valueOf(IndividualWinLoss.get(25)), String.valueOf(IndividualWinLoss.get(26)),
                                                    String.valueOf(IndividualWinLoss.get(27)), String.valueOf(IndividualWinLoss.get(28)), String.valueOf(IndividualWinLoss.get(29)), String.valueOf(IndividualWinLoss.get(30)), String.valueOf(IndividualWinLoss.get(31)),
                                                    String.valueOf(IndividualWinLoss.get(32)), String.valueOf(IndividualWinLoss.get(33)), String.valueOf(IndividualWinLoss.get(34)), String.valueOf(IndividualWinLoss.get(35)), String.valueOf(IndividualWinLoss.get(36)),
                                                    String.valueOf(IndividualWinLoss.get(37)), String.valueOf(IndividualWinLoss.get(38)), String.valueOf(IndividualWinLoss.get(39)), String.valueOf(IndividualWinLoss.get(40)), String.valueOf(IndividualWinLoss.get(41)), String.valueOf(IndividualWinLoss.get(42)),
                                                    String.valueOf(IndividualWinLoss.get(43)), String.valueOf(IndividualWinLoss.get(44)), String.valueOf(IndividualWinLoss.get(45)), String.valueOf(IndividualWinLoss.get(46)), String.valueOf(IndividualWinLoss.get(47)), String.valueOf(IndividualWinLoss.get(48)),
                                                    String.valueOf(IndividualWinLoss.get(49)), String.valueOf(IndividualWinLoss.get(50)), String.valueOf(IndividualWinLoss.get(51)), String.valueOf(IndividualWinLoss.get(52)));


                                            // Writing this record under the listened SicBo path
                                            // also triggers the SicBo listener, which recomputes
                                            // SicBoPrevWinLoss from all records.
                                            Update2.child(ID1).setValue(Save);

                                            // Stores the displayed bankroll, which leaves out the
                                            // stakes still on the table; the bankroll listener
                                            // then rewrites the text with this value.
                                            bank.child("Bankroll").setValue(String.valueOf(EndingBankRoll));

                                            //Update Previous Win Loss
                                            bank.child("WinLoss").setValue(String.valueOf(CurrentWinLoss + BaccaratPrevWinLoss + PokerPrevWinLoss + RoulettePrevWinLoss + SicBoPrevWinLoss + SlotsPrevWinLoss));


                                            // PlaceYourBets shows the next host image after each
                                            // round.
                                            TextView PY = (TextView) getView().findViewById(R.id.PlaceYourBets);
                                            // casinohost starts at 1, so the first round shows the
                                            // second image; after index 39 it wraps back to 0.
                                            PY.setBackgroundResource(CasinoHosts[casinohost]);
                                            //Update Casino Hosts for Each Game
                                            if (casinohost == CasinoHosts.length - 1) {
                                                casinohost = 0;
                                            } else {
                                                casinohost = casinohost + 1;
                                            }

                                            //Display Place Your Bets
                                            new CountDownTimer(2000, 1000) {
                                                // Over two seconds, the ticks fade the prompt in and
                                                // onFinish fades it out again.
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    PY.animate().alpha(1.0f).setDuration(1000);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    PY.animate().alpha(0.0f).setDuration(1000);
                                                }
                                            }.start();
                                        }
                                    }.start();
                                }
                            }.start();
                            //---------------------------------------------------------------------------------------------------------------------------------
                        }
                    }
                }
            });
        }
    };


//-----------------------------------------------------------------------------------------------------
    double OriginalBankRoll, EndingBankRoll, TotalWagers;
    //Selected Chip Glow
    int glow = 255;
    /**
     * Step counter for the pulse: values 0 to 20 dim the chip, and 41 down to 21 brighten it.
     */
    int glowcount = 0;
    /**
     * Runs every 60 ms from ChipGlowExecutor and pulses the selected chip's alpha between 255 and
     * about 155.
     */
    Runnable ChipGlow = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The try block swallows any exception, such as one from getView() returning
                    // null once the view is destroyed, instead of letting it reach the UI thread.
                    try {
                        // ChipsAll order matches ChipSelect, so the pulsing button changes as soon
                        // as a chip handler sets ChipSelect. glow is shared between chips, so a
                        // newly picked chip continues from the current alpha.
                        ImageButton Chip = (ImageButton) getView().findViewById(ChipsAll[ChipSelect]);
                        // Starting at 255, nineteen runs lower glow by 5 each, to 160. The run
                        // that reaches glowcount 20 jumps the counter to 41, and the second branch
                        // in that same run adds 5 back, so 155 is held only within that run.
                        if (glowcount<21) {
                            glow = glow - 5;
                            Chip.getBackground().mutate().setAlpha(glow);
                            glowcount = glowcount + 1;
                            if (glowcount == 20) {
                                glowcount = 41;
                            }
                        }
                        // Counting down from 40 to 21 raises glow by 5 per run, back to 255.
                        // Reaching 21 resets the counter to 0, so the next run dims again; a full
                        // cycle is 39 runs, about 2.3 seconds.
                        if (glowcount>20) {
                            glow = glow + 5;
                            Chip.getBackground().mutate().setAlpha(glow);
                            glowcount = glowcount - 1;
                            if (glowcount == 21) {
                                glowcount = 0;
                            }
                        }
                    }
                    catch (Exception e) {
                        //Do Nothing
                    }
                }
            });
        }
    };

    //Process OnTouch
    private View.OnTouchListener handleTouch = new View.OnTouchListener() {
        // Handles every touch on the root view: ACTION_DOWN records the grid area under the
        // finger, and ACTION_UP applies the selected chip amount to that area's wager and the
        // bankroll. Returning true for ACTION_DOWN keeps the later events of the gesture,
        // including ACTION_UP, coming to this listener.
        @Override
        public boolean onTouch(View v, MotionEvent event) {



            // The bankroll text is parsed on every touch event, wherever the touch lands.
            TextView Total = (TextView) getView().findViewById(R.id.SicBoBankrollTextView);
            double CurrentBankroll = Double.parseDouble(Total.getText().toString());
            TextView Wager = (TextView) getView().findViewById(R.id.WagerTextView);
            int WagerInt = Amt;

            // Rebuilt on every event, including moves, so the rectangles match the current layout.
            XYSIZE = new ArrayList<SicBoPositions>();

            // Looked up through the activity. Every child of this table must be a TableRow whose
            // cells are TextViews, since both casts are unchecked.
            TableLayout TL = (TableLayout) getActivity().findViewById(R.id.SicBoLayout);

            //Add XY Positions to XYSIZE;
            for (int row = 0; row < TL.getChildCount(); row++) {
                TableRow ROW = (TableRow) TL.getChildAt(row);

                for (int col = 0; col < ROW.getChildCount(); col++) {
                    TextView Grid = (TextView) ROW.getChildAt(col);
                    // Cells with empty text are not betting areas and get no rectangle.
                    if (!Grid.getText().toString().equals("")) {
                        //Get XY Positions of Each Grid
                        int[] Loc = new int[2];
                        // Screen coordinates, the same space as getRawX and getRawY below.
                        Grid.getLocationOnScreen(Loc);

                        //Iniialize Left, top, right, and bottom for Row,Col
                        float left = Loc[0];
                        float top = Loc[1];
                        float right = left + Grid.getWidth();
                        float bottom = top + Grid.getHeight();

                        //Add Left, top, right, bottom to ArrayList Named XYSIZE for onTouch Event
                        SicBoPositions Content = new SicBoPositions(Grid.getText().toString(), left, top, right, bottom);
                        XYSIZE.add(Content);
                    }
                }
            }

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    // Counts the entries in Bet that equal the touched area's label.
                    int Check = 0;
                    for (int i = 0; i <= XYSIZE.size() - 1; i++) {

                        //Get Locations
                        float X = event.getRawX();
                        float Y = event.getRawY();
                        //Check Values against each value in XYSIZE
                        boolean TrueX1 = X >= XYSIZE.get(i).left;
                        boolean TrueX2 = X <= XYSIZE.get(i).right;

                        boolean TrueY1 = Y >= XYSIZE.get(i).top;
                        boolean TrueY2 = Y <= XYSIZE.get(i).bottom;
                        //If all boolean values are true, add Text from Array to ArrayList Bets;
                        if (TrueX1 & TrueX2 & TrueY1 & TrueY2) {
                            // This duplicate check keeps each label in Bet at most once.
                            for (int j = 0; j <= Bet.size() - 1; j++) {
                                String newText = Bet.get(j);
                                String Compare = XYSIZE.get(i).Text;
                                if (newText.equals(Compare)) {
                                    Check = Check + 1;
                                }
                            }

                            // The label is already held, so nothing changes.
                            if (Check == 1) {
                                return true;
                            }

                            if (Check == 0) {
                                // A new label is added, and every area whose label is in Bet is
                                // lit at full alpha as feedback.
                                Bet.add(XYSIZE.get(i).Text);
                                for (int k = 0; k <= Bet.size() - 1; k++) {
                                    for (int x = 0; x <= SicBoLayout.length - 1; x++) {
                                        TextView Layout = (TextView) getActivity().findViewById(SicBoLayout[x]);
                                        String Text = Layout.getText().toString();
                                        if (Bet.get(k).equals(Text)) {
                                            Layout.setAlpha(1.0f);
                                        }
                                    }
                                }
                                return true;
                            }
                        }
                    }
                    // Also returned when the touch misses every area, so ACTION_UP still arrives
                    // and plays the error sound.
                    return true;

                case MotionEvent.ACTION_UP:

                    Log.i("TAG", "touched up");
                    Collections.sort(Bet);
                    // Function stays 0 when Bet does not hold exactly one label, for example after
                    // a touch outside the grid.
                    int Function = 0;
                    // Function 0 ---> Error, 1 ---> Wager Added, -1 ---> Wager Removed;

                    if (Bet.size() == 1) {
                        for (int i = 0; i <= SicBoLayout.length - 1; i++) {
                            TextView Number = (TextView) getView().findViewById(SicBoLayout[i]);

                            TextView WagerBet = (TextView) getView().findViewById(SicBoWagerLayout[i]);
                            //Update Wager Bet with Amt
                            double CurrentWagerBet = Double.parseDouble(WagerBet.getText().toString());
                            double NewBankroll = Double.parseDouble(Total.getText().toString());

                            if (Bet.get(0).equals(Number.getText().toString())) {

                                if (Amt > 0) {
                                    // Positive chip: if the bankroll covers it, Amt moves from the
                                    // bankroll to the wager; otherwise whatever is left moves. For
                                    // example, with a bankroll of 3.00 and the 5 chip, the wager
                                    // grows by 3.00 and the bankroll shows 0.0.
                                    if (NewBankroll - Amt >= 0.0) {
                                        WagerBet.setText("" + String.format("%.2f", CurrentWagerBet + Amt));
                                        Total.setText("" + String.format("%.2f", NewBankroll - Amt));
                                    } else {
                                        WagerBet.setText("" + String.format("%.2f", CurrentWagerBet + NewBankroll));
                                        Total.setText("0.0");
                                    }

                                    Function = 1;
                                }

                                if (Amt < 0) {
                                    // Negative chip: if the wager covers it, subtracting Amt
                                    // returns that much to the bankroll; otherwise the whole wager
                                    // returns. For example, a wager of 3.00 with the -5 chip adds
                                    // 3.00 to the bankroll and leaves the wager at 0.0.
                                    if (CurrentWagerBet + Amt >= 0.0) {
                                        WagerBet.setText("" + String.format("%.2f", CurrentWagerBet + Amt));
                                        Total.setText("" + String.format("%.2f", NewBankroll - Amt));
                                        Function = -1;
                                    } else {
                                        Total.setText("" + String.format("%.2f", CurrentWagerBet + NewBankroll));
                                        WagerBet.setText("0.0");
                                        Function = -1;
                                    }
                                }

                                // The wager colour follows the new amount: orange above zero, blue
                                // at zero.
                                if (Double.parseDouble(WagerBet.getText().toString()) > 0.0) {
                                    WagerBet.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                                } else {
                                    WagerBet.setTextColor(getResources().getColor(android.R.color.holo_blue_bright));
                                }
                            }
                        }
                    }

                    //Removes all Glow for TextView
                    for (int i = 0; i <= SicBoLayout.length - 1; i++) {
                        TextView Number = (TextView) getView().findViewById(SicBoLayout[i]);
                        // Clears the highlight set during ACTION_DOWN.
                        Number.setAlpha(0.3f);
                    }

                    //Removes Elements from Array
                    Bet.clear();

                    // Adding a wager plays a click and, when it finishes, starts WagerGlow.
                    if (Function == 1) {
                        Bet.clear();
                        MediaPlayer Nice = MediaPlayer.create(getContext(), R.raw.niceclick6);
                        Nice.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.reset();
                                mp.release();

                                WagerGlow.run();
                            }
                        });
                        Nice.start();
                    }

                    // Error sound when no wager changed.
                    if (Function == 0) {
                        Bet.clear();
                        MediaPlayer Nice = MediaPlayer.create(getContext(), R.raw.error1);
                        Nice.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.reset();
                                mp.release();
                            }
                        });
                        Nice.start();
                    }

                    // Removal click when a wager was reduced.
                    if (Function == -1) {
                        Bet.clear();
                        MediaPlayer Nice = MediaPlayer.create(getContext(), R.raw.niceclick3);
                        Nice.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.reset();
                                mp.release();
                            }
                        });
                        Nice.start();
                    }
                    return true;
            }
            return true;
        }
    };

    //This Function Repeats to Process Wager Indication Graphics, Once the View Is Gone It Starts No More
    Handler wagerglow = new Handler();
    /**
     * Repeats every 500 ms on the wagerglow handler once a wager has been added; only
     * onDestroyView's removeCallbacksAndMessages stops it.
     */
    Runnable WagerGlow = new Runnable() {
        @Override
        public void run() {
            // Checked only when run is called from outside, not on the reposted ticks, which rely
            // on the try block instead.
            if (getView() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same remove-then-post pattern as the dice animation, so repeated calls from
                    // several wager sounds still leave only one pending tick.
                    wagerglow.removeCallbacksAndMessages(null);
                    wagerglow.postDelayed(this, 500);
                    try {
                        for (int i = 0; i < SicBoWagerLayout.length; i++) {
                            TextView Point = (TextView) getView().findViewById(SicBoLayout[i]);
                            double WagerCheck = Double.parseDouble((((TextView) getView().findViewById(SicBoWagerLayout[i])).getText().toString()));
                            if (WagerCheck > 0.0) {
                                // Areas with a wager swing between 1.0 and 0.5 alpha over 250 ms.
                                if (Point.getAlpha() == 1.0f) {
                                    Point.animate().alpha(0.50f).setDuration(250);
                                }
                                if (Point.getAlpha() < 0.6f) {
                                    Point.animate().alpha(1.0f).setDuration(250);
                                }
                            }
                        }
                        for (int i = 0; i < SicBoLayout.length; i++) {
                            TextView Point = (TextView) getView().findViewById(SicBoLayout[i]);
                            Point.setAlpha(0.3f);
                        }
                    } catch (Exception e) {
                        //Do Nothing
                    }
                }
            });
        }
    };

}
