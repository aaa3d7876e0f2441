/*
 * Shows a fullscreen splash for five seconds while the Mobile Ads SDK starts and an interstitial
 * loads in the background, then opens MainActivity. The load callback stores the ad in
 * interstitialAd, and the delayed runnable reads that field when it fires. If an ad arrived in
 * time it is shown, and its dismiss or show-failure callback opens MainActivity. Otherwise
 * MainActivity opens at once. Every route ends in finish(), so the splash does not stay on the
 * back stack.
 */
package com.alderia.photo.editor.hair.style.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alderia.photo.editor.hair.style.MainActivity;
import com.alderia.photo.editor.hair.style.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Stays null until a load succeeds, and is cleared again on load failure, show failure or
     * dismissal; the timer reads null as "open the main screen now".
     */
    InterstitialAd interstitialAd;
    /**
     * Created on the main thread during construction, so the delayed runnable runs on the UI
     * thread and may show the ad or start an activity directly.
     */
    Handler handler = new Handler();

    /**
     * Shared exit for the timer and the show-failure path; finish() means pressing back in
     * MainActivity does not return to the splash.
     */
    private void startMainActivity() {
        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //For status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must come before setContentView, or the framework throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The completion listener does nothing, so the ad load below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        //Testing ids
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("");
        // The request configuration is applied before the load call, so the interstitial request
        // already carries the test-device list.
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(testDeviceIds);
        RequestConfiguration requestConfiguration = builder.build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous and only sets the field; an ad is shown only if it arrives
        // before the 5000 ms timer fires.
        InterstitialAd.load(this, getResources().getString(R.string.Main_Screen_Interstitial_Placement), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;

                        // The callback is attached before show() is ever called, so dismissal or a
                        // show failure always continues on to MainActivity.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                startMainActivity();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Same steps as startMainActivity.
                                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            }
                        });
                    }
                });


        // Fixed wait that does not track the load. If the ad loads at 2 s, it is shown at 5 s. If
        // loading fails at 1 s, MainActivity opens at 5 s.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.show(SplashActivity.this);
                } else {
                    startMainActivity();
                }
            }
        }, 5000);

    }

    @Override
    protected void onDestroy() {
        // A splash left by back or rebuilt by a rotation opens nothing later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
