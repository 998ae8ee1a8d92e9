/*
 * Runs a slot machine screen: the player picks a chip value, marks lines, moves money from the
 * shown bankroll onto them and starts a spin that fills a grid with random numbers from 1 to 20. A
 * 30 ms handler loop, SlotGraphics, stops the reels left to right, scores the grid against five
 * pay rules, queues each win in TOTALPAYMENT and starts WinGlow. A CountDownTimer then shows and
 * credits the wins, resets the wagers, unblocks touches and writes the spin and new bankroll to
 * Firebase Realtime Database. Listeners set up in onCreateView supply the bankroll and per-game
 * win/loss totals, and onDestroyView stops every loop, timer and listener.
 */
package com.galrotia.legacygaming;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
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
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class slots_fragment extends Fragment {


    /**
     * Lines from myDBHelper.getUserData, split on newlines in onCreateView. Index 1 becomes
     * UserID, the key under which every database path in this screen is read and written.
     */
    public String[] UserData = new String[0];
    public String UID = "";
    public String UserID = "";
    public String UserEmail = "";
    /**
     * Number of reels in the current mode, 5 or 3; it is also the number of lines, so every loop
     * over reels, lines or wager views runs to this bound.
     */
    public int cycle = 0;
    /**
     * Button ids of the lines that can take a wager in the current mode. The wager buttons treat a
     * line as selected when its button text is holo_orange_dark.
     */
    public int[] LineButtons = new int[0];
    /**
     * TextView ids holding each line's stake as plain decimal text. Position i here is the same
     * line i the scoring loops walk, so both arrays must list lines in the same order.
     */
    public int[] LineWagers = new int[0];
    /**
     * Multipliers of the current mode, indexed by pay rule 0 to 4 in the order SlotGraphics checks
     * them.
     */
    public String[] LinePayouts = new String[0];
    /**
     * Index step along the diagonal, always cycle plus one. With five reels steps of 6 visit
     * positions 0, 6, 12, 18 and 24; with three reels steps of 4 visit 0, 4 and 8, one cell per
     * reel, moving one line further each reel.
     */
    public int diagonal = 0;
    /**
     * Length in milliseconds of the payout timer before its extra second: 4500 for each queued
     * payment.
     */
    public int countdown = 0;
    public double TotalPayment = 0.0;
    /**
     * Index of the next TOTALPAYMENT entry the payout timer will show. The sound callbacks read
     * paycount-1, because paycount has already moved past the entry whose sound is playing.
     */
    public int paycount = 0;

    /* What the View Starts, Stopped When It Goes */
    private final DatabaseListeners listeners = new DatabaseListeners();
    /**
     * Single-thread scheduler that runs ChipGlow every 60 ms; onCreateView creates it and
     * onDestroyView shuts it down.
     */
    ScheduledExecutorService ses;
    /**
     * Whichever payout timer is currently running. The reset timer overwrites this field when it
     * starts, so onDestroyView cancels the one that is live at that moment.
     */
    CountDownTimer PayoutTimer;

    /**
     * Value of the selected chip, moved between the bankroll and each selected line on every wager
     * button press. onCreateView starts it at 5 to match the second chip being lit.
     */
    int Amt = 0;
    /**
     * Index into ChipsAll of the chip ChipGlow pulses. It starts at 1, the 5 chip, in step with
     * Amt and the alpha values onCreateView sets.
     */
    public int ChipSelect = 1;

    public int[] ChipsPlus = {R.id.Chip1PlusButton,R.id.Chip2PlusButton,R.id.Chip3PlusButton,R.id.Chip4PlusButton};
    public int[] ChipsMinus = {R.id.Chip1MinusButton,R.id.Chip2MinusButton,R.id.Chip3MinusButton,R.id.Chip4MinusButton};
    public int[] ChipAmt = {1,5,25,100};
    /**
     * Same four ids as ChipsPlus; ChipGlow indexes this one with ChipSelect, so its order must
     * stay chip 1 to chip 4.
     */
    public int[] ChipsAll = {R.id.Chip1PlusButton,R.id.Chip2PlusButton,R.id.Chip3PlusButton,R.id.Chip4PlusButton};

    public int[] LINES5Buttons = {R.id.Line1Button,R.id.Line2Button,R.id.Line3Button,R.id.Line4Button,R.id.Line5Button};
    public int[] LINES3Buttons = {R.id.Line2Button,R.id.Line3Button,R.id.Line4Button};

    public int[] LINES5Wager = {R.id.Line1WagerTextView,R.id.Line2WagerTextView,R.id.Line3WagerTextView,R.id.Line4WagerTextView,R.id.Line5WagerTextView};
    public int[] LINES3Wager = {R.id.Line2WagerTextView,R.id.Line3WagerTextView,R.id.Line4WagerTextView};

    /**
     * All 25 cells in order of their C number: positions 0 to 4 are R1C1 to R5C1, positions 5 to 9
     * are R1C2 to R5C2, and so on. A run of cycle consecutive positions is one reel, which spins
     * and stops together; positions i, i+cycle, i+2*cycle and onward hold line i across all reels.
     */
    public int[] Reel5 = {R.id.R1C1TextView,R.id.R2C1TextView,R.id.R3C1TextView,R.id.R4C1TextView,R.id.R5C1TextView,R.id.R1C2TextView,R.id.R2C2TextView,R.id.R3C2TextView,R.id.R4C2TextView,R.id.R5C2TextView,
                            R.id.R1C3TextView,R.id.R2C3TextView,R.id.R3C3TextView,R.id.R4C3TextView,R.id.R5C3TextView,R.id.R1C4TextView,R.id.R2C4TextView,R.id.R3C4TextView,R.id.R4C4TextView,R.id.R5C4TextView,
                            R.id.R1C5TextView,R.id.R2C5TextView,R.id.R3C5TextView,R.id.R4C5TextView,R.id.R5C5TextView};

    /**
     * Middle 3x3 block in the same order: positions 0 to 2 are R2C2 to R4C2, then R2C3 to R4C3,
     * then R2C4 to R4C4, so every index rule of Reel5 holds with cycle 3.
     */
    public int[] Reel3 = {R.id.R2C2TextView,R.id.R3C2TextView,R.id.R4C2TextView,R.id.R2C3TextView,R.id.R3C3TextView,R.id.R4C3TextView,R.id.R2C4TextView,R.id.R3C4TextView,R.id.R4C4TextView,};

    /**
     * The 16 cells outside the 3x3 block; the three-reel button paints their text black.
     */
    public int[] NotReel3 = {R.id.R1C1TextView,R.id.R2C1TextView,R.id.R3C1TextView,R.id.R4C1TextView,R.id.R5C1TextView,R.id.R1C2TextView,R.id.R5C2TextView,R.id.R1C3TextView,R.id.R5C3TextView,R.id.R1C4TextView,R.id.R5C4TextView,
            R.id.R1C5TextView,R.id.R2C5TextView,R.id.R3C5TextView,R.id.R4C5TextView,R.id.R5C5TextView};

    public int[] Pay3Lines = {R.id.Pay2,R.id.Pay3,R.id.Pay4};

    /**
     * Labels showing the five multipliers. Both mode buttons write all five entries of their
     * mode's payout array into these labels.
     */
    public int[] Pay5Lines = {R.id.Pay1,R.id.Pay2,R.id.Pay3,R.id.Pay4,R.id.Pay5};

    /**
     * Multipliers per pay rule: a diagonal of equal numbers, a line of equal numbers, a line
     * counting up by one, a line of all even numbers and a line of all odd numbers. They are
     * strings because they are shown as label text and parsed with Double.parseDouble when a win
     * is paid.
     */
    public String[] Lines3Payout = {"240","80","88.88","1.6","1.6"};
    public String[] Lines5Payout = {"160000","32000","40000","6.4","6.4"};

    /**
     * Cell ids of the current mode, Reel5 or Reel3. SlotGraphics and ActivateButton tell the mode
     * apart by its length alone, 25 or 9.
     */
    public int[] REEL = new int[0];

    /**
     * Sums of WinLoss over all stored records of each game for this user, rebuilt by the listeners
     * in onCreateView. The end of a spin adds all five to the spin's own result to write the
     * user's overall WinLoss.
     */
    public double BaccaratPrevWinLoss = 0.0;
    public double PokerPrevWinLoss = 0.0;
    public double RoulettePrevWinLoss = 0.0;
    public double SicBoPrevWinLoss = 0.0;
    public double SlotsPrevWinLoss = 0.0;

    /**
     * Index of the next host image PlaceYourBets shows after a spin; it steps by one and wraps
     * from the last of the 40 images back to 0.
     */
    public int casinohost = 2;

    /**
     * Drawable ids of the host images, shown in array order starting at casinohost.
     */
    final int[] CasinoHosts = {
            R.drawable.casinogirl1, R.drawable.casinogirl2, R.drawable.casinogirl3, R.drawable.casinogirl4, R.drawable.casinogirl5,
            R.drawable.casinogirl6, R.drawable.casinogirl7, R.drawable.casinogirl8, R.drawable.casinogirl9, R.drawable.casinogirl10,
            R.drawable.casinogirl11, R.drawable.casinogirl12, R.drawable.casinogirl13, R.drawable.casinogirl14, R.drawable.casinogirl15,
            R.drawable.casinogirl16, R.drawable.casinogirl17, R.drawable.casinogirl18, R.drawable.casinogirl19, R.drawable.casinogirl20,
            R.drawable.casinogirl21, R.drawable.casinogirl22, R.drawable.casinogirl23, R.drawable.casinogirl24, R.drawable.casinogirl25,
            R.drawable.casinogirl26, R.drawable.casinogirl27, R.drawable.casinogirl28, R.drawable.casinogirl29, R.drawable.casinogirl30,
            R.drawable.casinogirl31, R.drawable.casinogirl32, R.drawable.casinogirl33, R.drawable.casinogirl34, R.drawable.casinogirl35,
            R.drawable.casinogirl36, R.drawable.casinogirl37, R.drawable.casinogirl38, R.drawable.casinogirl39, R.drawable.casinogirl40

    };

    /* Glow */
    int glow = 255;
    /**
     * Phase counter for ChipGlow: values below 21 mean the alpha is falling, values above 20 mean
     * it is rising.
     */
    int glowcount = 0;
    /**
     * Runs on the scheduler thread and hops to the UI thread to change the selected chip's alpha.
     * Below 21 each tick lowers glow by 5; when the count hits 20 it jumps to 41, and the second
     * branch in the same tick raises glow by 5 and counts down, resetting to 0 at 21. From 255
     * glow reaches 160 after 19 ticks, holds one tick, and climbs back to 255 over 19 more: 39
     * ticks, about 2.3 s per cycle.
     */
    Runnable ChipGlow = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // glow is one value shared by all chips, so a newly chosen chip starts
                        // pulsing from wherever the cycle stands, overriding the 255 its click
                        // handler just set.
                        ImageButton chip = (ImageButton) getView().findViewById(ChipsAll[ChipSelect]);
                        if (glowcount < 21) {
                            glow = glow - 5;
                            chip.getBackground().mutate().setAlpha(glow);
                            glowcount += 1;
                            if (glowcount == 20) {
                                glowcount = 41;
                            }
                        }
                        if (glowcount > 20) {
                            glow = glow + 5;
                            chip.getBackground().mutate().setAlpha(glow);
                            glowcount -= 1;
                            if (glowcount == 21) {
                                glowcount = 0;
                            }
                        }
                    } catch (Exception e){};
                }
            });
        }
    };
    /**
     * Spin progress: reel k keeps changing while Slotcount is below 20*(k+1), and scoring runs
     * once it reaches cycle*20.
     */
    int Slotcount = 0;
    /**
     * Stake texts captured when the reels stop and before the reset timer zeroes them, so the
     * saved record holds what each line carried.
     */
    String line1Wager = "0";
    String line2Wager = "0";
    String line3Wager = "0";
    String line4Wager = "0";
    String line5Wager = "0";
    /**
     * Bankroll as it stood before this spin's stakes were taken, rebuilt when the reels stop; the
     * spin's WinLoss is measured against it.
     */
    double OriginalBankRoll = 0.0;
    /**
     * Bankroll text after every payment is credited; it is stored as the user's new bankroll.
     */
    String EndingBankRoll = "0";
    /**
     * Handler for the spin loop. Created without a looper argument during field initialization, it
     * uses the looper of the thread that constructs the fragment.
     */
    Handler slotgraphics = new Handler();
    /**
     * One spin tick. ActivateButton calls run once after zeroing Slotcount; the inner runnable
     * then reposts itself on slotgraphics every 30 ms, so later ticks run it straight from the
     * handler. Each tick rerandomizes every reel still spinning and, after the last reel's final
     * values, scores the grid, fills TOTALPAYMENT and starts the payout timer.
     */
    Runnable SlotGraphics = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Mode is reread from REEL's length on every tick so cycle, the wager ids, the
                    // multipliers and diagonal always match the cells being spun. LineButtons is
                    // not touched here; only the mode buttons and onCreateView set it.
                    if (REEL.length == 25) {
                        cycle = 5;
                        LineWagers = LINES5Wager;
                        LinePayouts = Lines5Payout;
                        diagonal = 6;

                    }
                    if (REEL.length == 9) {
                        cycle = 3;
                        LineWagers = LINES3Wager;
                        LinePayouts = Lines3Payout;
                        diagonal = 4;
                    }

                    // Clearing pending callbacks before posting leaves a single queued tick on
                    // slotgraphics, even if run is entered again while a tick is waiting.
                    slotgraphics.removeCallbacksAndMessages(null);
                    slotgraphics.postDelayed(this, 30L);

                    // Each reel still spinning bumps Slotcount once per tick, so the counter rises
                    // by the number of spinning reels. With five reels the first tick takes it
                    // from 0 to 5 and reel 0 stops after four ticks at 20; reels 1 to 3 stop once
                    // it passes 40, 60 and 80, and the last spins on to 100.
                    for(int col = 0; col < cycle; col=col+1) {

                        if (Slotcount < 20*(col+1)) {


                            // Positions cycle*col to cycle*col+cycle-1 form reel col; each of its
                            // cells gets a fresh value shown in cyan.
                            for (int j = 0 + cycle * col; j < cycle + cycle * col; j = j + 1) {

                                // nextInt(20) gives 0 to 19, so adding 1 yields 1 to 20, the range
                                // the rules later parse back with Integer.parseInt.
                                int randomnumber = new Random().nextInt(20) + 1;

                                TextView txt1 = (TextView) getActivity().findViewById(REEL[j]);
                                txt1.setTextColor(Color.CYAN);
                                txt1.setText("" + randomnumber);

                            }
                            Slotcount = Slotcount + 1;

                            // Earlier reels stop at 20*(col+1), at most 80, so only the last
                            // reel's block can push Slotcount past cycle*20-1. This block
                            // therefore runs once, right after the final values: threshold 100
                            // with five reels and 60 with three.
                            if (Slotcount > cycle*20-1) {

                                // Cancels the tick posted at the top of this run, freezing the
                                // grid at the values being scored.
                                slotgraphics.removeCallbacksAndMessages(null);

                                TextView Line1Wager = (TextView) getView().findViewById(R.id.Line1WagerTextView);
                                TextView Line2Wager = (TextView) getView().findViewById(R.id.Line2WagerTextView);
                                TextView Line3Wager = (TextView) getView().findViewById(R.id.Line3WagerTextView);
                                TextView Line4Wager = (TextView) getView().findViewById(R.id.Line4WagerTextView);
                                TextView Line5Wager = (TextView) getView().findViewById(R.id.Line5WagerTextView);
                                TextView Bankroll = (TextView) getView().findViewById(R.id.BankrollTextView);

                                line1Wager = Line1Wager.getText().toString();
                                line2Wager = Line2Wager.getText().toString();
                                line3Wager = Line3Wager.getText().toString();
                                line4Wager = Line4Wager.getText().toString();
                                line5Wager = Line5Wager.getText().toString();

                                OriginalBankRoll = Double.parseDouble(Bankroll.getText().toString()) + Double.parseDouble(line1Wager) + Double.parseDouble(line2Wager) + Double.parseDouble(line3Wager) + Double.parseDouble(line4Wager) + Double.parseDouble(line5Wager);

                                TextView PayoutDisplay = (TextView) getView().findViewById(R.id.SlotsPayoutTextView);
                                TextView PayoutDisplay2 = (TextView) getView().findViewById(R.id.SlotsPayoutTextView2);

                                /* PAY 1 */
                                pay1counter = 0;
                                // Rule 0, the diagonal. Stepping by diagonal from position 0
                                // visits one cell per reel, and i/diagonal is that cell's line, 0,
                                // 1, 2 and on. A cell counts only if it equals the first cell and
                                // its line is staked, so this rule pays only when every line
                                // carries a stake. Example with five reels: all diagonal cells
                                // show 7 and each line holds 2.0, so sum1 is 10.0 and the payment
                                // is 160000 × 10 = 1,600,000.
                                double sum1 = 0.0;
                                for (int i = 0; i < REEL.length; i = i + diagonal) {
                                    TextView txt1 = (TextView) getView().findViewById(REEL[0]);
                                    TextView txt2 = (TextView) getView().findViewById(REEL[i]);
                                    double wager = Double.parseDouble(((TextView) getView().findViewById(LineWagers[i / diagonal])).getText().toString());
                                    // Single & on two booleans evaluates both sides and gives the
                                    // same result as &&.
                                    if (txt1.getText().toString().equals(txt2.getText().toString()) & wager > 0.0) {
                                        pay1counter = pay1counter + 1;
                                        sum1 = sum1+wager;
                                    }
                                }
                                // pay1counter is a field rather than a local because WinGlow
                                // compares it with cycle to decide whether to pulse the diagonal.
                                if (pay1counter == cycle) {
                                    // Already on the UI thread, so runOnUiThread inside WinGlow
                                    // runs its first pulse at once, before the later rules are
                                    // scored.
                                    WinGlow.run();
                                    TOTALPAYMENT.add(Double.parseDouble(LinePayouts[0])*sum1);
                                }
                                /* PAY 2 */
                                for (int i = 0; i < cycle; i = i + 1) {
                                    // Rule 1, a line of equal numbers. For line i, txt1 is the
                                    // line's cell on the first reel and the inner loop walks
                                    // positions i, i+cycle and onward, counting equal cells, txt1
                                    // itself included. An unstaked line keeps its count at 0 and
                                    // never pays. Example with three reels: line index 1 reading
                                    // 9, 9, 9 with 5.0 staked pays 80 × 5 = 400.
                                    pay2counter = 0;
                                    TextView txt1 = (TextView) getView().findViewById(REEL[i]);
                                    double wager = Double.parseDouble(((TextView) getView().findViewById(LineWagers[i])).getText().toString());
                                    if (wager > 0.0) {
                                        for (int j = i; j < REEL.length; j = j + cycle) {
                                            TextView txt2 = (TextView) getView().findViewById(REEL[j]);
                                            String Reel1Data = txt1.getText().toString();
                                            String Reel2Data = txt2.getText().toString();
                                            if (Reel1Data.equals(Reel2Data)) {
                                                pay2counter = pay2counter + 1;
                                            }
                                        }
                                    }
                                    if (pay2counter == cycle) {
                                        // Winning line indices are kept so WinGlow pulses only
                                        // those lines.
                                        PAY2.add(i);
                                        WinGlow.run();
                                        TOTALPAYMENT.add(Double.parseDouble(LinePayouts[1])*wager);
                                    }
                                }
                                /* PAY 3 */
                                for (int i = 0; i < cycle; i = i + 1) {
                                    // Rule 2, a line counting up by one: the cell on the c-th reel
                                    // must equal the first reel's value plus c. Example: 4, 5, 6,
                                    // 7, 8 on a five-reel line with 1.0 staked pays 40000. Since
                                    // values stop at 20, the first cell can be at most 16 with
                                    // five reels or 18 with three.
                                    pay3counter = 0;
                                    TextView txt1 = (TextView) getView().findViewById(REEL[i]);
                                    double wager = Double.parseDouble(((TextView) getView().findViewById(LineWagers[i])).getText().toString());
                                    if (wager > 0.0) {
                                        int c = 0;
                                        for (int j = i; j < REEL.length; j = j + cycle) {
                                            TextView txt2 = (TextView) getView().findViewById(REEL[j]);
                                            int Reel1Data = Integer.parseInt(txt1.getText().toString()) + c;
                                            int Reel2Data = Integer.parseInt(txt2.getText().toString());
                                            if (Reel1Data == Reel2Data) {
                                                pay3counter = pay3counter + 1;
                                            }
                                            c = c + 1;
                                        }
                                    }
                                    if (pay3counter == cycle) {
                                        PAY3.add(i);
                                        WinGlow.run();
                                        TOTALPAYMENT.add(Double.parseDouble(LinePayouts[2])*wager);
                                    }
                                }

                                /* PAY 4 */
                                for (int i = 0; i < cycle; i = i + 1) {
                                    // Rule 3, every cell of the line even, tested by the remainder
                                    // of each walked value divided by 2. Example with five reels:
                                    // 2, 8, 14, 20, 6 with 10.0 staked pays 6.4 × 10 = 64.
                                    pay4counter = 0;
                                    TextView txt1 = (TextView) getView().findViewById(REEL[i]);
                                    double wager = Double.parseDouble(((TextView) getView().findViewById(LineWagers[i])).getText().toString());
                                    if (wager > 0.0) {
                                        for (int j = i; j < REEL.length; j = j + cycle) {
                                            TextView txt2 = (TextView) getView().findViewById(REEL[j]);
                                            int Check = Integer.parseInt(txt2.getText().toString()) % 2;
                                            if (Check == 0) {
                                                pay4counter = pay4counter + 1;
                                            }
                                        }
                                    }
                                    if (pay4counter == cycle) {
                                        PAY4.add(i);
                                        WinGlow.run();
                                        TOTALPAYMENT.add(Double.parseDouble(LinePayouts[3])*wager);
                                    }
                                }
                                /* PAY 5 */
                                for (int i = 0; i < cycle; i = i + 1) {
                                    // Rule 4, every cell odd. The rules are scored independently,
                                    // so one line can pay more than once: 3, 3, 3 on three reels
                                    // meets both rule 1 and this rule and queues two payments.
                                    pay5counter = 0;
                                    TextView txt1 = (TextView) getView().findViewById(REEL[i]);
                                    double wager = Double.parseDouble(((TextView) getView().findViewById(LineWagers[i])).getText().toString());
                                    if (wager > 0.0) {
                                        for (int j = i; j < REEL.length; j = j + cycle) {
                                            TextView txt2 = (TextView) getView().findViewById(REEL[j]);
                                            int Check = Integer.parseInt(txt2.getText().toString()) % 2;
                                            if (Check == 1) {
                                                pay5counter = pay5counter + 1;
                                            }
                                        }
                                    }
                                    if (pay5counter == cycle) {
                                        PAY5.add(i);
                                        WinGlow.run();
                                        TOTALPAYMENT.add(Double.parseDouble(LinePayouts[4])*wager);
                                    }
                                }

                                /* TOTAL PAYOUT */

                                countdown = TOTALPAYMENT.size()*4500;
                                // Display restarts at the first entry. With no wins TOTALPAYMENT
                                // is empty, countdown is 0 and the timer only runs its extra
                                // second before onFinish resets the table.
                                paycount = 0;
                                // Ticks every 4500 ms over countdown plus 1000 ms, giving each
                                // queued payment one slot in which its amount fades in, its sound
                                // plays and the bankroll is credited when the sound ends.
                                PayoutTimer = new CountDownTimer(countdown+1000,4500) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Ticks past the last queued payment show nothing, but
                                        // paycount still advances on them.
                                        if (paycount < TOTALPAYMENT.size()) {
                                            PayoutDisplay.animate().alpha(1).setDuration(500);
                                            PayoutDisplay2.animate().alpha(1).setDuration(500);
                                            // Entries appear in scoring order: the diagonal first,
                                            // then rules 1 to 4, each in line order.
                                            PayoutDisplay.setText("Line Pays $ " + String.format("%.2f", (TOTALPAYMENT.get(paycount))));
                                            PayoutDisplay2.setText("+ "+ String.format("%.2f", (TOTALPAYMENT.get(paycount))));
                                            // Above 100000 the jackpot sound plays first and the
                                            // pay sound starts from its completion, so the
                                            // bankroll is credited only after both sounds end.
                                            if (TOTALPAYMENT.get(paycount) > 100000.0) {
                                                final MediaPlayer jackpotsound = MediaPlayer.create(getActivity(), R.raw.jackpot2);
                                                jackpotsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        jackpotsound.reset();
                                                        jackpotsound.release();
                                                        final MediaPlayer winsound = MediaPlayer.create(getActivity(), R.raw.slotpay);
                                                        winsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                winsound.reset();
                                                                winsound.release();
                                                                // A sound can end after the view is gone; the credit
                                                                // is skipped then.
                                                                if (getView() == null) return;
                                                                TextView Bankroll = (TextView) getView().findViewById(R.id.BankrollTextView);
                                                                Double BE = Double.parseDouble(Bankroll.getText().toString());
                                                                // paycount moved on right after this entry was
                                                                // shown, so paycount-1 points back at it as long as
                                                                // the sound ends before the next tick advances
                                                                // paycount again. Example: 90.00 shown and a payment
                                                                // of 16.0 gives 106.00.
                                                                Bankroll.setText("" + String.format("%.2f", BE + TOTALPAYMENT.get(paycount-1)));
                                                                PayoutDisplay.animate().alpha(0).setDuration(500);
                                                                PayoutDisplay2.animate().alpha(0).setDuration(500);
                                                            }
                                                        });
                                                        winsound.start();
                                                    }
                                                });
                                                jackpotsound.start();
                                            } else {

                                                final MediaPlayer winsound = MediaPlayer.create(getActivity(), R.raw.slotpay);
                                                winsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        winsound.reset();
                                                        winsound.release();
                                                        if (getView() == null) return;
                                                        TextView Bankroll = (TextView) getView().findViewById(R.id.BankrollTextView);
                                                        Double BE = Double.parseDouble(Bankroll.getText().toString());
                                                        Bankroll.setText("" + String.format("%.2f", BE + TOTALPAYMENT.get(paycount-1)));
                                                        PayoutDisplay.animate().alpha(0).setDuration(500);
                                                        PayoutDisplay2.animate().alpha(0).setDuration(500);
                                                    }
                                                });
                                                winsound.start();
                                            }
                                        }
                                        paycount = paycount + 1;

                                    }

                                    @Override
                                    public void onFinish() {
                                        // After the last slot every active stake fades out over
                                        // 500 ms; a second 500 ms timer, stored in PayoutTimer so
                                        // onDestroyView can still cancel it, then resets the table
                                        // and saves the spin.
                                        for (int i = 0; i < cycle; i = i + 1) {
                                            TextView Wager = (TextView) getActivity().findViewById(LineWagers[i]);
                                            Wager.animate().alpha(0).setDuration(500);

                                        }
                                        /* Reset color */
                                        PayoutTimer = new CountDownTimer(500, 500) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                // Stakes return to 0.0 only after the fade, and to
                                                // the light color that the wager buttons use to mark
                                                // an empty line.
                                                for (int i = 0; i < cycle; i = i + 1) {
                                                    TextView Wager = (TextView) getActivity().findViewById(LineWagers[i]);
                                                    Wager.setText("0.0");
                                                    Wager.animate().alpha(1).setDuration(500);
                                                    Wager.setTextColor(getResources().getColor(android.R.color.background_light));
                                                }
                                                // Clears any spin tick still queued before touches
                                                // are allowed again.
                                                slotgraphics.removeCallbacksAndMessages(null);
                                                // Puts every cell back to full alpha, since WinGlow
                                                // may have left some half faded.
                                                for (int i = 0; i < REEL.length; i = i + 1) {
                                                    TextView txt2 = (TextView) getView().findViewById(REEL[i]);
                                                    txt2.setAlpha(1);
                                                }
                                                // Hiding the progress bar and clearing
                                                // FLAG_NOT_TOUCHABLE ends the lock ActivateButton
                                                // set, so the player can bet again.
                                                StatusBar.setVisibility(View.GONE);
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                                /* Save Stats */

                                            DatabaseReference SlotsRef = FirebaseDatabase.getInstance().getReference("Slots").child(UserID);
                                            // Spin records live at Slots/<UserID>/<key>, the
                                            // children the Slots listener in onCreateView sums;
                                            // bankroll and overall WinLoss live under
                                            // Users/<UserID>. keepSynced keeps both paths cached
                                            // on the device.
                                            SlotsRef.keepSynced(true);
                                            DatabaseReference UserRef = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
                                            UserRef.keepSynced(true);
                                            // push() here only generates a unique key on the
                                            // client; the record is written below directly under
                                            // SlotsRef with that key.
                                            String key = SlotsRef.child("Slots").push().getKey();

                                            // All 25 cells are read in both modes; in three-reel
                                            // mode the outer cells still hold the empty text
                                            // ActivateButton gave them, so their parts of the
                                            // saved rows are empty.
                                            TextView R1C1 = (TextView) getView().findViewById(R.id.R1C1TextView);
                                            TextView R1C2 = (TextView) getView().findViewById(R.id.R1C2TextView);
                                            TextView R1C3 = (TextView) getView().findViewById(R.id.R1C3TextView);
                                            TextView R1C4 = (TextView) getView().findViewById(R.id.R1C4TextView);
                                            TextView R1C5 = (TextView) getView().findViewById(R.id.R1C5TextView);

                                            TextView R2C1 = (TextView) getView().findViewById(R.id.R2C1TextView);
                                            TextView R2C2 = (TextView) getView().findViewById(R.id.R2C2TextView);
                                            TextView R2C3 = (TextView) getView().findViewById(R.id.R2C3TextView);
                                            TextView R2C4 = (TextView) getView().findViewById(R.id.R2C4TextView);
                                            TextView R2C5 = (TextView) getView().findViewById(R.id.R2C5TextView);

                                            TextView R3C1 = (TextView) getView().findViewById(R.id.R3C1TextView);
                                            TextView R3C2 = (TextView) getView().findViewById(R.id.R3C2TextView);
                                            TextView R3C3 = (TextView) getView().findViewById(R.id.R3C3TextView);
                                            TextView R3C4 = (TextView) getView().findViewById(R.id.R3C4TextView);
                                            TextView R3C5 = (TextView) getView().findViewById(R.id.R3C5TextView);

                                            TextView R4C1 = (TextView) getView().findViewById(R.id.R4C1TextView);
                                            TextView R4C2 = (TextView) getView().findViewById(R.id.R4C2TextView);
                                            TextView R4C3 = (TextView) getView().findViewById(R.id.R4C3TextView);
                                            TextView R4C4 = (TextView) getView().findViewById(R.id.R4C4TextView);
                                            TextView R4C5 = (TextView) getView().findViewById(R.id.R4C5TextView);

                                            TextView R5C1 = (TextView) getView().findViewById(R.id.R5C1TextView);
                                            TextView R5C2 = (TextView) getView().findViewById(R.id.R5C2TextView);
                                            TextView R5C3 = (TextView) getView().findViewById(R.id.R5C3TextView);
                                            TextView R5C4 = (TextView) getView().findViewById(R.id.R5C4TextView);
                                            TextView R5C5 = (TextView) getView().findViewById(R.id.R5C5TextView);

                                            // Reads the stored user lines again: index 1 equals
                                            // UserID and index 2 is the email saved with the
                                            // record. getUserData must return at least three
                                            // newline-separated lines or the split indexing
                                            // throws.
                                            myDBHelper myhelper = new myDBHelper(getContext(), "myDatabase");
                                            String userData = myhelper.getUserData();
                                            String SQLUID = userData.split("\n")[0];
                                            String AuthID = userData.split("\n")[1];
                                            String SQLEmail = userData.split("\n")[2];

                                            /* TIMESTAMP */
                                            Calendar cal = Calendar.getInstance();
                                            // Date and time are formatted separately with the
                                            // device's default locale and time zone.
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                                            String timestamp = sdf.format(cal.getTime());
                                            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
                                            String timestamp2 = sdf2.format(cal.getTime());

                                            /* Winnings / Losses */
                                            EndingBankRoll = Bankroll.getText().toString();
                                            // This spin's net result is the ending bankroll minus
                                            // OriginalBankRoll. Example: 100.0 before the spin and
                                            // 106.00 after gives 6.0; if nothing paid and 10.0 was
                                            // staked, it gives -10.0.
                                            double EndingBankRoll2 = Double.parseDouble(EndingBankRoll);
                                            double WinLoss = EndingBankRoll2 - OriginalBankRoll;

                                            // Each row R1 to R5 is stored as its five cell texts
                                            // joined by dashes, such as 3-17-9-20-1, followed by
                                            // the five stakes, both bankrolls and WinLoss; the
                                            // last three arguments are empty strings.
                                            SaveSlots ss = new SaveSlots(key, AuthID, SQLEmail, timestamp,timestamp2,
                                                    R1C1.getText().toString() + "-" + R1C2.getText().toString() + "-" + R1C3.getText().toString() + "-" + R1C4.getText().toString() + "-" + R1C5.getText().toString(),
                                                    R2C1.getText().toString() + "-" + R2C2.getText().toString() + "-" + R2C3.getText().toString() + "-" + R2C4.getText().toString() + "-" + R2C5.getText().toString(),
                                                    R3C1.getText().toString() + "-" + R3C2.getText().toString() + "-" + R3C3.getText().toString() + "-" + R3C4.getText().toString() + "-" + R3C5.getText().toString(),
                                                    R4C1.getText().toString() + "-" + R4C2.getText().toString() + "-" + R4C3.getText().toString() + "-" + R4C4.getText().toString() + "-" + R4C5.getText().toString(),
                                                    R5C1.getText().toString() + "-" + R5C2.getText().toString() + "-" + R5C3.getText().toString() + "-" + R5C4.getText().toString() + "-" + R5C5.getText().toString(),
                                                    line1Wager, line2Wager, line3Wager, line4Wager, line5Wager,
                                                    String.valueOf(OriginalBankRoll), EndingBankRoll, String.valueOf(WinLoss), "", "", "");
                                            SlotsRef.child(key).setValue(ss);

                                            /* Update New BankRoll */
                                            UserRef.child("Bankroll").setValue(EndingBankRoll);
                                            // Bankroll is stored as the shown two-decimal text.
                                            // The overall WinLoss adds this spin to the five
                                            // per-game totals as the listeners last delivered
                                            // them.
                                            UserRef.child("WinLoss").setValue(String.valueOf(WinLoss+BaccaratPrevWinLoss+PokerPrevWinLoss+RoulettePrevWinLoss+SicBoPrevWinLoss+SlotsPrevWinLoss));

                                                // Shows the next host image on PlaceYourBets, then
                                                // advances casinohost, wrapping to 0 after the last
                                                // image.
                                                final TextView PlaceYourBets = (TextView) getView().findViewById(R.id.PlaceYourBets);
                                                PlaceYourBets.setBackgroundResource(CasinoHosts[casinohost]);
                                                if (casinohost == CasinoHosts.length-1) { casinohost = 0; } else {casinohost = casinohost + 1; }
                                                // Fades the image in on the ticks of a 2 s timer and
                                                // out again when the timer finishes.
                                                new CountDownTimer(2000,1000) {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {
                                                        PlaceYourBets.animate().alpha(1).setDuration(1000);
                                                    }
                                                    @Override
                                                    public void onFinish() {
                                                        PlaceYourBets.animate().alpha(0).setDuration(1000);
                                                    }
                                                }.start();

                                            }
                                        }.start();

                                    }
                                }.start();
                                }
                            }
                        }
                    }
                });
        }
    };
    /**
     * Handler for the win pulse; like slotgraphics it takes the looper of the thread that
     * constructs the fragment.
     */
    Handler winglow = new Handler();
    /**
     * Pulses winning cells every 300 ms until its callbacks are removed, which onDestroyView does.
     * For each winning group it reads the alpha of the group's first cell: at 1.0 the group
     * animates toward 0.5, below 0.6 it animates back to 1.0, so the group swings between the two.
     */
    Runnable WinGlow = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing before reposting leaves a single pending pulse even when several
                    // wins call WinGlow.run in one scoring pass.
                    winglow.removeCallbacksAndMessages(null);
                    winglow.postDelayed(this, 300L);

                    try {
                        // Walks the same diagonal as rule 0; pay1counter keeps the value from the
                        // latest scoring.
                        if (pay1counter == cycle) {
                            for (int i = 0; i < REEL.length; i = i + diagonal) {
                                TextView txt1 = (TextView) getView().findViewById(REEL[0]);
                                TextView txtt = (TextView) getView().findViewById(REEL[i]);
                                if (txt1.getAlpha() == 1.0) {
                                    txtt.animate().alpha(0.5f).setDuration(500);
                                }
                                if (txt1.getAlpha() < 0.6f) {
                                    txtt.animate().alpha(1f).setDuration(500);
                                }
                            }
                        }
                        // PAY2 to PAY5 hold line indices, and each line is walked from its
                        // first-reel cell in steps of cycle, exactly as the scoring loops walk it.
                        if (PAY2.size() > 0) {
                            for (int i2 = 0; i2 < PAY2.size(); i2 = i2 + 1) {
                                TextView txt1 = (TextView) getView().findViewById(REEL[PAY2.get(i2)]);
                                for (int i = PAY2.get(i2); i < REEL.length; i = i + cycle) {
                                    TextView txtt = (TextView) getView().findViewById(REEL[i]);
                                    if (txt1.getAlpha() == 1.0) {
                                        txtt.animate().alpha(0.5f).setDuration(500);
                                    }
                                    if (txt1.getAlpha() < 0.6f) {
                                        txtt.animate().alpha(1f).setDuration(500);
                                    }
                                }
                            }
                        }
                        if (PAY3.size() > 0) {
                            for (int i3 = 0; i3 < PAY3.size(); i3 = i3 + 1) {
                                TextView txt1 = (TextView) getView().findViewById(REEL[PAY3.get(i3)]);
                                for (int c = PAY3.get(i3); c < REEL.length; c = c + cycle) {
                                    TextView txt2 = (TextView) getView().findViewById(REEL[c]);
                                    if (txt1.getAlpha() == 1.0) {
                                        txt2.animate().alpha(0.5f).setDuration(500);
                                    }
                                    if (txt1.getAlpha() < 0.6f) {
                                        txt2.animate().alpha(1f).setDuration(500);
                                    }
                                }
                            }
                        }
                        if (PAY4.size() > 0) {
                            for (int i3 = 0; i3 < PAY4.size(); i3 = i3 + 1) {
                                TextView txt1 = (TextView) getView().findViewById(REEL[PAY4.get(i3)]);

                                for (int c = PAY4.get(i3); c < REEL.length; c = c + cycle) {
                                    TextView txt2 = (TextView) getView().findViewById(REEL[c]);
                                    if (txt1.getAlpha() == 1.0) {
                                        txt2.animate().alpha(0.5f).setDuration(500);
                                    }
                                    if (txt1.getAlpha() < 0.6f) {
                                        txt2.animate().alpha(1f).setDuration(500);
                                    }
                                }
                            }
                        }
                        if (PAY5.size() > 0) {
                            for (int i3 = 0; i3 < PAY5.size(); i3 = i3 + 1) {
                                TextView txt1 = (TextView) getView().findViewById(REEL[PAY5.get(i3)]);

                                for (int c = PAY5.get(i3); c < REEL.length; c = c + cycle) {
                                    TextView txt2 = (TextView) getView().findViewById(REEL[c]);
                                    if (txt1.getAlpha() == 1.0) {
                                        txt2.animate().alpha(0.5f).setDuration(500);
                                    }
                                    if (txt1.getAlpha() < 0.6f) {
                                        txt2.animate().alpha(1f).setDuration(500);
                                    }
                                }
                            }
                        }
                        // Each pass ends by setting every cell's alpha straight to 1 while the
                        // animations started above are still pending.
                        for (int i = 0; i < REEL.length; i = i + 1) {
                            TextView txt2 = (TextView) getView().findViewById(REEL[i]);
                            txt2.setAlpha(1);
                        }
                    }
                    catch (Exception e) {
                    }
                }
            });
        }
    };



    /**
     * Builds the screen, loads the user's key, attaches the database listeners, starts the chip
     * glow in five-reel mode and wires every button. The handlers close over these local views and
     * over root, and share the fragment's fields with SlotGraphics and WinGlow.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Handlers look views up in this inflated tree through root, or through getView once the
        // fragment has attached it.
        View root = inflater.inflate(R.layout.slots_fragment, container, false);

        final TextView R1C1 = (TextView) root.findViewById(R.id.R1C1TextView);
        final TextView R1C2 = (TextView) root.findViewById(R.id.R1C2TextView);
        final TextView R1C3 = (TextView) root.findViewById(R.id.R1C3TextView);
        final TextView R1C4 = (TextView) root.findViewById(R.id.R1C4TextView);
        final TextView R1C5 = (TextView) root.findViewById(R.id.R1C5TextView);

        final TextView R2C1 = (TextView) root.findViewById(R.id.R2C1TextView);
        final TextView R2C2 = (TextView) root.findViewById(R.id.R2C2TextView);
        final TextView R2C3 = (TextView) root.findViewById(R.id.R2C3TextView);
        final TextView R2C4 = (TextView) root.findViewById(R.id.R2C4TextView);
        final TextView R2C5 = (TextView) root.findViewById(R.id.R2C5TextView);

        final TextView R3C1 = (TextView) root.findViewById(R.id.R3C1TextView);
        final TextView R3C2 = (TextView) root.findViewById(R.id.R3C2TextView);
        final TextView R3C3 = (TextView) root.findViewById(R.id.R3C3TextView);
        final TextView R3C4 = (TextView) root.findViewById(R.id.R3C4TextView);
        final TextView R3C5 = (TextView) root.findViewById(R.id.R3C5TextView);

        final TextView R4C1 = (TextView) root.findViewById(R.id.R4C1TextView);
        final TextView R4C2 = (TextView) root.findViewById(R.id.R4C2TextView);
        final TextView R4C3 = (TextView) root.findViewById(R.id.R4C3TextView);
        final TextView R4C4 = (TextView) root.findViewById(R.id.R4C4TextView);
        final TextView R4C5 = (TextView) root.findViewById(R.id.R4C5TextView);

        final TextView R5C1 = (TextView) root.findViewById(R.id.R5C1TextView);
        final TextView R5C2 = (TextView) root.findViewById(R.id.R5C2TextView);
        final TextView R5C3 = (TextView) root.findViewById(R.id.R5C3TextView);
        final TextView R5C4 = (TextView) root.findViewById(R.id.R5C4TextView);
        final TextView R5C5 = (TextView) root.findViewById(R.id.R5C5TextView);

        final TextView Bankroll = (TextView) root.findViewById(R.id.BankrollTextView);
        final TextView PayoutDisplay = (TextView) root.findViewById(R.id.SlotsPayoutTextView);
        final TextView PayoutDisplay2 = (TextView) root.findViewById(R.id.SlotsPayoutTextView2);

        final TextView Line1Wager = (TextView) root.findViewById(R.id.Line1WagerTextView);
        final TextView Line2Wager = (TextView) root.findViewById(R.id.Line2WagerTextView);
        final TextView Line3Wager = (TextView) root.findViewById(R.id.Line3WagerTextView);
        final TextView Line4Wager = (TextView) root.findViewById(R.id.Line4WagerTextView);
        final TextView Line5Wager = (TextView) root.findViewById(R.id.Line5WagerTextView);

        TextView Pay1 = (TextView) root.findViewById(R.id.Pay1);
        TextView Pay2 = (TextView) root.findViewById(R.id.Pay2);
        TextView Pay3 = (TextView) root.findViewById(R.id.Pay3);
        TextView Pay4 = (TextView) root.findViewById(R.id.Pay4);
        TextView Pay5 = (TextView) root.findViewById(R.id.Pay5);

        TextView PlaceYourBets = (TextView) root.findViewById(R.id.PlaceYourBets);

        Button ActivateButton = (Button) root.findViewById(R.id.ActivateButton);

        final Button Reel3ClickButton = (Button) root.findViewById(R.id.Reel3Button);
        final Button Reel5ClickButton = (Button) root.findViewById(R.id.Reel5Button);

        Button WagerIncreaseButton = (Button) root.findViewById(R.id.WagerIncreaseButton);
        Button WagerDecreaseButton = (Button) root.findViewById(R.id.WagerDecreaseButton);

        final ImageButton Chip1Plus = (ImageButton) root.findViewById(R.id.Chip1PlusButton);
        final ImageButton Chip2Plus = (ImageButton) root.findViewById(R.id.Chip2PlusButton);
        final ImageButton Chip3Plus = (ImageButton) root.findViewById(R.id.Chip3PlusButton);
        final ImageButton Chip4Plus = (ImageButton) root.findViewById(R.id.Chip4PlusButton);

        final Button Line1 = (Button) root.findViewById(R.id.Line1Button);
        final Button Line2 = (Button) root.findViewById(R.id.Line2Button);
        final Button Line3 = (Button) root.findViewById(R.id.Line3Button);
        final Button Line4 = (Button) root.findViewById(R.id.Line4Button);
        final Button Line5 = (Button) root.findViewById(R.id.Line5Button);

        /* Start Chip Selection */
        Chip1Plus.getBackground().mutate().setAlpha(64);
        // The second chip starts lit at alpha 255 and the others dimmed to 64, matching Amt 5 and
        // ChipSelect 1.
        Chip2Plus.getBackground().mutate().setAlpha(255);
        Chip3Plus.getBackground().mutate().setAlpha(64);
        Chip4Plus.getBackground().mutate().setAlpha(64);
        Amt = 5;

        // PlaceYourBets starts hidden; the end of each spin fades it in and out again.
        PlaceYourBets.animate().alpha(0).setDuration(1000);

        /* Get User Data */
        myDBHelper myhelper = new myDBHelper(getContext(), "myDatabase");
        // Newline-separated user lines: index 1 becomes UserID, the key for every database path
        // below.
        String userData = myhelper.getUserData();
        UserData = userData.split("\n");
        UID = UserData[0];
        UserID = UserData[1];
        UserEmail = UserData[2];

        /* Bankroll */
        final DatabaseReference dbref_user = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
        dbref_user.keepSynced(true);
        // Passed to listeners, which onDestroyView clears with removeAll. Each change under
        // Users/<UserID>, including the write at the end of a spin, redraws the bankroll with two
        // decimals.
        listeners.add(dbref_user, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                SaveUser bankroll = snapshot.getValue(SaveUser.class);
                double BE = Double.parseDouble(bankroll.Bankroll);
                Bankroll.setText(String.format("%.2f", BE));
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        /* Get Winnings - Baccarat */
        DatabaseReference BaccaratReference = FirebaseDatabase.getInstance().getReference("Baccarat").child(UserID);
        BaccaratReference.keepSynced(true);

        listeners.add(BaccaratReference, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Rebuilt from zero on every delivery by summing WinLoss over all of the user's
                // Baccarat records, so repeated callbacks never count a record twice.
                BaccaratPrevWinLoss = 0.0;
                for(DataSnapshot dataSnapshot : snapshot.getChildren()){
                    SaveBaccarat b = dataSnapshot.getValue(SaveBaccarat.class);
                    double BaccaratWinLoss = Double.parseDouble(b.WinLoss);
                    BaccaratPrevWinLoss = BaccaratPrevWinLoss + BaccaratWinLoss;
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        /* Get Winnings - Poker */
        DatabaseReference PokerReference = FirebaseDatabase.getInstance().getReference("Poker").child(UserID);
        PokerReference.keepSynced(true);
        listeners.add(PokerReference, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Same full rebuild for Poker records.
                PokerPrevWinLoss = 0.0;
                for(DataSnapshot dataSnapshot : snapshot.getChildren()){
                    SavePoker b = dataSnapshot.getValue(SavePoker.class);
                    double PokerWinLoss = Double.parseDouble(b.WinLoss);
                    PokerPrevWinLoss = PokerPrevWinLoss + PokerWinLoss;
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        /* Get Winnings - Roulette */
        DatabaseReference RouletteReference = FirebaseDatabase.getInstance().getReference("Roulette").child(UserID);
        RouletteReference.keepSynced(true);
        listeners.add(RouletteReference, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Same full rebuild for Roulette records.
                RoulettePrevWinLoss = 0.0;
                for(DataSnapshot dataSnapshot : snapshot.getChildren()){
                    SaveRoulette b = dataSnapshot.getValue(SaveRoulette.class);
                    double RouletteWinLoss = Double.parseDouble(b.WinLoss);
                    RoulettePrevWinLoss = RoulettePrevWinLoss + RouletteWinLoss;
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        /* Get Winnings - SicBo */
        DatabaseReference SicBoReference = FirebaseDatabase.getInstance().getReference("SicBo").child(UserID);
        SicBoReference.keepSynced(true);

        listeners.add(SicBoReference, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Same full rebuild for SicBo records.
                SicBoPrevWinLoss = 0.0;
                for(DataSnapshot dataSnapshot : snapshot.getChildren()){
                    SaveSicBo b = dataSnapshot.getValue(SaveSicBo.class);
                    double SicBoWinLoss = Double.parseDouble(b.WinLoss);
                    SicBoPrevWinLoss = SicBoPrevWinLoss + SicBoWinLoss;
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });


        /* Get Winnings - Slots */
        DatabaseReference SlotsReference = FirebaseDatabase.getInstance().getReference("Slots").child(UserID);
        SlotsReference.keepSynced(true);

        listeners.add(SlotsReference, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Sums this screen's own saved spins; the end of each spin adds this total to its
                // new result when writing the overall WinLoss.
                SlotsPrevWinLoss = 0.0;
                for(DataSnapshot dataSnapshot : snapshot.getChildren()){
                    SaveSlots b = dataSnapshot.getValue(SaveSlots.class);
                    double SlotsWinLoss = Double.parseDouble(b.WinLoss);
                    SlotsPrevWinLoss = SlotsPrevWinLoss + SlotsWinLoss;
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });



        /* Start Chip Glow */
        ses = Executors.newSingleThreadScheduledExecutor();
        // First glow tick after 1 s, then one every 60 ms on the scheduler thread.
        ses.scheduleAtFixedRate(ChipGlow, 1000, 60, TimeUnit.MILLISECONDS);

        // Stored in a field because the reset timer inside SlotGraphics hides it after each spin.
        StatusBar = (ProgressBar) root.findViewById(R.id.PBAR);

        /* Start REEL */
        for (int i = 0; i < Reel5.length; i = i + 1) {
            // Starts in five-reel mode: all 25 cells get the highlight background and the mode
            // fields take their five-reel values.
            TextView txt1 = (TextView) root.findViewById(Reel5[i]);
            txt1.setBackgroundColor(getResources().getColor(R.color.fui_bgGitHub));
        }
        REEL = Reel5;
        cycle = 5;
        LineButtons = LINES5Buttons;
        LineWagers = LINES5Wager;
        LinePayouts = Lines5Payout;
        diagonal = 6;
        Reel5ClickButton.setTextColor(Color.CYAN);

        /* Slot Logic */
        Reel3ClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press creates its own MediaPlayer and resets and releases it when its sound
                // completes.
                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton3);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();
                Reel3ClickButton.setTextColor(Color.CYAN);
                Reel5ClickButton.setTextColor(getResources().getColor(android.R.color.background_light));
                Line1.setEnabled(false);
                Line1.setVisibility(View.INVISIBLE);
                Line5.setEnabled(false);
                Line5.setVisibility(View.INVISIBLE);
                Line1Wager.setEnabled(false);
                Line1Wager.setVisibility(View.INVISIBLE);
                Line5Wager.setEnabled(false);
                Line5Wager.setVisibility(View.INVISIBLE);
                /* Three reels play no line 1 or 5: their wagers go back to the bankroll */
                Bankroll.setText("" + String.format("%.2f", Double.parseDouble(Bankroll.getText().toString()) + Double.parseDouble(Line1Wager.getText().toString()) + Double.parseDouble(Line5Wager.getText().toString())));
                Line1Wager.setText("" + (0.0));
                Line5Wager.setText("" + (0.0));
                Line1Wager.setTextColor(getResources().getColor(android.R.color.background_light));
                Line5Wager.setTextColor(getResources().getColor(android.R.color.background_light));
                // Removes the highlight from all 25 cells, then highlights the 9 that play.
                for (int i = 0; i < Reel5.length; i = i + 1) {
                    TextView txt1 = (TextView) root.findViewById(Reel5[i]);
                    txt1.setBackgroundColor(getResources().getColor(R.color.fui_transparent));
                }
                for (int i = 0; i < Reel3.length; i = i + 1) {
                    TextView txt1 = (TextView) root.findViewById(Reel3[i]);
                    txt1.setBackgroundColor(getResources().getColor(R.color.fui_bgGitHub));
                }


                // Black text on the 16 outer cells.
                for (int i = 0; i < NotReel3.length; i = i + 1) {
                    TextView txt1 = (TextView) root.findViewById(NotReel3[i]);
                    txt1.setTextColor(Color.BLACK);
                }


                // All mode fields switch together; SlotGraphics, the wager buttons and
                // ActivateButton read them on their next run.
                REEL = Reel3;
                cycle = 3;
                LineButtons = LINES3Buttons;
                LineWagers = LINES3Wager;
                LinePayouts = Lines3Payout;
                diagonal = 4;

                // Lines3Payout has five entries, so all five labels are rewritten.
                for (int i = 0; i < Lines3Payout.length; i = i + 1) {
                    TextView txt1 = (TextView) root.findViewById(Pay5Lines[i]);
                    txt1.setText(Lines3Payout[i]);
                }



            }

        });

        Reel5ClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Slotcount = 100;
                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton3);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();
                Reel5ClickButton.setTextColor(Color.CYAN);
                Reel3ClickButton.setTextColor(getResources().getColor(android.R.color.background_light));
                Line1.setEnabled(true);
                Line1.setVisibility(View.VISIBLE);
                Line5.setEnabled(true);
                Line5.setVisibility(View.VISIBLE);
                Line1Wager.setEnabled(true);
                Line1Wager.setVisibility(View.VISIBLE);
                Line5Wager.setEnabled(true);
                Line5Wager.setVisibility(View.VISIBLE);
                // The first loop removes the highlight and the second sets it again on the same 25
                // cells, leaving every cell highlighted.
                for (int i = 0; i < Reel5.length; i = i + 1) {
                    TextView txt1 = (TextView) root.findViewById(Reel5[i]);
                    txt1.setBackgroundColor(getResources().getColor(R.color.fui_transparent));
                }
                for (int i = 0; i < Reel5.length; i = i + 1) {
                    TextView txt1 = (TextView) root.findViewById(Reel5[i]);
                    txt1.setBackgroundColor(getResources().getColor(R.color.fui_bgGitHub));
                }

                // Mode fields switch back together to their five-reel values.
                REEL = Reel5;
                cycle = 5;
                LineButtons = LINES5Buttons;
                LineWagers = LINES5Wager;
                LinePayouts = Lines5Payout;
                diagonal = 6;

                // All five labels get the five-reel multipliers.
                for (int i = 0; i < Lines5Payout.length; i = i + 1) {
                    TextView txt1 = (TextView) root.findViewById(Pay5Lines[i]);
                    txt1.setText(Lines5Payout[i]);
                }

            }

        });

        // Line buttons toggle between light and orange text; orange is the selected state the
        // wager buttons test. A button in any other color is left unchanged.
        Line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton2);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();

                TextView Line1Wager = (TextView) root.findViewById(R.id.Line1WagerTextView);

                Double BE = Double.parseDouble(Bankroll.getText().toString());
                Double IL = Double.parseDouble(Line1Wager.getText().toString());

                if (Line1.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.background_light)) {
                    Line1.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                } else  if (Line1.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.holo_orange_dark)) {
                    Line1.setTextColor(getResources().getColor(android.R.color.background_light));
                }
            }
        });
        Line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton2);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();

                TextView Line2Wager = (TextView) root.findViewById(R.id.Line2WagerTextView);

                Double BE = Double.parseDouble(Bankroll.getText().toString());
                Double IL = Double.parseDouble(Line2Wager.getText().toString());

                if (Line2.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.background_light)) {
                    Line2.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                } else  if (Line2.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.holo_orange_dark)) {
                    Line2.setTextColor(getResources().getColor(android.R.color.background_light));
                }
            }
        });
        Line3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton2);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();

                TextView Line3Wager = (TextView) root.findViewById(R.id.Line3WagerTextView);

                Double BE = Double.parseDouble(Bankroll.getText().toString());
                Double IL = Double.parseDouble(Line3Wager.getText().toString());

                if (Line3.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.background_light)) {
                    Line3.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                } else  if (Line3.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.holo_orange_dark)) {
                    Line3.setTextColor(getResources().getColor(android.R.color.background_light));
                }
            }
        });
        Line4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton2);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();

                TextView Line4Wager = (TextView) root.findViewById(R.id.Line4WagerTextView);

                Double BE = Double.parseDouble(Bankroll.getText().toString());
                Double IL = Double.parseDouble(Line4Wager.getText().toString());

                if (Line4.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.background_light)) {
                    Line4.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                } else  if (Line4.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.holo_orange_dark)) {
                    Line4.setTextColor(getResources().getColor(android.R.color.background_light));
                }
            }
        });
        Line5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton2);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();

                TextView Line5Wager = (TextView) root.findViewById(R.id.Line5WagerTextView);

                Double BE = Double.parseDouble(Bankroll.getText().toString());
                Double IL = Double.parseDouble(Line5Wager.getText().toString());


                if (Line5.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.background_light)) {
                    Line5.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                } else  if (Line5.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.holo_orange_dark)) {
                    Line5.setTextColor(getResources().getColor(android.R.color.background_light));
                }
            }
        });

        /* Select Wager Amount */
        Chip1Plus.setOnClickListener(new View.OnClickListener() {
            // Each chip press sets Amt to that chip's value, makes it the chip ChipGlow pulses and
            // dims the other three to alpha 64.
            @Override
            public void onClick(View v) {
                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();

                Chip1Plus.getBackground().mutate().setAlpha(255);
                Chip2Plus.getBackground().mutate().setAlpha(64);
                Chip3Plus.getBackground().mutate().setAlpha(64);
                Chip4Plus.getBackground().mutate().setAlpha(64);
                Amt = 1;
                ChipSelect = 0;
            }
        });
        Chip2Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();

                Chip1Plus.getBackground().mutate().setAlpha(64);
                Chip2Plus.getBackground().mutate().setAlpha(255);
                Chip3Plus.getBackground().mutate().setAlpha(64);
                Chip4Plus.getBackground().mutate().setAlpha(64);
                Amt = 5;
                ChipSelect = 1;
            }
            });
        Chip3Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();

                Chip1Plus.getBackground().mutate().setAlpha(64);
                Chip2Plus.getBackground().mutate().setAlpha(64);
                Chip3Plus.getBackground().mutate().setAlpha(255);
                Chip4Plus.getBackground().mutate().setAlpha(64);
                Amt = 25;
                ChipSelect = 2;
            }
            });
        Chip4Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();

                Chip1Plus.getBackground().mutate().setAlpha(64);
                Chip2Plus.getBackground().mutate().setAlpha(64);
                Chip3Plus.getBackground().mutate().setAlpha(64);
                Chip4Plus.getBackground().mutate().setAlpha(255);
                Amt = 100;
                ChipSelect = 3;
            }
        });

        /* Add Wager */
        WagerIncreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();


            for (int i = 0;i<cycle;i=i+1) {

                Button LineX = (Button) getView().findViewById(LineButtons[i]);
                TextView LineXWager = (TextView) getView().findViewById(LineWagers[i]);

                if (LineX.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.holo_orange_dark)) {

                    Double IL = Double.parseDouble(LineXWager.getText().toString());
                    Double BE = Double.parseDouble(Bankroll.getText().toString());

                    if (BE - Amt >= 0) {
                        // Stakes are written as Double text such as 5.0, which the scoring parses;
                        // the bankroll keeps two decimals.
                        LineXWager.setText("" + (IL + Amt));
                        Bankroll.setText("" + String.format("%.2f", (BE - Amt)));
                    } else {
                        LineXWager.setText("" + (IL + BE));
                        Bankroll.setText("0.0");
                    }
                    // Orange stake text marks a staked line, the light color an empty one.
                    if (Double.parseDouble(LineXWager.getText().toString()) > 0.0) {
                        LineXWager.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                    } else {
                        LineXWager.setTextColor(getResources().getColor(android.R.color.background_light));
                    }

                }


            }
            }
        });

        /* Subtract Wager */
        WagerDecreaseButton.setOnClickListener(new View.OnClickListener() {
            // Takes Amt back from every selected line. A line holding less than Amt is refunded in
            // full and set to 0.0. Example: a stake of 3.0 with Amt 5 returns 3.00 to the
            // bankroll.
            @Override
            public void onClick(View v) {

                final MediaPlayer selectsound = MediaPlayer.create(getContext(), R.raw.slotsbutton);
                selectsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectsound.reset();
                        selectsound.release();
                    }
                });
                selectsound.start();

                for (int i = 0;i<cycle;i=i+1) {

                    Button LineX = (Button) getView().findViewById(LineButtons[i]);
                    TextView LineXWager = (TextView) getView().findViewById(LineWagers[i]);

                    if (LineX.getTextColors().getDefaultColor() == getResources().getColor(android.R.color.holo_orange_dark)) {

                        Double IL = Double.parseDouble(LineXWager.getText().toString());
                        Double BE = Double.parseDouble(Bankroll.getText().toString());

                        // A line at 0 falls to the else branch, which adds 0 to the bankroll and
                        // rewrites 0.0.
                        if (IL > 0 & (IL - Amt >= 0)) {
                            LineXWager.setText("" + (IL - Amt));
                            Bankroll.setText("" + String.format("%.2f", (BE+Amt)));
                        } else {
                            Bankroll.setText("" + String.format("%.2f", (BE + IL)));
                            LineXWager.setText("" + (0.0));
                        }
                        if (Double.parseDouble(LineXWager.getText().toString()) > 0.0) {
                            LineXWager.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                        } else {
                            LineXWager.setTextColor(getResources().getColor(android.R.color.background_light));
                        }

                    }


                }
            }
        });


        // Starts a spin only when the active lines hold a positive total stake; otherwise a toast
        // asks for a wager.
        ActivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        int[] Wagers = new int[0];
                        int c = 0;
                        // Mode is read from REEL's length as in SlotGraphics; c is the number of
                        // active lines.
                        if (REEL.length == 25) {
                            Wagers = LINES5Wager;
                            c = 5;
                        }
                        if (REEL.length == 9) {
                            c = 3;
                            Wagers = LINES3Wager;
                        }

                        double w = 0.0;
                        for (int i = 0; i < c; i=i+1) {
                            TextView txt=(TextView) root.findViewById(Wagers[i]);
                            double y = Double.parseDouble(txt.getText().toString());
                            w = w+y;
                        }
                        if (w > 0.0) {
                            // Payment and winning-line lists are created here, fresh for each
                            // spin. The scoring in SlotGraphics adds to them and WinGlow reads
                            // them, so they must exist before SlotGraphics runs.
                            TOTALPAYMENT = new ArrayList<>();
                            countdown = 0;
                            PAY1 = new ArrayList<>();
                            PAY2 = new ArrayList<>();
                            PAY3 = new ArrayList<>();
                            PAY4 = new ArrayList<>();
                            PAY5 = new ArrayList<>();

                            PayoutDisplay.animate().alpha(0).setDuration(1000);
                            PayoutDisplay2.animate().alpha(0).setDuration(1000);
                            // Clears both payout texts once their 1 s fade-out has ended.
                            new CountDownTimer(1000,200) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }
                                @Override
                                public void onFinish() {
                                    for (int i = 0; i < cycle; i = i + 1) {
                                        PayoutDisplay.setText("");
                                        PayoutDisplay2.setText("");
                                    }
                                }
                            }.start();


                            /* Reset Reel */
                            for (int i = 0; i < Reel5.length; i = i + 1) {
                                // Blanks all 25 cells; in three-reel mode the outer ones stay
                                // blank through the spin.
                                TextView txt2 = (TextView) root.findViewById(Reel5[i]);
                                txt2.setText("");
                            }

                            StatusBar.setVisibility(View.VISIBLE);
                            // FLAG_NOT_TOUCHABLE makes the window ignore touches through the spin
                            // and payout sequence until the reset timer or onDestroyView clears
                            // it, so mode, line and wager controls cannot change mid-spin.
                            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            /* Start Slot */
                            Slotcount = 0;
                            // Slotcount must be 0 before the first tick so every reel spins from
                            // the start.
                            SlotGraphics.run();

                            // Coin sound plays alongside the first spin ticks and is released when
                            // it completes.
                            final MediaPlayer insertsound = MediaPlayer.create(getActivity(), R.raw.depositcoin);
                            insertsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    insertsound.reset();
                                    insertsound.release();
                                }
                            });
                            insertsound.start();


                        }
                        else {
                            Toast.makeText(getContext(), "Please Place a Wager.", Toast.LENGTH_SHORT).show();
                        }
                    }
            });

        return root;
    }

    /* Leaving Mid-Spin: the Reels, the Payout and the Glows Stop, and the Page Takes Touches Again */
    @Override
    public void onDestroyView() {
        listeners.removeAll();
        // shutdownNow stops the glow scheduler; onCreateView creates a new one if the view is
        // built again.
        ses.shutdownNow();
        slotgraphics.removeCallbacksAndMessages(null);
        winglow.removeCallbacksAndMessages(null);
        // PayoutTimer is null until a spin first reaches its payout stage.
        if (PayoutTimer != null) PayoutTimer.cancel();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onDestroyView();
    }

    /**
     * Payments of the current spin in display order; null until the first spin starts.
     */
    public List<Double> TOTALPAYMENT;
    public List<Integer> PAY1;
    /**
     * Line indices won under rules 1 to 4, read by WinGlow to pick which lines pulse.
     */
    public List<Integer> PAY2;
    public List<Integer> PAY3;
    public List<Integer> PAY4;
    public List<Integer> PAY5;

    /**
     * Match counts from the latest scoring; WinGlow reads pay1counter again to decide whether to
     * pulse the diagonal.
     */
    public int pay1counter;
    public int pay2counter;
    public int pay3counter;
    public int pay4counter;
    public int pay5counter;

    /**
     * Progress bar shown while a spin and its payouts run.
     */
    public ProgressBar StatusBar;



}
