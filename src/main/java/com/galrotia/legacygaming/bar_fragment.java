/*
 * Shows the signed-in user's messages from the Firebase "Messages" node and lets them send new
 * ones. Tapping a listed message copies its fields into the detail views, writes the message back
 * with status ReplyRead, and adds any chips it carries to the user's Bankroll. The user's UID,
 * UserID and email come from the local myDBHelper as newline-separated lines, and UserID keys both
 * the Users and Messages references. The live message listener is registered through
 * DatabaseListeners and removed in onDestroyView, so it only runs while the view exists. A
 * specific code typed into the email field reveals the admin button instead of sending a message.
 */
package com.galrotia.legacygaming;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class bar_fragment extends Fragment {

    /**
     * Holds the lines of the locally stored user record; element 0 is reused later as the UID when
     * crediting chips.
     */
    public String[] UserData = new String[]{};
    public String UID = "";
    public String UserID = "";
    public String UserEmail = "";
    public String UserPassword = "";

    public double MessageChipsTotal = 0;
    public double MessageChipsSingle = 0;

    private ViewPager mViewPager;


    private SectionsPageAdapter mSectionsPageAdapter;

    /**
     * Collects every persistent database listener this fragment adds so onDestroyView can detach
     * them all in one call.
     */
    private final DatabaseListeners listeners = new DatabaseListeners();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Every view used by the callbacks below is looked up once here and captured as a final
        // local, so the listeners keep working on this inflated layout.
        final View root = inflater.inflate(R.layout.bar_fragment,container,false);
        final ListView MessageListView = (ListView) root.findViewById(R.id.MessagesListView);
        final List<SaveMessage> MessageList = new ArrayList<>();
        final ImageView admin = root.findViewById(R.id.AdminButton);
        final Button sendMessage = (Button) root.findViewById(R.id.SendMessageButton);
        final EditText sendEMail = (EditText) root.findViewById(R.id.SendEMailEditText);
        final EditText sendMessageEditText = (EditText) root.findViewById(R.id.SendMessageEditText);
        final TextView MessageTextView = (TextView) root.findViewById(R.id.MessageTextView);
        final TextView MessageDateTextView = (TextView) root.findViewById(R.id.MessageDateTextView);
        final TextView MessageTimeTextView = (TextView) root.findViewById(R.id.MessageTimeTextView);
        final TextView ReplyTextView = (TextView) root.findViewById(R.id.ReplyTextView);
        final TextView ReplyDateTextView = (TextView) root.findViewById(R.id.ReplyDateTextView);
        final TextView ReplyTimeTextView = (TextView) root.findViewById(R.id.ReplyTimeTextView);
        final TextView UIDTextView = (TextView) root.findViewById(R.id.UIDTextView);
        final TextView UserIDTextView = (TextView) root.findViewById(R.id.UserIDTextView);
        final TextView EMailTextView = (TextView) root.findViewById(R.id.EMailTextView);
        final TextView StatusTextView = (TextView) root.findViewById(R.id.StatusTextView);
        final TextView ChipsTextView = (TextView) root.findViewById(R.id.ChipsTextView);
        final TextView Custom1TextView = (TextView) root.findViewById(R.id.Custom1TextView);
        final TextView Custom2TextView = (TextView) root.findViewById(R.id.Custom2TextView);
        final TextView Custom3TextView = (TextView) root.findViewById(R.id.Custom3TextView);
        final TextView Custom4TextView = (TextView) root.findViewById(R.id.Custom4TextView);
        final TextView Custom5TextView = (TextView) root.findViewById(R.id.Custom5TextView);

        // Setup database according to current user.

        myDBHelper myDatabase = new myDBHelper(getContext(), "myDatabase");

        UserData = myDatabase.getUserData().split("\n");

        // UID
        UID = UserData[0];

        // UserID
        UserID = UserData[1];

        // UserEmail
        UserEmail = UserData[2];

        // Intent Extras

        sendEMail.setText(getActivity().getIntent().getExtras().getStringArrayList("UserID").get(1));

        // keepSynced keeps this user's node mirrored locally, so the single-value reads below and
        // the later chip credit can be answered from the synced copy.
        final DatabaseReference Users = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
        Users.keepSynced(true);

        // Each message is stored directly under Messages/<UserID>/<messageId>, the same path used
        // by the send and mark-read writes below.
        final DatabaseReference Messages = FirebaseDatabase.getInstance().getReference("Messages").child(UserID);



        // One-shot read that refreshes UserEmail and UserPassword from the server record when its
        // stored UserID matches the local one and is not empty.
        Users.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                    for (DataSnapshot eventSnapshot : dataSnapshot.getChildren()) {

                            // Both comparisons read the user-level snapshot rather than
                            // eventSnapshot, and the non-short-circuit & evaluates both sides.
                            if (dataSnapshot.getValue(SaveUser.class).UserID.equals(UserID)
                                    & !dataSnapshot.getValue(SaveUser.class).UserID.equals("")) {

                                UserEmail = dataSnapshot.getValue(SaveUser.class).EMail.toString();
                                UserPassword = dataSnapshot.getValue(SaveUser.class).Password.toString();

                            }

                    }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // A failed read is only printed, so UserEmail keeps the value taken from the local
                // record.
                System.out.println("The read failed: " +databaseError.getCode());

            }

        });

        // Persistent listener: every change under this user's messages delivers the whole set
        // again, and the list is rebuilt from it.
        listeners.add(Messages, new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                // Clearing first is needed because each callback carries all messages; without it
                // every update would append duplicates.
                MessageList.clear();

                for (DataSnapshot eventSnapshot : dataSnapshot.getChildren()) {

                    SaveMessage saveMessage = eventSnapshot.getValue(SaveMessage.class);

                    MessageList.add(eventSnapshot.getValue(SaveMessage.class));

                }

                // Any NullPointerException raised while building or attaching the adapter is
                // swallowed, which leaves the previous adapter on screen.
                try {
                    MessageList messageAdapter = new MessageList(getActivity(), MessageList);
                    MessageListView.setAdapter(messageAdapter);
                }
                catch(NullPointerException e){
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                System.out.println("The read failed: " +databaseError.getCode());

            }

        });

        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The exact admin code only reveals the admin button; no message is written on
                // this path.
                if(sendEMail.getText().toString().equals("ADMIN_CODE_PLACEHOLDER")){

                    TabLayout tabLayout = getActivity().findViewById(R.id.tabs);

                        // This lookup goes through the activity, not root, and shadows the outer
                        // admin variable.
                        ImageView admin = getActivity().findViewById(R.id.AdminButton);

                        admin.setClickable(true);
                        admin.setVisibility(View.VISIBLE);

                }

                else {

                    // Patterns.EMAIL_ADDRESS must match the whole text, so a partial address like
                    // "a@b" is rejected with a toast and nothing is sent.
                    if(!isEmailValid(sendEMail.getText().toString())){
                        Toast.makeText(getContext(), "Your Email is Invalid.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // push().getKey() only generates a unique, time-ordered key on the client;
                        // nothing is written at that push path, and the key becomes the message's
                        // child name under Messages.
                        String id = Messages.child("Messages").push().getKey();

                        try {
                            Calendar c = Calendar.getInstance();
                            // Date and time are both taken from the same Calendar instant and
                            // formatted with the default locale, so month names follow the device
                            // language and the time is 24-hour, such as "14:07:33".
                            SimpleDateFormat date = new SimpleDateFormat("dd-MMM-yyyy");
                            String formattedDate = date.format(c.getTime());

                            SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
                            String formattedTime = time.format(c.getTime());

                            // A new message starts with status UnDone, the typed text in the
                            // seventh slot, empty strings for the next four slots and "-" for the
                            // last five.
                            SaveMessage saveMessage = new SaveMessage(id, UserID, sendEMail.getText().toString(), "UnDone", formattedDate, formattedTime, "" + sendMessageEditText.getText().toString(), "", "", "", "", "-", "-", "-", "-", "-");
                            // setValue completes asynchronously, so the catch below only sees
                            // exceptions raised while building or starting the write. The success
                            // toast appears before the server confirms it.
                            Messages.child(id).setValue(saveMessage);

                            Toast.makeText(getActivity(), "Message Sent!", Toast.LENGTH_SHORT).show();

                            sendMessageEditText.setText("");

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error, message not sent.", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            }

        });

        // Tapping a row marks that message as read and, when it carries chips, credits them to the
        // user.
        MessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){

                // These IDs belong to the row layout used by the list adapter, not to the detail
                // views above; the values are read back from the row's displayed text.
                TextView MessageTextView1 = (TextView) view.findViewById(R.id.Messagetextview);
                TextView MessageDateTextView1 = (TextView) view.findViewById(R.id.MessageDatetextview);
                TextView MessageTimeTextView1 = (TextView) view.findViewById(R.id.MessageTimetextview);
                TextView ReplyTextView1 = (TextView) view.findViewById(R.id.Replytextview);
                TextView ReplyDateTextView1 = (TextView) view.findViewById(R.id.ReplyDatetextview);
                TextView ReplyTimeTextView1 = (TextView) view.findViewById(R.id.ReplyTimetextview);
                TextView UIDTextView1 = (TextView) view.findViewById(R.id.UIDtextview);
                TextView UserIDTextView1 = (TextView) view.findViewById(R.id.UserIDtextview);
                TextView EMailTextView1 = (TextView) view.findViewById(R.id.EMailtextview);
                TextView StatusTextView1 = (TextView) view.findViewById(R.id.Statustextview);
                TextView ChipsTextView1 = (TextView) view.findViewById(R.id.Chipstextview);
                TextView Custom1TextView1 = (TextView) view.findViewById(R.id.Custom1textview);
                TextView Custom2TextView1 = (TextView) view.findViewById(R.id.Custom2textview);
                TextView Custom3TextView1 = (TextView) view.findViewById(R.id.Custom3textview);
                TextView Custom4TextView1 = (TextView) view.findViewById(R.id.Custom4textview);
                TextView Custom5TextView1 = (TextView) view.findViewById(R.id.Custom5textview);

                String messageText = MessageTextView1.getText().toString();
                String messageDate = MessageDateTextView1.getText().toString();
                String messageTime = MessageTimeTextView1.getText().toString();
                String replyText = ReplyTextView1.getText().toString();
                String replyDate = ReplyDateTextView1.getText().toString();
                String replyTime = ReplyTimeTextView1.getText().toString();
                String messageUid = UIDTextView1.getText().toString();
                String messageUserId = UserIDTextView1.getText().toString();
                String messageEMail = EMailTextView1.getText().toString();
                // Commas become dots so that Double.parseDouble accepts the amount later; for
                // example "12,5" becomes "12.5".
                String chips = ChipsTextView1.getText().toString().replace(",",".");
                String custom1 = Custom1TextView1.getText().toString();
                String custom2 = Custom2TextView1.getText().toString();
                String custom3 = Custom3TextView1.getText().toString();
                String custom4 = Custom4TextView1.getText().toString();
                String custom5 = Custom5TextView1.getText().toString();

                MessageTextView.setText(messageText);
                MessageDateTextView.setText(messageDate);
                MessageTimeTextView.setText(messageTime);
                ReplyTextView.setText(replyText);
                ReplyDateTextView.setText(replyDate);
                ReplyTimeTextView.setText(replyTime);
                UIDTextView.setText(messageUid);
                UserIDTextView.setText(messageUserId);
                EMailTextView.setText(messageEMail);
                // The status is always overwritten, whatever the row showed, so any tapped message
                // is stored as ReplyRead.
                StatusTextView.setText("ReplyRead");
                ChipsTextView.setText(chips);
                Custom1TextView.setText(custom1);
                Custom2TextView.setText(custom2);
                Custom3TextView.setText(custom3);
                Custom4TextView.setText(custom4);
                Custom5TextView.setText(custom5);

                // The record is rebuilt from the detail views and overwrites
                // Messages/<UserID>/<messageUid>. The argument order must match the SaveMessage
                // constructor, and the eleventh value is forced to "0".
                SaveMessage saveMessage = new SaveMessage(messageUid, messageUserId, messageEMail, StatusTextView.getText().toString(), MessageDateTextView.getText().toString(), MessageTimeTextView.getText().toString(), MessageTextView.getText().toString(), ReplyDateTextView.getText().toString(), ReplyTimeTextView.getText().toString(), ReplyTextView.getText().toString(), "0", ChipsTextView.getText().toString(), Custom2TextView.getText().toString(), Custom3TextView.getText().toString(), Custom4TextView.getText().toString(), Custom5TextView.getText().toString());
                Messages.child(messageUid).setValue(saveMessage);

                // Chips are credited only when the text is neither empty nor exactly "0"; a value
                // like "0.0" passes both checks and adds zero.
                if(!ChipsTextView.getText().toString().equals("")){
                    if (!ChipsTextView.getText().toString().equals("0")) {

                        // A new player is created for each credit and freed in its completion
                        // callback, so overlapping taps each get their own instance.
                        final MediaPlayer clickSound = MediaPlayer.create(getActivity(), R.raw.winningchips);
                        clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                clickSound.reset();
                                clickSound.release();

                            }

                        });
                        clickSound.start();

                        Toast.makeText(getContext(), ChipsTextView.getText().toString() + " Chips Received!", Toast.LENGTH_LONG).show();

                        SaveMessage saveMessage1 = new SaveMessage(messageUid, messageUserId, messageEMail, StatusTextView.getText().toString(), MessageDateTextView.getText().toString(), MessageTimeTextView.getText().toString(), MessageTextView.getText().toString(), ReplyDateTextView.getText().toString(), ReplyTimeTextView.getText().toString(), ReplyTextView.getText().toString(), "0", ChipsTextView.getText().toString(), Custom2TextView.getText().toString(), Custom3TextView.getText().toString(), Custom4TextView.getText().toString(), Custom5TextView.getText().toString());
                        Messages.child(messageUid).setValue(saveMessage1);

                        // Reads the user's node once and adds the chip amount to the stored
                        // Bankroll.
                        Users.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                String uid = UserData[0];

                                // The stored UID must equal UserData[0]; on a mismatch nothing is
                                // credited.
                                if(dataSnapshot.getValue(SaveUser.class).UID.equals(uid)) {

                                    // Bankroll is stored as a string. For example, "100.0" plus
                                    // chips "12.5" gives 112.5, which is written back as "112.5";
                                    // a non-numeric value throws inside this callback.
                                    double bankroll = Double.parseDouble(dataSnapshot.getValue(SaveUser.class).Bankroll);
                                    double newBankroll = bankroll + Double.parseDouble(ChipsTextView.getText().toString());

                                    Users.child("Bankroll").setValue(String.valueOf(newBankroll));

                                }

                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }

                        });

                    }

                }

            }

        });

        // Opens the admin screen and hides the button again, so the admin code must be entered
        // again to reveal it.
        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent (getActivity(), AdminActivity.class);
                startActivity(intent);

                admin.setClickable(false);
                admin.setVisibility(View.GONE);

            }

        });

        return root;

    }

    @Override
    public void onDestroyView() {
        // Listeners are detached before the view is torn down so later database events do not
        // touch this fragment's dead views.
        listeners.removeAll();
        super.onDestroyView();
    }

    /**
     * Used only by the send button to validate the email field.
     */
    boolean isEmailValid(CharSequence email) {

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();

    }

}
