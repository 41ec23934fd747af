// Stand-in for the game's in-game screen, which is not rebuilt here: a plain Activity.
package biz.eatsleepplay.toonrunner;

import android.app.Activity;

public class ToonInGameActivity extends Activity {
}
