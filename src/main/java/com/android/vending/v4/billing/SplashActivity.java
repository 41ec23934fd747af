/*
 * Shows a full-screen splash image for 1.5 seconds, then routes by purchase state. If checkPayIAP
 * reports either of two product ids as bought, MainLooney opens; otherwise the MainAward offer
 * screen opens. Back presses are ignored, so the delay can't be skipped that way.
 */
package com.android.vending.v4.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

import com.rabitdash.tunebunnybug.looneytoonesdash2020.MainLooney;

public class SplashActivity extends BaseActivity {
    Context mContext;
    LinearLayout screenMain;
    ImageView bgSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(this);
        // The delayed task finishes this activity and then picks the next one, so the splash stays
        // up for 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                nextActivity();
            }
        }, 1500);
    }

    private void initView(Context mContext){
        try {
            screenMain = new LinearLayout(mContext);
            ViewGroup.LayoutParams paramsRoot = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            screenMain.setLayoutParams(paramsRoot);

            bgSplash = new ImageView(mContext);
            LinearLayout.LayoutParams paramsbgSplash = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            bgSplash.setLayoutParams(paramsbgSplash);
            // The image is read from the assets root. If opening it fails, the exception is
            // swallowed and no content view is set.
            InputStream in_bgSplash = getAssets().open("splash12.png");
            Drawable drawbgSplash = Drawable.createFromStream(in_bgSplash, null);
            in_bgSplash.close();
            bgSplash.setBackground(drawbgSplash);
            screenMain.addView(bgSplash);

            setContentView(screenMain);

        }catch (Exception e){}
    }

    private void nextActivity(){
        try {
            // Either product id counts as paid. The check runs once each time the splash reaches
            // this point.
            if (checkPayIAP("iap.looneydash.19.99") || checkPayIAP("iap.looneydash.9.99")) {
                finish();
                Intent intent = new Intent(this, MainLooney.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                finish();
                Intent intent = new Intent(this, MainAward.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        }catch (Exception e){}
    }

    @Override
    public void onBackPressed() {
    }
}
