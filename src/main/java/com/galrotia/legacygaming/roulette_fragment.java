/*
 * Runs a roulette table: the player picks a chip, builds a wager, drags across grid cells to name
 * a bet, and spins a random wheel whose winners are paid one bet at a time. onCreateView loads the
 * local user record, attaches Firebase listeners for the bankroll and five per-game win/loss sums,
 * starts the pulse executors and wires the buttons. The touch listener matches the sorted touched
 * labels against fixed combination arrays and stores each bet as a label/amount pair in one of six
 * lists. The bankroll TextView is the running balance that every step reads and rewrites.
 * onDestroyView tears down the listeners, executors, handlers and the two stored timers.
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
 * Outside onCreateView, views are looked up again through getView() or getActivity() each time
 * they are needed, and StatusBar is the only view kept in a field. The bet lists, counters and
 * glow state are fields because the touch listener, the wheel runnable and the payout timer share
 * them across separate callbacks.
 */
public class roulette_fragment extends Fragment {

    // USER DATA VARIABLES
    public String[] UserData = new String[0];
    /**
     * UID, UserID and UserEmail are the first three newline-separated fields of the local record
     * (index 0, 1, 2). UserID is the child key under Users, Baccarat, Poker, Roulette, SicBo and
     * Slots.
     */
    public String UID = "";
    public String UserID = "";
    public String UserEmail = "";
    /**
     * This is the chip value that the wager buttons add or take away. onCreateView sets it to 5 to
     * match the chip drawn at full alpha, and each chip button sets it to 1, 5, 25 or 100.
     */
    int Amt = 0;

    // WHAT THE VIEW STARTS, STOPPED WHEN IT GOES
    private final DatabaseListeners listeners = new DatabaseListeners();
    /**
     * Single-thread schedulers whose runs only post work to the UI thread. onDestroyView calls
     * shutdownNow on both so the pulses stop with the view.
     */
    ScheduledExecutorService ChipGlowExecutor, ProgressBarGlowExecutor;
    /**
     * These are assigned only when a spin resolves and stay null until then, which is why
     * onDestroyView null-checks them before cancelling.
     */
    CountDownTimer GlowClearTimer, PayoutTimer;

    /**
     * Index into ChipsAll of the chip that ChipGlow pulses. 1 selects the $5 chip, matching Amt =
     * 5 at start. The chip buttons keep the two in step: 0 with 1, 1 with 5, 2 with 25, 3 with
     * 100.
     */
    public int ChipSelect = 1;
    public int[] ChipsPlus = {R.id.Chip1PlusButton, R.id.Chip2PlusButton, R.id.Chip3PlusButton, R.id.Chip4PlusButton};
    public int[] ChipsMinus = {R.id.Chip1MinusButton, R.id.Chip2MinusButton, R.id.Chip3MinusButton, R.id.Chip4MinusButton};
    /**
     * The chip values are listed in the same order as ChipsAll, so ChipAmt[ChipSelect] equals Amt
     * after any chip press.
     */
    public int[] ChipAmt = {1, 5, 25, 100};
    public int[] ChipsAll = {R.id.Chip1PlusButton, R.id.Chip2PlusButton, R.id.Chip3PlusButton, R.id.Chip4PlusButton};
    /**
     * Holds the single wheel display cell. It is cleared at each spin before the wheel animation
     * writes its first number.
     */
    public int[] Wheel = {R.id.W1TextView};
    public int[] BigSmall = {R.id.bigTextView, R.id.smallTextView};
    public int[] RedBlack = {R.id.redTextView, R.id.blackTextView};
    public int[] EvenOdd = {R.id.evenTextView, R.id.oddTextView};
    public int[] Columns = {R.id.c1TextView, R.id.c2TextView, R.id.c3TextView};
    public int[] Dozens = {R.id.d1TextView, R.id.d2TextView, R.id.d3TextView};
    /**
     * Every betting cell that the highlight code dims or lights: the twelve outside cells, then
     * the 0, 00 and 000 cells, then 1 to 36. Resetting the table sets each of these to 0.3 alpha,
     * and lit cells use 1.
     */
    public int[] Numbers = {R.id.redTextView, R.id.blackTextView, R.id.evenTextView, R.id.oddTextView, R.id.bigTextView, R.id.smallTextView, R.id.c1TextView, R.id.c2TextView, R.id.c3TextView, R.id.d1TextView, R.id.d2TextView, R.id.d3TextView, R.id.r0TextView, R.id.r00TextView, R.id.r000TextView, R.id.r1TextView, R.id.r2TextView, R.id.r3TextView, R.id.r4TextView, R.id.r5TextView, R.id.r6TextView, R.id.r7TextView, R.id.r8TextView, R.id.r9TextView, R.id.r10TextView, R.id.r11TextView, R.id.r12TextView, R.id.r13TextView, R.id.r14TextView, R.id.r15TextView, R.id.r16TextView, R.id.r17TextView, R.id.r18TextView, R.id.r19TextView, R.id.r20TextView, R.id.r21TextView, R.id.r22TextView, R.id.r23TextView, R.id.r24TextView, R.id.r25TextView, R.id.r26TextView, R.id.r27TextView, R.id.r28TextView, R.id.r29TextView, R.id.r30TextView, R.id.r31TextView, R.id.r32TextView, R.id.r33TextView, R.id.r34TextView, R.id.r35TextView, R.id.r36TextView};
    /**
     * The twelve outside cells, read for their displayed text when a one-cell touch is checked for
     * an outside bet. The label stored in OUTSIDE is that text, which the win check later compares
     * with names such as Red or 1st Col.
     */
    public int[] Outside = {R.id.redTextView, R.id.blackTextView, R.id.evenTextView, R.id.oddTextView, R.id.bigTextView, R.id.smallTextView, R.id.c1TextView, R.id.c2TextView, R.id.c3TextView, R.id.d1TextView, R.id.d2TextView, R.id.d3TextView};
    /**
     * Labels for straight-up bets, 0 to 36. A one-cell touch whose text equals one of these
     * becomes a STRAIGHTUP pair.
     */
    public String[] StraightUp = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36"};
    /**
     * Each combination is written in the order Collections.sort gives for strings, not in numeric
     * order, because the touched labels are sorted that way before comparison. '10' sorts before
     * '7' since '1' < '7', so the 7/10 split must read '10-7'. The same rule gives '11-8' and
     * '12-9'.
     */
    public String[] Split = {"0-1", "0-2", "0-3", "1-4", "2-5", "3-6", "4-7", "5-8", "6-9", "10-7", "11-8", "12-9", "10-13", "11-14", "12-15", "13-16", "14-17", "15-18", "16-19", "17-20", "18-21", "19-22", "20-23", "21-24", "22-25", "23-26", "24-27", "25-28", "26-29", "27-30", "28-31", "29-32", "30-33", "31-34", "32-35", "33-36", "1-2", "2-3", "4-5", "5-6", "7-8", "8-9", "10-11", "11-12", "13-14", "14-15", "16-17", "17-18", "19-20", "20-21", "22-23", "23-24", "25-26", "26-27", "28-29", "29-30", "31-32", "32-33", "34-35", "35-36"};
    /**
     * Three-number combinations, also in string-sort order. A three-cell touch must match one of
     * them element by element, and the two 0 streets pair 0 with 1-2 and with 2-3.
     */
    public String[] Street = {"0-1-2", "0-2-3", "1-2-3", "4-5-6", "7-8-9", "10-11-12", "13-14-15", "16-17-18", "19-20-21", "22-23-24", "25-26-27", "28-29-30", "31-32-33", "34-35-36"};
    /**
     * Four-number combinations in string-sort order. For example, the 7-8-10-11 corner reads
     * '10-11-7-8' because both two-digit labels sort ahead of the one-digit ones.
     */
    public String[] Corner = {"0-1-2-3", "1-2-4-5", "2-3-5-6", "4-5-7-8", "5-6-8-9", "10-11-7-8", "11-12-8-9", "10-11-13-14", "11-12-14-15", "13-14-16-17", "14-15-17-18", "16-17-19-20", "17-18-20-21", "19-20-22-23", "20-21-23-24", "22-23-25-26", "23-24-26-27", "25-26-28-29", "26-27-29-30", "28-29-31-32", "29-30-32-33", "31-32-34-35", "32-33-35-36"};
    /**
     * Six-number combinations in string-sort order, so '10-11-12-7-8-9' is the 7 to 12 line. A
     * drag over more than six cells dims the table and cannot match any of these.
     */
    public String[] SixLine = {"1-2-3-4-5-6", "4-5-6-7-8-9", "10-11-12-7-8-9", "10-11-12-13-14-15", "13-14-15-16-17-18", "16-17-18-19-20-21", "19-20-21-22-23-24", "22-23-24-25-26-27", "25-26-27-28-29-30", "28-29-30-31-32-33", "31-32-33-34-35-36"};
    /**
     * These six arrays are the winning sets for dozen and column bets. The win check looks up the
     * wheel number here when a stored label reads 1st, 2nd or 3rd Dz. or Col.
     */
    public String[] FirstDozen = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    public String[] SecondDozen = {"13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
    public String[] ThirdDozen = {"25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36"};
    public String[] FirstColumn = {"1", "4", "7", "10", "13", "16", "19", "22", "25", "28", "31", "34"};
    public String[] SecondColumn = {"2", "5", "8", "11", "14", "17", "20", "23", "26", "29", "32", "35"};
    public String[] ThirdColumn = {"3", "6", "9", "12", "15", "18", "21", "24", "27", "30", "33", "36"};
    /**
     * These are the even-money sets. 0 is in none of Red, Black, Even, Odd, Big or Small, so a
     * wheel result of 0 loses every one of those bets.
     */
    public String[] Red = {"1", "3", "5", "7", "9", "12", "14", "16", "18", "19", "21", "23", "25", "27", "30", "32", "34", "36"};
    public String[] Black = {"2", "4", "6", "8", "10", "11", "13", "15", "17", "20", "22", "24", "26", "28", "29", "31", "33", "35"};
    public String[] Even = {"2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32", "34", "36"};
    public String[] Odd = {"1", "3", "5", "7", "9", "11", "13", "15", "17", "19", "21", "23", "25", "27", "29", "31", "33", "35"};
    public String[] Big = {"19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36"};
    public String[] Small = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18"};

    // USER BET ARRAYS
    public List<String> Bet;
    /**
     * Each bet list stores flat pairs: a label at an even index, then its stake string at the next
     * odd index. Removal and losing bets overwrite a pair with blanks instead of deleting it, so
     * the other pairs keep their indices while a loop walks the list. The lists are emptied when a
     * round's payout ends.
     */
    public List<String> STRAIGHTUP;
    public List<String> SPLIT;
    public List<String> STREET;
    public List<String> CORNER;
    public List<String> SIXLINE;
    public List<String> OUTSIDE;

    /**
     * Winning pairs copied from the six lists after a spin, in the order straight, split, street,
     * corner, six-line, outside. The payout timer walks it two entries at a time, and onFinish
     * clears it.
     */
    public List<String> PAYMENT;

    // TOUCH VARIABLES
    public List<RoulettePositions> XYSIZE;

    //WHEEL PROGRESS BAR
    public ProgressBar StatusBar;

    /**
     * Each field is a running sum of the WinLoss field over every stored record for one game,
     * rewritten by its listener whenever that game's node changes. When a spin ends, all five are
     * added to the round's own result to form the user's overall WinLoss.
     */
    public double BaccaratPrevWinLoss = 0;
    public double PokerPrevWinLoss = 0;
    public double RoulettePrevWinLoss = 0;
    public double SicBoPrevWinLoss = 0;
    public double SlotsPrevWinLoss = 0;

    /**
     * Index of the next host image shown after a spin. It starts at 4 and wraps from the last
     * index back to 0.
     */
    public int casinohost = 4;


    /**
     * Forty drawables cycled by casinohost. The wrap test uses CasinoHosts.length, so the cycle
     * follows the array's size.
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


    /**
     * Builds the table's whole state. The chip, wager and spin buttons get their listeners here,
     * and the bet lists are created here, so nothing that reads them may run before this returns.
     * Touches reach handleTouch only once the returned view is attached, by which point the lists
     * exist.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.roulette_fragment, container, false);

        // Keeps the soft keyboard hidden while this table is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The root view receives every touch that no button consumes. handleTouch hit-tests the
        // raw screen point against the grid cells itself, so the cells need no listeners of their
        // own.
        v.setOnTouchListener(handleTouch);

        TextView W1TV = (TextView)v.findViewById(R.id.W1TextView);

        TextView c1TV = (TextView)v.findViewById(R.id.c1TextView);
        TextView c2TV = (TextView)v.findViewById(R.id.c2TextView);
        TextView c3TV = (TextView)v.findViewById(R.id.c3TextView);
        TextView d1TV = (TextView)v.findViewById(R.id.d1TextView);
        TextView d2TV = (TextView)v.findViewById(R.id.d2TextView);
        TextView d3TV = (TextView)v.findViewById(R.id.d3TextView);
        TextView redTV = (TextView)v.findViewById(R.id.redTextView);
        TextView blackTV = (TextView)v.findViewById(R.id.blackTextView);
        TextView evenTV = (TextView)v.findViewById(R.id.evenTextView);
        TextView oddTV = (TextView)v.findViewById(R.id.oddTextView);

        TextView ro0TV = (TextView)v.findViewById(R.id.r0TextView);
        TextView ro00TV = (TextView)v.findViewById(R.id.r00TextView);
        TextView ro000TV = (TextView)v.findViewById(R.id.r000TextView);

        TextView ro1TV = (TextView)v.findViewById(R.id.r1TextView);
        TextView ro2TV = (TextView)v.findViewById(R.id.r2TextView);
        TextView ro3TV = (TextView)v.findViewById(R.id.r3TextView);
        TextView ro4TV = (TextView)v.findViewById(R.id.r4TextView);
        TextView ro5TV = (TextView)v.findViewById(R.id.r5TextView);
        TextView ro6TV = (TextView)v.findViewById(R.id.r6TextView);
        TextView ro7TV = (TextView)v.findViewById(R.id.r7TextView);
        TextView ro8TV = (TextView)v.findViewById(R.id.r8TextView);
        TextView ro9TV = (TextView)v.findViewById(R.id.r9TextView);
        TextView ro10TV = (TextView)v.findViewById(R.id.r10TextView);
        TextView ro11TV = (TextView)v.findViewById(R.id.r11TextView);
        TextView ro12TV = (TextView)v.findViewById(R.id.r12TextView);
        TextView ro13TV = (TextView)v.findViewById(R.id.r13TextView);
        TextView ro14TV = (TextView)v.findViewById(R.id.r14TextView);
        TextView ro15TV = (TextView)v.findViewById(R.id.r15TextView);
        TextView ro16TV = (TextView)v.findViewById(R.id.r16TextView);
        TextView ro17TV = (TextView)v.findViewById(R.id.r17TextView);
        TextView ro18TV = (TextView)v.findViewById(R.id.r18TextView);
        TextView ro19TV = (TextView)v.findViewById(R.id.r19TextView);
        TextView ro20TV = (TextView)v.findViewById(R.id.r20TextView);
        TextView ro21TV = (TextView)v.findViewById(R.id.r21TextView);
        TextView ro22TV = (TextView)v.findViewById(R.id.r22TextView);
        TextView ro23TV = (TextView)v.findViewById(R.id.r23TextView);
        TextView ro24TV = (TextView)v.findViewById(R.id.r24TextView);
        TextView ro25TV = (TextView)v.findViewById(R.id.r25TextView);
        TextView ro26TV = (TextView)v.findViewById(R.id.r26TextView);
        TextView ro27TV = (TextView)v.findViewById(R.id.r27TextView);
        TextView ro28TV = (TextView)v.findViewById(R.id.r28TextView);
        TextView ro29TV = (TextView)v.findViewById(R.id.r29TextView);
        TextView ro30TV = (TextView)v.findViewById(R.id.r30TextView);
        TextView ro31TV = (TextView)v.findViewById(R.id.r31TextView);
        TextView ro32TV = (TextView)v.findViewById(R.id.r32TextView);
        TextView ro33TV = (TextView)v.findViewById(R.id.r33TextView);
        TextView ro34TV = (TextView)v.findViewById(R.id.r34TextView);
        TextView ro35TV = (TextView)v.findViewById(R.id.r35TextView);
        TextView ro36TV = (TextView)v.findViewById(R.id.r36TextView);

        TextView wagerTV = (TextView)v.findViewById(R.id.WagerTextView);
        TextView bankrollTV = (TextView)v.findViewById(R.id.BankrollTextView);

        TextView payoutTV = (TextView)v.findViewById(R.id.RoulettePayoutTextView);
        TextView payout2TV = (TextView)v.findViewById(R.id.RoulettePayoutTextView2);

        TextView pyourbetsTV = (TextView)v.findViewById(R.id.PlaceYourBets);

        Button spinButton = (Button)v.findViewById(R.id.SpinButton);
        // Despite their names, these two buttons change the wager by the selected chip's value
        // (Amt), not by 5.
        Button plus5Button = (Button)v.findViewById(R.id.WagerIncreaseButton);
        Button minus5Button = (Button)v.findViewById(R.id.WagerDecreaseButton);

        // The four chip selectors, in the same order as ChipsAll and ChipAmt.
        ImageButton plus1Button = (ImageButton)v.findViewById(R.id.Chip1PlusButton);
        ImageButton plus5Button1 = (ImageButton)v.findViewById(R.id.Chip2PlusButton);
        ImageButton plus25Button = (ImageButton)v.findViewById(R.id.Chip3PlusButton);
        ImageButton plus100Button = (ImageButton)v.findViewById(R.id.Chip4PlusButton);

        // The $5 chip starts at full alpha and the others at 64 to mark the selection. mutate()
        // gives each button its own drawable state, so one background's alpha does not change
        // other views sharing that drawable.
        plus1Button.getBackground().mutate().setAlpha(64);
        plus5Button1.getBackground().mutate().setAlpha(255);
        plus25Button.getBackground().mutate().setAlpha(64);
        plus100Button.getBackground().mutate().setAlpha(64);


        // This must agree with the chip drawn at 255 above and with ChipSelect = 1.
        Amt = 5;

        // Starts the host banner fading out. After each spin the same view fades back in with the
        // next host image.
        pyourbetsTV.animate().alpha(0f).setDuration(1000);

        // LOCAL USER DATA
        myDBHelper db = new myDBHelper(getContext(), "myDatabase");
        // The helper returns the local record as newline-separated text. Fields 0, 1 and 2 must
        // all be present, or the index reads below throw.
        UserData = db.getUserData().split("\n");
        UID = UserData[0];
        UserID = UserData[1]; // USER ID
        UserEmail = UserData[2]; // USER EMAIL

        // DETECT USER DATA CHANGE
        final DatabaseReference UserRef = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
        // keepSynced(true) keeps this location cached and updated on the device, so reads keep
        // recent values while the connection is down.
        UserRef.keepSynced(true);
        // Any change to the user's node resets the bankroll text from the stored Bankroll string,
        // formatted to two decimals; a stored '250' shows as 250.00. This text is the balance that
        // bet placement and payouts read and rewrite. The listener is passed to listeners, whose
        // removeAll is called in onDestroyView.
        listeners.add(UserRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                SaveUser save = snapshot.getValue(SaveUser.class);
                double bankroll = Double.parseDouble(save.Bankroll);

                bankrollTV.setText(String.format("%.2f",bankroll));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        ///////////////////////////////// BACCARAT WIN LOSS VALUE ///////////////////////////////

        final DatabaseReference BaccaratRef = FirebaseDatabase.getInstance().getReference("Baccarat").child(UserID);
        BaccaratRef.keepSynced(true);
        // Sums WinLoss across every child record, starting again from 0 on each event so a changed
        // or deleted record is not counted twice. The Poker, Roulette, SicBo and Slots listeners
        // below follow the same pattern.
        listeners.add(BaccaratRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                BaccaratPrevWinLoss = 0;
                for (DataSnapshot snapshottest : snapshot.getChildren()) {
                    SaveBaccarat SaveBaccarat = snapshottest.getValue(SaveBaccarat.class);
                    // WinLoss is stored as a string, so each record is parsed before it is added.
                    double WinLossTotal = Double.parseDouble(SaveBaccarat.WinLoss);
                    BaccaratPrevWinLoss = BaccaratPrevWinLoss + WinLossTotal;

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }



        });

        ///////////////////////////////// POKER WIN LOSS VALUE /////////////////////////////////


        final DatabaseReference PokerRef = FirebaseDatabase.getInstance().getReference("Poker").child(UserID);
        PokerRef.keepSynced(true);
        listeners.add(PokerRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                PokerPrevWinLoss = 0;
                for (DataSnapshot snapshottest : snapshot.getChildren()) {
                    SavePoker SavePoker = snapshottest.getValue(SavePoker.class);
                    double WinLossTotal = Double.parseDouble(SavePoker.WinLoss);
                    PokerPrevWinLoss = PokerPrevWinLoss + WinLossTotal;

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }



        });

        ///////////////////////////////// ROULETTE WIN LOSS VALUE /////////////////////////////////


        final DatabaseReference RouletteRef = FirebaseDatabase.getInstance().getReference("Roulette").child(UserID);
        RouletteRef.keepSynced(true);
        listeners.add(RouletteRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Round records written when a spin's payout ends land under this same path, so
                // this sum grows with each saved round.
                RoulettePrevWinLoss = 0;
                for (DataSnapshot snapshottest : snapshot.getChildren()) {
                    SaveRoulette SaveRoulette = snapshottest.getValue(SaveRoulette.class);
                    double WinLossTotal = Double.parseDouble(SaveRoulette.WinLoss);
                    RoulettePrevWinLoss = RoulettePrevWinLoss + WinLossTotal;

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }



        });

        ///////////////////////////////// SIC BO WIN LOSS VALUE /////////////////////////////////


        final DatabaseReference SicBoRef = FirebaseDatabase.getInstance().getReference("SicBo").child(UserID);
        SicBoRef.keepSynced(true);
        listeners.add(SicBoRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                SicBoPrevWinLoss = 0;
                for (DataSnapshot snapshottest : snapshot.getChildren()) {
                    SaveSicBo SaveSicBo = snapshottest.getValue(SaveSicBo.class);
                    double WinLossTotal = Double.parseDouble(SaveSicBo.WinLoss);
                    SicBoPrevWinLoss = SicBoPrevWinLoss + WinLossTotal;

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }



        });


        ///////////////////////////////// SLOTS WIN LOSS VALUE /////////////////////////////////


        final DatabaseReference SlotsRef = FirebaseDatabase.getInstance().getReference("Slots").child(UserID);
        SlotsRef.keepSynced(true);
        listeners.add(SlotsRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                SlotsPrevWinLoss = 0;
                for (DataSnapshot snapshottest : snapshot.getChildren()) {
                    SaveSlots SaveSlots = snapshottest.getValue(SaveSlots.class);
                    double WinLossTotal = Double.parseDouble(SaveSlots.WinLoss);
                    SlotsPrevWinLoss = SlotsPrevWinLoss + WinLossTotal;

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }



        });

        // Starts the chip pulse one second after the view is built, then runs it every 60 ms. Each
        // run posts one alpha step to the UI thread.
        ChipGlowExecutor = Executors.newSingleThreadScheduledExecutor();
        ChipGlowExecutor.scheduleAtFixedRate(ChipGlow,1000,60, TimeUnit.MILLISECONDS);

        ProgressBarGlowExecutor = Executors.newSingleThreadScheduledExecutor();
        // Checks the progress bar every 500 ms. Each check starts at most one 1 s fade, so the bar
        // alternates between dim and bright.
        ProgressBarGlowExecutor.scheduleAtFixedRate(ProgressBarGlow,500,500, TimeUnit.MILLISECONDS);
        StatusBar = (ProgressBar)v.findViewById(R.id.PBAR);


        //FRAGMENT INITIAL STATE LOAD

        payoutTV.setAlpha(0);
        // Payout texts start invisible. The payout timer raises them to full alpha for each
        // winning bet and fades them out afterwards.
        payout2TV.setAlpha(0);


        // Fresh lists for each new view, so bets held by a destroyed view are not carried into a
        // recreated one.
        Bet = new ArrayList<>();
        STRAIGHTUP = new ArrayList<>();
        SPLIT = new ArrayList<>();
        STREET = new ArrayList<>();
        CORNER = new ArrayList<>();
        SIXLINE = new ArrayList<>();
        OUTSIDE = new ArrayList<>();
        PAYMENT = new ArrayList<>();


///////////////////////////////////////////// CHIP AMOUNT SECTION /////////////////////////////////////////

       // CHIP PLUS BUTTON ($1)
        plus1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //CLICK SOUND
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.wager);

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                });

                mp.start();

                // Mirrors the start-up marking: the pressed chip at 255, the rest at 64. ChipGlow
                // then takes over the pressed chip's alpha on its next step.
                plus1Button.getBackground().mutate().setAlpha(255);
                plus5Button1.getBackground().mutate().setAlpha(64);
                plus25Button.getBackground().mutate().setAlpha(64);
                plus100Button.getBackground().mutate().setAlpha(64);

                Amt = 1;
                // ChipSelect must name the chip whose alpha was just raised, since ChipGlow pulses
                // ChipsAll[ChipSelect].
                ChipSelect = 0;
            }
        });

        // CHIP PLUS BUTTON ($5)
        plus5Button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //CLICK SOUND
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.wager);

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                });

                mp.start();

                plus1Button.getBackground().mutate().setAlpha(64);
                plus5Button1.getBackground().mutate().setAlpha(255);
                plus25Button.getBackground().mutate().setAlpha(64);
                plus100Button.getBackground().mutate().setAlpha(64);

                Amt = 5;
                ChipSelect = 1;
            }
        });

        // CHIP PLUS BUTTON ($25)
        plus25Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //CLICK SOUND
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.wager);

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                });

                mp.start();

                plus1Button.getBackground().mutate().setAlpha(64);
                plus5Button1.getBackground().mutate().setAlpha(64);
                plus25Button.getBackground().mutate().setAlpha(255);
                plus100Button.getBackground().mutate().setAlpha(64);

                Amt = 25;
                ChipSelect = 2;
            }
        });

        // CHIP PLUS BUTTON ($100)
        plus100Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //CLICK SOUND
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.wager);

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                });

                mp.start();

                plus1Button.getBackground().mutate().setAlpha(64);
                plus5Button1.getBackground().mutate().setAlpha(64);
                plus25Button.getBackground().mutate().setAlpha(64);
                plus100Button.getBackground().mutate().setAlpha(255);

                Amt = 100;
                ChipSelect = 3;
            }
        });


        // WAGER INCREASE BUTTON
        plus5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //CLICK SOUND
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.loosechange);

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                });

                mp.start();

                // The wager text is parsed as a double and written back with Java's default double
                // formatting, so 5.0 plus the $25 chip shows as 30.0. A bet is capped to the
                // bankroll only when it is placed, not here.
                Double wager = Double.parseDouble(wagerTV.getText().toString());
                Double bankroll = Double.parseDouble(bankrollTV.getText().toString());

                wagerTV.setText("" + (wager + Amt));
            }

        });


        // WAGER DECREASE BUTTON
        minus5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //CLICK SOUND
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.loosechange);

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                });

                mp.start();

                Double wager = Double.parseDouble(wagerTV.getText().toString());
                Double bankroll = Double.parseDouble(bankrollTV.getText().toString());
                // Subtracts only while the result stays at or above zero; otherwise the wager
                // snaps to 0.0. With the $5 chip, 3.0 becomes 0.0 while 30.0 becomes 25.0.
                if ((wager > 0) & ((wager - Amt) >= 0)){

                    wagerTV.setText("" + (wager - Amt));

                } else {

                    wagerTV.setText("0.0");

                }
            }
        });

        // SPIN BUTTON
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears any half-finished touch highlight before the round. A WagerGlow loop that
                // is already running keeps pulsing the cells that hold stored bets.
                for (int c = 0; c < Numbers.length; c++) {
                    TextView GlowText = (TextView) getActivity().findViewById(Numbers[c]);
                    GlowText.setAlpha(0.3f);
                }

                // The six lists are walked in this order here and in the win calculator. Stakes
                // sit at odd indices, and blanked pairs hold empty strings, which are skipped.
                List<List<String>> BETS = new ArrayList();
                BETS.add(OUTSIDE);
                BETS.add(STRAIGHTUP);
                BETS.add(SPLIT);
                BETS.add(STREET);
                BETS.add(CORNER);
                BETS.add(SIXLINE);



                // TotalWagers is the field saved with the round record. It and x grow in step, and
                // x only decides whether any stake exists; 5.0 on Red plus 1.0 on 17 gives 6.0.
                TotalWagers = 0;
                double x = 0;
                for (int y = 0; y < BETS.size(); y++) {
                    List<String> BETX = BETS.get(y);
                    for (int w = 1; w < BETX.size(); w += 2) {
                        if (!BETX.get(w).equals("")) {
                            x = x + Double.parseDouble(BETX.get(w));

                            TotalWagers = TotalWagers + Double.parseDouble(BETX.get(w));

                        }
                    }
                }

                // With no stored stake the wheel does not start and touch stays enabled.
                if (x == 0)
                {
                    Toast.makeText(getContext(), "Press '+$' to Set Your Wager Amount and Place a Wager.", Toast.LENGTH_SHORT).show();

                } else
                {

                    for (int y = 0; y < Wheel.length; y++) {
                        // v here is the inflated root captured from onCreateView, because the
                        // click parameter is named view.
                        TextView WheelTVS = (TextView) v.findViewById(Wheel[y]);
                        WheelTVS.setText("");
                    }


                    // START PROGRESS BAR HERE
                    StatusBar.setVisibility(View.VISIBLE);
                    // PREVENT USER TOUCH TEMPORARILY
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                    // WheelCount must be reset before WheelGraphics runs, because the runnable
                    // resolves the spin once the count passes 49. A count left over from the
                    // previous round would end the new spin at once.
                    WheelCount = 0;

                    // The first frame runs directly on this thread. The runnable then reposts
                    // itself every 100 ms through the delay handler until the count reaches 50.
                    WheelGraphics.run();


                    //SPIN WHEEL SOUND
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.roulette3);
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.reset();
                            mediaPlayer.release();
                        }
                    });
                    // The wheel's length is set by WheelCount, not by this sound.
                    mp.start();

                }

            }
        });

        return v;
    }

    // LEAVING MID-SPIN: THE WHEEL, THE TIMERS AND THE GLOWS STOP, AND THE PAGE TAKES TOUCHES AGAIN
    @Override
    public void onDestroyView() {
        listeners.removeAll();
        ChipGlowExecutor.shutdownNow();
        ProgressBarGlowExecutor.shutdownNow();
        // The wheel runnable and WagerGlow both repost themselves. Removing every callback and
        // message from delay and wagerglow is what stops them.
        delay.removeCallbacksAndMessages(null);
        wagerglow.removeCallbacksAndMessages(null);
        if (GlowClearTimer != null) GlowClearTimer.cancel();
        if (PayoutTimer != null) PayoutTimer.cancel();
        // FLAG_NOT_TOUCHABLE is set on the activity's window, which outlives this view. Without
        // clearing it, leaving during a spin would leave the whole activity ignoring touches.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onDestroyView();
    }


    // ON TOUCH LISTENER FOR ALL COMPONENTS THAT CAN BE ACTIVATED IN THIS FRAGMENT

    private View.OnTouchListener handleTouch = new View.OnTouchListener() {


        // Bet collects the labels of distinct cells touched in one gesture. Down starts it, move
        // extends it, and up turns it into a stored bet or a removal and empties it. Returning
        // true keeps the root receiving the move and up events of the same gesture.
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // bankroll and wagerduplicate are read once at the start of the event. A refund or
            // placement on release is therefore computed from the balance and wager as they stood
            // when the event arrived.
            TextView bankrollTV = (TextView) getView().findViewById(R.id.BankrollTextView);
            double bankroll = Double.parseDouble(bankrollTV.getText().toString());
            TextView wagerTV = (TextView) getView().findViewById(R.id.WagerTextView);
            // wagerduplicate is the stake that will be recorded. Placement replaces it with the
            // whole bankroll text when the wager exceeds the balance.
            String wagerduplicate = wagerTV.getText().toString();


            // LOAD ALL TOUCHABLE TEXTVIEWS LOCATION AND SIZE
            XYSIZE = new ArrayList<>();
            // XYSIZE is rebuilt on every touch event from the cells' current screen positions, so
            // layout changes between events are picked up. The layout must hold only TableRows
            // whose children are TextViews, since both casts are unchecked. Cells with empty text
            // are left out and can never be hit.
            TableLayout tl = (TableLayout) getActivity().findViewById(R.id.RouletteLayout);
            for (int i = 0; i < tl.getChildCount(); i++) {

                TableRow table = (TableRow) tl.getChildAt(i);

                for (int j = 0; j < table.getChildCount(); j++) {

                    TextView Grid = (TextView) table.getChildAt(j);

                    if (!Grid.getText().toString().equals("")) {

                        int pos[] = new int[2];
                        // getLocationOnScreen gives screen coordinates, matching the getRawX and
                        // getRawY values used in the hit test. View-local coordinates would be
                        // offset by the parent layouts and the status bar.
                        Grid.getLocationOnScreen(pos);

                        float left = pos[0];
                        float top = pos[1];

                        float right = (pos[0] + Grid.getWidth());
                        float bottom = (pos[1] + Grid.getHeight());

                        RoulettePositions XYSIZEposition = new RoulettePositions(Grid.getText().toString(), left, top, right, bottom);

                        // one entry in the list per textview: text and its screen bounds
                        XYSIZE.add(XYSIZEposition);
                    }
                }
            }

            final int action = event.getAction();
            switch (action) {


                case MotionEvent.ACTION_DOWN:

                    // A zero wager blocks selection entirely. The wager text is parsed on each
                    // event, so it must always hold a number.
                    if (Double.parseDouble(wagerTV.getText().toString()) != 0.0) {

                        // DupeCheck counts how often the touched cell's label is already in Bet. A
                        // label is added only when the count is 0, so the count is at most 1, and
                        // 1 means the finger is still on a cell already taken.
                        int DupeCheck = 0;
                        for (int bets = 0; bets < XYSIZE.size(); bets++) {

                            float event_x_down = event.getRawX();
                            float event_y_down = event.getRawY();

                            // TOUCH LOCATION X1
                            boolean touch_loc_x = (event_x_down >= XYSIZE.get(bets).left);
                            // TOUCH LOCATION X2
                            boolean touch_loc_x_2 = (event_x_down <= XYSIZE.get(bets).right);
                            // TOUCH LOCATION Y1
                            boolean touch_loc_y_1 = (event_y_down >= XYSIZE.get(bets).top);
                            // TOUCH LOCATION Y2
                            boolean touch_loc_y_2 = (event_y_down <= XYSIZE.get(bets).bottom);

                            boolean touched = touch_loc_x & touch_loc_x_2 & touch_loc_y_1 & touch_loc_y_2;

                            if (touched) {

                                for (int d = 0; d < Bet.size(); d++) {

                                    String TouchedTest = Bet.get(d);
                                    String Touched = XYSIZE.get(bets).Text;

                                    if (TouchedTest.equals(Touched)) {
                                        DupeCheck = DupeCheck + 1;

                                    }

                                }

                                if (DupeCheck == 1) {return true;}

                                if (DupeCheck == 0) {

                                    // A new cell is added and the highlight is redrawn from Bet:
                                    // each cell whose text matches an entry is lit and the others
                                    // are dimmed. After a finished gesture Bet is empty, so a
                                    // press usually lights just the pressed cell.
                                    Bet.add(XYSIZE.get(bets).Text);

                                    for (int glow = 0; glow < Bet.size(); glow++) {
                                        for (int n = 0; n < Numbers.length; n++) {
                                            TextView GlowText = (TextView) getView().findViewById(Numbers[n]);
                                            if (Bet.get(glow).equals(GlowText.getText().toString())) {
                                                GlowText.setAlpha(1f);


                                                // ZERO ALSO LIGHTS THE 0 AND 000 CELLS
                                                if (Bet.get(glow).equals("0")){
                                                    TextView GlowText1 = (TextView) getView().findViewById(R.id.r0TextView);
                                                    TextView GlowText2 = (TextView) getView().findViewById(R.id.r000TextView);
                                                    GlowText1.setAlpha(1f);
                                                    GlowText2.setAlpha(1f);

                                                }


                                            } else {

                                                GlowText.setAlpha(0.3f);
                                            }
                                        }
                                    }
                                    // Returns right after the first hit cell, so overlapping
                                    // bounds still add only one label per event.
                                    return true;
                                }

                            }
                        }

                    } else {

                        // NO WAGER SET

                        Toast.makeText(getContext(), "Press '+$' to Set Your Wager Amount and Place a Wager.", Toast.LENGTH_SHORT).show();

                        // Without a wager, any highlight is cleared and Bet is emptied, so the
                        // following move and up events start from nothing.
                        for (int clear = 0; clear< Numbers.length; clear++) {

                            TextView GlowText = (TextView) getActivity().findViewById(Numbers[clear]);
                            GlowText.setAlpha(0.3f);

                        }

                        Bet.clear();

                    }
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Move events extend Bet one new cell at a time as the finger slides into it.
                    // A cell already in Bet returns early, so hovering adds nothing.
                    if (Double.parseDouble(wagerTV.getText().toString()) != 0.0) {

                        int DupeCheck = 0;
                        for (int bets = 0; bets < XYSIZE.size(); bets++) {

                            float event_x_down = event.getRawX();
                            float event_y_down = event.getRawY();

                            // TOUCH LOCATION X1
                            boolean touch_loc_x = (event_x_down >= XYSIZE.get(bets).left);
                            // TOUCH LOCATION X2
                            boolean touch_loc_x_2 = (event_x_down <= XYSIZE.get(bets).right);
                            // TOUCH LOCATION Y1
                            boolean touch_loc_y_1 = (event_y_down >= XYSIZE.get(bets).top);
                            // TOUCH LOCATION Y2
                            boolean touch_loc_y_2 = (event_y_down <= XYSIZE.get(bets).bottom);

                            boolean touched = touch_loc_x & touch_loc_x_2 & touch_loc_y_1 & touch_loc_y_2;

                            if (touched) {

                                for (int d = 0; d < Bet.size(); d++) {

                                    String TouchedTest = Bet.get(d);
                                    String Touched = XYSIZE.get(bets).Text;

                                    if (TouchedTest.equals(Touched)) {
                                        DupeCheck = DupeCheck + 1;

                                    }

                                }

                                if (DupeCheck == 1) {return true;}

                                if (DupeCheck == 0) {

                                    Bet.add(XYSIZE.get(bets).Text);

                                    // A seventh distinct cell dims the table and stops further
                                    // highlighting. Bet keeps all its labels, so on release no
                                    // combination of that size exists and the error sound plays.
                                    if ((Bet.size()) > 6){

                                        for (int clear = 0; clear< Numbers.length; clear++) {
                                            TextView GlowText = (TextView) getActivity().findViewById(Numbers[clear]);
                                            GlowText.setAlpha(0.3f);
                                        }
                                        return true;

                                    }

                                    // Unlike the press case, move only raises matched cells to
                                    // full alpha and never dims. Every cell touched so far in the
                                    // drag stays lit.
                                    for (int glow = 0; glow < Bet.size(); glow++) {
                                        for (int n = 0; n < Numbers.length; n++) {
                                            TextView GlowText = (TextView) getActivity().findViewById(Numbers[n]);
                                            if (Bet.get(glow).equals(GlowText.getText().toString())) {
                                                GlowText.setAlpha(1f);

                                            }
                                        }
                                    }
                                    return true;
                                }

                            }
                        }

                    } else {

                        // NO WAGER SET

                        Toast.makeText(getContext(), "Press '+$' to Set Your Wager Amount and Place a Wager.", Toast.LENGTH_SHORT).show();
                        for (int clear = 0; clear< Numbers.length; clear++) {

                            TextView GlowText = (TextView) getActivity().findViewById(Numbers[clear]);
                            GlowText.setAlpha(0.3f);

                        }


                        Bet.clear();
                    }
                    break;


                case MotionEvent.ACTION_UP:

                    Log.i("TAG", "touched up");

                    if (Double.parseDouble(wagerTV.getText().toString()) != 0.0) {

                        // SORT THE ARRAY IN ASC ORDER
                        Collections.sort(Bet);

                        // The sort uses string order, so ['7','10'] becomes ['10','7']. That lets
                        // Bet be compared element by element with the parts of the combination
                        // arrays, which are written in the same order. wagerPress records the
                        // outcome and picks the sound below: 1 for placed, -1 for removed, 0 for
                        // nothing matched.
                        int wagerPress = 0;


                        // A one-cell gesture is first checked as removal of an existing outside
                        // bet, then as a new outside bet, then the same way for straight up.
                        // Pressing a cell that already holds a bet therefore refunds it instead of
                        // adding a second one.
                        if (Bet.size() == 1) {

                            OutsideCheck:
                            for (int o = 0; o < OUTSIDE.size(); o = o + 2) {

                                for (int e = 0; e < Bet.size(); e++) {

                                    // Removal refunds the stored stake to the balance captured at
                                    // the event's start (95.00 plus a stored 5.0 gives 100.00),
                                    // then blanks both slots of the pair. Clearing Bet makes every
                                    // later inner loop over Bet.size() run zero times, so this
                                    // same release cannot place the bet again.
                                    if (Bet.get(0).equals(OUTSIDE.get(o))){

                                        Toast.makeText(getContext(), Bet.get(0) + " $" + OUTSIDE.get(o + 1) + " removed.", Toast.LENGTH_SHORT).show();
                                        double bankrollV2 = bankroll + Double.parseDouble(OUTSIDE.get(o + 1));
                                        bankrollTV.setText(""+ String.format("%.2f", bankrollV2));
                                        OUTSIDE.set(o, "");
                                        OUTSIDE.set(o + 1, "");
                                        Bet.clear();

                                        wagerPress = -1;
                                        break;
                                    }
                                }
                            }

                            FirstCheck:
                            for (int o = 0; o < Outside.length; o++) {

                                // Compares against the text shown in each outside cell, so the
                                // stored label is exactly that text. The win calculator and payout
                                // timer recognise outside bets only by those texts.
                                TextView GlowText = (TextView) getView().findViewById(Outside[o]);
                                String OutsideText = GlowText.getText().toString();

                                for (int e = 0; e < Bet.size(); e++) {

                                    if (Bet.get(0).equals(OutsideText)) {

                                        // An empty bankroll rejects the bet: highlights are
                                        // cleared, Bet is emptied, and wagerPress stays 0, so the
                                        // error sound plays.
                                        if (Double.parseDouble(bankrollTV.getText().toString()) == 0.0){

                                            Toast.makeText(getContext(), "Insufficient bankroll.", Toast.LENGTH_SHORT).show();

                                            for (int clear = 0; clear< Numbers.length; clear++) {

                                                TextView GlowTextDeClear = (TextView) getActivity().findViewById(Numbers[clear]);
                                                GlowTextDeClear.setAlpha(0.3f);
                                            }


                                            Bet.clear();


                                        } else {

                                            // WAGER AMOUNT GREATER THAN BANKROLL
                                            if (((bankroll - Double.parseDouble(wagerduplicate)) < 0)) {


                                                // A stake above the balance is cut to the whole
                                                // balance. With 12.50 left and a 20.0 wager, the
                                                // stored stake becomes the text '12.50' and the
                                                // bankroll shows 0.00.
                                                wagerduplicate = bankrollTV.getText().toString();
                                                double bankrollV2 = 0;
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), Bet.get(0) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                                // ENOUGH TO COVER WAGER
                                            } else {

                                                // Otherwise the full wager is deducted (100.00 − 5.0
                                                // = 95.00), and the wager text itself is stored as
                                                // the stake string.
                                                double bankrollV2 = bankroll - Double.parseDouble(wagerduplicate);
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), Bet.get(0) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                            }

                                            // The label and stake are appended as a new pair.
                                            // Pairs blanked by earlier removals stay in place, so
                                            // empty pairs may sit between live ones until the
                                            // round ends.
                                            OUTSIDE.add(Bet.get(0));
                                            OUTSIDE.add(wagerduplicate);

                                            Bet.clear();

                                            wagerPress = 1;
                                        }
                                        // Leaves the inner loop. Bet is now empty, so the rest of
                                        // the outer loop and the straight-up checks that follow do
                                        // nothing.
                                        break;
                                    }

                                }
                            }

                            StraightCheck:
                            for (int p = 0; p < STRAIGHTUP.size(); p = p + 2) {

                                for (int e = 0; e < Bet.size(); e++) {


                                    if (Bet.get(0).equals(STRAIGHTUP.get(p))){

                                        Toast.makeText(getContext(), "Straight Up " + Bet.get(0) + " $" + STRAIGHTUP.get(p + 1) + " removed.", Toast.LENGTH_SHORT).show();
                                        double bankrollV2 = bankroll + Double.parseDouble(STRAIGHTUP.get(p + 1));
                                        bankrollTV.setText(""+ String.format("%.2f", bankrollV2));
                                        STRAIGHTUP.set(p, "");
                                        STRAIGHTUP.set(p + 1, "");
                                        Bet.clear();

                                        wagerPress = -1;
                                        break;
                                    }

                                }
                            }


                            // Straight-up placement mirrors the outside case. The labelled break
                            // ends the search once a pair is added, so one release stores at most
                            // one straight-up bet.
                            StraightCheck2:
                            for (int o = 0; o < StraightUp.length; o++) {

                                for (int e = 0; e < Bet.size(); e++) {

                                    if (Bet.get(0).equals(StraightUp[o])){

                                        // BANKROLL EMPTY
                                        if (Double.parseDouble(bankrollTV.getText().toString()) == 0.0){

                                            Toast.makeText(getContext(), "Insufficient bankroll.", Toast.LENGTH_SHORT).show();

                                            for (int clear = 0; clear< Numbers.length; clear++) {

                                                TextView GlowTextDeClear = (TextView) getActivity().findViewById(Numbers[clear]);
                                                GlowTextDeClear.setAlpha(0.3f);
                                            }

                                            Bet.clear();
                                            // This plain break leaves only the inner loop, but Bet
                                            // is already empty, so the remaining outer iterations
                                            // do nothing.
                                            break;

                                        } else {

                                            // WAGER AMOUNT GREATER THAN BANKROLL
                                            if ((bankroll - Double.parseDouble(wagerduplicate)) < 0) {

                                                wagerduplicate = bankrollTV.getText().toString();
                                                double bankrollV2 = 0;
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), "Straight Up " + Bet.get(0) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                            } else {

                                                double bankrollV2 = bankroll - Double.parseDouble(wagerduplicate);
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), "Straight Up " + Bet.get(0) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                            }

                                            STRAIGHTUP.add(Bet.get(0));
                                            STRAIGHTUP.add(wagerduplicate);

                                            Bet.clear();
                                            wagerPress = 1;
                                            break StraightCheck2;
                                        }
                                    }
                                }
                            }

                        }


                        // A two-cell drag is a split. Cells 8 then 5 sort to ['5','8'] and match
                        // '5-8'. Stored splits are searched for a removal first, as with single
                        // cells.
                        if (Bet.size() == 2){

                            SplitCheck:
                            for (int p = 0; p < SPLIT.size(); p = p + 2) {

                                String[] bets = SPLIT.get(p).split("-");

                                for (int e = 0; e < Bet.size(); e++) {

                                    // The stored label is split on '-' into exactly two parts,
                                    // which are compared with the two Bet entries.
                                    if (Bet.get(0).equals(bets[0]) & Bet.get(1).equals(bets[1])){

                                        Toast.makeText(getContext(), "Split " + Bet.get(0) + " / " + Bet.get(1) + " $" + SPLIT.get(p + 1) + " removed.", Toast.LENGTH_SHORT).show();
                                        double bankrollV2 = bankroll + Double.parseDouble(SPLIT.get(p + 1));
                                        bankrollTV.setText(""+ String.format("%.2f", bankrollV2));
                                        // A removed split becomes ' - ' rather than empty.
                                        // Splitting it on '-' still gives two parts, so later
                                        // comparisons that index bets[0] and bets[1] stay in
                                        // range. The blank parts never equal a cell label or a
                                        // wheel number, so the pair can no longer match or win.
                                        SPLIT.set(p, " - ");
                                        SPLIT.set(p + 1, "");
                                        Bet.clear();

                                        wagerPress = -1;
                                        break;
                                    }

                                }
                            }


                            // Searches the fixed Split table for a new bet. The labelled break
                            // stops at the first match, so one release stores one split.
                            SplitCheckV2:
                            for (int o = 0; o < Split.length; o++) {

                                String[] bets = Split[o].split("-");

                                for (int e = 0; e < Bet.size(); e++) {

                                    if (Bet.get(0).equals(bets[0]) & Bet.get(1).equals(bets[1])){

                                        // BANKROLL EMPTY
                                        if (Double.parseDouble(bankrollTV.getText().toString()) == 0.0) {

                                            Toast.makeText(getContext(), "Insufficient bankroll.", Toast.LENGTH_SHORT).show();

                                            for (int clear = 0; clear< Numbers.length; clear++) {

                                                TextView GlowTextDeClear = (TextView) getActivity().findViewById(Numbers[clear]);
                                                GlowTextDeClear.setAlpha(0.3f);
                                            }

                                            Bet.clear();
                                            break;

                                        } else {

                                            // WAGER AMOUNT GREATER THAN BANKROLL
                                            if ((bankroll - Double.parseDouble(wagerduplicate)) < 0) {

                                                wagerduplicate = bankrollTV.getText().toString();
                                                double bankrollV2 = 0;
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), "Split " + Bet.get(0) + " / " + Bet.get(1) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                            } else {

                                                double bankrollV2 = bankroll - Double.parseDouble(wagerduplicate);
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), "Split " + Bet.get(0) + " / " + Bet.get(1) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                            }

                                            // The combination string from Split is stored rather
                                            // than the Bet labels, so it keeps the same order as
                                            // the arrays when it is parsed later.
                                            SPLIT.add(Split[o]);
                                            SPLIT.add(wagerduplicate);

                                            Bet.clear();
                                            wagerPress = 1;
                                            break SplitCheckV2;
                                        }

                                    }
                                }
                            }
                        }


                        // Three cells make a street, matched the same way against Street.
                        if (Bet.size() == 3) {

                            StreetCheck:
                            for (int p = 0; p < STREET.size(); p = p + 2) {

                                String[] bets = STREET.get(p).split("-");

                                for (int e = 0; e < Bet.size(); e++) {

                                    if (Bet.get(0).equals(bets[0]) & Bet.get(1).equals(bets[1]) & Bet.get(2).equals(bets[2])){

                                        Toast.makeText(getContext(), "Street " + Bet.get(0) + " / " + Bet.get(2) + " $" + STREET.get(p + 1) + " removed.", Toast.LENGTH_SHORT).show();
                                        double bankrollV2 = bankroll + Double.parseDouble(STREET.get(p + 1));
                                        bankrollTV.setText(""+ String.format("%.2f", bankrollV2));
                                        // ' - - ' splits into three blank parts, keeping bets[0]
                                        // to bets[2] in range for later street checks, as with
                                        // splits.
                                        STREET.set(p, " - - ");
                                        STREET.set(p + 1, "");
                                        Bet.clear();

                                        wagerPress = -1;
                                        break;
                                    }

                                }
                            }


                            STREET2:
                            for (int o = 0; o < Street.length; o++) {

                                String[] bets = Street[o].split("-");

                                for (int e = 0; e < Bet.size(); e++) {

                                    if (Bet.get(0).equals(bets[0]) &  Bet.get(1).equals(bets[1]) &  Bet.get(2).equals(bets[2])){

                                        // BANKROLL EMPTY
                                        if (Double.parseDouble(bankrollTV.getText().toString()) == 0.0) {

                                            Toast.makeText(getContext(), "Insufficient bankroll.", Toast.LENGTH_SHORT).show();

                                            for (int clear = 0; clear< Numbers.length; clear++) {

                                                TextView GlowTextDeClear = (TextView) getActivity().findViewById(Numbers[clear]);
                                                GlowTextDeClear.setAlpha(0.3f);
                                            }

                                            Bet.clear();
                                            break;

                                        } else {
                                            // WAGER AMOUNT GREATER THAN BANKROLL
                                            if ((bankroll - Double.parseDouble(wagerduplicate)) < 0) {

                                                wagerduplicate = bankrollTV.getText().toString();
                                                double bankrollV2 = 0;
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), "Street " + Bet.get(0) + " / " + Bet.get(2) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                            } else {

                                                double bankrollV2 = bankroll - Double.parseDouble(wagerduplicate);
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), "Street " + Bet.get(0) + " / " + Bet.get(2) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                            }
                                            STREET.add(Street[o]);
                                            STREET.add(wagerduplicate);

                                            Bet.clear();
                                            wagerPress = 1;
                                            break STREET2;
                                        }
                                    }
                                }
                            }
                        }

                        // Four cells make a corner. A drag over 8, 7, 10 and 11 sorts to
                        // ['10','11','7','8'] and matches '10-11-7-8'.
                        if (Bet.size() == 4) {

                            CornerCheck:
                            for (int p = 0; p < CORNER.size(); p = p + 2) {

                                String[] bets = CORNER.get(p).split("-");

                                for (int e = 0; e < Bet.size(); e++) {

                                    if (Bet.get(0).equals(bets[0]) & Bet.get(1).equals(bets[1]) & Bet.get(2).equals(bets[2]) & Bet.get(3).equals(bets[3])){

                                        Toast.makeText(getContext(), "Corner " + Bet.get(0) + " / " + Bet.get(3) + " $" + CORNER.get(p + 1) + " removed.", Toast.LENGTH_SHORT).show();
                                        double bankrollV2 = bankroll + Double.parseDouble(CORNER.get(p + 1));
                                        bankrollTV.setText(""+ String.format("%.2f", bankrollV2));
                                        // ' - - - ' splits into four blank parts, so a removed
                                        // corner still indexes safely in later corner checks.
                                        CORNER.set(p, " - - - ");
                                        CORNER.set(p + 1, "");
                                        Bet.clear();

                                        wagerPress = -1;
                                        break;
                                    }

                                }
                            }

                            CornerCheckV2:
                            for (int o = 0; o < Corner.length; o++) {

                                String[] bets = Corner[o].split("-");

                                for (int e = 0; e < Bet.size(); e++) {

                                    if (Bet.get(0).equals(bets[0]) & Bet.get(1).equals(bets[1]) & Bet.get(2).equals(bets[2]) & Bet.get(3).equals(bets[3])){

                                        // BANKROLL EMPTY
                                        if (Double.parseDouble(bankrollTV.getText().toString()) == 0.0) {

                                            Toast.makeText(getContext(), "Insufficient bankroll.", Toast.LENGTH_SHORT).show();

                                            for (int clear = 0; clear< Numbers.length; clear++) {

                                                TextView GlowTextDeClear = (TextView) getActivity().findViewById(Numbers[clear]);
                                                GlowTextDeClear.setAlpha(0.3f);
                                            }
                                            Bet.clear();
                                            break;

                                        } else {

                                            // WAGER AMOUNT GREATER THAN BANKROLL
                                            if ((bankroll - Double.parseDouble(wagerduplicate)) < 0) {

                                                wagerduplicate = bankrollTV.getText().toString();
                                                double bankrollV2 = 0;
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), "Corner " + Bet.get(0) + " / " + Bet.get(3) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                            } else {

                                                double bankrollV2 = bankroll - Double.parseDouble(wagerduplicate);
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), "Corner " + Bet.get(0) + " / " + Bet.get(3) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                            }
                                            CORNER.add(Corner[o]);
                                            CORNER.add(wagerduplicate);

                                            Bet.clear();
                                            wagerPress = 1;
                                            break CornerCheckV2;
                                        }
                                    }
                                }
                            }
                        }

                        // Six cells make a six-line. No bet type has five cells, so a five-cell
                        // release matches nothing and plays the error sound.
                        if (Bet.size() == 6) {

                            SixLineCheck:
                            for (int p = 0; p < SIXLINE.size(); p = p + 2) {

                                String[] bets = SIXLINE.get(p).split("-");

                                for (int e = 0; e < Bet.size(); e++) {

                                    if (Bet.get(0).equals(bets[0]) & Bet.get(1).equals(bets[1]) & Bet.get(2).equals(bets[2]) & Bet.get(3).equals(bets[3]) & Bet.get(4).equals(bets[4]) & Bet.get(5).equals(bets[5])) {

                                        Toast.makeText(getContext(), "6-Line " + Bet.get(0) + " / " + Bet.get(5) + " $" + SIXLINE.get(p + 1) + " removed.", Toast.LENGTH_SHORT).show();
                                        double bankrollV2 = bankroll + Double.parseDouble(SIXLINE.get(p + 1));
                                        bankrollTV.setText(""+ String.format("%.2f", bankrollV2));
                                        // ' - - - - - ' splits into six blank parts, the count the
                                        // six-line comparison indexes.
                                        SIXLINE.set(p, " - - - - - ");
                                        SIXLINE.set(p + 1, "");
                                        Bet.clear();

                                        wagerPress = -1;
                                        break;

                                    }

                                }
                            }

                            SixLineCheckV2:
                            for (int o = 0; o < SixLine.length; o++) {

                                String[] bets = SixLine[o].split("-");

                                for (int e = 0; e < Bet.size(); e++) {

                                    if (Bet.get(0).equals(bets[0]) & Bet.get(1).equals(bets[1]) & Bet.get(2).equals(bets[2]) & Bet.get(3).equals(bets[3]) & Bet.get(4).equals(bets[4]) & Bet.get(5).equals(bets[5])) {

                                        // BANKROLL EMPTY
                                        if (Double.parseDouble(bankrollTV.getText().toString()) == 0.0) {

                                            Toast.makeText(getContext(), "Insufficient bankroll.", Toast.LENGTH_SHORT).show();

                                            for (int clear = 0; clear< Numbers.length; clear++) {

                                                TextView GlowTextDeClear = (TextView) getActivity().findViewById(Numbers[clear]);
                                                GlowTextDeClear.setAlpha(0.3f);
                                            }

                                            Bet.clear();
                                            break;

                                        } else {

                                            // WAGER AMOUNT GREATER THAN BANKROLL
                                            if ((bankroll - Double.parseDouble(wagerduplicate)) < 0) {

                                                wagerduplicate = bankrollTV.getText().toString();
                                                double bankrollV2 = 0;
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), "6-Line " + Bet.get(0) + " / " + Bet.get(5) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                            } else {

                                                double bankrollV2 = bankroll - Double.parseDouble(wagerduplicate);
                                                bankrollTV.setText(String.format("%.2f", bankrollV2));
                                                Toast.makeText(getContext(), "6-Line " + Bet.get(0) + " / " + Bet.get(5) + " for $" + wagerduplicate, Toast.LENGTH_SHORT).show();

                                            }
                                            SIXLINE.add(SixLine[o]);
                                            SIXLINE.add(wagerduplicate);

                                            Bet.clear();
                                            wagerPress = 1;
                                            break SixLineCheckV2;
                                        }

                                    }
                                }
                            }
                        }



                        // CLEAR CHECK ALL TV's

                        for (int clear = 0; clear< Numbers.length; clear++){

                            // Whatever matched, the release ends with every cell dimmed and Bet
                            // empty, ready for the next gesture. Stored bets are shown again by
                            // WagerGlow.
                            TextView GlowText = (TextView) getView().findViewById(Numbers[clear]);
                            GlowText.setAlpha(0.3f);
                        }
                        Bet.clear();

                        // A placed bet plays a click. Once that sound completes it starts
                        // WagerGlow, which pulses every cell that holds a stored bet.
                        if (wagerPress == 1){
                            Bet.clear();
                            MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.niceclick6);

                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mediaPlayer.reset();
                                    mediaPlayer.release();

                                    // GLOW THE BETS
                                    WagerGlow.run();


                                }
                            });

                            mp.start();

                        }

                        // Nothing matched, or the bankroll was empty: the error sound plays and no
                        // list changes.
                        if (wagerPress == 0){

                            Bet.clear();
                            MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.error1);

                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mediaPlayer.reset();
                                    mediaPlayer.release();
                                }
                            });

                            mp.start();


                        }

                        // A removal plays a different click. WagerGlow is not restarted; a loop
                        // already running just finds fewer labels to pulse.
                        if (wagerPress == -1){

                            Bet.clear();
                            MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.niceclick3);

                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mediaPlayer.reset();
                                    mediaPlayer.release(); }
                            });

                            mp.start();


                        }


                    } else {

                        // NO WAGER SET

                        Toast.makeText(getContext(), "Press '+$' to Set Your Wager Amount and Place a Wager.", Toast.LENGTH_SHORT).show();

                        for (int clear = 0; clear< Numbers.length; clear++) {

                            TextView GlowText = (TextView) getActivity().findViewById(Numbers[clear]);
                            GlowText.setAlpha(0.3f);
                        }
                        Bet.clear();
                    }
                    break;

            }
            // Consumes every event, including those this switch does not handle.
            return true;

        }
    };


    // WHEEL SECTION

    public int rng;
    /**
     * Drives the wheel animation. It is bound to the looper of the thread that constructs the
     * fragment.
     */
    Handler delay = new Handler();
    /**
     * Frames shown in the current spin; the spin resolves once this passes 49.
     */
    int WheelCount;
    /**
     * Index into PAYMENT of the next winning pair to pay, advanced by 2 per payout tick.
     */
    int paycount;
    /**
     * Balance before this round's stakes, computed when the wheel stops. The saved win/loss is the
     * ending balance minus this.
     */
    double OriginalBankRoll = 0;
    String EndingBankRoll = "0";
    /**
     * Sum of the live stakes when spin was pressed, saved with the round record.
     */
    double TotalWagers = 0;
    /**
     * Animates and then resolves one spin. Each run hops to the UI thread, where the inner
     * runnable reposts itself on delay every 100 ms. After 50 frames it stops reposting, settles
     * the bets and starts the payout timer.
     */
    Runnable WheelGraphics = new Runnable() {
    @Override
    public void run() {
        getActivity().runOnUiThread(new Runnable() {

        @Override
        public void run() {

            // Removing pending callbacks before reposting keeps exactly one frame queued on this
            // handler.
            delay.removeCallbacksAndMessages(null);
            delay.postDelayed(this, 100);
            TextView W1TV = (TextView)getView().findViewById(R.id.W1TextView);
            TextView payoutTV = (TextView)getView().findViewById(R.id.RoulettePayoutTextView);
            TextView payout2TV = (TextView)getView().findViewById(R.id.RoulettePayoutTextView2);
            TextView bankrollTV = (TextView)getView().findViewById(R.id.BankrollTextView);


            Random random = new Random();

            if(WheelCount < 50) {
                for (int s = 0; s < 1; s++){
                    // nextInt(37) gives 0 to 36 with equal chance. The last number written is the
                    // result, because the win check reads the wheel text rather than rng.
                    rng = random.nextInt(37);
                    W1TV.setText("" + rng);
                    WheelCount = WheelCount + 1;

                    // Toggling alpha between 1 and 0.4 makes the display flash, and each branch
                    // returns so one frame shows one number. If the alpha is neither value, the
                    // frame still counts and falls through to the end check below.
                    if (W1TV.getAlpha() == 1){
                        W1TV.setAlpha(0.4f);
                        return;
                    }
                    if (W1TV.getAlpha() == 0.4f){
                        W1TV.setAlpha(1);
                        return;
                    }

                }

            }


            // Fifty frames at 100 ms make a spin of about five seconds. The frame that raises
            // WheelCount to 50 returns after its toggle, and the next run arrives here.
            if (WheelCount > 49) {

                // Dims the table 300 ms after the wheel stops, before the payout ticks relight the
                // winning bets through WagerGlow.
                GlowClearTimer = new CountDownTimer(300, 300) {

                    public void onTick(long millisUntilFinished) {}

                    public void onFinish() {


                        for (int c = 0; c < Numbers.length; c++){
                            TextView GlowText = (TextView) getActivity().findViewById(Numbers[c]);
                            GlowText.setAlpha(0.3f);
                        }


                    }
                }.start();


                // Cancels the repost made at the top of this run, so the wheel stays on the number
                // now shown.
                delay.removeCallbacksAndMessages(null);

                List<List<String>> BETS = new ArrayList();
                BETS.add(OUTSIDE);
                BETS.add(STRAIGHTUP);
                BETS.add(SPLIT);
                BETS.add(STREET);
                BETS.add(CORNER);
                BETS.add(SIXLINE);

                // ---------------------------- WINNING CALCULATOR ------------------------------------//


                OriginalBankRoll = Double.parseDouble(bankrollTV.getText().toString());
                // Stakes were deducted when placed, so adding every live stake back to the
                // displayed balance gives the balance before the round. 85.00 shown with stakes of
                // 10.0 and 5.0 gives 100.0.
                for (int i = 0; i < BETS.size(); i++) {

                    List<String> Betx = BETS.get(i);

                    for (int s = 1; s < Betx.size(); s = s + 2) {

                        // Blank stakes are skipped, since parsing an empty string would throw.
                        if (!Betx.get(s).equals("")) {

                            OriginalBankRoll = OriginalBankRoll + Double.parseDouble(Betx.get(s));

                        }
                    }
                }



                // Each label is split on '-', and WinChecker counts the parts that hit the wheel
                // number, either directly or through a named outside set. A label with no hit is
                // blanked along with its stake, so only winners remain. Placeholders such as ' - '
                // never hit, so they become empty here too.
                for (int i = 0; i < BETS.size(); i++){

                    List<String> Betx = BETS.get(i);

                    for (int s = 0; s < Betx.size(); s = s + 2){
                        String[] bet = Betx.get(s).split("-");
                        int WinChecker = 0;

                        for (int v = 0; v < bet.length; v++){

                            // A result of 0 matches only labels that contain '0' itself, such as
                            // '0', '0-1' or '0-1-2-3', because no named set lists 0.
                            if (bet[v].equals(W1TV.getText().toString())){
                                WinChecker = WinChecker + 1;
                            }

                            if (bet[v].equals(("Red"))){
                                for (int W1FCheck = 0; W1FCheck < Red.length; W1FCheck++) {
                                    if (Red[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }
                            if (bet[v].equals(("Black"))){
                                for (int W1FCheck = 0; W1FCheck < Black.length; W1FCheck++) {
                                    if (Black[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }

                            if (bet[v].equals(("Even"))){
                                for (int W1FCheck = 0; W1FCheck < Even.length; W1FCheck++) {
                                    if (Even[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }
                            if (bet[v].equals(("Odd"))){
                                for (int W1FCheck = 0; W1FCheck < Odd.length; W1FCheck++) {
                                    if (Odd[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }

                            if (bet[v].equals(("Big"))){
                                for (int W1FCheck = 0; W1FCheck < Big.length; W1FCheck++) {
                                    if (Big[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }
                            if (bet[v].equals(("Small"))){
                                for (int W1FCheck = 0; W1FCheck < Small.length; W1FCheck++) {
                                    if (Small[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }

                            if (bet[v].equals(("1st Col."))){
                                for (int W1FCheck = 0; W1FCheck < FirstColumn.length; W1FCheck++) {
                                    if (FirstColumn[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }
                            if (bet[v].equals(("2nd Col."))){
                                for (int W1FCheck = 0; W1FCheck < SecondColumn.length; W1FCheck++) {
                                    if (SecondColumn[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }
                            if (bet[v].equals(("3rd Col."))){
                                for (int W1FCheck = 0; W1FCheck < ThirdColumn.length; W1FCheck++) {
                                    if (ThirdColumn[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }

                            if (bet[v].equals(("1st Dz."))){
                                for (int W1FCheck = 0; W1FCheck < FirstDozen.length; W1FCheck++) {
                                    if (FirstDozen[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }
                            if (bet[v].equals(("2nd Dz."))){
                                for (int W1FCheck = 0; W1FCheck < SecondDozen.length; W1FCheck++) {
                                    if (SecondDozen[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }
                            if (bet[v].equals(("3rd Dz."))){
                                for (int W1FCheck = 0; W1FCheck < ThirdDozen.length; W1FCheck++) {
                                    if (ThirdDozen[W1FCheck].equals(W1TV.getText().toString())) { WinChecker = WinChecker + 1; }
                                }
                            }
                        }

                        if (WinChecker == 0){
                            Betx.set(s, "");
                            Betx.set(s + 1, "");
                        }

                    }

                }

                // Copies winning pairs into PAYMENT in bet-type order. Both halves of a live pair
                // are non-empty and blanking clears both together, so pairs stay aligned at even
                // and odd positions.
                for (int i = 0; i < STRAIGHTUP.size(); i++){
                    if (!STRAIGHTUP.get(i).equals("")) {
                        PAYMENT.add(STRAIGHTUP.get(i));
                    }
                }

                for (int i = 0; i < SPLIT.size(); i++){
                    if (!SPLIT.get(i).equals("")) {
                        PAYMENT.add(SPLIT.get(i));
                    }
                }

                for (int i = 0; i < STREET.size(); i++){
                    if (!STREET.get(i).equals("")) {
                        PAYMENT.add(STREET.get(i));
                    }
                }

                for (int i = 0; i < CORNER.size(); i++){
                    if (!CORNER.get(i).equals("")) {
                        PAYMENT.add(CORNER.get(i));
                    }
                }

                for (int i = 0; i < SIXLINE.size(); i++){
                    if (!SIXLINE.get(i).equals("")) {
                        PAYMENT.add(SIXLINE.get(i));
                    }
                }

                for (int i = 0; i < OUTSIDE.size(); i++){
                    if (!OUTSIDE.get(i).equals("")) {
                        PAYMENT.add(OUTSIDE.get(i));
                    }
                }



                // Allows 4000 ms per winning pair plus 1500 ms. Two winners put four entries in
                // PAYMENT, giving a 9500 ms timer that ticks every 4000 ms. With no winners the
                // timer runs 1500 ms and only restarts the glow before finishing.
                int PayInterval = (PAYMENT.size()/2) * 4000;
                paycount = 0;


                PayoutTimer = new CountDownTimer(PayInterval + 1500, 4000) {

                    public void onTick(long millisUntilFinished) {

                        // Each tick pays at most one pair, chosen by how many parts the label
                        // splits into. Six parts pay 5 to 1, four pay 8 to 1, three pay 11 to 1
                        // and two pay 17 to 1. A single label pays 1, 2 or 35 to 1 depending on
                        // its name.
                        if (paycount < PAYMENT.size()){
                            String[] PayBet = PAYMENT.get(paycount).split("-");

                            if (PayBet.length == 6){

                                // A 2.0 six-line stake shows 'wins 10.00', then 12.00 (the win
                                // plus the returned stake) is added to the bankroll text.
                                double PayAmt = Double.parseDouble(PAYMENT.get(paycount + 1));
                                PayAmt = PayAmt * 5;

                                // UPDATE PAYOUT
                                payoutTV.setText("");
                                payoutTV.setAlpha(1.0f);
                                payoutTV.setText("Sixline " + PayBet[0] + " / " + PayBet[PayBet.length - 1] + " wins " + String.format("%.2f", PayAmt) + "\n ("+ PAYMENT.get(paycount + 1) + " Wager Returned)");

                                PayAmt = PayAmt + Double.parseDouble(PAYMENT.get(paycount + 1));

                                payout2TV.setText("");
                                payout2TV.setAlpha(1.0f);
                                payout2TV.setText("+ " + String.format("%.2f", PayAmt));


                                //UPDATE BANKROLL
                                double bankroll = Double.parseDouble(bankrollTV.getText().toString());
                                // The bankroll text is read again on each tick, so successive
                                // payouts accumulate: 100.00 + 12.00 gives 112.00, and the next
                                // pair adds to 112.00.
                                bankrollTV.setText(String.format("%.2f", bankroll + PayAmt));

                            }

                            if (PayBet.length == 4){

                                double PayAmt = Double.parseDouble(PAYMENT.get(paycount + 1));
                                PayAmt = PayAmt * 8;

                                // UPDATE PAYOUT
                                payoutTV.setText("");
                                payoutTV.setAlpha(1.0f);
                                payoutTV.setText("Corner " + PayBet[0] + " / " + PayBet[PayBet.length - 1] + " wins " + String.format("%.2f", PayAmt) + "\n ("+ PAYMENT.get(paycount + 1) + " Wager Returned)");

                                PayAmt = PayAmt + Double.parseDouble(PAYMENT.get(paycount + 1));

                                payout2TV.setText("");
                                payout2TV.setAlpha(1.0f);
                                payout2TV.setText("+ " + String.format("%.2f", PayAmt));


                                //UPDATE BANKROLL
                                double bankroll = Double.parseDouble(bankrollTV.getText().toString());
                                bankrollTV.setText(String.format("%.2f", bankroll + PayAmt));

                            }

                            if (PayBet.length == 3){

                                double PayAmt = Double.parseDouble(PAYMENT.get(paycount + 1));
                                PayAmt = PayAmt * 11;

                                // UPDATE PAYOUT
                                payoutTV.setText("");
                                payoutTV.setAlpha(1.0f);
                                payoutTV.setText("Street "+ PayBet[0] + " / " + PayBet[PayBet.length - 1] + " wins " + String.format("%.2f", PayAmt) + "\n ("+ PAYMENT.get(paycount + 1) + " Wager Returned)");

                                PayAmt = PayAmt + Double.parseDouble(PAYMENT.get(paycount + 1));

                                payout2TV.setText("");
                                payout2TV.setAlpha(1.0f);
                                payout2TV.setText("+ " + String.format("%.2f", PayAmt));


                                //UPDATE BANKROLL
                                double bankroll = Double.parseDouble(bankrollTV.getText().toString());
                                bankrollTV.setText(String.format("%.2f", bankroll + PayAmt));

                            }

                            if ((PayBet.length == 2)){

                                double PayAmt = Double.parseDouble(PAYMENT.get(paycount + 1));
                                // A 5.0 split shows a win of 85.00 and credits 90.00.
                                PayAmt = PayAmt * 17;

                                // UPDATE THE PAY SLOT
                                payoutTV.setText("");
                                payoutTV.setAlpha(1.0f);
                                payoutTV.setText("Split "+ PayBet[0] + " / " + PayBet[PayBet.length - 1] + " wins " + String.format("%.2f", PayAmt) + "\n ("+ PAYMENT.get(paycount + 1) + " Wager Returned)");

                                PayAmt = PayAmt + Double.parseDouble(PAYMENT.get(paycount + 1));

                                payout2TV.setText("");
                                payout2TV.setAlpha(1.0f);
                                payout2TV.setText("+ " + String.format("%.2f", PayAmt));


                                //UPDATE BANKROLL
                                double bankroll = Double.parseDouble(bankrollTV.getText().toString());
                                bankrollTV.setText(String.format("%.2f", bankroll + PayAmt));


                            }

                            // For one-part labels, the even-money names pay 1 to 1 and columns and
                            // dozens pay 2 to 1. Anything else is treated as a straight-up number
                            // at 35 to 1, so 1.0 on 17 credits 36.00.
                            if ((PayBet.length == 1) & !PayBet[0].equals("")){

                                boolean isOut = false;
                                if ((PayBet[0].equals("Red")) ||
                                        (PayBet[0].equals("Black")) ||
                                        (PayBet[0].equals("Even")) ||
                                        (PayBet[0].equals("Odd")) ||
                                        (PayBet[0].equals("Big")) ||
                                        (PayBet[0].equals("Small"))){

                                    // UPDATE PAYOUT
                                    payoutTV.setText("");
                                    payoutTV.setAlpha(1.0f);
                                    double PayAmt = Double.parseDouble(PAYMENT.get(paycount + 1));
                                    PayAmt = PayAmt * 1;
                                    payoutTV.setText(PayBet[0] + " wins " + String.format("%.2f", PayAmt) + "\n ("+ PAYMENT.get(paycount + 1) + " Wager Returned)");

                                    PayAmt = PayAmt + Double.parseDouble(PAYMENT.get(paycount + 1));

                                    payout2TV.setText("");
                                    payout2TV.setAlpha(1.0f);
                                    payout2TV.setText("+ " + String.format("%.2f", PayAmt));


                                    //UPDATE BANKROLL
                                    double bankroll = Double.parseDouble(bankrollTV.getText().toString());
                                    bankrollTV.setText(String.format("%.2f", bankroll + PayAmt));


                                    isOut = true;
                                }

                                if ((PayBet[0].equals("1st Col.")) ||
                                        (PayBet[0].equals("2nd Col.")) ||
                                        (PayBet[0].equals("3rd Col.")) ||
                                        (PayBet[0].equals("1st Dz.")) ||
                                        (PayBet[0].equals("2nd Dz.")) ||
                                        (PayBet[0].equals("3rd Dz."))){

                                    // UPDATE PAYOUT
                                    payoutTV.setText("");
                                    payoutTV.setAlpha(1.0f);
                                    double PayAmt = Double.parseDouble(PAYMENT.get(paycount + 1));
                                    PayAmt = PayAmt * 2;
                                    payoutTV.setText(PayBet[0] + " wins " + String.format("%.2f", PayAmt) + "\n ("+ PAYMENT.get(paycount + 1) + " Wager Returned)");

                                    PayAmt = PayAmt + Double.parseDouble(PAYMENT.get(paycount + 1));

                                    payout2TV.setText("");
                                    payout2TV.setAlpha(1.0f);
                                    payout2TV.setText("+ " + String.format("%.2f", PayAmt));


                                    //UPDATE BANKROLL
                                    double bankroll = Double.parseDouble(bankrollTV.getText().toString());
                                    bankrollTV.setText(String.format("%.2f", bankroll + PayAmt));


                                    isOut = true;
                                }


                                if (!isOut) {
                                    // UPDATE PAYOUT
                                    payoutTV.setText("");
                                    payoutTV.setAlpha(1.0f);
                                    double PayAmt = Double.parseDouble(PAYMENT.get(paycount + 1));
                                    PayAmt = PayAmt * 35;
                                    payoutTV.setText("Straight Up " + PayBet[0] + " wins " + String.format("%.2f", PayAmt) + "\n (" + PAYMENT.get(paycount + 1) + " Wager Returned)");
                                    PayAmt = PayAmt + Double.parseDouble(PAYMENT.get(paycount + 1));
                                    payout2TV.setText("");
                                    payout2TV.setAlpha(1.0f);
                                    payout2TV.setText("+ " + String.format("%.2f", PayAmt));


                                    //UPDATE BANKROLL
                                    double bankroll = Double.parseDouble(bankrollTV.getText().toString());
                                    bankrollTV.setText(String.format("%.2f", bankroll + PayAmt));

                                }

                            }


                            // The win sound plays on each tick that reaches a pair. Its completion
                            // fades both payout texts out over two seconds.
                            MediaPlayer mp2 = MediaPlayer.create(getActivity(), R.raw.winningchips);

                            mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mediaPlayer.reset();
                                    mediaPlayer.release();

                                    // FADE OUT ANIMATION FOR RESULTS
                                    payoutTV.animate().alpha(0f).setDuration(2000);
                                    payout2TV.animate().alpha(0f).setDuration(2000);


                                }
                            });

                            mp2.start();

                            // Advances past the label and its stake.
                            paycount = paycount + 2;

                        }


                        // Restarted on every tick, whether or not it paid, so the winning bets
                        // left in the lists keep pulsing through the payout.
                        WagerGlow.run();
                    }

                    // Ends the round. All stakes are dropped, since winners were paid during the
                    // ticks and losers were blanked earlier. Touch is re-enabled only here, so the
                    // table stays locked through the whole payout.
                    public void onFinish() {

                        // CLEAR ALL GLOW TV'S
                        for (int c = 0; c < Numbers.length; c++){
                            TextView GlowText = (TextView) getView().findViewById(Numbers[c]);
                            GlowText.setAlpha(0.3f);
                        }

                        // CLEAR ALL WAGERS
                        STRAIGHTUP.clear();
                        SPLIT.clear();
                        STREET.clear();
                        CORNER.clear();
                        SIXLINE.clear();
                        OUTSIDE.clear();
                        // Emptying PAYMENT keeps the next round's winners from being appended
                        // after this round's.
                        PAYMENT.clear();

                        // FADE OUT ANIMATION FOR RESULTS
                         payoutTV.animate().alpha(0f).setDuration(500);
                         payoutTV.setText("");
                         payout2TV.animate().alpha(0f).setDuration(500);
                         payout2TV.setText("");

                        // STOP PROGRESS BAR HERE
                        StatusBar.setVisibility(View.GONE);
                        // ALLOW USER TOUCH AGAIN
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        // WHEEL DISPLAY NUMBER ANIMATION
                        W1TV.setAlpha(1.0f);

                        // SAVE USERS DATA START WITH BASIC DATA
                        final DatabaseReference RouletteRef = FirebaseDatabase.getInstance().getReference("Roulette").child(UserID);
                        RouletteRef.keepSynced(true);

                        // USER RECORD
                        final DatabaseReference UserRef = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
                        UserRef.keepSynced(true);

                        // CREATE KEY FIRST
                        DatabaseReference RouletteUID = RouletteRef.child("Roulette");
                        // push().getKey() only generates a unique, time-ordered key on the device
                        // and writes nothing. The record is then written directly under the user's
                        // Roulette node with that key, which makes it one of the children the
                        // Roulette listener sums.
                        String key = RouletteUID.push().getKey();

                        String AWinningNumber = ((TextView)getView().findViewById(R.id.W1TextView)).getText().toString();

                        myDBHelper db = new myDBHelper(getContext(), "myDatabase");
                        // The user fields are read again from the local record into locals that
                        // shadow the fields of the same names.
                        String[] UserData = db.getUserData().split("\n");
                        String UID = UserData[0];
                        String UserID = UserData[1];
                        String UserEmail = UserData[2];

                        // GET CURRENT CALENDAR DAY AND TIME FOR THE SAVE DATA
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        String AGameDay = simpleDateFormat.format(calendar.getTime());
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
                        String AGameTime = simpleDateFormat2.format(calendar.getTime());

                        // The bankroll text after all payouts is the ending balance saved for the
                        // round and for the user.
                        EndingBankRoll  = bankrollTV.getText().toString();

                        // Net result of the round: the ending balance minus the pre-round balance,
                        // for example 130.00 − 100.0 = 30.0. A round with only losses gives the
                        // negative of the total staked.
                        double WagerWinLoss = Double.parseDouble(EndingBankRoll) - OriginalBankRoll;


                        SaveRoulette Save = new SaveRoulette (key, UserID, UserEmail, AGameDay, AGameTime, AWinningNumber, String.valueOf(TotalWagers), String.valueOf(OriginalBankRoll), EndingBankRoll, String.valueOf(WagerWinLoss), "", "", "");
                        RouletteRef.child(key).setValue(Save);

                        // Writing Bankroll triggers the Users listener, which rewrites the
                        // bankroll text from the stored value in two-decimal form.
                        UserRef.child("Bankroll").setValue(EndingBankRoll);

                        // The overall WinLoss is this round's result plus the five per-game sums
                        // cached at this moment.
                        UserRef.child("WinLoss").setValue(String.valueOf(WagerWinLoss + BaccaratPrevWinLoss + PokerPrevWinLoss + RoulettePrevWinLoss + SicBoPrevWinLoss + SlotsPrevWinLoss));


                        // CASINO HOST CALL-OUT

                        final TextView pyourbetsTV = (TextView)getView().findViewById(R.id.PlaceYourBets);

                        // Shows the host at the current index, then advances it. After the last of
                        // the forty images it wraps to 0.
                        pyourbetsTV.setBackgroundResource(CasinoHosts[casinohost]);

                        if (casinohost == CasinoHosts.length - 1){
                            casinohost = 0;

                        } else{casinohost++;}

                        // A 2 s timer with 1 s ticks. The ticks fade the banner in over 1 s, and
                        // onFinish fades it out again.
                        CountDownTimer HostCallOut = new CountDownTimer(2000, 1000) {

                            public void onTick(long millisUntilFinished) {pyourbetsTV.animate().alpha(1f).setDuration(1000);}

                            public void onFinish() {
                                pyourbetsTV.animate().alpha(0f).setDuration(1000);

                            }
                        }.start();


                    }
                }.start();
            }
        }
        });
    }
    };

    /**
     * Alpha and step counter shared by every ChipGlow run. They are not reset on a chip change, so
     * a newly selected chip picks up the pulse where it was.
     */
    int glow = 255;
    int glowcount = 0;
    /**
     * Steps the selected chip's alpha by 5 per run, twenty steps down from 255 and then back up.
     * After 19 steps glow is 160; the twentieth lowers it to 155, reaches glowcount 20, jumps to
     * 41 and in the same run raises it to 160 with glowcount 40. Nineteen more runs bring it back
     * to 255 as glowcount falls to 21 and resets to 0. The alpha thus swings between about 160 and
     * 255 over 39 runs, roughly 2.3 s at 60 ms.
     */
    Runnable ChipGlow = new Runnable() {

        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {


                    // The step runs on the UI thread, where an uncaught exception would end the
                    // app. Catching it lets a failed lookup skip just one step.
                    try{

                        ImageButton Chip = (ImageButton) getView().findViewById(ChipsAll[ChipSelect]);


                        if(glowcount < 21){
                            glow = glow - 5;

                            Chip.getBackground().mutate().setAlpha(glow);

                            glowcount++;

                            if (glowcount == 20) {
                                glowcount = 41;
                            }
                        }
                        if(glowcount > 20) {
                            glow = glow + 5;
                            Chip.getBackground().mutate().setAlpha(glow);


                            glowcount--;

                            if (glowcount == 21) {
                                glowcount = 0;
                            }
                        }

                    }
                    catch
                    (Exception e){
                    }
                }
            });
        }
    };


    /**
     * Each check acts only at the end points. Full alpha starts a 1 s fade to 0.1, and below 0.5
     * starts a 1 s fade to 1. Values in between are left alone so the fade in progress can finish.
     * The check runs whether the bar is shown or hidden.
     */
    Runnable ProgressBarGlow = new Runnable() {

        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {



                        if (StatusBar.getAlpha() == 1.0f) {
                            StatusBar.animate().alpha(0.1f).setDuration(1000);
                        } else if (StatusBar.getAlpha() < 0.5f) {
                            StatusBar.animate().alpha(1.0f).setDuration(1000);
                        }


                }
            });
        }
    };


    /**
     * Carries WagerGlow's 500 ms repost. onDestroyView clears it.
     */
    Handler wagerglow = new Handler();
    /**
     * Pulses every cell whose label appears in a stored bet. run() is called after each placement
     * and on each payout tick. Each call's inner runnable removes all pending callbacks before
     * reposting itself, so only the newest pulse loop stays scheduled.
     */
    Runnable WagerGlow = new Runnable() {

        @Override
        public void run() {
            // ONCE THE VIEW IS GONE THE GLOW STARTS NO MORE
            if (getView() == null) return;
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    wagerglow.removeCallbacksAndMessages(null);
                    wagerglow.postDelayed(this, 500);

                    try{
                        for (int o = 0; o < Numbers.length; o++) {
                            TextView GlowText = (TextView) getView().findViewById(Numbers[o]);
                            String GlowTextString = GlowText.getText().toString();

                            OuterLoop:
                            for (int i = 0; i < OUTSIDE.size(); i++) {

                                if (OUTSIDE.get(i).equals(GlowTextString)) {
                                    // Alpha 1 fades to 0.5 and anything below 0.6 fades back to 1,
                                    // each over 250 ms. A value in between means a fade is still
                                    // running, so it is left alone. Outside and straight-up labels
                                    // are matched whole.
                                    if (GlowText.getAlpha() == 1) {
                                        GlowText.animate().alpha(0.5f).setDuration(250);
                                        break OuterLoop;
                                    } else if (GlowText.getAlpha() < 0.6f) {
                                        GlowText.animate().alpha(1.0f).setDuration(250);
                                        break OuterLoop;

                                    }
                                }
                            }


                            StraightUpLoop:
                            for (int i = 0; i < STRAIGHTUP.size(); i++) {

                                if (STRAIGHTUP.get(i).equals(GlowTextString)) {

                                    if (GlowText.getAlpha() == 1) {
                                        GlowText.animate().alpha(0.5f).setDuration(250);
                                        break StraightUpLoop;
                                    } else if (GlowText.getAlpha() < 0.6f) {
                                        GlowText.animate().alpha(1.0f).setDuration(250);
                                        break StraightUpLoop;
                                    }
                                }
                            }


                            // Multi-number labels are split so each number in a split, street,
                            // corner or six-line pulses its own cell. '10-11-7-8' pulses cells 7,
                            // 8, 10 and 11.
                            for (int i = 0; i < SPLIT.size(); i++) {

                                String[] GlowBet = SPLIT.get(i).split("-");

                                for (int r = 0; r < GlowBet.length ; r++){
                                    if (GlowBet[r].equals(GlowTextString)){
                                        if (GlowText.getAlpha() == 1) {
                                            GlowText.animate().alpha(0.5f).setDuration(250);
                                            break;
                                        } else if (GlowText.getAlpha() < 0.6f) {
                                            GlowText.animate().alpha(1.0f).setDuration(250);
                                            break;
                                        }
                                    }
                                }

                            }

                            for (int i = 0; i < STREET.size(); i++) {

                                String[] GlowBet = STREET.get(i).split("-");

                                for (int r = 0; r < GlowBet.length ; r++){
                                    if (GlowBet[r].equals(GlowTextString)){
                                        if (GlowText.getAlpha() == 1) {
                                            GlowText.animate().alpha(0.5f).setDuration(250);
                                            break;
                                        } else if (GlowText.getAlpha() < 0.6f) {
                                            GlowText.animate().alpha(1.0f).setDuration(250);
                                            break;
                                        }
                                    }
                                }

                            }


                            for (int i = 0; i < CORNER.size(); i++) {

                                String[] GlowBet = CORNER.get(i).split("-");

                                for (int r = 0; r < GlowBet.length ; r++){
                                    if (GlowBet[r].equals(GlowTextString)){
                                        if (GlowText.getAlpha() == 1) {
                                            GlowText.animate().alpha(0.5f).setDuration(250);
                                            break;
                                        } else if (GlowText.getAlpha() < 0.6f) {
                                            GlowText.animate().alpha(1.0f).setDuration(250);
                                            break;
                                        }
                                    }
                                }

                            }


                            for (int i = 0; i < SIXLINE.size(); i++) {

                                String[] GlowBet = SIXLINE.get(i).split("-");

                                for (int r = 0; r < GlowBet.length ; r++){
                                    if (GlowBet[r].equals(GlowTextString)){
                                        if (GlowText.getAlpha() == 1) {
                                            GlowText.animate().alpha(0.5f).setDuration(250);
                                            break;
                                        } else if (GlowText.getAlpha() < 0.6f) {
                                            GlowText.animate().alpha(1.0f).setDuration(250);
                                            break;
                                        }
                                    }
                                }

                            }




                        }
                    }

                    catch (Exception e) {}

                }
            });
        }
    };



}
