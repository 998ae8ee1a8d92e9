/*
 * Drives the sign-in screen with an email, then follows the started intent into MainActivity to
 * check the user created in the local database and in the cloud. An invalid address is refused
 * with a toast and nothing is started.
 */
package com.galrotia.legacygaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private Activity signIn;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Test
    public void aNewUserSignsInToTheConciergeWithFiftyChips() {
        ((EditText) signIn.findViewById(R.id.EMailEditText)).setText("new@example.com");
        signIn.findViewById(R.id.SignInButton).performClick();

        // Clicking sign-in starts MainActivity and finishes the sign-in screen.
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(signIn.isFinishing());
        // The UserID extra carries the new user's id at index 0 and the email at index 1.
        ArrayList<String> user = next.getStringArrayListExtra("UserID");
        assertEquals("new@example.com", user.get(1));

        // Opening MainActivity with the intent creates the local row and the cloud user checked
        // below.
        AppTestSupport.open(MainActivity.class, next);

        // Split into lines, the local user data holds the id at index 1 and the email at index 2.
        String[] row = new myDBHelper(RuntimeEnvironment.getApplication(), "myDatabase").getUserData().split("\n");
        assertEquals(user.get(0), row[1]);
        assertEquals("new@example.com", row[2]);
        // A new user starts with a bankroll of 50.
        assertEquals("50", AppTestSupport.cloud("Users/" + user.get(0), SaveUser.class).Bankroll);
        assertEquals("Welcome to the Legacy. Have a great time!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvalidEmailIsRefused() {
        ((EditText) signIn.findViewById(R.id.EMailEditText)).setText("not-an-email");
        signIn.findViewById(R.id.SignInButton).performClick();

        assertEquals("Your Email is Invalid.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }
}
