// Stand-in for the game service's screens: an empty activity the clients' intents start.
package com.google.android.gms.games;

import android.app.Activity;

public class GamesActivity extends Activity {
}
