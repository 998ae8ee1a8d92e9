/*
 * Exercises MainActivity, the concierge screen, under Robolectric against the test cloud. It
 * covers greeting and rebuilding a missing user record, the links to the games and admin areas,
 * the cage's bankroll and ad reward, and the bar's messages. It also covers VIP sign-up and
 * sign-in, and leaving with its cleanup. Each test signs a user in with a bankroll before open()
 * launches the activity, then drives views through type and click and checks toasts and the Users
 * and Messages records. click idles after every tap, so what the tap queued has run before
 * anything is checked.
 */
package com.galrotia.legacygaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConciergeTest {

    /**
     * Kept so a test can take the activity through pause, stop and destroy itself.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    private void open() {
        controller = AppTestSupport.open(MainActivity.class, AppTestSupport.mainIntent());
        main = controller.get();
    }

    /**
     * Sets the text directly without key events; the next click reads it.
     */
    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        AppTestSupport.idle();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static SaveUser user() {
        return AppTestSupport.cloud("Users/" + AppTestSupport.USER, SaveUser.class);
    }

    @Test
    public void aReturningUserIsGreetedAndTheirMissingRecordIsMadeAgain() {
        AppTestSupport.signedIn("100");
        // Deleting the user's record before launch checks that the activity writes it again with
        // the signed-in email.
        FirebaseDatabase.getInstance().getReference("Users").child(AppTestSupport.USER).setValue(null);
        open();

        assertEquals("It is a pleasure to see you again. Have a great time!", toast());
        assertEquals(AppTestSupport.EMAIL, user().EMail);
    }

    @Test
    public void enterCasinoAndTheTitleImageOpenTheGamingArea() {
        AppTestSupport.signedIn("100");
        open();
        // Both views must start GamesActivity. Each click leaves one started intent for
        // getNextStartedActivity to take.
        for (int id : new int[] {R.id.EnterCasino, R.id.imageView}) {
            click(id);
            assertEquals(GamesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theCageShowsTheBankrollPaysForAnAdAndAnswersUnpaid() {
        AppTestSupport.signedIn("100");
        open();
        TextView bankroll = main.findViewById(R.id.BankrollTextView);
        assertEquals("100.00", bankroll.getText().toString());

        main.findViewById(R.id.WatchAdButton).performClick();
        for (int task = 0; task < 100; task++) { // bounded: ads shown one after another would never let the looper idle
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The watched ad pays 2 chips. The screen, the stored Bankroll, AdBuyin and AdBuyinCount
        // must all reflect that one payment.
        assertEquals("2 chips awarded!", toast());
        assertEquals("102.00", bankroll.getText().toString());
        SaveUser paid = user();
        assertEquals(102, Double.parseDouble(paid.Bankroll), 0);
        assertEquals(2, Double.parseDouble(paid.AdBuyin), 0);
        assertEquals("1", paid.AdBuyinCount);

        // Buying chips leaves the bankroll at 102; no payment happens.
        click(R.id.BuyChipsButton);
        assertEquals(102, Double.parseDouble(user().Bankroll), 0);
    }

    @Test
    public void theBarSendsAMessageAndRefusesABadEmail() {
        AppTestSupport.signedIn("100");
        open();
        // With the email field left empty, the message is sent, listed as UnDone and stored under
        // its own UID.
        type(R.id.SendMessageEditText, "A drink, please");
        click(R.id.SendMessageButton);
        assertEquals("Message Sent!", toast());
        ListView list = main.findViewById(R.id.MessagesListView);
        assertEquals(1, list.getAdapter().getCount());
        SaveMessage sent = (SaveMessage) list.getAdapter().getItem(0);
        assertEquals("UnDone", sent.Status);
        assertEquals("A drink, please", AppTestSupport.cloud("Messages/" + AppTestSupport.USER + "/" + sent.UID, SaveMessage.class).Message);

        // Text that is not an address in the email field blocks sending, so the list keeps its one
        // item.
        type(R.id.SendEMailEditText, "no email");
        click(R.id.SendMessageButton);
        assertEquals("Your Email is Invalid.", toast());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void answeredMessagesPayTheirChipsOnceAsTheyArriveAndCountOnTheTab() {
        AppTestSupport.signedIn("100");
        // Two answered (Done) messages carry 25 and 10 chips. Opening pays both, 100 + 25 + 10 =
        // 135, and the Bar tab counts them as 2.
        FirebaseDatabase.getInstance().getReference("Messages").child(AppTestSupport.USER).child("m1").setValue(new SaveMessage(
                "m1", AppTestSupport.USER, AppTestSupport.EMAIL, "Done", "01-Dec-2026", "10:00:00", "Chips?", "02-Dec-2026", "11:00:00", "Here", "25", "-", "-", "-", "-", "-"));
        FirebaseDatabase.getInstance().getReference("Messages").child(AppTestSupport.USER).child("m2").setValue(new SaveMessage(
                "m2", AppTestSupport.USER, AppTestSupport.EMAIL, "Done", "01-Dec-2026", "10:05:00", "More?", "02-Dec-2026", "11:05:00", "And more", "10", "-", "-", "-", "-", "-"));
        open();
        assertEquals("Bar (2)", ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).getText().toString());
        assertEquals(135, Double.parseDouble(user().Bankroll), 0);

        ListView list = main.findViewById(R.id.MessagesListView);
        // Tapping the first row twice must not pay again. The read message is marked ReplyRead and
        // its Chips set to 0, so the bankroll stays 135.
        for (int tap = 0; tap < 2; tap++) {
            // The row is built through the adapter and passed as the clicked view.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            AppTestSupport.idle();
        }
        assertEquals(135, Double.parseDouble(user().Bankroll), 0);
        SaveMessage read = AppTestSupport.cloud("Messages/" + AppTestSupport.USER + "/m1", SaveMessage.class);
        assertEquals("ReplyRead", read.Status);
        assertEquals("0", read.Chips);
    }

    @Test
    public void theAdminCodeShowsTheAdminButtonWhichOpensTheAdminArea() {
        AppTestSupport.signedIn("100");
        open();
        View admin = main.findViewById(R.id.AdminButton);
        // Stays hidden until the admin code is sent from the email field.
        assertEquals(View.GONE, admin.getVisibility());

        type(R.id.SendEMailEditText, "ADMIN_CODE_PLACEHOLDER");
        click(R.id.SendMessageButton);
        assertEquals(View.VISIBLE, admin.getVisibility());
        click(R.id.AdminButton);
        assertEquals(AdminActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipSignUpRefusesBadInputAndAnEmailAnotherPlayerHasThenStoresTheRecord() throws Exception {
        AppTestSupport.signedIn("100");
        FirebaseDatabase.getInstance().getReference("Users").child("other").setValue(
                new SaveUser("other", "other", "secret", "taken@example.com", "5", "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", ""));
        open();
        // Listener count taken after launch; the sign-up must leave it unchanged.
        int listening = AppTestSupport.cloudListeners();
        // Each row holds the email, the password, the re-entered password and the expected toast.
        // The rows cover a bad address, empty passwords, a mismatch, and an email already in
        // Users.
        String[][] refused = {
                {"bad", "pw", "pw", "Your Email is Invalid."},
                {"vip@example.com", "", "", "Please enter a valid E-mail and Password."},
                {"vip@example.com", "pw", "other", "Passwords do not match. Please ensure they do for your security."},
                {"taken@example.com", "pw", "pw", "This E-mail address already exists within our register. Please Sign-In, instead."}};
        for (String[] input : refused) {
            type(R.id.EMailEditText, input[0]);
            type(R.id.PasswordEditText, input[1]);
            type(R.id.ReenterPasswordEditText, input[2]);
            click(R.id.SignUpButton);
            assertEquals(input[3], toast());
        }
        // None of the refused attempts touched the user's record.
        assertEquals(AppTestSupport.EMAIL, user().EMail);
        // The password fields still hold pw from the last row, so only the email changes for the
        // accepted sign-up.
        type(R.id.EMailEditText, "vip@example.com");
        click(R.id.SignUpButton);
        assertEquals("Thank you for signing up with Legacy VIP!", toast());
        assertEquals(listening, AppTestSupport.cloudListeners());
        SaveUser vip = user();
        assertEquals("vip@example.com", vip.EMail);
        assertEquals("pw", vip.Password);
        // The VIP sign-up keeps the user's bankroll, still 100.00 on screen.
        assertEquals("100.00", ((TextView) main.findViewById(R.id.BankrollTextView)).getText().toString());
    }

    @Test
    public void vipSignInTakesOverTheStoredRecordAndClaimAnnouncesTheChips() {
        AppTestSupport.signedIn("100");
        // A stored VIP account under the key vip, with password secret and 900 chips.
        FirebaseDatabase.getInstance().getReference("Users").child("vip").setValue(
                new SaveUser("vip", "vip", "secret", "vip@example.com", "900", "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", ""));
        open();
        click(R.id.SignInButton);
        assertEquals("Please Enter Your E-Mail and Password.", toast());

        type(R.id.EMailEditText, "vip@example.com");
        type(R.id.PasswordEditText, "guess");
        click(R.id.SignInButton);
        // A wrong password leaves the signed-in user's record as it was, with bankroll 100.
        assertEquals("Your E-mail or Password is incorrect.", toast());
        assertEquals("100", user().Bankroll);

        type(R.id.PasswordEditText, "secret");
        click(R.id.SignInButton);
        // The right password copies the stored account into the signed-in user's record, giving
        // bankroll 900, and removes the vip entry.
        assertEquals("It is great to see you back at Legacy VIP!", toast());
        assertEquals("900", user().Bankroll);
        assertNull("the account is not kept twice", AppTestSupport.cloud("Users/vip", SaveUser.class));

        click(R.id.ClaimButton);
        // The main looper's clock is moved on one second before the toast is read. The toast must
        // repeat the amount shown in VIPChipsTextView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(((TextView) main.findViewById(R.id.VIPChipsTextView)).getText() + " chips awarded!", toast());
    }

    @Test
    public void backAsksBeforeLeavingTheConciergeWhichThenStopsListeningAndAnimating() throws Exception {
        AppTestSupport.signedIn("100");
        open();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Are you sure you want to leave the Concierge?", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertTrue(main.isFinishing());

        // The activity is then taken through the rest of its lifecycle. After destroy, no cloud
        // listener may remain.
        controller.pause().stop();
        Thread.sleep(3500); // a tick of the concierge's fade now waits on the main thread
        controller.destroy();
        AppTestSupport.idle();
        assertEquals(0, AppTestSupport.cloudListeners());
    }
}
