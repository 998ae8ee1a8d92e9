/*
 * Builds a VIP screen where a player can claim chips with a sound and a toast, attach an e-mail
 * and password to their own record (sign up), or take over an existing account found by e-mail and
 * password (sign in). The player's identity is read once from the local myDBHelper database, and
 * remote records sit under the "Users" node, keyed by UID. Both account actions query "Users" by
 * the EMail child with a single-value listener, so their results arrive after the click handler
 * has returned. The UID, UserID and UserEMail fields are shared by these callbacks and overwritten
 * inside them.
 */
package com.galrotia.legacygaming;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Every piece of behaviour is wired up inside onCreateView, so each inflation of the layout gets a
 * fresh set of listeners over that view's widgets.
 */
public class vip_fragment extends Fragment {

    /**
     * Starts empty and is filled in onCreateView from the local database. Index 0 and index 1 are
     * read again inside the callbacks, so the stored text must hold at least two lines, or
     * indexing throws ArrayIndexOutOfBoundsException.
     */
    public String[] UserData = {};
    /**
     * UID and UserID are reset from UserData before each remote write. UserEMail is set only after
     * a sign-in succeeds.
     */
    public String UID = "", UserID = "", UserPassword = "", UserEMail = "";



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {


        View view = null;
        // The anonymous listeners below capture these locals, so they must stay final or
        // effectively final.
        final TextView VIPCredits;
        final EditText EMail, Password, ReenterPassword;
        Button Claim, SignUp, SignIn;
        TextView ReenterPasswordTextView;


        // UserData[0] is UID and UserData[1] is UserID
        view = inflater.inflate(R.layout.vip_fragment, container, false);
        VIPCredits = view.findViewById(R.id.VIPChipsTextView);
        ReenterPasswordTextView = view.findViewById(R.id.ReenterPasswordTextView);
        EMail = view.findViewById(R.id.EMailEditText);
        Password = view.findViewById(R.id.PasswordEditText);
        ReenterPassword = view.findViewById(R.id.ReenterPasswordEditText);
        Claim = view.findViewById(R.id.ClaimButton);
        SignUp = view.findViewById(R.id.SignUpButton);
        SignIn = view.findViewById(R.id.SignInButton);

        // keepSynced(true) makes the client keep its local cache of this node current even with no
        // listener attached, so the single-value reads below can use fresh cached data.
        final DatabaseReference Users = FirebaseDatabase.getInstance().getReference("Users");
        Users.keepSynced(true);

        myDBHelper myDB = new myDBHelper(getContext(), "myDatabase");
        // Splits the stored text on newlines, so "abc\nplayer7" gives ["abc", "player7"], with UID
        // "abc" and UserID "player7".
        UserData = myDB.getUserData().split("\n");
        UID = UserData[0];
        UserID = UserData[1];


        Claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The claim only goes ahead when the credits label shows some text.
                if(!VIPCredits.getText().equals("")){
                    // A new player is created on each click. The completion listener frees it and
                    // only then shows the toast, so the message appears after the sound ends.
                    final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.winningchips);

                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();


                            Toast toast = Toast.makeText(getActivity(), VIPCredits.getText().toString() + " chips awarded!", Toast.LENGTH_LONG);
                            // getView can return null for text toasts on newer Android versions,
                            // and centring the message is then skipped.
                            TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                            if( v != null) v.setGravity(Gravity.CENTER);
                            toast.show();

                        }
                    });
                    mp.start();
                }
            }
        });

        SignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first Sign Up click shows the re-enter field. Because that field is still
                // empty, this click stops at the blank check below and the player has to fill it
                // in and click again.
                ReenterPasswordTextView.setVisibility(View.VISIBLE);
                ReenterPassword.setVisibility(View.VISIBLE);
                ReenterPassword.setEnabled(true);

                // An empty address also fails the pattern, so a blank e-mail gets this short toast
                // before the blank-field check is reached.
                if(!isEmailValid(EMail.getText().toString())){
                    Toast.makeText(getContext(), "Your Email is Invalid.", Toast.LENGTH_SHORT).show();
                    return;
                }


                if(EMail.getText().toString().equals("") || Password.getText().toString().equals("")  ||  ReenterPassword.getText().toString().equals("")){
                    Toast.makeText(getContext(), "Please enter a valid E-mail and Password.", Toast.LENGTH_LONG).show();
                    return;
                }

                if(!isEmailValid(EMail.getText().toString())){
                    Toast.makeText(getContext(), "Please enter a valid E-mail address.", Toast.LENGTH_LONG).show();
                    return;
                }

                // Both entries are compared as exact strings, so case and spaces must match.
                if(!Password.getText().toString().equals(ReenterPassword.getText().toString())){
                    Toast.makeText(getContext(), "Passwords do not match. Please ensure they do for your security.", Toast.LENGTH_LONG).show();
                    return;
                }


                // Only records whose EMail equals the entered text are returned. An empty result
                // skips the loop and goes straight to saving.
                Users.orderByChild("EMail").equalTo(EMail.getText().toString()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot postSnapshot: snapshot.getChildren()) {

                            SaveUser usr = postSnapshot.getValue(SaveUser.class);
                            boolean emailMatches = postSnapshot.getValue(SaveUser.class).EMail.equals(EMail.getText().toString());
                            boolean passwordMatches = postSnapshot.getValue(SaveUser.class).Password.equals(Password.getText().toString());




                            // Another player's record already holds this e-mail, whatever its password.
                            if(emailMatches & !usr.UID.equals(UserData[0])){
                                Toast toast =  Toast.makeText(getContext(), "This E-mail address already exists within our register. Please Sign-In, instead.", Toast.LENGTH_LONG);
                                TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                                if( v != null) v.setGravity(Gravity.CENTER);
                                toast.show();
                                return;
                            }
                        }

                        // Re-read from UserData so the write targets the local player, even if an
                        // earlier sign-in changed these fields.
                        UID = UserData[0];
                        UserID = UserData[1];

                        // The local row stores only the identity and the e-mail, and every other
                        // field is blank.
                        myDB.insertUserData(UID, UserID, EMail.getText().toString(), "", "", "", "", "", "", "");

                        // Two separate writes set just the Password and EMail children under this
                        // player's UID and leave the rest of the record as it is.
                        Users.child(UID).child("Password").setValue(Password.getText().toString());
                        Users.child(UID).child("EMail").setValue(EMail.getText().toString());


                        final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.drawcard);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.reset();
                                mp.release();
                            }
                        });
                        mp.start();
                        Toast.makeText(getContext(), "Thank you for signing up with Legacy VIP!", Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed read is only printed, and the player sees no toast.
                        System.out.println("The read failed: " + databaseError.getCode());
                    }
                });
            }
        });


        SignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign in needs only one password, so the re-enter field is hidden and disabled.
                ReenterPasswordTextView.setVisibility(View.INVISIBLE);
                ReenterPassword.setVisibility(View.INVISIBLE);
                ReenterPassword.setEnabled(false);

                // Unlike sign up, blank fields are checked here before the address pattern.
                if(EMail.getText().toString().equals("") || Password.getText().toString().equals("")){
                    Toast.makeText(getContext(), "Please Enter Your E-Mail and Password.", Toast.LENGTH_SHORT).show();
                    return;
                }


                if(!isEmailValid(EMail.getText().toString())){
                    Toast.makeText(getContext(), "Your Email is Invalid.", Toast.LENGTH_SHORT).show();
                    return;
                }



                Users.orderByChild("EMail").equalTo(EMail.getText().toString()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Reset on every result so that a previous sign-in's values do not decide
                        // where this copy is written.
                        UID = UserData[0];
                        UserID = UserData[1];
                        for (DataSnapshot postSnapshot: snapshot.getChildren()) {


                            SaveUser usr = postSnapshot.getValue(SaveUser.class);
                            boolean emailMatches = postSnapshot.getValue(SaveUser.class).EMail.equals(EMail.getText().toString());
                            boolean passwordMatches = postSnapshot.getValue(SaveUser.class).Password.equals(Password.getText().toString());


                            // A record counts only if both its e-mail and its password equal the
                            // entered text.
                            if(emailMatches & passwordMatches){
                                // Copies every field of the matched record into a new object whose
                                // UID and UserID are the local ones. For example, if the record is
                                // stored under "u2" and the local UID is "u1", the copy is written
                                // to Users/u1 and Users/u2 is then removed.
                                SaveUser usra = new SaveUser(UID, UserID, postSnapshot.getValue(SaveUser.class).Password.toString(), postSnapshot.getValue(SaveUser.class).EMail.toString(), postSnapshot.getValue(SaveUser.class).Bankroll.toString(), postSnapshot.getValue(SaveUser.class).VIPChipsCount.toString(), postSnapshot.getValue(SaveUser.class).VIPChips.toString(), postSnapshot.getValue(SaveUser.class).AdBuyinCount.toString(), postSnapshot.getValue(SaveUser.class).AdBuyin.toString(), postSnapshot.getValue(SaveUser.class).BuyinCount.toString(), postSnapshot.getValue(SaveUser.class).Buyin.toString(), postSnapshot.getValue(SaveUser.class).WinLoss.toString(), postSnapshot.getValue(SaveUser.class).Custom1.toString(), postSnapshot.getValue(SaveUser.class).Custom2.toString(), postSnapshot.getValue(SaveUser.class).Custom3.toString(), postSnapshot.getValue(SaveUser.class).Custom4.toString(), postSnapshot.getValue(SaveUser.class).Custom5.toString(), postSnapshot.getValue(SaveUser.class).Custom6.toString(), postSnapshot.getValue(SaveUser.class).Custom7.toString(), postSnapshot.getValue(SaveUser.class).Custom8.toString(), postSnapshot.getValue(SaveUser.class).Custom9.toString(), postSnapshot.getValue(SaveUser.class).Custom10.toString());

                                Users.child(UID).setValue(usra);
                                // The account moves to this player's record, so it is not kept twice.
                                if (!usr.UID.equals(UID)) Users.child(usr.UID).setValue(null);

                                // These take the matched record's stored values, which differ from
                                // the key the copy was just written under when the record came
                                // from another player.
                                UID = postSnapshot.getValue(SaveUser.class).UID.toString();
                                UserID = postSnapshot.getValue(SaveUser.class).UserID.toString();
                                UserEMail = postSnapshot.getValue(SaveUser.class).EMail.toString();

                                final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.drawcard);
                                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.reset();
                                        mp.release();
                                    }
                                });
                                mp.start();
                                Toast.makeText(getContext(), "It is great to see you back at Legacy VIP!", Toast.LENGTH_LONG).show();
                                // Stops at the first matching record, so the failure toast below
                                // is skipped.
                                return;
                            }


                        }
                        // Reached when no returned record matches both fields, including when the
                        // query finds nothing.
                        Toast.makeText(getContext(), "Your E-mail or Password is incorrect.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        System.out.println("The read failed: " + databaseError.getCode());
                    }
                });
            }
        });






        return view;
    }

    /**
     * Returns true only when the whole text matches Android's built-in e-mail address pattern, so
     * an empty string returns false.
     */
    boolean isEmailValid(CharSequence email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
