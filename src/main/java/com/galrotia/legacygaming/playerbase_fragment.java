/*
 * Shows a leaderboard of users read from the Firebase "Users" node, sorted by win/loss, next to
 * all-player totals for Baccarat, Poker, Roulette, SicBo and Slots. Tapping a row adds a second
 * layer: per-game sums, game counts and a line chart for that row's user. Every game node is read
 * as two levels of children, with each second-level child decoded into a record that carries a
 * UserID and a WinLoss string. Callbacks write into shared fields and text views, and every total
 * callback recomputes the grand total from all five totals. Both listener sets are removed in
 * onDestroyView.
 */
package com.galrotia.legacygaming;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class playerbase_fragment extends Fragment{
    public String[] UserData={};
    public String UID="", UserID="", UserEmail="";
    /**
     * The plain Prev sums hold the tapped user's win/loss for each game, and the Total sums hold
     * every record of each game. Every callback resets its own sum to zero before it re-adds the
     * whole snapshot, so values never pile up across updates.
     */
    public double  BaccaratPrevWinLoss=0, PokerPrevWinLoss=0, RoulettePrevWinLoss=0, SicBoPrevWinLoss=0, SlotsPrevWinLoss=0,  TotalPrevWinLoss=0,
            TotalBaccaratPrevWinLoss=0,  TotalPokerPrevWinLoss=0, TotalRoulettePrevWinLoss=0,  TotalSicBoPrevWinLoss=0, TotalSlotsPrevWinLoss=0;
    /**
     * Game counts that pair with the sums above, one record counting as one game. Integer is
     * boxed, so each +1 creates a new boxed value.
     */
    public Integer BaccaratGames=0, SicBoGames=0, SlotsGames=0, PokerGames=0, RouletteGames=0, TotalBaccaratGames=0,  TotalSicBoGames=0, TotalSlotsGames=0,  TotalPokerGames=0, TotalRouletteGames=0;
    LineChart BaccaratlineChart,SlotslineChart,PokerlineChart,SicBolineChart,RoulettelineChart;
    /**
     * Rebuilt on every per-player update from the matching entries list below; a new set replaces
     * the previous one rather than being edited.
     */
    LineDataSet BaccaratlineDataSet,SlotslineDataSet,PokerlineDataSet,SicBolineDataSet,RoulettelineDataSet;
    LineData BaccaratlineData,SlotslineData,PokerlineData,SicBolineData,RoulettelineData;
    /**
     * Raw lists of chart Entry points, one list per game, cleared at the start of each per-player
     * update and then refilled in snapshot order.
     */
    ArrayList BaccaratlineEntries=new ArrayList<>();
    ArrayList SicBolineEntries=new ArrayList<>();
    ArrayList SlotslineEntries=new ArrayList<>();
    ArrayList PokerlineEntries=new ArrayList<>();
    ArrayList RoulettelineEntries=new ArrayList<>();

    /** The listeners of the page, and those of the player tapped last, which the next tap replaces. */
    private final DatabaseListeners listeners = new DatabaseListeners(), playerListeners = new DatabaseListeners();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.playerbase_fragment, container, false);
        final ListView PlayerListView = (ListView) view.findViewById(R.id.PlayerListView);
        final List<SaveUser> PlayerList = new ArrayList<SaveUser>();
        final List<Float> XAxis = new ArrayList<Float>();

        final TextView BaccaratWinLoss = (TextView) view.findViewById(R.id.BaccaratScoreWinLoss);
        final TextView SicBoWinLoss = (TextView) view.findViewById(R.id.SicBoScoreWinLoss);
        final TextView SlotsWinLoss = (TextView) view.findViewById(R.id.SlotsScoreWinLoss);
        final TextView PokerWinLoss = (TextView) view.findViewById(R.id.PokerScoreWinLoss);
        final TextView RouletteWinLoss = (TextView) view.findViewById(R.id.RouletteScoreWinLoss);
        final TextView TotalWinLoss = (TextView) view.findViewById(R.id.TotalScoreWinLoss);
        final TextView TotalBaccaratWinLoss = (TextView) view.findViewById(R.id.TotalBaccaratScoreWinLoss);
        final TextView TotalSicBoWinLoss = (TextView) view.findViewById(R.id.TotalSicBoScoreWinLoss);
        final TextView TotalSlotsWinLoss = (TextView) view.findViewById(R.id.TotalSlotsScoreWinLoss);
        final TextView TotalPokerWinLoss = (TextView) view.findViewById(R.id.TotalPokerScoreWinLoss);
        final TextView TotalRouletteWinLoss = (TextView) view.findViewById(R.id.TotalRouletteScoreWinLoss);

        final TextView BaccaratGamesPlayed = (TextView) view.findViewById(R.id.BaccaratScoreGamesPlayed);
        final TextView SicBoGamesPlayed = (TextView) view.findViewById(R.id.SicBoScoreGamesPlayed);
        final TextView SlotsGamesPlayed = (TextView) view.findViewById(R.id.SlotsScoreGamesPlayed);
        final TextView PokerGamesPlayed = (TextView) view.findViewById(R.id.PokerScoreGamesPlayed);
        final TextView RouletteGamesPlayed = (TextView) view.findViewById(R.id.RouletteScoreGamesPlayed);
        final TextView TotalBaccaratGamesPlayed = (TextView) view.findViewById(R.id.TotalBaccaratScoreGamesPlayed);
        final TextView TotalSicBoGamesPlayed = (TextView) view.findViewById(R.id.TotalSicBoScoreGamesPlayed);
        final TextView TotalSlotsGamesPlayed = (TextView) view.findViewById(R.id.TotalSlotsScoreGamesPlayed);
        final TextView TotalPokerGamesPlayed = (TextView) view.findViewById(R.id.TotalPokerScoreGamesPlayed);
        final TextView TotalRouletteGamesPlayed = (TextView) view.findViewById(R.id.TotalRouletteScoreGamesPlayed);


        // The "Users" children become SaveUser objects for the leaderboard list.
        DatabaseReference PlayerbaseReference = FirebaseDatabase.getInstance().getReference("Users");
        // keepSynced(true) keeps a local copy of this node up to date, so reads can be served from
        // the cache while offline.
        PlayerbaseReference.keepSynced(true);
        // Fires once with the current data and again on every change, each time with the whole
        // node, not a delta.
        listeners.add(PlayerbaseReference, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each call delivers the full node, so the list is emptied first; without this,
                // rows would repeat on every update.
                PlayerList.clear();
                for (DataSnapshot Snapshot : dataSnapshot.getChildren()) {
                    SaveUser player = Snapshot.getValue(SaveUser.class);
                    PlayerList.add(player);
                }
                // Sorts in descending order by parsing the WinLoss strings as floats, with score2
                // compared before score1 to get the descending order. For example, "12.5", "-3"
                // and "0.75" come out as 12.5, 0.75, -3. A null WinLoss makes parseFloat throw
                // NullPointerException, and non-numeric text makes it throw NumberFormatException.
                Collections.sort(PlayerList, new Comparator<SaveUser>() {
                    @Override
                    public int compare(SaveUser score1, SaveUser score2) {
                        return Float.compare(Float.parseFloat(score2.WinLoss),  Float.parseFloat(score1.WinLoss));
                    }

                });
                // A new adapter is built from the sorted list on every update. Any
                // NullPointerException thrown while building or setting it is swallowed, which
                // leaves the previous adapter on screen.
                try {
                    PlayerList playerlist = new PlayerList(getActivity(), PlayerList);
                    PlayerListView.setAdapter(playerlist);
                }
                catch(NullPointerException ignored)
                {

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed read is only printed; the list keeps whatever it showed before.
                System.out.println("The read failed: " + databaseError.getCode());
            }
        });

        // The user ID is read from the text of the tapped row's view, not from PlayerList by
        // position, so the row layout must contain a view with the id UserIDtextview.
        PlayerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView UserIDTextView = (TextView) view.findViewById(R.id.UserIDtextview);
                TextView UserWinLossTextView = (TextView) view.findViewById(R.id.UserWinLosstextview);
                final String UserID = UserIDTextView.getText().toString();
                final String UserWinLoss = UserWinLossTextView.getText().toString();
                // Drops the previous user's listeners before registering new ones. Otherwise their
                // callbacks would keep firing and overwrite the shared sums, text views and charts
                // with another user's data.
                playerListeners.removeAll();

                DatabaseReference BaccaratReference = FirebaseDatabase.getInstance().getReference("Baccarat");
                BaccaratReference.keepSynced(true);
                // These locals shadow the chart fields of the same names, so the callbacks below
                // draw into charts found through getView() at tap time.
                final LineChart BaccaratlineChart = (LineChart) getView().findViewById(R.id.BaccaratLineChartPB);
                final LineChart PokerlineChart = (LineChart) getView().findViewById(R.id.PokerLineChartPB);
                final LineChart SicBolineChart = (LineChart) getView().findViewById(R.id.SicBoLineChartPB);
                final LineChart RoulettelineChart = (LineChart) getView().findViewById(R.id.RouletteLineChartPB);
                final LineChart SlotslineChart = (LineChart) getView().findViewById(R.id.SlotsLineChartPB);
                // Reads the whole Baccarat node, tables first and then records, and keeps only the
                // records whose UserID equals the tapped ID.
                playerListeners.add(BaccaratReference, new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Resets are needed because the callback fires again whenever the node
                        // changes.
                        BaccaratGames = 0;
                        BaccaratPrevWinLoss=0;
                        BaccaratlineEntries.clear();
                        // Acts as the x position; it is bumped before each add, so the first
                        // matching record lands at x = 1.
                        Float k = 0.0f;
                        for (DataSnapshot TableSnapshot : dataSnapshot.getChildren()) {
                            for (DataSnapshot PlayerSnapshot : TableSnapshot.getChildren()) {
                                SaveBaccarat score = PlayerSnapshot.getValue(SaveBaccarat.class);
                                // The record is decoded a second time just to compare IDs. A
                                // record with no UserID makes equals throw NullPointerException
                                // here.
                                if (PlayerSnapshot.getValue(SaveBaccarat.class).UserID.equals(UserID)) {
                                    double PlayerScore= Double.parseDouble(score.WinLoss);
                                    BaccaratGames=BaccaratGames+1;
                                    // Example: matching records "-2.5" and "4" give points (1,
                                    // -2.5) and (2, 4), a sum of 1.5 shown as "1.50", and 2 games.
                                    BaccaratPrevWinLoss=BaccaratPrevWinLoss+PlayerScore;
                                    k=k+1;
                                    BaccaratlineEntries.add(new Entry(k, Float.parseFloat(score.WinLoss)));
                                }
                            }
                        }
                        // String.format without a Locale uses the device's default locale, so the
                        // decimal separator may be a comma. With no matching records this shows
                        // 0.00 and 0 games, and the chart gets an empty data set.
                        BaccaratWinLoss.setText(String.format("%.2f", BaccaratPrevWinLoss));
                        BaccaratGamesPlayed.setText(String.valueOf(BaccaratGames));
                        // A fresh data set and LineData are built over the entries list, then
                        // handed to the chart before the styling below is applied.
                        BaccaratlineDataSet = new LineDataSet(BaccaratlineEntries, "Win/Loss");
                        BaccaratlineData = new LineData(BaccaratlineDataSet);
                        BaccaratlineChart.setData(BaccaratlineData);
                        BaccaratlineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                        BaccaratlineDataSet.setValueTextColor(Color.WHITE);
                        BaccaratlineDataSet.setValueTextSize(8);
                        BaccaratlineChart.getLegend().setTextColor(Color.WHITE);
                        // Starts a 1500 ms animation on both axes, which also redraws the chart
                        // with the new data.
                        BaccaratlineChart.animateXY(1500, 1500);
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

                DatabaseReference PokerReference = FirebaseDatabase.getInstance().getReference("Poker");
                PokerReference.keepSynced(true);
                // Same per-user pass as Baccarat, over Poker records decoded as SavePoker, filling
                // the Poker views and chart.
                playerListeners.add(PokerReference, new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        PokerGames=0;
                        PokerPrevWinLoss=0;
                        PokerlineEntries.clear();
                        // x positions restart at 1 for each game's chart, independent of the other
                        // games.
                        Float k=0.0f;
                        for (DataSnapshot TableSnapshot : dataSnapshot.getChildren()) {
                            for (DataSnapshot PlayerSnapshot : TableSnapshot.getChildren()) {
                                SavePoker score = PlayerSnapshot.getValue(SavePoker.class);
                                if (PlayerSnapshot.getValue(SavePoker.class).UserID.equals(UserID)) {
                                    double PlayerScore= Double.parseDouble(score.WinLoss);
                                    PokerGames=PokerGames+1;
                                    PokerPrevWinLoss=PokerPrevWinLoss+PlayerScore;
                                    k=k+1;
                                    PokerlineEntries.add(new Entry(k, Float.parseFloat(score.WinLoss)));
                                }
                            }
                        }
                        // Shows the tapped user's Poker sum to two decimals, formatted with the
                        // default locale.
                        PokerWinLoss.setText(String.format("%.2f", PokerPrevWinLoss));
                        PokerGamesPlayed.setText(String.valueOf(PokerGames));
                        PokerlineDataSet = new LineDataSet(PokerlineEntries, "Win/Loss");
                        PokerlineData = new LineData(PokerlineDataSet);
                        PokerlineChart.setData(PokerlineData);
                        PokerlineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                        PokerlineDataSet.setValueTextColor(Color.WHITE);
                        PokerlineDataSet.setValueTextSize(8);
                        PokerlineChart.getLegend().setTextColor(Color.WHITE);
                        PokerlineChart.animateXY(1500, 1500);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

                DatabaseReference RouletteReference = FirebaseDatabase.getInstance().getReference("Roulette");
                RouletteReference.keepSynced(true);
                // Same per-user pass over the Roulette node, with records decoded as SaveRoulette.
                playerListeners.add(RouletteReference, new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        RouletteGames=0;
                        RoulettePrevWinLoss=0;
                        RoulettelineEntries.clear();
                        Float k=0.0f;
                        for (DataSnapshot TableSnapshot : dataSnapshot.getChildren()) {
                            for (DataSnapshot PlayerSnapshot : TableSnapshot.getChildren()) {
                                SaveRoulette score = PlayerSnapshot.getValue(SaveRoulette.class);
                                // Only exact string matches on UserID count; the comparison is
                                // case-sensitive.
                                if (PlayerSnapshot.getValue(SaveRoulette.class).UserID.equals(UserID)) {
                                    double PlayerScore= Double.parseDouble(score.WinLoss);
                                    RouletteGames=RouletteGames+1;
                                    RoulettePrevWinLoss=RoulettePrevWinLoss+PlayerScore;
                                    k=k+1;
                                    RoulettelineEntries.add(new Entry(k, Float.parseFloat(score.WinLoss)));
                                }
                            }
                        }
                        // An update where nothing matches resets the Roulette views to 0.00 and 0
                        // rather than keeping earlier values.
                        RouletteWinLoss.setText(String.format("%.2f", RoulettePrevWinLoss));
                        RouletteGamesPlayed.setText(String.valueOf(RouletteGames));
                        RoulettelineDataSet = new LineDataSet(RoulettelineEntries, "Win/Loss");
                        RoulettelineData = new LineData(RoulettelineDataSet);
                        RoulettelineChart.setData(RoulettelineData);
                        RoulettelineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                        RoulettelineDataSet.setValueTextColor(Color.WHITE);
                        RoulettelineDataSet.setValueTextSize(8);
                        RoulettelineChart.getLegend().setTextColor(Color.WHITE);
                        RoulettelineChart.animateXY(1500, 1500);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

                DatabaseReference SicBoReference = FirebaseDatabase.getInstance().getReference("SicBo");
                SicBoReference.keepSynced(true);
                // Same per-user pass over the SicBo node, with records decoded as SaveSicBo.
                playerListeners.add(SicBoReference, new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        SicBoGames=0;
                        SicBoPrevWinLoss=0;
                        SicBolineEntries.clear();
                        Float k=0.0f;
                        for (DataSnapshot TableSnapshot : dataSnapshot.getChildren()) {
                            for (DataSnapshot PlayerSnapshot : TableSnapshot.getChildren()) {
                                SaveSicBo score = PlayerSnapshot.getValue(SaveSicBo.class);
                                if (PlayerSnapshot.getValue(SaveSicBo.class).UserID.equals(UserID)) {
                                    double PlayerScore= Double.parseDouble(score.WinLoss);
                                    SicBoGames=SicBoGames+1;
                                    SicBoPrevWinLoss=SicBoPrevWinLoss+PlayerScore;
                                    k=k+1;
                                    // Each point's y value is parsed again as a float, while the
                                    // sum above uses the double parse of the same string.
                                    SicBolineEntries.add(new Entry(k, Float.parseFloat(score.WinLoss)));
                                }
                            }
                        }
                        SicBoWinLoss.setText(String.format("%.2f", SicBoPrevWinLoss));
                        SicBoGamesPlayed.setText(String.valueOf(SicBoGames));
                        SicBolineDataSet = new LineDataSet(SicBolineEntries, "Win/Loss");
                        SicBolineData = new LineData(SicBolineDataSet);
                        SicBolineChart.setData(SicBolineData);
                        SicBolineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                        SicBolineDataSet.setValueTextColor(Color.WHITE);
                        SicBolineDataSet.setValueTextSize(8);
                        SicBolineChart.getLegend().setTextColor(Color.WHITE);
                        SicBolineChart.animateXY(1500, 1500);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

                DatabaseReference SlotsReference = FirebaseDatabase.getInstance().getReference("Slots");
                SlotsReference.keepSynced(true);
                // Same per-user pass over the Slots node, with records decoded as SaveSlots.
                playerListeners.add(SlotsReference, new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        SlotsGames=0;
                        SlotsPrevWinLoss=0;
                        SlotslineEntries.clear();
                        Float k=0.0f;
                        for (DataSnapshot TableSnapshot : dataSnapshot.getChildren()) {
                            for (DataSnapshot PlayerSnapshot : TableSnapshot.getChildren()) {
                                SaveSlots score = PlayerSnapshot.getValue(SaveSlots.class);
                                if (PlayerSnapshot.getValue(SaveSlots.class).UserID.equals(UserID)) {
                                    double PlayerScore= Double.parseDouble(score.WinLoss);
                                    SlotsGames=SlotsGames+1;
                                    SlotsPrevWinLoss=SlotsPrevWinLoss+PlayerScore;
                                    k=k+1;
                                    SlotslineEntries.add(new Entry(k, Float.parseFloat(score.WinLoss)));
                                }
                            }
                        }
                        // All five per-user callbacks run independently, so the game panels fill
                        // in one at a time as their data arrives.
                        SlotsWinLoss.setText(String.format("%.2f", SlotsPrevWinLoss));
                        SlotsGamesPlayed.setText(String.valueOf(SlotsGames));
                        SlotslineDataSet = new LineDataSet(SlotslineEntries, "Win/Loss");
                        SlotslineData = new LineData(SlotslineDataSet);
                        SlotslineChart.setData(SlotslineData);
                        SlotslineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                        SlotslineDataSet.setValueTextColor(Color.WHITE);
                        SlotslineDataSet.setValueTextSize(8);
                        SlotslineChart.getLegend().setTextColor(Color.WHITE);
                        SlotslineChart.animateXY(1500, 1500);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }
        });

        // All-player Baccarat totals. This uses its own listener on the same node the per-user
        // pass reads, and it stays registered for the whole view's life, whether or not a row was
        // tapped.
        DatabaseReference TotalBaccaratReference = FirebaseDatabase.getInstance().getReference("Baccarat");
        TotalBaccaratReference.keepSynced(true);
        listeners.add(TotalBaccaratReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Counts every record under every table, with no UserID filter.
                TotalBaccaratGames=0;
                TotalBaccaratPrevWinLoss=0;
                for (DataSnapshot TableSnapshot : dataSnapshot.getChildren()) {
                    for (DataSnapshot PlayerSnapshot : TableSnapshot.getChildren()) {
                        SaveBaccarat score = PlayerSnapshot.getValue(SaveBaccarat.class);
                        // A missing or non-numeric WinLoss makes parseDouble throw, which ends
                        // this callback before any view is updated.
                        TotalBaccaratPrevWinLoss=TotalBaccaratPrevWinLoss+Double.parseDouble(score.WinLoss);
                        TotalBaccaratGames=TotalBaccaratGames+1;
                    }
                }
                TotalBaccaratWinLoss.setText(String.format("%.2f", TotalBaccaratPrevWinLoss));
                TotalBaccaratGamesPlayed.setText(String.valueOf(TotalBaccaratGames));
                // The grand total sums the latest value of all five total fields. A game whose
                // data has not arrived yet counts as 0. For example, if Baccarat totals 10 and
                // Poker -4 while the rest are still loading, this shows 6.00, and the figure is
                // corrected as the other callbacks land.
                TotalWinLoss.setText(String.format("%.2f", TotalBaccaratPrevWinLoss+ TotalSicBoPrevWinLoss+ TotalSlotsPrevWinLoss+TotalPokerPrevWinLoss+TotalRoulettePrevWinLoss));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });



        DatabaseReference TotalPokerReference = FirebaseDatabase.getInstance().getReference("Poker");
        TotalPokerReference.keepSynced(true);
        // All-player Poker totals, built the same way as the Baccarat ones.
        listeners.add(TotalPokerReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                TotalPokerGames=0;
                TotalPokerPrevWinLoss=0;
                for (DataSnapshot TableSnapshot : dataSnapshot.getChildren()) {
                    for (DataSnapshot PlayerSnapshot : TableSnapshot.getChildren()) {
                        SavePoker score = PlayerSnapshot.getValue(SavePoker.class);
                        TotalPokerPrevWinLoss=TotalPokerPrevWinLoss+Double.parseDouble(score.WinLoss);
                        TotalPokerGames=TotalPokerGames+1;
                    }
                }
                TotalPokerWinLoss.setText(String.format("%.2f", TotalPokerPrevWinLoss));
                TotalPokerGamesPlayed.setText(String.valueOf(TotalPokerGames));
                // The same five-way sum is recomputed here, so whichever total arrives last sets
                // the final displayed figure.
                TotalWinLoss.setText(String.format("%.2f", TotalBaccaratPrevWinLoss+ TotalSicBoPrevWinLoss+ TotalSlotsPrevWinLoss+TotalPokerPrevWinLoss+TotalRoulettePrevWinLoss));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        DatabaseReference TotalRouletteReference = FirebaseDatabase.getInstance().getReference("Roulette");
        TotalRouletteReference.keepSynced(true);
        // All-player Roulette totals, built the same way.
        listeners.add(TotalRouletteReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                TotalRouletteGames=0;
                TotalRoulettePrevWinLoss=0;
                for (DataSnapshot TableSnapshot : dataSnapshot.getChildren()) {
                    for (DataSnapshot PlayerSnapshot : TableSnapshot.getChildren()) {
                        SaveRoulette score = PlayerSnapshot.getValue(SaveRoulette.class);
                        TotalRoulettePrevWinLoss=TotalRoulettePrevWinLoss+Double.parseDouble(score.WinLoss);
                        TotalRouletteGames=TotalRouletteGames+1;
                    }
                }
                TotalRouletteWinLoss.setText(String.format("%.2f", TotalRoulettePrevWinLoss));
                TotalRouletteGamesPlayed.setText(String.valueOf(TotalRouletteGames));
                // The grand total is refreshed again with the new Roulette sum.
                TotalWinLoss.setText(String.format("%.2f", TotalBaccaratPrevWinLoss+ TotalSicBoPrevWinLoss+ TotalSlotsPrevWinLoss+TotalPokerPrevWinLoss+TotalRoulettePrevWinLoss));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        DatabaseReference TotalSicBoReference = FirebaseDatabase.getInstance().getReference("SicBo");
        TotalSicBoReference.keepSynced(true);
        // All-player SicBo totals, built the same way.
        listeners.add(TotalSicBoReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                TotalSicBoGames=0;
                TotalSicBoPrevWinLoss=0;
                for (DataSnapshot TableSnapshot : dataSnapshot.getChildren()) {
                    for (DataSnapshot PlayerSnapshot : TableSnapshot.getChildren()) {
                        SaveSicBo score = PlayerSnapshot.getValue(SaveSicBo.class);
                        TotalSicBoPrevWinLoss=TotalSicBoPrevWinLoss+Double.parseDouble(score.WinLoss);
                        TotalSicBoGames=TotalSicBoGames+1;
                    }
                }
                TotalSicBoWinLoss.setText(String.format("%.2f", TotalSicBoPrevWinLoss));
                TotalSicBoGamesPlayed.setText(String.valueOf(TotalSicBoGames));
                // The grand total is refreshed again with the new SicBo sum.
                TotalWinLoss.setText(String.format("%.2f", TotalBaccaratPrevWinLoss+ TotalSicBoPrevWinLoss+ TotalSlotsPrevWinLoss+TotalPokerPrevWinLoss+TotalRoulettePrevWinLoss));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        DatabaseReference TotalSlotsReference = FirebaseDatabase.getInstance().getReference("Slots");
        TotalSlotsReference.keepSynced(true);
        // All-player Slots totals, built the same way.
        listeners.add(TotalSlotsReference, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                TotalSlotsGames=0;
                TotalSlotsPrevWinLoss=0;
                for (DataSnapshot TableSnapshot : dataSnapshot.getChildren()) {
                    for (DataSnapshot PlayerSnapshot : TableSnapshot.getChildren()) {
                        SaveSlots score = PlayerSnapshot.getValue(SaveSlots.class);
                        TotalSlotsPrevWinLoss=TotalSlotsPrevWinLoss+Double.parseDouble(score.WinLoss);
                        TotalSlotsGames=TotalSlotsGames+1;
                    }
                }
                TotalSlotsWinLoss.setText(String.format("%.2f", TotalSlotsPrevWinLoss));
                TotalSlotsGamesPlayed.setText(String.valueOf(TotalSlotsGames));
                // The grand total is refreshed again with the new Slots sum.
                TotalWinLoss.setText(String.format("%.2f", TotalBaccaratPrevWinLoss+ TotalSicBoPrevWinLoss+ TotalSlotsPrevWinLoss+TotalPokerPrevWinLoss+TotalRoulettePrevWinLoss));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });



        // All listeners above are live by the time the view is returned, and their callbacks may
        // run at any later point.
        return view;
    }

    @Override
    public void onDestroyView() {
        // Both sets are removed before super.onDestroyView, so no callback writes to text views or
        // charts of a view hierarchy that is being torn down. The player set may be empty if no
        // row was ever tapped.
        listeners.removeAll();
        playerListeners.removeAll();
        super.onDestroyView();
    }
}
