/*
 * Greets the player when the concierge screen opens and sends them on to the games area.
 * onCreateView reads the locally stored profile through myDBHelper. With no stored row it takes
 * the ID and email from the launching intent, saves them in SQLite and writes a new record under
 * Users in Firebase. With a stored row it reads Users once and writes a default record only if no
 * child matches both stored IDs. It then schedules welcomeOn on a background thread to fade the
 * animated image in and out, onDestroyView stops that schedule, and tapping the button or the
 * image plays a sound and starts GamesActivity.
 */
package com.galrotia.legacygaming;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class concierge_fragment extends Fragment {

    /**
     * UserData holds the stored row split on newlines; UID, UserID and UserEmail are filled from
     * it, or from the intent on first run, before the Firebase callback reads them.
     */
    public String[] UserData = {};
    public String UID ="";
    public String UserID ="";
    public String UserEmail ="";

    /**
     * Created in onCreateView and shut down in onDestroyView, so each view gets its own scheduler
     * thread.
     */
    ScheduledExecutorService service;

    /**
     * Runs on the scheduler thread, so all view work is posted to the UI thread. Alpha flips only
     * when it is exactly 1 or 0. A tick that lands mid-fade leaves the animation alone until a
     * later tick, and one that reaches the UI thread after the view is gone does nothing.
     */
    Runnable welcomeOn = new Runnable() {   // Fade the concierge animation in and out
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) return;
                  // Start the animation.
                    ImageView image2 = (ImageView) getActivity().findViewById(R.id.imageView);
                    // The frame animation is attached and started on every tick, ahead of the
                    // alpha check.
                    image2.setBackgroundResource(R.drawable.concierge_animation);
                    AnimationDrawable rocketAnimation = (AnimationDrawable) image2.getBackground();
                    rocketAnimation.start();

                    ImageView image = (ImageView) getView().findViewById(R.id.TitleimageView);
                    Button Gamerules = getView().findViewById(R.id.EnterCasino);

                    if (image2.getAlpha() == 1){
                        image2.animate().alpha(0.0f).setDuration(2500);
                    }else if( image2.getAlpha() == 0){
                        image2.animate().alpha(1.0f).setDuration(2500);
                    }

                }


            });
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

      // Assign variables
        View view=inflater.inflate(R.layout.concierge_fragment,container,false);
        Button gamerules = (Button) view.findViewById(R.id.EnterCasino);
        ImageView Title = (ImageView) view.findViewById(R.id.imageView);
    FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference UserList = database.getReference("Users");
        UserList.keepSynced(true);
        myDBHelper dbHelper = new myDBHelper(getContext(), "myDatabase");
        // getUserData returns every field followed by a newline. An empty table gives an empty
        // string, which splits to one empty element, so length 1 marks a first run. A stored row
        // such as id, id, a@b, 0 and six empty fields splits to four elements because split drops
        // trailing empty strings, so its length is above 1.
        UserData = dbHelper.getUserData().split("\n");




        // Assess the user on open -- are they a new user?
        if (UserData.length > 1) {
            UserData = dbHelper.getUserData().split("\n");

            // Only indexes 0 to 2 are read here; fields after the last non-empty one are dropped
            // by split and would not exist as indexes.
            UID = UserData [0];
            UserID =UserData [1];
            UserEmail =UserData [2];

            // The read runs once and completes asynchronously, after onCreateView has returned.
            UserList.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    int count =0;
                    for (DataSnapshot nodesnapshot : snapshot.getChildren()) {
                        // A child counts only when both its UID and UserID equal the stored
                        // values; getValue maps each child onto SaveUser.
                        boolean uidMatches = nodesnapshot.getValue(SaveUser.class).UID.equals(UID);
                        boolean userIdMatches = nodesnapshot.getValue(SaveUser.class).UserID.equals(UserID);
                        if (userIdMatches & uidMatches) {
                            count=count+1;

                        }
                    }
                    // Zero matches means the local profile has no Firebase record yet, so a
                    // default one is written under the UserID key; otherwise nothing is written.
                    if (count==0) {
                       // if count=0; User is NOT in database// Save the new user info to firebase
                        SaveUser userinfo = new SaveUser(UserID, UserID, "", UserEmail, "0", "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "");
                        UserList.child(UserID).setValue(userinfo);
                    }

                    // Shown whether or not a record was written. getView can be null on newer
                    // platform versions, so centering is skipped there instead of failing.
                    Toast toast = Toast.makeText(getContext(), "It is a pleasure to see you again. Have a great time!", Toast.LENGTH_LONG);
                    TextView textView = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                    if( textView != null) textView.setGravity(Gravity.CENTER);
                    toast.show();
                }

                // A failed read is ignored: no record is written and no greeting is shown.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }

            });


        }

        if (UserData.length == 1) {  // Sqlite database is empty; new user
            // push() generates a unique key on the client without writing anything.
            UID = UserList.child("Users").push().getKey();
            // The launching intent carries a string list under UserID with the ID at index 0 and
            // the email at index 1; it is read only when no local row exists.
            UserID = getActivity().getIntent().getExtras().getStringArrayList("UserID").get(0);  // User ID from the launching intent
            UserEmail =getActivity().getIntent().getExtras().getStringArrayList("UserID").get(1);  // User Email from the launching intent
            // insert new values into SQLite
            dbHelper.insertUserData(UserID, UserID, UserEmail, "0","","","","","","");

            UserData = dbHelper.getUserData().split("\n");
            // Save the new user info to firebase
            SaveUser userinfo = new SaveUser(UserID, UserID, "", UserEmail, "50","0","0","0","0","0","0","0","","","","","","","","","","");
            // The first-run record is keyed by UserID, the same key the returning-user path checks
            // and writes under.
            UserList.child(UserID).setValue(userinfo);

            Toast toast = Toast.makeText(getContext(), "Welcome to the Legacy. Have a great time!", Toast.LENGTH_LONG);
            TextView textView = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
            if( textView != null) textView.setGravity(Gravity.CENTER);
            toast.show();
        }



        service = Executors.newSingleThreadScheduledExecutor();
        // First tick after 3000 ms, then every 2500 ms, equal to the fade duration, so a tick
        // usually finds the previous fade finished at exactly 0 or 1.
        service.scheduleAtFixedRate(welcomeOn,3000L,2500L, TimeUnit.MILLISECONDS);




        gamerules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each tap creates its own player, and the completion listener releases it
                    // once the sound ends; the activity starts without waiting for playback.
                    final MediaPlayer sample= MediaPlayer.create(getActivity(), R.raw.dooropening); // music
                    sample.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                        }
                    });

                    sample.start();

                    Intent intent = new Intent(getActivity(), GamesActivity.class);
                    startActivity(intent);

                    Toast toast = Toast.makeText(getContext(), "Welcome to the gaming area. Good luck!", Toast.LENGTH_LONG);
                    TextView textView = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                    if( textView != null) textView.setGravity(Gravity.CENTER);
                    toast.show();
                }
            });

            // Title is the view with id imageView, the same id welcomeOn fades, and tapping it
            // does exactly what the button does.
            Title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final MediaPlayer sample= MediaPlayer.create(getActivity(), R.raw.dooropening); // music
                    sample.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                        }
                    });

                    sample.start();
                    Intent intent = new Intent(getActivity(), GamesActivity.class);
                    startActivity(intent);

                    Toast toast = Toast.makeText(getContext(), "Welcome to the gaming area. Good luck!", Toast.LENGTH_LONG);
                    TextView textView = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                    if (textView != null) textView.setGravity(Gravity.CENTER);
                    toast.show();
                }
            });



        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops future ticks so the scheduler thread does not outlive the view.
        service.shutdownNow();
        super.onDestroyView();
    }
}
