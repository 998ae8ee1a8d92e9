/*
 * Hosts the four-tab main screen and keeps the stored user's chip balance in step with the
 * Firebase Realtime Database. onCreate builds the tabs and reads the user's UID, user ID and email
 * from the local database. When that record exists, it attaches two value listeners to the user's
 * Messages node: one moves each nonzero Chips amount into the user's Bankroll and Custom1, and the
 * other counts finished messages for the Bar tab title. A BillingProcessor, also created in
 * onCreate, adds 888 to Bankroll after a purchase. onDestroy releases the processor and calls
 * removeAll on the listener set.
 */
package com.galrotia.legacygaming;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    final int RC_SIGN_IN = 123;
    public BillingProcessor bp;

    private SectionsPageAdapter mSectionsPageAdapter;
    private ViewPager mViewPager;

    private FirebaseAuth mAuth;
    private String mCustomToken;
    private BroadcastReceiver mTokenReceiver;

    public String base64EncodedPublicKey = "YOUR_PLAY_LICENSE_KEY";
    /**
     * Starts empty and is replaced by the lines of the stored user record, whose first three
     * entries fill UID, UserID and UserEmail.
     */
    public String[] UserData = new String[0];
    public String UID = "";
    public String UserID = "";
    public String UserEmail = "";

    /**
     * MessageChipsSingle holds the amount parsed from the last message handled by the Messages
     * listener.
     */
    public double MessageChipsTotal = 0, MessageChipsSingle = 0;
    /**
     * msg is the number of "Done" messages, and msgnumber is the start of the Bar tab title; with
     * three such messages the title reads "Bar (3)".
     */
    public Integer msg = 0;
    public String msgnumber = "Bar (";

    /**
     * Holds the listeners added in onCreate so that onDestroy can drop them all with a single
     * removeAll call.
     */
    private final DatabaseListeners listeners = new DatabaseListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAuth = FirebaseAuth.getInstance();

        MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.depositcoin);
        mp.release();

        AppLovinSdk.initializeSdk( getApplicationContext() );

        // With a US default locale, locale-sensitive formatting such as String.format("%.2f") in
        // PlayerList writes a dot as the decimal separator.
        Locale.setDefault(Locale.US);

        Log.d(TAG, "onCreate: Starting.");

        // Create the four tabs and associate them with the layout.
        mViewPager = (ViewPager) findViewById(R.id.container);
        // There are four pages, so a limit of three keeps every page alive while the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(3);
        setupViewPager(mViewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // Get the user data from the SQLite database.
        myDBHelper mydb = new myDBHelper(getApplicationContext(),"myDatabase");

        // getUserData returns one value per line; a string with no newline splits into a single
        // element, so the block below is skipped and the IDs stay empty.
        UserData = mydb.getUserData().split("\n");
        if(UserData.length>1) {
            UserData = mydb.getUserData().split("\n");
            UID = UserData[0];
            UserID = UserData[1];
            UserEmail = UserData[2];

            // Firebase references for the signed-in user.
            final DatabaseReference Users = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
            // keepSynced keeps a local copy of this node current, which the one-shot reads below
            // rely on.
            Users.keepSynced(true);

            final DatabaseReference Messages = FirebaseDatabase.getInstance().getReference("Messages").child(UserID);
            Messages.keepSynced(true);

            // For each of this user's messages with a Chips amount, this listener moves that
            // amount into the user's Bankroll and Custom1.
            listeners.add(Messages, new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Process chips received.
                    for (DataSnapshot messagesSnapshot: dataSnapshot.getChildren()) {
                        // Only messages whose UserID matches the stored user are credited.
                        if (messagesSnapshot.getValue(SaveMessage.class).UserID.equals(UserID)) {
                            // A Chips value of "0" means there is nothing to credit, so the
                            // message is skipped.
                            if(messagesSnapshot.getValue(SaveMessage.class).Chips.equals("0")) {
                            } else {
                                if(messagesSnapshot.getValue(SaveMessage.class).Chips.equals("0") || messagesSnapshot.getValue(SaveMessage.class).Chips.equals("")) {
                                    MessageChipsSingle = 0;
                                } else {
                                    MessageChipsSingle = Double.parseDouble(messagesSnapshot.getValue(SaveMessage.class).Chips);

                                    // The read below finishes later, after the loop may have
                                    // overwritten MessageChipsSingle for another message, so each
                                    // callback captures its own final copy.
                                    final double MessageChipsTotal = MessageChipsSingle;
                                    // Setting Chips to "0" fires this listener again, and on that
                                    // pass the message is skipped, so each amount is credited
                                    // once; Custom1 on the message keeps the credited amount.
                                    Messages.child(messagesSnapshot.getValue(SaveMessage.class).UID).child("Chips").setValue("0");
                                    Messages.child(messagesSnapshot.getValue(SaveMessage.class).UID).child("Custom1").setValue(MessageChipsSingle + "");
                                    Users.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            // Example: Bankroll "100", Custom1 "" and Chips "50"
                                            // make balance 150.0 and chips 50.0, written back as
                                            // the strings "150.0" and "50.0".
                                            double balance = 0, chips = 0;
                                                if(dataSnapshot.getValue(SaveUser.class).UserID.equals(UserID)) {
                                                    balance = balance + Double.parseDouble(dataSnapshot.getValue(SaveUser.class).Bankroll) + MessageChipsTotal;
                                                    Users.child("Bankroll").setValue(String.valueOf(balance));

                                                    // An empty Custom1 counts as 0 rather than being
                                                    // parsed.
                                                    if(dataSnapshot.getValue(SaveUser.class).Custom1.equals("")) {
                                                        chips = chips + 0 + MessageChipsTotal;
                                                    } else {
                                                        chips = chips + Double.parseDouble(dataSnapshot.getValue(SaveUser.class).Custom1) + MessageChipsTotal;
                                                    }

                                                    Users.child("Custom1").setValue(String.valueOf(chips));
                                                    // A zero amount shows no toast; a negative one, for
                                                    // example -20.0, shows "Chips Redeemed: -20.0".
                                                    if (MessageChipsTotal > 0) {
                                                        Toast.makeText(getApplicationContext(), "Chips Received: " + MessageChipsTotal, Toast.LENGTH_SHORT).show();
                                                    }
                                                    if (MessageChipsTotal < 0) {
                                                        Toast.makeText(getApplicationContext(), "Chips Redeemed: " + MessageChipsTotal, Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                        }
                                    });
                                }
                            }
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    System.out.println("The read failed: " + databaseError.getCode());
                }
            });

            // Count answered messages for the Bar tab.
            listeners.add(Messages, new ValueEventListener() {
                // msg is reset on every change, so the title reflects the current snapshot rather
                // than a running total.
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    msg = 0;
                    for (DataSnapshot messagesSnapshot: dataSnapshot.getChildren()) {
                        if(messagesSnapshot.getValue(SaveMessage.class).UserID.equals(UserID) && messagesSnapshot.getValue(SaveMessage.class).Status.equals("Done")) {
                            msg += 1;
                        }
                    }
                    // Index 2 is the Bar tab, the third fragment added in setupViewPager.
                    tabLayout.getTabAt(2).setText(msgnumber + msg + ")");

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    System.out.println("The read failed: " + databaseError.getCode());
                }
            });
        }

        // The handler's onProductPurchased credits chips once a purchase completes; both products
        // checked below add 888 to Bankroll.
        bp = new BillingProcessor(this, base64EncodedPublicKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull final String productId, @Nullable TransactionDetails details) {

                myDBHelper mydb = new myDBHelper(getApplicationContext(),"myDatabase");

                // The user record is read again here, and this code needs it to have at least
                // three lines because it indexes [2] directly.
                UserData = mydb.getUserData().split("\n");
                UID = UserData[0];
                UserID = UserData[1];
                UserEmail = UserData[2];

                // Get reference to Firebase data.
                final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
                reference.keepSynced(true);
                // Check if the product has been purchased.

                if (bp.isPurchased("android.test.purchased")) {

                    // Transaction was completed successfully, add purchased chips to ...users/x/Bankroll.
                    bp.consumePurchase("android.test.purchased");
                    // The purchase is consumed before crediting so that it can be bought again.
                    // The read then adds 888, for example turning Bankroll "1000" into "1888.0".
                    reference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            double balance;

                            balance = Double.parseDouble(dataSnapshot.getValue(SaveUser.class).Bankroll) + 888;

                            reference.child("Bankroll").setValue(String.valueOf(balance));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });

                    // The toast appears at once, before the asynchronous balance write has
                    // finished.
                    Toast.makeText(MainActivity.this, "888 Chips Received.", Toast.LENGTH_SHORT).show();

                }

                // Check if the product has been purchased.
                if (bp.isPurchased("chips1")) {

                    // Transaction was completed successfully, add purchased chips to ...users/x/Bankroll.
                    bp.consumePurchase("chips1");
                    // Besides Bankroll, this product adds 888 to Buyin and 1 to BuyinCount; for
                    // example Buyin "0" and BuyinCount "0" become "888.0" and "1".
                    reference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            double balance, buyin;
                            Integer buyinCount;

                            balance = Double.parseDouble(dataSnapshot.getValue(SaveUser.class).Bankroll) + 888;

                            reference.child("Bankroll").setValue(String.valueOf(balance));

                            buyin = Double.parseDouble(dataSnapshot.getValue(SaveUser.class).Buyin);
                            // BuyinCount must hold an integer string, because Integer.parseInt
                            // rejects values such as "1.0".
                            buyinCount = Integer.parseInt(dataSnapshot.getValue(SaveUser.class).BuyinCount);
                            buyinCount += 1;

                            buyin += 888;

                            reference.child("Buyin").setValue(String.valueOf(buyin));
                            reference.child("BuyinCount").setValue(String.valueOf(buyinCount));

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });

                    // The player releases itself in its completion listener, so each purchase
                    // creates and frees its own player.
                    MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.buyin);

                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                        }
                    });

                    mp.start();

                    Toast.makeText(MainActivity.this, "888 Chips Received.", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onPurchaseHistoryRestored() {
            }
            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
                Toast.makeText(MainActivity.this, "No purchase made.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingInitialized() {
            }

        });

    }

    /**
     * The order of addFragment calls sets the tab indices 0 to 3; the Bar counter updates index 2
     * by position.
     */
    private void setupViewPager(ViewPager viewPager){
        SectionsPageAdapter adapter = new SectionsPageAdapter(getSupportFragmentManager());
        adapter.addFragment(new concierge_fragment(), "Concierge");
        adapter.addFragment(new cage_fragment(), "Cage");
        adapter.addFragment(new bar_fragment(), "Bar (0)");
        adapter.addFragment(new vip_fragment(), "VIP");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // handleActivityResult returns true when the result belongs to a billing flow; only other
        // results reach the superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDestroy() {

        // bp is released and the listeners removed before super.onDestroy, so none of them
        // outlives the activity.
        if(bp != null)
            bp.release();
        listeners.removeAll();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        // Choosing "no" passes a null listener, which just closes the dialog.
        new AlertDialog.Builder(MainActivity.this)
        .setMessage("Are you sure you want to leave the Concierge?")
        .setNegativeButton(android.R.string.no, null)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                // Play sound upon leaving Concierge.
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this.getApplicationContext(), R.raw.dooropening2);

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.reset();
                        mp.release();
                        Toast.makeText(MainActivity.this, "Leaving Concierge...", Toast.LENGTH_LONG).show();
                    }
                });
                mp.start();

                // This finishes the activity right away, while the sound is still playing; the
                // "Leaving Concierge..." toast appears when the sound completes.
                MainActivity.super.onBackPressed();
            }
        }).create().show();
    }
}
