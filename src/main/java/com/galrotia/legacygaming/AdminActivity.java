/*
 * Hosts the admin area as three tabbed pages and keeps two tab titles live with counts read from
 * the Firebase Realtime Database. onCreate builds the pager and tabs first, then attaches value
 * listeners on the Users and Messages nodes. Each callback recounts from scratch and rewrites one
 * tab title. Both listeners go into a holder whose removeAll runs in onDestroy, and leaving with
 * the back button asks for confirmation first.
 */
package com.galrotia.legacygaming;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Locale;

public class AdminActivity extends AppCompatActivity {

    /**
     * Prefix for the Players tab title; with totalusers it forms text such as "Players (12)".
     */
    public String totaluserstitle = "Players (";
    public Integer totalusers = 0;
    /**
     * Prefix for the Admin tab title, combined with admmsg, the count of messages whose status is
     * UnDone.
     */
    public String admmsgnumber = "Admin (";
    public Integer admmsg = 0;
    public String[] UserData = new String[0];
    public String UID = "";
    public String UserID = "";
    public String UserEmail = "";


    private static final String TAG = "AdminActivity";
    private SectionsPageAdapter mSectionsPageAdapter;
    private ViewPager mViewPager;
    private final DatabaseListeners listeners = new DatabaseListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Locale.setDefault(Locale.US);
        Log.d(TAG,"onCreate: Starting.");

        mViewPager = findViewById(R.id.container);

        // With three pages and a limit of 3 on each side of the current page, no page of this
        // pager is destroyed when swiping.
        mViewPager.setOffscreenPageLimit(3);

        setupViewPager(mViewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab titles come from the adapter names, and the listeners below later replace the text
        // of tabs 0 and 1, so tab order must match setupViewPager.
        tabLayout.setupWithViewPager(mViewPager);


        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("Users");
        // keepSynced keeps a local copy of both nodes up to date, even while no listener is
        // attached.
        myRef.keepSynced(true);
        DatabaseReference MsgRef = database.getReference("Messages");
        MsgRef.keepSynced(true);

        // Read from the database
        listeners.add(myRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                totalusers = 0;

                // Counts only the direct children of Users; for example, three user keys give
                // "Players (3)".
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    totalusers = totalusers + 1;
                }
                TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
                // Index 1 is the Players tab, as added in setupViewPager.
                tabLayout.getTabAt(1).setText(totaluserstitle + totalusers + ")");
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                System.out.println("The read failed: " + error.getCode());
            }
        });
        // Read from the database
        listeners.add(MsgRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                admmsg = 0;

                // Messages is two levels deep: each outer child groups messages, and each inner
                // child is read as one SaveMessage.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    for (DataSnapshot postSnapshot2 : postSnapshot.getChildren()) {
                        SaveMessage SMChecker = postSnapshot2.getValue(SaveMessage.class);
                        // Only a status of exactly "UnDone" counts; any other value, including a
                        // different letter case, is skipped.
                        if (SMChecker.Status.equals("UnDone")) {
                            admmsg = admmsg + 1;
                        }
                    }
                }
                TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
                // Index 0 is the Admin tab.
                tabLayout.getTabAt(0).setText(admmsgnumber + admmsg + ")");
            }


            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                System.out.println("The read failed: " + error.getCode());
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Calls removeAll on the holder the two listeners were added to, before the superclass
        // teardown.
        listeners.removeAll();
        super.onDestroy();
    }

    private void setupViewPager(ViewPager viewPager){
        SectionsPageAdapter adapter = new SectionsPageAdapter(getSupportFragmentManager());
        // The order here sets tab positions (0 Admin, 1 Players, 2 Databases), and the title
        // updates in onCreate depend on them.
        adapter.addFragment(new admin_fragment(), "Admin");
        adapter.addFragment(new playerbase_fragment(), "Players");
        adapter.addFragment(new database_fragment(), "Databases");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Back to the Concierge?")
                .setMessage("Are you sure you want to leave the admin area?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Only Yes runs the normal back behavior; No just closes the dialog and
                        // stays here.
                        AdminActivity.super.onBackPressed();
                    }
                }).create().show();
    }
}
