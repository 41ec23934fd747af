/*
 * Shows a full-screen offer screen built in code: a banner image above a white bottom panel with a
 * continue button, a preview button and a terms line, plus a close button in the top-left corner.
 * Continue opens a ContinueDialog, whose buyM and buyY callbacks hand off to iAPFreeClick and
 * iAPSubClick. Preview plays a rewarded video ad. Ads start 2 seconds after creation: MobileAds is
 * initialized, then a rewarded video is requested, and its listener keeps isLoadVideo in step with
 * whether an ad is ready. Closing the ad or tapping close goes to exitPay, which finishes this
 * screen and opens MainLooney. The loading-dialog helpers and the timed callbacks share loading
 * and isShowDialog.
 */
package com.android.vending.v4.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

import com.zenbenia.ui.DialogLoading;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.rabitdash.tunebunnybug.looneytoonesdash2020.MainLooney;

public class MainAward extends BaseActivity implements ContinueDialog.Listener{
    ImageView btnClose;
    TextView txtdes;
    ImageView btnContinue,btnFreeview;
    RelativeLayout rl_bottom,rootView;
    LinearLayout ln_banner;
    /**
     * Asset folder prefix put in front of each image name in initView; when it is empty, the
     * images are read from the assets root.
     */
    String path = "";
    ContinueDialog dialogContinue;
    /**
     * Terms text shown by txtdes; the embedded newline splits it over two lines inside the
     * 28dp-high text view.
     */
    String des = "3 days free, then $19.99/year,you may \nunsubscribe at anytime.";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so the layout is on screen before ad setup, which itself waits 2
        // seconds.
        initView(this);
        initAds();
    }
    /**
     * Only one loading dialog is kept: showLoadingDialog dismisses the previous one before
     * replacing it, and hideDialog dismisses whatever this field holds.
     */
    private DialogLoading loading;
    private void showLoadingDialog() {
        try{
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loading != null) {
                        loading.dismiss();
                    }
                    loading = new DialogLoading(mActivity);
                    loading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    loading.setCancelable(false);
                    loading.show();
                    // This flag lets both the 5-second timer in showVideo and the ad-closed
                    // callback hide the dialog, guarded so the second one does nothing.
                    isShowDialog = true;
                }
            });
        }catch (Exception e){}
    }

    /**
     * Uses the dialog created by showLoadingDialog. Callers check isShowDialog first so it is not
     * dismissed twice.
     */
    private void hideDialog(){
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading.dismiss();
                    isShowDialog = false;
                }
            });
        }catch (Exception e){}
    }

    private void initAds(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The Handler is created inside the UI-thread runnable, so the delayed start
                    // also runs on the main thread, 2000 ms after the screen is built.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MobileAds.initialize(mActivity, idAdmob);
                            // initVideo asks MobileAds for the rewarded ad instance, so it runs in
                            // the same delayed task right after initialization.
                            initVideo();
                        }
                    }, 2000);

                }catch (Exception e){
                }

            }
        });
    }
    private final String idAdmob = "ca-app-pub-0000000000000000~0000000000";
    private final String idVideo = "ca-app-pub-0000000000000000/0000000000";
    public RewardedVideoAd video = null;
    /**
     * True only between onRewardedVideoAdLoaded and the next open, start, leave-application,
     * failure or close callback; showVideo and exitPay both branch on it.
     */
    private boolean isLoadVideo = false;
    private boolean isShowDialog = false;
    private void initVideo(){
        try{
            video = MobileAds.getRewardedVideoAdInstance(mActivity);
            video.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    isLoadVideo = true;
                }
                @Override
                public void onRewardedVideoAdOpened() {
                    isLoadVideo = false;

                }

                @Override
                public void onRewardedVideoStarted() {
                    isLoadVideo = false;
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    isLoadVideo = false;
                    // A fresh ad is requested as soon as one closes, so a later preview tap can
                    // find one ready.
                    video.loadAd(idVideo, new AdRequest.Builder().build());
                    if (isShowDialog) {
                        hideDialog();
                    }
                    // isLoadVideo was cleared just above, so exitPay passes its check and moves on
                    // to MainLooney; onRewarded is empty, so this happens whether or not the
                    // reward was earned.
                    exitPay();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {

                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    isLoadVideo = false;

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    isLoadVideo = false;

                }
                @Override
                public void onRewardedVideoCompleted() {

                }
            });
            // First request; until onRewardedVideoAdLoaded fires, showVideo treats the ad as not
            // ready.
            video.loadAd(idVideo, new AdRequest.Builder().build());
        }catch (Exception e){
        }

    }
    /**
     * Returns true only when an ad is ready and its display has been scheduled; the preview
     * button's click handler ignores the result.
     */
    public boolean showVideo(){
        if (video != null){
            if (isLoadVideo){
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        // Timeline for one tap: loading dialog at 0 ms, video.show() at 600 ms,
                        // and at 5000 ms the dialog is hidden unless onRewardedVideoAdClosed
                        // already hid it and cleared isShowDialog.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                video.show();
                            }
                        }, 600);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isShowDialog) {
                                    hideDialog();
                                }
                            }
                        }, 5000);

                    }
                });
                return true;
            }else{
                // When no ad is ready, a toast is shown and a new request is made, so a later tap
                // can succeed once onRewardedVideoAdLoaded has fired.
                Toast.makeText(this, "Ad load fail", Toast.LENGTH_LONG).show();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        video.loadAd(idVideo, new AdRequest.Builder().build());
                    }
                });
            }
        }
        return false;
    }

    /**
     * Builds the whole layout in code. Any exception, such as a missing asset, skips every later
     * step, including setContentView.
     */
    private void initView(Context mContext){
        try {
            rootView = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(paramsRoot);

            rl_bottom = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams param_rl_bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(mContext,218));
            param_rl_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            rl_bottom.setLayoutParams(param_rl_bottom);
            rl_bottom.setBackgroundColor(Color.parseColor("#ffffffff"));
            // The ABOVE and BELOW rules further down refer to ids 30 and 32, so changing them here
            // breaks the layout.
            rl_bottom.setId(30);
            rootView.addView(rl_bottom);

            btnContinue =new ImageView(mContext);
            RelativeLayout.LayoutParams param_btnContinue = new RelativeLayout.LayoutParams( Utils.dpToPx(mContext,246),Utils.dpToPx(mContext,56));
            param_btnContinue.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
            // A 23dp top margin plus a 56dp height puts the continue button's bottom at 79dp; the
            // preview button's 88dp margin leaves a 9dp gap below it.
            param_btnContinue.setMargins(0,Utils.dpToPx(mContext,23),0,0);
            btnContinue.setId(31);
            InputStream in_bg_btnContinue = getAssets().open(path + "award_continue.png");
            Drawable bg_btnContinue = Drawable.createFromStream(in_bg_btnContinue, null);
            in_bg_btnContinue.close();
            btnContinue.setBackground(bg_btnContinue);
            btnContinue.setLayoutParams(param_btnContinue);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
            rl_bottom.addView(btnContinue);

            btnFreeview =new ImageView(mContext);
            RelativeLayout.LayoutParams param_btnFreeview = new RelativeLayout.LayoutParams( Utils.dpToPx(mContext,246),Utils.dpToPx(mContext,56));
            param_btnFreeview.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
            param_btnFreeview.setMargins(0,Utils.dpToPx(mContext,88),0,0);
            btnFreeview.setId(32);
            InputStream in_bg_btnFreeview = getAssets().open(path + "award_preview.png");
            Drawable bg_btnFreeview = Drawable.createFromStream(in_bg_btnFreeview, null);
            in_bg_btnFreeview.close();
            btnFreeview.setBackground(bg_btnFreeview);
            btnFreeview.setLayoutParams(param_btnFreeview);
            rl_bottom.addView(btnFreeview);
            btnFreeview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVideo();
                }
            });

            txtdes = new TextView(mContext);
            RelativeLayout.LayoutParams param_txtdes= new RelativeLayout.LayoutParams( Utils.dpToPx(mContext,274),Utils.dpToPx(mContext,28));
            param_txtdes.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
            // BELOW id 32 puts the terms text under the preview button, starting at 144dp (88 +
            // 56) inside the 218dp panel.
            param_txtdes.addRule(RelativeLayout.BELOW,32);
            txtdes.setLayoutParams(param_txtdes);
            txtdes.setGravity(Gravity.CENTER);
            txtdes.setText(des);
            txtdes.setTextColor(Color.parseColor("#ff929292"));
            txtdes.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
            rl_bottom.addView(txtdes);

            ln_banner = new LinearLayout(mContext);
            RelativeLayout.LayoutParams params_ln_banner = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
            params_ln_banner.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // With MATCH_PARENT height and ABOVE id 30, the banner fills all the space above the
            // bottom panel.
            params_ln_banner.addRule(RelativeLayout.ABOVE, 30 );
            ln_banner.setLayoutParams(params_ln_banner);
            InputStream in_bg_ln_banner = getAssets().open(path + "banner.png");
            Drawable bg_ln_banner = Drawable.createFromStream(in_bg_ln_banner, null);
            in_bg_ln_banner.close();
            ln_banner.setBackground(bg_ln_banner);
            rootView.addView(ln_banner);

            btnClose =new ImageView(mContext);
            RelativeLayout.LayoutParams param_btnClose = new RelativeLayout.LayoutParams( Utils.dpToPx(mContext,30),Utils.dpToPx(mContext,30));
            param_btnClose.setMargins(Utils.dpToPx(mContext,10),Utils.dpToPx(mContext,10),0,0);
            btnClose.setLayoutParams(param_btnClose);
            InputStream in_bg_btnClose = getAssets().open(path + "award_close.png");
            Drawable bg_btnClose = Drawable.createFromStream(in_bg_btnClose, null);
            in_bg_btnClose.close();
            btnClose.setBackground(bg_btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitPay();
                }
            });

            // btnClose is added after the banner, so it draws on top of it, 10dp in from the
            // top-left corner.
            rootView.addView(btnClose);

            setContentView(rootView);
        }catch (Exception e){

        }
    }

    /**
     * This activity registers itself as the listener, so the dialog reports back through close,
     * buyM and buyY below.
     */
    private void showDialog(){
            dialogContinue = new ContinueDialog(this);
            dialogContinue.setCanceledOnTouchOutside(false);
            dialogContinue.setListener(this);
            dialogContinue.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogContinue.getWindow().getAttributes().windowAnimations = android.R.anim.cycle_interpolator;
            dialogContinue.show();
    }

    /**
     * Back does nothing here; the screen is left through the close button, a closed ad, or the
     * dialog callbacks.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Does nothing while isLoadVideo is true, so the close button has no effect while a loaded ad
     * is waiting to be shown.
     */
    protected  void exitPay(){
        if(!isLoadVideo) {
            try {
                // finish comes before startActivity, and FLAG_ACTIVITY_NO_ANIMATION suppresses the
                // transition animation.
                finish();
                Intent intent = new Intent(this, MainLooney.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * When the dialog reports close, this screen stays as it is.
     */
    @Override
    public void close(){

    }

    /**
     * buyM and buyY map the dialog's two choices to BaseActivity's iAPFreeClick and iAPSubClick.
     */
    @Override
    public void buyM() {
        iAPFreeClick();
    }

    @Override
    public void buyY() {
        iAPSubClick();
    }
}
