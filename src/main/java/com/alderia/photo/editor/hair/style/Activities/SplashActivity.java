package com.alderia.photo.editor.hair.style.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.c_2;

import com.alderia.photo.editor.hair.style.MainActivity;
import com.alderia.photo.editor.hair.style.R;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.k;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.n;
import com.google.android.gms.ads.r;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends c_2 {

    com.google.android.gms.ads.a0.a interstitialAd;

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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        n.a(this, new com.google.android.gms.ads.z.c_2() {
            @Override
            public void a(com.google.android.gms.ads.z.b_2 initializationStatus) {

            }
        });

        //Testing ids
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("");
        r.a builder = new r.a();
        builder.b(testDeviceIds);
        r requestConfiguration = builder.a();
        n.b(requestConfiguration);

        f_2 adRequest = new f_2.a().c();

        com.google.android.gms.ads.a0.a.a(this, getResources().getString(R.string.Main_Screen_Interstitial_Placement), adRequest,
                new com.google.android.gms.ads.a0.b_2() {
                    @Override
                    public void a(l loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void b(com.google.android.gms.ads.a0.a ad) {
                        interstitialAd = ad;

                        interstitialAd.b(new k() {
                            @Override
                            public void d() {
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void b(com.google.android.gms.ads.a adError) {
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                startMainActivity();
                            }

                            @Override
                            public void a() {
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            }
                        });
                    }
                });


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.d(SplashActivity.this);
                } else {
                    startMainActivity();
                }
            }
        }, 5000);

    }
}
