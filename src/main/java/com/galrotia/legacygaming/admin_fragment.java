/*
 * Runs the admin screen on Firebase Realtime Database: one listener counts the children of Users
 * for tab 1's title, another flattens Messages/<UserID>/<MessageID> into a list, counts the
 * "UnDone" ones for tab 0's title and shows them. Tapping a row copies that row's displayed text
 * into the edit form, and the reply button writes the form back as a "Done" message at the same
 * two-level path, which fires the Messages listener again and refreshes both list and count. Both
 * listeners are registered through one DatabaseListeners instance that onDestroyView empties.
 */
package com.galrotia.legacygaming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

public class admin_fragment extends Fragment {

    /**
     * Holds the number of "UnDone" messages in the latest snapshot; with admmsgnumber it builds a
     * title such as "Admin (3)".
     */
    public Integer admmsg = 0;
    public String admmsgnumber = "Admin (";

    /**
     * Holds the number of children in the latest Users snapshot, shown as "Players (n)".
     */
    public Integer totalusers = 0;
    public String totaluserstitle = "Players (";

    /**
     * Each add call here pairs a reference with its listener; onDestroyView calls removeAll on
     * this same instance.
     */
    private final DatabaseListeners listeners = new DatabaseListeners();

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view;
        view = inflater.inflate(R.layout.admin_fragment, container, false);
        // Applies to the whole activity window, so the keyboard stays hidden when this screen gets
        // focus until a field is tapped.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // These form views are filled by the row click and read back by the reply button.
        final TextView MessageTextView = (TextView) view.findViewById(R.id.MessageTextView);
        final TextView MessageDateTextView = (TextView) view.findViewById(R.id.MessageDateTextView);
        final TextView MessageTimeTextView = (TextView) view.findViewById(R.id.MessageTimeTextView);
        final TextView ReplyDateTextView = (TextView) view.findViewById(R.id.ReplyDateTextView);
        final TextView ReplyTimeTextView = (TextView) view.findViewById(R.id.ReplyTimeTextView);

        final TextView UIDTextView = (TextView) view.findViewById(R.id.UIDTextView);
        final TextView EMailTextView = (TextView) view.findViewById(R.id.EMailTextView);

        final EditText UserIDEditText = (EditText) view.findViewById(R.id.UserIDEditText);
        final EditText ReplyEditText = (EditText) view.findViewById(R.id.ReplyEditText);
        final EditText StatusEditText = (EditText) view.findViewById(R.id.StatusEditText);
        final EditText ChipsEditText = (EditText) view.findViewById(R.id.ChipsEditText);
        final EditText Custom1EditText = (EditText) view.findViewById(R.id.Custom1EditText);
        final EditText Custom2EditText = (EditText) view.findViewById(R.id.Custom2EditText);
        final EditText Custom3EditText = (EditText) view.findViewById(R.id.Custom3EditText);
        final EditText Custom4EditText = (EditText) view.findViewById(R.id.Custom4EditText);
        final EditText Custom5EditText = (EditText) view.findViewById(R.id.Custom5EditText);

        Button ReplyMessageButton = (Button) view.findViewById(R.id.ReplyMessageButton);

        DatabaseReference UsersRef = FirebaseDatabase.getInstance().getReference("Users");
        // keepSynced keeps a local copy of Users up to date, so the count can appear from cache
        // straight away.
        UsersRef.keepSynced(true);

        final DatabaseReference Messages = FirebaseDatabase.getInstance().getReference("Messages");
        Messages.keepSynced(true);

        final ListView MessageListView = (ListView) view.findViewById(R.id.MessageListView);

        // Shared between the Messages listener, which clears and refills it, and each adapter
        // built from it.
        final List<SaveMessage> Messagelist = new ArrayList<>();

        // Looked up on the activity, not in this fragment's view; both listeners call getTabAt(0)
        // or getTabAt(1), so the tab layout needs at least two tabs.
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabs);

        listeners.add(UsersRef,
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Reset first, because each snapshot holds the whole Users node; five
                        // children give "Players (5)".
                        totalusers = 0;

                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            SaveUser user = postSnapshot.getValue(SaveUser.class);
                            totalusers = totalusers + 1;
                        }

                        tabLayout.getTabAt(1).setText(totaluserstitle + totalusers + ")");

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        System.out.println("The read failed: " + databaseError.getCode());
                    }
                });


        listeners.add(Messages,
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Both are reset because every callback delivers all of Messages, not just
                        // what changed.
                        Messagelist.clear();
                        admmsg = 0;

                        // Messages are grouped per user: Messages/<UserID>/<MessageID>
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                            // Counts across every user: if one user has two "UnDone" messages and
                            // another has one "Done", the list gets three rows and the title reads
                            // "Admin (2)".
                            for (DataSnapshot MessagePostSnapshot : postSnapshot.getChildren()) {
                                SaveMessage msg = MessagePostSnapshot.getValue(SaveMessage.class);
                                Messagelist.add(MessagePostSnapshot.getValue(SaveMessage.class));
                                // The comparison is exact and case-sensitive, so only the status
                                // text "UnDone" counts.
                                if (msg.Status.equals("UnDone")) {
                                    admmsg = admmsg + 1;
                                }
                            }
                        }

                        tabLayout.getTabAt(0).setText(admmsgnumber + admmsg + ")");

                        // A new adapter is attached on every change; any NullPointerException
                        // while doing so is swallowed, which leaves the previous list on screen,
                        // and getActivity() returns null once the fragment is detached.
                        try {
                            MessageList adapter = new MessageList(getActivity(), Messagelist);
                            MessageListView.setAdapter(adapter);
                        } catch (NullPointerException e) {
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        System.out.println("The read failed: " + databaseError.getCode());
                    }
                });

        // Reads the tapped row's own text views rather than Messagelist, so the form receives
        // exactly the text the row displays; this view parameter hides the fragment's view.
        MessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView Messagetextview = (TextView) view.findViewById(R.id.Messagetextview);
                TextView MessageDatetextview = (TextView) view.findViewById(R.id.MessageDatetextview);
                TextView MessageTimetextview = (TextView) view.findViewById(R.id.MessageTimetextview);
                TextView Replytextview = (TextView) view.findViewById(R.id.Replytextview);
                TextView ReplyDatetextview = (TextView) view.findViewById(R.id.ReplyDatetextview);
                TextView ReplyTimetextview = (TextView) view.findViewById(R.id.ReplyTimetextview);

                TextView UIDtextview = (TextView) view.findViewById(R.id.UIDtextview);

                TextView UserIDtextview = (TextView) view.findViewById(R.id.UserIDtextview);
                TextView EMailtextview = (TextView) view.findViewById(R.id.EMailtextview);

                TextView Statustextview = (TextView) view.findViewById(R.id.Statustextview);
                TextView Chipstextview = (TextView) view.findViewById(R.id.Chipstextview);

                TextView Custom1textview = (TextView) view.findViewById(R.id.Custom1textview);
                TextView Custom2textview = (TextView) view.findViewById(R.id.Custom2textview);
                TextView Custom3textview = (TextView) view.findViewById(R.id.Custom3textview);
                TextView Custom4textview = (TextView) view.findViewById(R.id.Custom4textview);
                TextView Custom5textview = (TextView) view.findViewById(R.id.Custom5textview);

                final String Messagestring = Messagetextview.getText().toString();
                final String MessageDatestring = MessageDatetextview.getText().toString();
                final String MessageTimestring = MessageTimetextview.getText().toString();
                final String Replystring = Replytextview.getText().toString();
                final String ReplyDatestring = ReplyDatetextview.getText().toString();
                final String ReplyTimestring = ReplyTimetextview.getText().toString();

                final String UIDstring = UIDtextview.getText().toString();

                final String UserIDstring = UserIDtextview.getText().toString();
                final String EMailstring = EMailtextview.getText().toString();

                final String Statusstring = Statustextview.getText().toString();
                // Every comma becomes a dot, so a row showing "12,50" puts "12.50" in the chips
                // box.
                final String Chipsstring = Chipstextview.getText().toString().replace(",", ".");

                final String Custom1string = Custom1textview.getText().toString();
                final String Custom2string = Custom2textview.getText().toString();
                final String Custom3string = Custom3textview.getText().toString();
                final String Custom4string = Custom4textview.getText().toString();
                final String Custom5string = Custom5textview.getText().toString();

                MessageTextView.setText(Messagestring);
                MessageDateTextView.setText(MessageDatestring);
                MessageTimeTextView.setText(MessageTimestring);
                // The reply goes into an editable box while the original message stays in a
                // read-only view.
                ReplyEditText.setText(Replystring);
                ReplyDateTextView.setText(ReplyDatestring);
                ReplyTimeTextView.setText(ReplyTimestring);

                UIDTextView.setText(UIDstring);

                // UserID is editable, and the reply button uses it as the path key under Messages.
                UserIDEditText.setText(UserIDstring);
                EMailTextView.setText(EMailstring);

                StatusEditText.setText(Statusstring);
                ChipsEditText.setText(Chipsstring);

                Custom1EditText.setText(Custom1string);
                Custom2EditText.setText(Custom2string);
                Custom3EditText.setText(Custom3string);
                Custom4EditText.setText(Custom4string);
                Custom5EditText.setText(Custom5string);

            }
        });

        ReplyMessageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //<<< get Date and Time from Client Phone
                Calendar c = Calendar.getInstance();
                // Both formats use the device's default locale and time zone; "HH" gives 24-hour
                // time, and the "MMM" month name depends on the locale.
                SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
                final String Dateformatted = dateformat.format(c.getTime());
                final String Timeformatted = timeformat.format(c.getTime());

                String id;

                // A selected message's UID is reused so the write replaces that message; with no
                // selection a new key is made, and push().getKey() only creates the key locally
                // without writing anything.
                if (!UIDTextView.getText().equals("")) {
                    id = UIDTextView.getText().toString();
                } else {
                    id = Messages.child("Messages").push().getKey();
                }

                // An empty chips box is turned into "0" on screen before it is read into the
                // message.
                if (ChipsEditText.getText().toString().equals("")) {
                    ChipsEditText.setText("0");
                }

                // Status is always "Done", so the next snapshot no longer counts this message; the
                // original message, date and time come from the form, while the reply date and
                // time are taken at the moment the button is pressed.
                SaveMessage aNewMessage = new SaveMessage(
                        id,
                        UserIDEditText.getText().toString(),
                        EMailTextView.getText().toString(),
                        "Done",
                        MessageDateTextView.getText().toString(),
                        MessageTimeTextView.getText().toString(),
                        MessageTextView.getText().toString(),
                        Dateformatted,
                        Timeformatted,
                        ReplyEditText.getText().toString(),
                        ChipsEditText.getText().toString(),
                        Custom1EditText.getText().toString(),
                        Custom2EditText.getText().toString(),
                        Custom3EditText.getText().toString(),
                        Custom4EditText.getText().toString(),
                        Custom5EditText.getText().toString()
                );

                // Writes to Messages/<UserID>/<id>, the same two levels the listener walks;
                // setValue replaces the whole node, and an edited UserID puts the message under a
                // different user instead of over the original.
                Messages.child(UserIDEditText.getText().toString()).child(id).setValue(aNewMessage);

                // Shown as soon as setValue is called, without waiting for the write to be
                // confirmed.
                Toast.makeText(getActivity(), "Reply Sent to "+UserIDEditText.getText().toString(),Toast.LENGTH_SHORT).show();

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the listeners before the view goes away, so later callbacks cannot reach its
        // list or the tab titles.
        listeners.removeAll();
        super.onDestroyView();
    }
}
