/*
 * Shows the user's bankroll and offers two ways to add chips: a rewarded video ad worth 2 and an
 * in-app purchase of product "chips1" worth 888. Each path reads the user's node once, then writes
 * Bankroll plus a running total and a counter back as strings. A single-thread scheduled executor
 * pulses the two buttons' transparency while the view exists. It is shut down in onDestroyView
 * together with the live bankroll listener. Purchase results reach the billing processor through
 * onActivityResult, and the processor is released in onDestroy.
 */
package com.galrotia.legacygaming;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class cage_fragment extends Fragment {

    public String[] UserData = new String[]{};
    public String UID = "";
    public String UserID = "";
    public String UserEmail = "";

    public String base64EncodedPublicKey = "YOUR_BILLING_PUBLIC_KEY";
    public BillingProcessor bp;

    /**
     * Created anew in each onCreateView and shut down in onDestroyView, so only one pulse schedule
     * runs per view.
     */
    ScheduledExecutorService welcomeOff;
    private final DatabaseListeners listeners = new DatabaseListeners();
    /**
     * Set when the user taps Watch Ad, so the load callback shows only ads the user asked for.
     */
    private boolean adRequested = false;

    /**
     * Runs on the executor thread and hops to the UI thread, because views may only be animated
     * there.
     */
    Runnable welcomeOn = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any exception while finding or animating the buttons is swallowed, so a
                    // missing view just skips that tick.
                    try {
                        Button watchAd = (Button) getActivity().findViewById(R.id.WatchAdButton);
                        Button buyChips = (Button) getActivity().findViewById(R.id.BuyChipsButton);
                        float alpha = watchAd.getAlpha();
                        // Alternates the fade: a fully opaque button fades to 0.6, and one below
                        // 0.7 returns to 1. Mid-animation values do nothing. For example, the tick
                        // at 3000 ms sees 1 and starts fading, and the tick at 5500 ms sees about
                        // 0.6 and restores it.
                        if (alpha == 1) {
                            watchAd.animate().alpha(0.6f).setDuration(2500);
                            buyChips.animate().alpha(0.6f).setDuration(2500);
                        }
                        else {
                            if (alpha < 0.7f) {
                                watchAd.animate().alpha(1f).setDuration(2500);
                                buyChips.animate().alpha(1f).setDuration(2500);
                            }
                        }
                    } catch (Exception e){
                    }
                }
            });
        }
    };

    private RewardedVideoAd mRewardedVideoAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.cage_fragment, container, false);

        MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");

        // The listener is attached before any load so every load and reward callback reaches
        // rewardedVideoAdListener.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);

        TextView Bankroll = (TextView) root.findViewById(R.id.BankrollTextView);
        Button watchAdButton = (Button) root.findViewById(R.id.WatchAdButton);
        Button buyChipsButton = (Button) root.findViewById(R.id.BuyChipsButton);

        welcomeOff = Executors.newSingleThreadScheduledExecutor();
        // The first pulse starts after 3000 ms and then every 2500 ms, which equals the animation
        // duration, so each leg starts as the previous one ends.
        welcomeOff.scheduleAtFixedRate(welcomeOn, 3000, 2500, TimeUnit.MILLISECONDS);

        // Setup database according to current user.

        myDBHelper myDatabase = new myDBHelper(getContext(), "myDatabase");

        // Expects at least three newline-separated lines; indices 0 to 2 are read below.
        UserData = myDatabase.getUserData().split("\n");

        // UID
        UID = UserData[0];

        // UserID
        UserID = UserData[1];

        // UserEmail
        UserEmail = UserData[2];

        final DatabaseReference Users = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
        Users.keepSynced(true);

        // Live listener that redraws the bankroll whenever the user's node changes, including
        // after the credits written below.
        listeners.add(Users, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {

                    SaveUser saveUser = dataSnapshot.getValue(SaveUser.class);

                    if (dataSnapshot.getValue(SaveUser.class).UserID.equals(UserID)) {

                        double bankroll = Double.parseDouble(saveUser.Bankroll);
                        // Two decimals in the default locale; for example, a stored "112.5" shows
                        // as "112.50", with a comma separator in some locales.
                        Bankroll.setText(String.format("%.2f", bankroll));

                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }

            }

        );

        buyChipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the purchase flow; the result returns through onActivityResult and then
                // to onProductPurchased.
                bp.purchase(getActivity(), "chips1");

            }

        });

        watchAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag must be set before loading so onRewardedVideoAdLoaded shows this ad.
                adRequested = true;
                loadRewardedVideoAd();

            }

        });

        // Created after the click listeners, but before any click can reach bp, because clicks
        // only arrive once the view is returned.
        bp = new BillingProcessor(getContext(), base64EncodedPublicKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

                // The credit is given only while "chips1" is owned, and consuming it right away
                // lets the same product be bought again.
                if (bp.isPurchased("chips1")) {

                    bp.consumePurchase("chips1");

                    final DatabaseReference Users = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
                    Users.keepSynced(true);

                    Users.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {

                            // Adds 888 to Bankroll and to the Buyin total and adds 1 to
                            // BuyinCount; for example, "100.0", "0.0" and "3" become "988.0",
                            // "888.0" and "4". A missing or non-numeric field throws here.
                            double bankroll888 = Double.parseDouble(dataSnapshot.getValue(SaveUser.class).Bankroll);

                            double newBankroll888 = bankroll888 + 888;

                            Users.child("Bankroll").setValue(String.valueOf(newBankroll888));

                            double buyin = Double.parseDouble(dataSnapshot.getValue(SaveUser.class).Buyin);
                            Integer buyinCount = Integer.parseInt(dataSnapshot.getValue(SaveUser.class).BuyinCount) +1;

                            double newBuyin = buyin + 888;

                            Users.child("Buyin").setValue(String.valueOf(newBuyin));
                            Users.child("BuyinCount").setValue(String.valueOf(buyinCount));

                        }

                        @Override
                        public void onCancelled(@NonNull final DatabaseError databaseError) {
                        }

                    });

                    final MediaPlayer clickSound = MediaPlayer.create(getActivity(), R.raw.buyin);
                    clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            clickSound.reset();
                            clickSound.release();

                        }

                    });
                    clickSound.start();

                    Toast.makeText(getActivity(), "888 Chips Received.", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {

                // Every billing error shows the same toast, and no chips are credited.
                Toast.makeText(getActivity(), "No purchase made.", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onBillingInitialized() {
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

        });

        return root;

    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {

        // handleActivityResult returns true when the result belonged to the billing flow; only
        // other results go to the default handling.
        if (!bp.handleActivityResult(requestCode,resultCode,data)) {

            super.onActivityResult(requestCode,resultCode,data);

        }

    }

    @Override
    public void onDestroyView() {
        // shutdownNow stops the pulse ticks so they do not look up buttons after the view is gone.
        welcomeOff.shutdownNow();
        listeners.removeAll();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        // The null check covers the case where onDestroy runs without onCreateView ever creating
        // the processor.
        if (bp != null) {

            bp.release();

        }

        super.onDestroy();

    }

    RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {

            // Only an ad the player asked for is shown; the one loaded after a video is kept.
            if (mRewardedVideoAd.isLoaded() && adRequested) {

                // Clearing the flag before showing means the preload started after a completed
                // video is not shown automatically.
                adRequested = false;
                mRewardedVideoAd.show();

            }

        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {

        }

        @Override
        public void onRewarded(RewardItem reward) {

            // Reads the user's node once, adds 2 to Bankroll and to AdBuyin, and adds 1 to
            // AdBuyinCount; for example, "10.0", "4.0" and "2" become "12.0", "6.0" and "3".
            final DatabaseReference Users = FirebaseDatabase.getInstance().getReference("Users").child(UserID);
            Users.keepSynced(true);

            Users.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {

                    double bankroll2 = Double.parseDouble(dataSnapshot.getValue(SaveUser.class).Bankroll);

                    double newBankroll2 = bankroll2 + 2;

                    Users.child("Bankroll").setValue(String.valueOf(newBankroll2));

                    double adBuyin = Double.parseDouble(dataSnapshot.getValue(SaveUser.class).AdBuyin);
                    Integer adBuyinCount = Integer.parseInt(dataSnapshot.getValue(SaveUser.class).AdBuyinCount) +1;

                    double newAdBuyin = adBuyin + 2;

                    Users.child("AdBuyin").setValue(String.valueOf(newAdBuyin));
                    Users.child("AdBuyinCount").setValue(String.valueOf(adBuyinCount));

                }

                @Override
                public void onCancelled(@NonNull final DatabaseError databaseError) {
                }

            });

            final MediaPlayer clickSound = MediaPlayer.create(getActivity(), R.raw.buyin);
            clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    clickSound.reset();
                    clickSound.release();

                }

            });
            clickSound.start();

            // The sound and toast run at once, before the database read returns, so they do not
            // confirm that the credit was written.
            Toast.makeText(getActivity(), "2 chips awarded!", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
        }

        @Override
        public void onRewardedVideoCompleted() {

            // Starts loading the next ad as soon as a video finishes.
            loadRewardedVideoAd();

        }

    };

    private void loadRewardedVideoAd() {

        // Loads with a default request; success or failure is reported to rewardedVideoAdListener,
        // which ignores failures.
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());

    }

}
