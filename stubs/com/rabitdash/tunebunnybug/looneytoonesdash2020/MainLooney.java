// Stand-in for the game's main screen, which is not rebuilt here: a plain Activity.
package com.rabitdash.tunebunnybug.looneytoonesdash2020;

import android.app.Activity;

public class MainLooney extends Activity {
}
