// Stand-in for the game's episode screen, which is not rebuilt here: a plain Activity.
package com.zynga.looney.map;

import android.app.Activity;

public class LooneyEpisodeActivity extends Activity {
}
