/*
 * Signs a user in by email address, then starts MainActivity with the user's ID and email and
 * closes this screen. The address is checked against Android's email pattern before any sign-in
 * call is made.
 */
package com.galrotia.legacygaming;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

public class SignInActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        mAuth = FirebaseAuth.getInstance();

        final EditText EMail = (EditText) findViewById(R.id.EMailEditText);
        Button SignIn = (Button) findViewById(R.id.SignInButton);

        SignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An address that fails the pattern only shows a toast. The return stops the
                // sign-in call and the navigation from running.
                if (!Patterns.EMAIL_ADDRESS.matcher(EMail.getText().toString()).matches()) {
                    Toast.makeText(SignInActivity.this, "Your Email is Invalid.", Toast.LENGTH_SHORT).show();
                    return;
                }

                FirebaseUser user = mAuth.signInWithEmail(EMail.getText().toString());
                // The receiver relies on this order: index 0 holds the UID and index 1 the email,
                // sent under the extra key "UserID".
                ArrayList<String> UserID = new ArrayList<>();
                UserID.add(user.getUid());
                UserID.add(user.getEmail());

                Intent intent = new Intent(SignInActivity.this, MainActivity.class);
                intent.putStringArrayListExtra("UserID", UserID);
                startActivity(intent);
                // Finishing takes this screen off the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });
    }
}
