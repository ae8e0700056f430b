// Stand-in for the S Pen SDK's stroke sound player (a device's sound engine).
package com.samsung.samm.lib.engine.sound;

import android.content.Context;

public class StrokeSoundPlayer extends SoundEffectPlayer {
    public StrokeSoundPlayer(Context context) {
        super(context);
    }
}
