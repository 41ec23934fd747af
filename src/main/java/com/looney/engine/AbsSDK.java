/*
 * Each method is a request from the game. SDK holds the one implementation that receives them, and
 * GameScreenTest drives onExit, onShowInteristitial and onShowVideo through it.
 */
package com.looney.engine;

/**
 * The callbacks through which the game asks the screen in front for ads, purchases and exits.
 */
public interface AbsSDK {
    void onExit();

    void onRate();

    void onBuy(String id);

    void onBuy(int id);

    void onShare();

    void onGameOver();

    void onGamePause();

    void onGameResume();

    void onGameNextLevel();

    void onShowInteristitial();

    void onShowMore();

    void onShowAd(String style);

    void onGameMenuHome();

    void onShowVideo(int id);

    void onShowVideo(String id);

    void onShowBanner(int type);

    void onHideBanner();

    void onShowVideo();

    void onShowBanner();
}
