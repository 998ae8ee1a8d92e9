/*
 * Builds a scoreboard screen that shows, for each of five games, the summed win/loss, the number
 * of games played and a line chart of each game's result, plus one grand total across all five.
 * onCreateView reads the user ID from the local database, then registers one ValueEventListener
 * per game node "<Game>/<UserID>" through the listeners helper. Each callback rebuilds its own
 * game's counters and chart entries from scratch, writes its views, and recomputes the grand total
 * from the five shared PrevWinLoss fields. onDestroyView calls removeAll on the helper before the
 * view is torn down.
 */
package com.galrotia.legacygaming;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class scoreboard_fragment extends Fragment {
    /**
     * Filled by splitting the local user record; onCreateView reads its first three elements.
     */
    public String[] UserData = {};
    public String UID = "" , UserID = "", UserEmail = "";
    private final DatabaseListeners listeners = new DatabaseListeners();
    /**
     * Per-game running sums, written only by the matching listener and read by every listener when
     * it recomputes the grand total; each starts at 0, so a game whose callback has not yet fired
     * adds nothing.
     */
    public double BaccaratPrevWinLoss = 0, PokerPrevWinLoss = 0,RoulettePrevWinLoss = 0,SicBoPrevWinLoss = 0,SlotsPrevWinLoss = 0;
    /**
     * Boxed counters, so each "+= 1" unboxes and reboxes the value.
     */
    public Integer BaccaratGames = 0, SicBoGames = 0, SlotsGames = 0, PokerGames = 0, RouletteGames = 0;

    LineChart BaccaratlineChart, SicBolineChart, SlotslineChart, PokerlineChart, RoulettelineChart;
    LineData BaccaratlineData, SicBolineData, SlotslineData, PokerlineData, RoulettelineData;
    LineDataSet BaccaratlineDataSet, SicBolineDataSet, SlotslineDataSet, PokerlineDataSet, RoulettelineDataSet;

    /**
     * Raw lists of chart Entry objects, one per game, kept across callbacks and cleared at the
     * start of each update so old points are not carried over.
     */
    ArrayList BaccaratlineEntries = new ArrayList(), SicBolineEntries = new ArrayList(), SlotslineEntries = new ArrayList(), PokerlineEntries = new ArrayList(), RoulettelineEntries = new ArrayList();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework adds it
        // to the container.
        View view = inflater.inflate(R.layout.scoreboard_fragment, container, false);

        TextView TotalWinLoss = view.findViewById(R.id.TotalWinLoss);
        TextView BaccaratWinLoss = view.findViewById(R.id.BaccaratScoreWinLoss);
        TextView SicBoWinLoss = view.findViewById(R.id.SicBoScoreWinLoss);
        TextView SlotsWinLoss = view.findViewById(R.id.SlotsScoreWinLoss);
        TextView PokerWinLoss = view.findViewById(R.id.PokerScoreWinLoss);
        TextView RouletteWinLoss = view.findViewById(R.id.RouletteScoreWinLoss);

        TextView BaccaratGamesPlayed = view.findViewById(R.id.BaccaratScoreGamesPlayed);
        TextView SicBoGamesPlayed = view.findViewById(R.id.SicBoScoreGamesPlayed);
        TextView SlotsGamesPlayed = view.findViewById(R.id.SlotsScoreGamesPlayed);
        TextView PokerGamesPlayed = view.findViewById(R.id.PokerScoreGamesPlayed);
        TextView RouletteGamesPlayed = view.findViewById(R.id.RouletteScoreGamesPlayed);

        // Local user data holds UID, user ID and e-mail on separate lines
        myDBHelper DBH = new myDBHelper(getContext() , "myDatabase");
        // Needs at least three newline-separated lines; fewer makes the indexing below throw
        // ArrayIndexOutOfBoundsException. UserID (index 1), not UID, is the key used in every
        // database path below.
        UserData = DBH.getUserData().split("\n");
        UID = UserData[0];
        UserID = UserData[1];
        UserEmail = UserData[2];

        DatabaseReference BaccaratRef = FirebaseDatabase.getInstance().getReference("Baccarat").child(UserID);
        // Asks the Firebase client to keep this location synced in its local cache even while no
        // listener is attached.
        BaccaratRef.keepSynced(true);
        // The callback closes over the view-local TextViews and the inflated view, so it must not
        // outlive the view; onDestroyView handles that through the same helper.
        listeners.add(BaccaratRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A ValueEventListener receives the whole node on every change, so the sum, count
                // and entries are reset here; without this each update would add the full history
                // again.
                BaccaratGames = 0;
                BaccaratPrevWinLoss = 0;
                BaccaratlineEntries.clear();
                // Starts at 0 and is incremented before each add, so the first game is plotted at
                // x = 1, in the order the children arrive.
                Float x1 = 0F;
                for(DataSnapshot data : snapshot.getChildren()){
                    SaveBaccarat temp = data.getValue(SaveBaccarat.class);
                    // Each child's WinLoss is a string that must parse as a number; a null or
                    // non-numeric value throws from parseDouble and ends this update. The sum uses
                    // double precision while the chart point uses float.
                    double WinLossFromDatabase = Double.parseDouble(temp.WinLoss);
                    BaccaratGames += 1;
                    BaccaratPrevWinLoss += WinLossFromDatabase;
                    x1++;
                    // Example: children with WinLoss "5", "-2.5" and "1" give points (1,5),
                    // (2,-2.5) and (3,1), a count of 3 and a sum shown as "3.50".
                    BaccaratlineEntries.add(new Entry(x1,Float.parseFloat(temp.WinLoss)));
                }
                // "%.2f" rounds to two decimals using the default locale, so the decimal separator
                // follows the device settings; an empty node shows "0.00" and a count of 0.
                BaccaratWinLoss.setText(String.format("%.2f",BaccaratPrevWinLoss));
                BaccaratGamesPlayed.setText(String.valueOf(BaccaratGames));

                // Looked up from the inflated view on each update; a new data set and data object
                // replace the previous ones every time.
                LineChart BaccaratlineChart = view.findViewById(R.id.BaccaratLineChart);
                BaccaratlineDataSet = new LineDataSet(BaccaratlineEntries,"Win/Loss");
                BaccaratlineData = new LineData(BaccaratlineDataSet);
                BaccaratlineChart.setData(BaccaratlineData);
                BaccaratlineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                BaccaratlineDataSet.setValueTextColor(Color.WHITE);
                BaccaratlineDataSet.setValueTextSize(10);
                Legend legend = BaccaratlineChart.getLegend();
                legend.setTextColor(Color.WHITE);
                // Animating both axes over 1500 ms also redraws the chart with the new data.
                BaccaratlineChart.animateXY(1500,1500);
                // Recomputed in every game's callback because any of them may fire last. Example:
                // Baccarat reports 10 while the others are still 0, giving "10.00"; if Poker then
                // reports -4, the Poker callback shows "6.00".
                TotalWinLoss.setText(String.format("%.2f",BaccaratPrevWinLoss + SicBoPrevWinLoss + SlotsPrevWinLoss + PokerPrevWinLoss + RoulettePrevWinLoss));


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        DatabaseReference PokerRef = FirebaseDatabase.getInstance().getReference("Poker").child(UserID);
        PokerRef.keepSynced(true);
        // Same steps as the Baccarat callback, against the "Poker" node and the Poker fields and
        // views.
        listeners.add(PokerRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Reset for the same reason as in the Baccarat callback: the snapshot always holds
                // every Poker child, not just the new one.
                PokerGames = 0;
                PokerPrevWinLoss = 0;
                PokerlineEntries.clear();
                Float x1 = 0F;
                for(DataSnapshot data : snapshot.getChildren()){
                    SavePoker temp = data.getValue(SavePoker.class);
                    double WinLossFromDatabase = Double.parseDouble(temp.WinLoss);
                    PokerGames += 1;
                    PokerPrevWinLoss += WinLossFromDatabase;
                    x1++;
                    PokerlineEntries.add(new Entry(x1,Float.parseFloat(temp.WinLoss)));
                }
                PokerWinLoss.setText(String.format("%.2f",PokerPrevWinLoss));
                PokerGamesPlayed.setText(String.valueOf(PokerGames));

                LineChart PokerlineChart = view.findViewById(R.id.PokerLineChart);
                PokerlineDataSet = new LineDataSet(PokerlineEntries,"Win/Loss");
                PokerlineData = new LineData(PokerlineDataSet);
                PokerlineChart.setData(PokerlineData);
                PokerlineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                PokerlineDataSet.setValueTextColor(Color.WHITE);
                PokerlineDataSet.setValueTextSize(10);
                Legend legend = PokerlineChart.getLegend();
                legend.setTextColor(Color.WHITE);
                PokerlineChart.animateXY(1500,1500);

                // PokerPrevWinLoss has already been updated above, so this total includes Poker's
                // new sum.
                TotalWinLoss.setText(String.format("%.2f",BaccaratPrevWinLoss + SicBoPrevWinLoss + SlotsPrevWinLoss + PokerPrevWinLoss + RoulettePrevWinLoss));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        DatabaseReference RouletteRef = FirebaseDatabase.getInstance().getReference("Roulette").child(UserID);
        RouletteRef.keepSynced(true);
        // Same steps against the "Roulette" node; only RoulettePrevWinLoss, RouletteGames and
        // RoulettelineEntries change here.
        listeners.add(RouletteRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                RouletteGames = 0;
                RoulettePrevWinLoss = 0;
                RoulettelineEntries.clear();

                // The first Roulette point lands at x = 1, matching the numbering of the other
                // charts.
                Float x1 = 0F;
                for(DataSnapshot data : snapshot.getChildren()){
                    SaveRoulette temp = data.getValue(SaveRoulette.class);
                    double WinLossFromDatabase = Double.parseDouble(temp.WinLoss);
                    RouletteGames += 1;
                    RoulettePrevWinLoss += WinLossFromDatabase;
                    x1++;
                    RoulettelineEntries.add(new Entry(x1,Float.parseFloat(temp.WinLoss)));
                }
                RouletteWinLoss.setText(String.format("%.2f",RoulettePrevWinLoss));
                RouletteGamesPlayed.setText(String.valueOf(RouletteGames));

                LineChart RoulettelineChart = view.findViewById(R.id.RouletteLineChart);
                RoulettelineDataSet = new LineDataSet(RoulettelineEntries,"Win/Loss");
                RoulettelineData = new LineData(RoulettelineDataSet);
                RoulettelineChart.setData(RoulettelineData);
                RoulettelineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                RoulettelineDataSet.setValueTextColor(Color.WHITE);
                RoulettelineDataSet.setValueTextSize(10);
                Legend legend = RoulettelineChart.getLegend();
                legend.setTextColor(Color.WHITE);
                RoulettelineChart.animateXY(1500,1500);

                // Uses the latest stored sum of every game, whichever callbacks fired before this
                // one.
                TotalWinLoss.setText(String.format("%.2f",BaccaratPrevWinLoss + SicBoPrevWinLoss + SlotsPrevWinLoss + PokerPrevWinLoss + RoulettePrevWinLoss));
            }


            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        DatabaseReference SicBoRef = FirebaseDatabase.getInstance().getReference("SicBo").child(UserID);
        SicBoRef.keepSynced(true);
        // Same steps against the "SicBo" node and the SicBo fields and views.
        listeners.add(SicBoRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                SicBoGames = 0;
                SicBoPrevWinLoss = 0;
                SicBolineEntries.clear();
                Float x1 = 0F;
                for(DataSnapshot data : snapshot.getChildren()){
                    SaveSicBo temp = data.getValue(SaveSicBo.class);
                    double WinLossFromDatabase = Double.parseDouble(temp.WinLoss);
                    SicBoGames += 1;
                    SicBoPrevWinLoss += WinLossFromDatabase;
                    x1++;
                    SicBolineEntries.add(new Entry(x1,Float.parseFloat(temp.WinLoss)));
                }
                SicBoWinLoss.setText(String.format("%.2f",SicBoPrevWinLoss));
                SicBoGamesPlayed.setText(String.valueOf(SicBoGames));

                LineChart SicBolineChart = view.findViewById(R.id.SicBoLineChart);
                SicBolineDataSet = new LineDataSet(SicBolineEntries,"Win/Loss");
                SicBolineData = new LineData(SicBolineDataSet);
                SicBolineChart.setData(SicBolineData);
                SicBolineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                SicBolineDataSet.setValueTextColor(Color.WHITE);
                SicBolineDataSet.setValueTextSize(10);
                Legend legend = SicBolineChart.getLegend();
                legend.setTextColor(Color.WHITE);
                SicBolineChart.animateXY(1500,1500);

                // Keeps the grand total in step when only the SicBo node changes.
                TotalWinLoss.setText(String.format("%.2f",BaccaratPrevWinLoss + SicBoPrevWinLoss + SlotsPrevWinLoss + PokerPrevWinLoss + RoulettePrevWinLoss));
            }


            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        DatabaseReference SlotsRef = FirebaseDatabase.getInstance().getReference("Slots").child(UserID);
        SlotsRef.keepSynced(true);
        // Same steps against the "Slots" node and the Slots fields and views.
        listeners.add(SlotsRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                SlotsGames = 0;
                SlotsPrevWinLoss = 0;
                SlotslineEntries.clear();
                Float x1 = 0F;

                for(DataSnapshot data : snapshot.getChildren()){
                    SaveSlots temp = data.getValue(SaveSlots.class);
                    double WinLossFromDatabase = Double.parseDouble(temp.WinLoss);
                    SlotsGames += 1;
                    SlotsPrevWinLoss += WinLossFromDatabase;
                    x1++;
                    // Slots points follow the same x = 1, 2, 3 numbering, so the charts line up
                    // game by game.
                    SlotslineEntries.add(new Entry(x1,Float.parseFloat(temp.WinLoss)));
                }
                SlotsWinLoss.setText(String.format("%.2f",SlotsPrevWinLoss));
                SlotsGamesPlayed.setText(String.valueOf(SlotsGames));

                LineChart SlotslineChart = view.findViewById(R.id.SlotsLineChart);
                SlotslineDataSet = new LineDataSet(SlotslineEntries,"Win/Loss");
                SlotslineData = new LineData(SlotslineDataSet);
                SlotslineChart.setData(SlotslineData);
                SlotslineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                SlotslineDataSet.setValueTextColor(Color.WHITE);
                SlotslineDataSet.setValueTextSize(10);
                Legend legend = SlotslineChart.getLegend();
                legend.setTextColor(Color.WHITE);
                SlotslineChart.animateXY(1500,1500);

                // Last of the five recomputations; all five use the same expression, so adding a
                // game means adding its field to each of them.
                TotalWinLoss.setText(String.format("%.2f",BaccaratPrevWinLoss + SicBoPrevWinLoss + SlotsPrevWinLoss + PokerPrevWinLoss + RoulettePrevWinLoss));
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });







        // All five listeners are registered before the view is returned; their callbacks may
        // arrive later, from the server or the local cache, and update these views then.
        return view;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so the helper holding the registered listeners is
        // cleared while the views their callbacks write to still exist.
        listeners.removeAll();
        super.onDestroyView();
    }
}
