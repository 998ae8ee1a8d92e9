/*
 * Hosts the casino as seven tabbed game and info pages, and on leaving adds the game winnings to
 * the player's stored bankroll. After a confirmed back press, it reads the local user record and
 * looks up that user under Users in the Firebase Realtime Database. It then adds the three
 * remainder values shown on screen to the bankroll and writes the sum back as a string. It also
 * plays a door sound and performs the normal back navigation.
 */
package com.galrotia.legacygaming;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Locale;

public class GamesActivity extends AppCompatActivity {

    /**
     * These are filled on back press from the newline-separated local user record: index 0 is UID,
     * 1 is UserID and 2 is UserEmail.
     */
    public String[] UserData = new String[0];
    public String UID = "";
    public String UserID = "";
    public String UserEmail = "";


    private static final String TAG = "GamesActivity";
    private SectionsPageAdapter mSectionsPageAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.casino_fragment);
        // Creates a player for the coin sound and releases it at once, so nothing is played.
        MediaPlayer.create(this, R.raw.depositcoin).release();
        Locale.setDefault(Locale.US);
        Log.d(TAG,"onCreate: Starting.");

        mViewPager = findViewById(R.id.container);

        // With seven pages, a limit of 7 keeps every page created while the activity lives.
        mViewPager.setOffscreenPageLimit(7);

        setupViewPager(mViewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

    }

    private void setupViewPager(ViewPager viewPager){
        SectionsPageAdapter adapter = new SectionsPageAdapter(getSupportFragmentManager());
        // The order here sets tab positions, from Baccarat at 0 to Odds at 6.
        adapter.addFragment(new baccarat_fragment(), "Baccarat");
        adapter.addFragment(new sicbo_fragment(), "Sic-Bo");
        adapter.addFragment(new slots_fragment(), "Slots");
        adapter.addFragment(new poker_fragment(), "Poker");
        adapter.addFragment(new roulette_fragment(), "Roulette");
        adapter.addFragment(new scoreboard_fragment(), "Scoreboard");
        adapter.addFragment(new paytable_fragment(), "Odds");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Back to the Concierge?")
                .setMessage("Are you sure you want to leave the gaming area?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {


                        //to get data from user

                        myDBHelper myDB = new myDBHelper(getApplicationContext(), "myDatabase");
                        // getUserData returns one string whose lines are read by position; it
                        // needs at least three lines, or the index reads below throw.
                        String userData = myDB.getUserData();
                        UserData = userData.split("\n");
                        UID = UserData[0];
                        UserID = UserData[1];
                        UserEmail = UserData[2];
                        // UserID, the second line of the record, is the key under Users whose
                        // Bankroll is updated.
                        final DatabaseReference MainUsersRef = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
                        MainUsersRef.keepSynced(true);
                        // This is a single-value read: the callback runs once with the current
                        // data, and the listener is not kept.
                        MainUsersRef.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                                // The remainder views are looked up when the data arrives, so
                                // their text at that moment is what gets added.
                                final TextView bacwinningsvalue = (TextView) findViewById(R.id.BaccaratRemainders);
                                final TextView sicwinningsvalue = (TextView) findViewById(R.id.SicBoRemainders);
                                final TextView pokwinningsvalue = (TextView) findViewById(R.id.PokerRemainders);
                                SaveUser SU = dataSnapshot.getValue(SaveUser.class);
                                double TotalWinnings = 0;
                                // Each view's text must parse as a number, and "0 +" changes
                                // nothing. For example, a bankroll of "100.0" with remainders 5,
                                // 2.5 and 0 gives 107.5, stored as "107.5".
                                double bacwinningsNumb = 0 + Double.parseDouble(bacwinningsvalue.getText().toString());
                                double sicwinningsNumb = 0 + Double.parseDouble(sicwinningsvalue.getText().toString());
                                double pokwinningsNumb = 0 + Double.parseDouble(pokwinningsvalue.getText().toString());
                                // Bankroll is stored as a string, so it is parsed here before the
                                // sum.
                                double userbankroll = 0 + Double.parseDouble(SU.Bankroll);
                                TotalWinnings = userbankroll + bacwinningsNumb + sicwinningsNumb + pokwinningsNumb;
                                // Written back as a String, matching how Bankroll is read above.
                                MainUsersRef.child("Bankroll").setValue(String.valueOf(TotalWinnings));
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });

                        MediaPlayer concierge = MediaPlayer.create(getApplicationContext(), R.raw.dooropening2);
                        // Resets and releases the player once the sound finishes, since no other
                        // reference to it is kept.
                        concierge.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                mp.reset();
                                mp.release();
                            }
                        });
                        concierge.start();

                        // The database read is asynchronous, so navigation goes ahead without
                        // waiting for the bankroll write or for the sound to end.
                        GamesActivity.super.onBackPressed();
                    }
                }).create().show();
    }
}
