/*
 * Builds an Android screen with three buttons that copy Firebase Realtime Database nodes into CSV
 * files in the app's external files folder, under "Legacy Data". Each button's click listener
 * starts one or more one-shot reads. Each read's callback clears a list that onCreateView created,
 * fills it from the snapshot, then writes one file with OpenCSV and shows a toast. The lists and
 * database references are locals captured by the anonymous listeners, so they last as long as the
 * listeners that hold them. Nothing is exported until a button is clicked.
 */
package com.galrotia.legacygaming;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields: every reference, list and listener is created inside onCreateView, so each
 * new view gets its own set.
 */
public class database_fragment extends Fragment {

    /**
     * Inflates the layout, asks for storage permission, opens seven database references and wires
     * the three export buttons. The returned view is the only result; all export work happens
     * later, in click and database callbacks.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater aInflater, @Nullable ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = aInflater.inflate(R.layout.database_fragment, aContainer, false);

        // getActivity() is used as the context here, so this check assumes the fragment is already
        // attached when onCreateView runs.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions returns at once and the user's answer arrives later, so the rest
            // of onCreateView always runs without waiting for it.
            ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
        }

        // Each reference points at a top-level node named by its string. getInstance() returns the
        // same default database each time, so the seven references share one connection and one
        // local cache.
        DatabaseReference Users = FirebaseDatabase.getInstance().getReference("Users");
        // keepSynced(true) makes the client keep a local copy of the node up to date, so the later
        // single-value reads can be answered from that copy.
        Users.keepSynced(true);
        DatabaseReference Messages = FirebaseDatabase.getInstance().getReference("Messages");
        Messages.keepSynced(true);
        DatabaseReference Baccarat = FirebaseDatabase.getInstance().getReference("Baccarat");
        Baccarat.keepSynced(true);
        DatabaseReference Roulette = FirebaseDatabase.getInstance().getReference("Roulette");
        Roulette.keepSynced(true);
        DatabaseReference SicBo = FirebaseDatabase.getInstance().getReference("SicBo");
        SicBo.keepSynced(true);
        DatabaseReference Slots = FirebaseDatabase.getInstance().getReference("Slots");
        Slots.keepSynced(true);
        DatabaseReference Poker = FirebaseDatabase.getInstance().getReference("Poker");
        Poker.keepSynced(true);

        // Declared final so the anonymous listeners below can use them. Each list belongs to one
        // export and is reused on every click of its button, which is why each callback clears its
        // list before filling it.
        final List<SaveUser> exportSaveUserlist = new ArrayList<>();
        final List<SaveMessage> exportSaveMessagelist = new ArrayList<>();
        final List<SaveBaccarat> exportSaveBaccaratlist = new ArrayList<>();
        final List<SaveRoulette> exportSaveRoulettelist = new ArrayList<>();
        final List<SaveSicBo> exportSaveSicBolist = new ArrayList<>();
        final List<SaveSlots> exportSaveSlotslist = new ArrayList<>();
        final List<SavePoker> exportSavePokerlist = new ArrayList<>();


        // The ids must exist in R.layout.database_fragment; if findViewById returns null, the
        // setOnClickListener calls below throw while the view is being created.
        Button ExportUsers = (Button)view.findViewById(R.id.ExportUsersButton);
        Button ExportMessages = (Button)view.findViewById(R.id.ExportMessagesButton);
        Button ExportRecords = (Button)view.findViewById(R.id.ExportRecordsButton);

        // One click starts five independent reads: Baccarat, SicBo, Roulette, Slots and Poker.
        // Their callbacks run in whatever order the data arrives. Each writes its own file and
        // shows its own toast, so a single click can show up to five messages, and one failing
        // does not stop the others.
        ExportRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                // addListenerForSingleValueEvent delivers the node's current value once and then
                // removes the listener, so repeated clicks do not stack up live listeners.
                Baccarat.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Without this, a second click would append every record again and write
                        // duplicate rows.
                        exportSaveBaccaratlist.clear();

                        // The node is read two levels deep: each top-level child is a group, and
                        // each of its children is one record. For example, Baccarat/a/{r1,r2} plus
                        // Baccarat/b/{r3} gives three records in the order a/r1, a/r2, b/r3.
                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) for (DataSnapshot snapshot : userSnapshot.getChildren()) {
                            // getValue maps the record's child keys onto the fields of
                            // SaveBaccarat with the same names; every field used below is a
                            // String, since each goes into a String array.
                            SaveBaccarat record = snapshot.getValue(SaveBaccarat.class);
                            exportSaveBaccaratlist.add(record);
                        }

                        // getExternalFilesDir(null) is the app's own folder on external storage,
                        // so every export lands in the same "Legacy Data" subfolder next to the
                        // others.
                        File exportDir = new File(aView.getContext().getExternalFilesDir(null), "Legacy Data");
                        if (!exportDir.exists())
                        {
                            // The boolean result of mkdirs is not checked; if the folder still
                            // does not exist, opening the file below throws and the catch shows
                            // "Error!".
                            exportDir.mkdirs();
                        }

                        // The file name is fixed, so each export replaces the previous
                        // Baccarat.csv rather than adding a new file.
                        File file = new File(exportDir, "Baccarat.csv");
                        try
                        {
                            // createNewFile does nothing when the file already exists; FileWriter
                            // then opens it from the start, so the old contents are cut off and
                            // replaced by this export.
                            file.createNewFile();
                            // CSVWriter with no other arguments uses a comma separator and
                            // double-quote quoting.
                            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

                            // One row per record, with no header row, so this array's order is the
                            // only definition of the columns. Identity and time come first, then
                            // coup, result and cards, then the eleven wagers, bankroll, win/loss
                            // and custom fields, and last the eleven per-bet win/loss values in
                            // the same order as the wagers.
                            for (int j = 0; j< exportSaveBaccaratlist.size(); j++) {

                                String arrData[] = {exportSaveBaccaratlist.get(j).UID, exportSaveBaccaratlist.get(j).UserID, exportSaveBaccaratlist.get(j).EMail,
                                        exportSaveBaccaratlist.get(j).Date, exportSaveBaccaratlist.get(j).Time, exportSaveBaccaratlist.get(j).Coup,
                                        exportSaveBaccaratlist.get(j).Result, exportSaveBaccaratlist.get(j).PlayerCards, exportSaveBaccaratlist.get(j).BankerCards,
                                        exportSaveBaccaratlist.get(j).PlayerWager, exportSaveBaccaratlist.get(j).BankerWager, exportSaveBaccaratlist.get(j).TieWager,
                                        exportSaveBaccaratlist.get(j).PPairWager, exportSaveBaccaratlist.get(j).BPairWager, exportSaveBaccaratlist.get(j).Dragon7Wager,
                                        exportSaveBaccaratlist.get(j).Panda8Wager, exportSaveBaccaratlist.get(j).PN8Wager, exportSaveBaccaratlist.get(j).PN9Wager,
                                        exportSaveBaccaratlist.get(j).BN8Wager, exportSaveBaccaratlist.get(j).BN9Wager, exportSaveBaccaratlist.get(j).OriginalBankroll,
                                        exportSaveBaccaratlist.get(j).EndingBankroll, exportSaveBaccaratlist.get(j).WinLoss, exportSaveBaccaratlist.get(j).Custom1,
                                        exportSaveBaccaratlist.get(j).Custom2, exportSaveBaccaratlist.get(j).Custom3, exportSaveBaccaratlist.get(j).PlayerWinLoss,
                                        exportSaveBaccaratlist.get(j).BankerWinLoss, exportSaveBaccaratlist.get(j).TieWinLoss, exportSaveBaccaratlist.get(j).PPairWinLoss,
                                        exportSaveBaccaratlist.get(j).BPairWinLoss, exportSaveBaccaratlist.get(j).Dragon7WinLoss, exportSaveBaccaratlist.get(j).Panda8WinLoss,
                                        exportSaveBaccaratlist.get(j).PN8WinLoss, exportSaveBaccaratlist.get(j).PN9WinLoss, exportSaveBaccaratlist.get(j).BN8WinLoss,
                                        exportSaveBaccaratlist.get(j).BN9WinLoss};
                                // writeNext(String[]) quotes every field by default, so values
                                // containing commas or quotes still stay in one column.
                                csvWrite.writeNext(arrData);
                            }
                            // The toast uses the clicked button's context; Firebase delivers this
                            // callback on the main thread, where Toast may be shown.
                            Toast toast = Toast.makeText(aView.getContext(), "Baccarat.csv saved in 'Legacy Data' folder.", Toast.LENGTH_SHORT);
                            toast.show();
                            // close flushes buffered text to the file; rows written before close
                            // may not yet be on disk.
                            csvWrite.close();
                        }
                        catch (Exception sqlEx)
                        {
                            // The catch takes any Exception, including I/O errors from the folder
                            // or file. The user only sees "Error!", with no detail of which step
                            // failed.
                            Toast toast = Toast.makeText(aView.getContext(), "Error!", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled read, for example one refused by database rules, only prints
                        // its code to standard output; no file is written and no toast appears.
                        System.out.println("The read failed: " + error.getCode());
                    }
                });

                // Same steps as the Baccarat export, reading the SicBo node into its own list and
                // writing SicBo.csv.
                SicBo.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Clearing is done per list, so the SicBo and Baccarat callbacks never
                        // touch each other's data even if they run back to back.
                        exportSaveSicBolist.clear();

                        // SicBo records sit two levels deep like the other game nodes: group
                        // first, then record.
                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) for (DataSnapshot snapshot : userSnapshot.getChildren()) {
                            SaveSicBo record = snapshot.getValue(SaveSicBo.class);
                            exportSaveSicBolist.add(record);
                        }

                        File exportDir = new File(aView.getContext().getExternalFilesDir(null), "Legacy Data");
                        if (!exportDir.exists())
                        {
                            exportDir.mkdirs();
                        }

                        // Shares the "Legacy Data" folder with the other exports; only the file
                        // name differs.
                        File file = new File(exportDir, "SicBo.csv");
                        try
                        {
                            file.createNewFile();
                            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

                            // Unlike Baccarat, the thirteen shared columns (identity, time,
                            // result, total wagers, bankroll, win/loss, three custom fields) come
                            // first. Then come the wagers: big, small, even, odd, any triple,
                            // triples 1 to 6, any double, doubles 1 to 6, totals 4 to 17, two-dice
                            // pairs from 56 down to 12, and singles 1 to 6. The win/loss columns
                            // follow in that same order.
                            for (int j = 0; j< exportSaveSicBolist.size(); j++) {

                                String arrData[] = {exportSaveSicBolist.get(j).UID, exportSaveSicBolist.get(j).UserID, exportSaveSicBolist.get(j).EMail,
                                        exportSaveSicBolist.get(j).Date, exportSaveSicBolist.get(j).Time, exportSaveSicBolist.get(j).Result,
                                        exportSaveSicBolist.get(j).TotalWagers, exportSaveSicBolist.get(j).OriginalBankroll, exportSaveSicBolist.get(j).EndingBankroll,
                                        exportSaveSicBolist.get(j).WinLoss, exportSaveSicBolist.get(j).Custom1, exportSaveSicBolist.get(j).Custom2,
                                        exportSaveSicBolist.get(j).Custom3, exportSaveSicBolist.get(j).BigWager, exportSaveSicBolist.get(j).SmallWager,
                                        exportSaveSicBolist.get(j).EvenWager, exportSaveSicBolist.get(j).OddWager, exportSaveSicBolist.get(j).AnyTripleWager,
                                        exportSaveSicBolist.get(j).Triple1Wager, exportSaveSicBolist.get(j).Triple2Wager, exportSaveSicBolist.get(j).Triple3Wager,
                                        exportSaveSicBolist.get(j).Triple4Wager, exportSaveSicBolist.get(j).Triple5Wager, exportSaveSicBolist.get(j).Triple6Wager,
                                        exportSaveSicBolist.get(j).AnyDoubleWager, exportSaveSicBolist.get(j).Double1Wager, exportSaveSicBolist.get(j).Double2Wager,
                                        exportSaveSicBolist.get(j).Double3Wager, exportSaveSicBolist.get(j).Double4Wager, exportSaveSicBolist.get(j).Double5Wager,
                                        exportSaveSicBolist.get(j).Double6Wager, exportSaveSicBolist.get(j).Total4Wager, exportSaveSicBolist.get(j).Total5Wager,
                                        exportSaveSicBolist.get(j).Total6Wager, exportSaveSicBolist.get(j).Total7Wager, exportSaveSicBolist.get(j).Total8Wager,
                                        exportSaveSicBolist.get(j).Total9Wager, exportSaveSicBolist.get(j).Total10Wager, exportSaveSicBolist.get(j).Total11Wager,
                                        exportSaveSicBolist.get(j).Total12Wager, exportSaveSicBolist.get(j).Total13Wager, exportSaveSicBolist.get(j).Total14Wager,
                                        exportSaveSicBolist.get(j).Total15Wager, exportSaveSicBolist.get(j).Total16Wager, exportSaveSicBolist.get(j).Total17Wager,
                                        exportSaveSicBolist.get(j).TwoDice56Wager, exportSaveSicBolist.get(j).TwoDice46Wager, exportSaveSicBolist.get(j).TwoDice36Wager,
                                        exportSaveSicBolist.get(j).TwoDice26Wager, exportSaveSicBolist.get(j).TwoDice16Wager, exportSaveSicBolist.get(j).TwoDice45Wager,
                                        exportSaveSicBolist.get(j).TwoDice35Wager, exportSaveSicBolist.get(j).TwoDice25Wager, exportSaveSicBolist.get(j).TwoDice15Wager,
                                        exportSaveSicBolist.get(j).TwoDice34Wager, exportSaveSicBolist.get(j).TwoDice24Wager, exportSaveSicBolist.get(j).TwoDice14Wager,
                                        exportSaveSicBolist.get(j).TwoDice23Wager, exportSaveSicBolist.get(j).TwoDice13Wager, exportSaveSicBolist.get(j).TwoDice12Wager,
                                        exportSaveSicBolist.get(j).Single1Wager, exportSaveSicBolist.get(j).Single2Wager, exportSaveSicBolist.get(j).Single3Wager,
                                        exportSaveSicBolist.get(j).Single4Wager, exportSaveSicBolist.get(j).Single5Wager, exportSaveSicBolist.get(j).Single6Wager,
                                        exportSaveSicBolist.get(j).BigWinLoss, exportSaveSicBolist.get(j).SmallWinLoss, exportSaveSicBolist.get(j).EvenWinLoss,
                                        exportSaveSicBolist.get(j).OddWinLoss, exportSaveSicBolist.get(j).AnyTripleWinLoss, exportSaveSicBolist.get(j).Triple1WinLoss,
                                        exportSaveSicBolist.get(j).Triple2WinLoss, exportSaveSicBolist.get(j).Triple3WinLoss, exportSaveSicBolist.get(j).Triple4WinLoss,
                                        exportSaveSicBolist.get(j).Triple5WinLoss, exportSaveSicBolist.get(j).Triple6WinLoss, exportSaveSicBolist.get(j).AnyDoubleWinLoss,
                                        exportSaveSicBolist.get(j).Double1WinLoss, exportSaveSicBolist.get(j).Double2WinLoss, exportSaveSicBolist.get(j).Double3WinLoss,
                                        exportSaveSicBolist.get(j).Double4WinLoss, exportSaveSicBolist.get(j).Double5WinLoss, exportSaveSicBolist.get(j).Double6WinLoss,
                                        exportSaveSicBolist.get(j).Total4WinLoss, exportSaveSicBolist.get(j).Total5WinLoss, exportSaveSicBolist.get(j).Total6WinLoss,
                                        exportSaveSicBolist.get(j).Total7WinLoss, exportSaveSicBolist.get(j).Total8WinLoss, exportSaveSicBolist.get(j).Total9WinLoss,
                                        exportSaveSicBolist.get(j).Total10WinLoss, exportSaveSicBolist.get(j).Total11WinLoss, exportSaveSicBolist.get(j).Total12WinLoss,
                                        exportSaveSicBolist.get(j).Total13WinLoss, exportSaveSicBolist.get(j).Total14WinLoss, exportSaveSicBolist.get(j).Total15WinLoss,
                                        exportSaveSicBolist.get(j).Total16WinLoss, exportSaveSicBolist.get(j).Total17WinLoss, exportSaveSicBolist.get(j).TwoDice56WinLoss,
                                        exportSaveSicBolist.get(j).TwoDice46WinLoss, exportSaveSicBolist.get(j).TwoDice36WinLoss, exportSaveSicBolist.get(j).TwoDice26WinLoss,
                                        exportSaveSicBolist.get(j).TwoDice16WinLoss, exportSaveSicBolist.get(j).TwoDice45WinLoss, exportSaveSicBolist.get(j).TwoDice35WinLoss,
                                        exportSaveSicBolist.get(j).TwoDice25WinLoss, exportSaveSicBolist.get(j).TwoDice15WinLoss, exportSaveSicBolist.get(j).TwoDice34WinLoss,
                                        exportSaveSicBolist.get(j).TwoDice24WinLoss, exportSaveSicBolist.get(j).TwoDice14WinLoss, exportSaveSicBolist.get(j).TwoDice23WinLoss,
                                        exportSaveSicBolist.get(j).TwoDice13WinLoss, exportSaveSicBolist.get(j).TwoDice12WinLoss, exportSaveSicBolist.get(j).Single1WinLoss,
                                        exportSaveSicBolist.get(j).Single2WinLoss, exportSaveSicBolist.get(j).Single3WinLoss, exportSaveSicBolist.get(j).Single4WinLoss,
                                        exportSaveSicBolist.get(j).Single5WinLoss, exportSaveSicBolist.get(j).Single6WinLoss,};
                                // The trailing comma at the end of the array initializer is legal
                                // Java and adds no extra column.
                                csvWrite.writeNext(arrData);
                            }
                            Toast toast = Toast.makeText(aView.getContext(), "SicBo.csv saved in 'Legacy Data' folder.", Toast.LENGTH_SHORT);
                            toast.show();
                            csvWrite.close();
                        }
                        catch (Exception sqlEx)
                        {
                            Toast toast = Toast.makeText(aView.getContext(), "Error!", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        System.out.println("The read failed: " + error.getCode());
                    }
                });

                // Same steps as the other game exports, for the Roulette node and Roulette.csv.
                Roulette.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Cleared for the same reason as the other lists: the list outlives each
                        // click.
                        exportSaveRoulettelist.clear();

                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) for (DataSnapshot snapshot : userSnapshot.getChildren()) {
                            SaveRoulette record = snapshot.getValue(SaveRoulette.class);
                            exportSaveRoulettelist.add(record);
                        }

                        File exportDir = new File(aView.getContext().getExternalFilesDir(null), "Legacy Data");
                        if (!exportDir.exists())
                        {
                            exportDir.mkdirs();
                        }

                        // Writes Roulette.csv beside the other game files, replacing any earlier
                        // copy.
                        File file = new File(exportDir, "Roulette.csv");
                        try
                        {
                            file.createNewFile();
                            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

                            // Roulette rows hold only the thirteen shared columns, in the same
                            // order SicBo starts with; no per-bet columns are exported.
                            for (int j = 0; j< exportSaveRoulettelist.size(); j++) {

                                String arrData[] = {exportSaveRoulettelist.get(j).UID, exportSaveRoulettelist.get(j).UserID, exportSaveRoulettelist.get(j).EMail,
                                        exportSaveRoulettelist.get(j).Date, exportSaveRoulettelist.get(j).Time, exportSaveRoulettelist.get(j).Result,
                                        exportSaveRoulettelist.get(j).TotalWagers, exportSaveRoulettelist.get(j).OriginalBankroll, exportSaveRoulettelist.get(j).EndingBankroll,
                                        exportSaveRoulettelist.get(j).WinLoss, exportSaveRoulettelist.get(j).Custom1, exportSaveRoulettelist.get(j).Custom2,
                                        exportSaveRoulettelist.get(j).Custom3};
                                // One call per record, so an empty node still produces an empty
                                // Roulette.csv and the success toast.
                                csvWrite.writeNext(arrData);
                            }
                            Toast toast = Toast.makeText(aView.getContext(), "Roulette.csv saved in 'Legacy Data' folder.", Toast.LENGTH_SHORT);
                            toast.show();
                            csvWrite.close();
                        }
                        catch (Exception sqlEx)
                        {
                            Toast toast = Toast.makeText(aView.getContext(), "Error!", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        System.out.println("The read failed: " + error.getCode());
                    }
                });

                // Same steps as the other game exports, for the Slots node and Slots.csv.
                Slots.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        exportSaveSlotslist.clear();

                        // Two-level walk as above; a group with no children adds no rows.
                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) for (DataSnapshot snapshot : userSnapshot.getChildren()) {
                            SaveSlots record = snapshot.getValue(SaveSlots.class);
                            exportSaveSlotslist.add(record);
                        }

                        File exportDir = new File(aView.getContext().getExternalFilesDir(null), "Legacy Data");
                        if (!exportDir.exists())
                        {
                            exportDir.mkdirs();
                        }

                        File file = new File(exportDir, "Slots.csv");
                        try
                        {
                            file.createNewFile();
                            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

                            // Columns are identity and time, then the five lines, then the five
                            // line wagers in the same line order, then bankroll, win/loss and the
                            // three custom fields.
                            for (int j = 0; j< exportSaveSlotslist.size(); j++) {

                                String arrData[] = {exportSaveSlotslist.get(j).UID, exportSaveSlotslist.get(j).UserID, exportSaveSlotslist.get(j).EMail,
                                        exportSaveSlotslist.get(j).Date, exportSaveSlotslist.get(j).Time, exportSaveSlotslist.get(j).Line1,
                                        exportSaveSlotslist.get(j).Line2, exportSaveSlotslist.get(j).Line3, exportSaveSlotslist.get(j).Line4,
                                        exportSaveSlotslist.get(j).Line5, exportSaveSlotslist.get(j).Line1Wager, exportSaveSlotslist.get(j).Line2Wager,
                                        exportSaveSlotslist.get(j).Line3Wager, exportSaveSlotslist.get(j).Line4Wager, exportSaveSlotslist.get(j).Line5Wager,
                                        exportSaveSlotslist.get(j).OriginalBankroll, exportSaveSlotslist.get(j).EndingBankroll, exportSaveSlotslist.get(j).WinLoss,
                                        exportSaveSlotslist.get(j).Custom1, exportSaveSlotslist.get(j).Custom2, exportSaveSlotslist.get(j).Custom3};
                                csvWrite.writeNext(arrData);
                            }
                            // The success toast is shown once after all rows, whatever the row
                            // count.
                            Toast toast = Toast.makeText(aView.getContext(), "Slots.csv saved in 'Legacy Data' folder.", Toast.LENGTH_SHORT);
                            toast.show();
                            csvWrite.close();
                        }
                        catch (Exception sqlEx)
                        {
                            Toast toast = Toast.makeText(aView.getContext(), "Error!", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        System.out.println("The read failed: " + error.getCode());
                    }
                });

                // Same steps as the other game exports, for the Poker node and Poker.csv.
                Poker.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        exportSavePokerlist.clear();

                        // Each record becomes one SavePoker; records are kept in the order the
                        // snapshot lists them.
                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) for (DataSnapshot snapshot : userSnapshot.getChildren()) {
                            SavePoker record = snapshot.getValue(SavePoker.class);
                            exportSavePokerlist.add(record);
                        }

                        File exportDir = new File(aView.getContext().getExternalFilesDir(null), "Legacy Data");
                        if (!exportDir.exists())
                        {
                            exportDir.mkdirs();
                        }

                        File file = new File(exportDir, "Poker.csv");
                        try
                        {
                            file.createNewFile();
                            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

                            // Columns are identity and time, then dealer and player cards, dealer,
                            // player and final results, the ante and back-bet wagers, and the
                            // bankroll, win/loss and custom fields.
                            for (int j = 0; j< exportSavePokerlist.size(); j++) {

                                String arrData[] = {exportSavePokerlist.get(j).UID, exportSavePokerlist.get(j).UserID, exportSavePokerlist.get(j).EMail,
                                        exportSavePokerlist.get(j).Date, exportSavePokerlist.get(j).Time, exportSavePokerlist.get(j).DealerCards,
                                        exportSavePokerlist.get(j).PlayerCards, exportSavePokerlist.get(j).DealerResult, exportSavePokerlist.get(j).PlayerResult,
                                        exportSavePokerlist.get(j).FinalResult, exportSavePokerlist.get(j).AnteWager, exportSavePokerlist.get(j).BackBetWager,
                                        exportSavePokerlist.get(j).OriginalBankroll, exportSavePokerlist.get(j).EndingBankroll, exportSavePokerlist.get(j).WinLoss,
                                        exportSavePokerlist.get(j).Custom1, exportSavePokerlist.get(j).Custom2, exportSavePokerlist.get(j).Custom3};
                                csvWrite.writeNext(arrData);
                            }
                            Toast toast = Toast.makeText(aView.getContext(), "Poker.csv saved in 'Legacy Data' folder.", Toast.LENGTH_SHORT);
                            toast.show();
                            csvWrite.close();
                        }
                        catch (Exception sqlEx)
                        {
                            // A failure here affects only Poker.csv; the other four exports from
                            // the same click run in their own callbacks.
                            Toast toast = Toast.makeText(aView.getContext(), "Error!", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        System.out.println("The read failed: " + error.getCode());
                    }
                });
            }
        });

        // Exports only the Users node; its callback follows the same clear, fill, write and toast
        // steps as the game exports.
        ExportUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The parameter named view in onClick hides the inflated view, so view inside this
                // callback is the clicked button.
                Users.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        exportSaveUserlist.clear();

                        // Users is read one level deep: each direct child of the node is one user
                        // record, unlike the grouped game nodes.
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            SaveUser user = snapshot.getValue(SaveUser.class);
                            exportSaveUserlist.add(user);
                        }

                        // Takes the context from the clicked button, so the file goes to the same
                        // folder as every other export.
                        File exportDir = new File(view.getContext().getExternalFilesDir(null), "Legacy Data");
                        if (!exportDir.exists())
                        {
                            exportDir.mkdirs();
                        }

                        File file = new File(exportDir, "Users.csv");
                        try
                        {
                            file.createNewFile();
                            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

                            // Columns are identity, an always-empty third column, e-mail,
                            // bankroll, then the VIP chip, ad buy-in and buy-in counts each
                            // followed by its amount, then win/loss and ten custom fields.
                            for (int j = 0; j< exportSaveUserlist.size(); j++) {

                                // The password column is left empty: no password leaves the app.
                                String arrData[] = {exportSaveUserlist.get(j).UID, exportSaveUserlist.get(j).UserID, "",
                                        exportSaveUserlist.get(j).EMail, exportSaveUserlist.get(j).Bankroll, exportSaveUserlist.get(j).VIPChipsCount,
                                        exportSaveUserlist.get(j).VIPChips, exportSaveUserlist.get(j).AdBuyinCount, exportSaveUserlist.get(j).AdBuyin,
                                        exportSaveUserlist.get(j).BuyinCount, exportSaveUserlist.get(j).Buyin, exportSaveUserlist.get(j).WinLoss,
                                        exportSaveUserlist.get(j).Custom1, exportSaveUserlist.get(j).Custom2, exportSaveUserlist.get(j).Custom3,
                                        exportSaveUserlist.get(j).Custom4, exportSaveUserlist.get(j).Custom5, exportSaveUserlist.get(j).Custom6,
                                        exportSaveUserlist.get(j).Custom7, exportSaveUserlist.get(j).Custom8, exportSaveUserlist.get(j).Custom9,
                                        exportSaveUserlist.get(j).Custom10};
                                // Each user record is written straight away, in the order the
                                // snapshot lists the children.
                                csvWrite.writeNext(arrData);
                            }
                            Toast toast = Toast.makeText(view.getContext(), "Users.csv saved in 'Legacy Data' folder.", Toast.LENGTH_SHORT);
                            toast.show();
                            csvWrite.close();
                        }
                        catch (Exception sqlEx)
                        {
                            Toast toast = Toast.makeText(view.getContext(), "Error!", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // As with the game exports, a cancelled Users read is only printed.
                        System.out.println("The read failed: " + error.getCode());
                    }
                });
            }
        });

        // Exports only the Messages node; the callback follows the same steps and writes
        // Messages.csv.
        ExportMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Messages.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        exportSaveMessagelist.clear();

                        // Messages are grouped two levels deep like the game nodes, so a group's
                        // messages come out together in the file.
                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) for (DataSnapshot snapshot : userSnapshot.getChildren()) {
                            SaveMessage record = snapshot.getValue(SaveMessage.class);
                            exportSaveMessagelist.add(record);
                        }

                        File exportDir = new File(view.getContext().getExternalFilesDir(null), "Legacy Data");
                        if (!exportDir.exists())
                        {
                            exportDir.mkdirs();
                        }

                        File file = new File(exportDir, "Messages.csv");
                        try
                        {
                            file.createNewFile();
                            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

                            // Columns are identity, status, the message's date, time and text, the
                            // response's date, time and text, chips, and five custom fields.
                            for (int j = 0; j< exportSaveMessagelist.size(); j++) {

                                String arrData[] = {exportSaveMessagelist.get(j).UID, exportSaveMessagelist.get(j).UserID, exportSaveMessagelist.get(j).EMail,
                                        exportSaveMessagelist.get(j).Status, exportSaveMessagelist.get(j).MessageDate, exportSaveMessagelist.get(j).MessageTime,
                                        exportSaveMessagelist.get(j).Message, exportSaveMessagelist.get(j).ResponseDate, exportSaveMessagelist.get(j).ResponseTime,
                                        exportSaveMessagelist.get(j).Response, exportSaveMessagelist.get(j).Chips, exportSaveMessagelist.get(j).Custom1,
                                        exportSaveMessagelist.get(j).Custom2, exportSaveMessagelist.get(j).Custom3, exportSaveMessagelist.get(j).Custom4,
                                        exportSaveMessagelist.get(j).Custom5};
                                csvWrite.writeNext(arrData);
                            }
                            Toast toast = Toast.makeText(view.getContext(), "Messages.csv saved in 'Legacy Data' folder.", Toast.LENGTH_SHORT);
                            toast.show();
                            // Like the other exports, the file is closed only on the success path,
                            // after the toast.
                            csvWrite.close();
                        }
                        catch (Exception sqlEx)
                        {
                            Toast toast = Toast.makeText(view.getContext(), "Error!", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled Messages read leaves any earlier Messages.csv as it was,
                        // because the file is opened only in onDataChange.
                        System.out.println("The read failed: " + error.getCode());
                    }
                });
            }
        });

        // The buttons and their listeners live on this view; exports can only start after the
        // fragment shows it.
        return view;
    }
}
