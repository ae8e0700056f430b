// Stand-in for the S Pen SDK's sound effect player (a device's sound engine): keeps whether it plays and at what volume.
package com.samsung.samm.lib.engine.sound;

import android.content.Context;

public class SoundEffectPlayer {
    private boolean mPlaying;
    private float mVolume = 1.0f;

    public SoundEffectPlayer(Context context) {
    }

    /** The pen touching the screen starts the sound on a device. */
    public void play() {
        mPlaying = true;
    }

    /** Fades in (starting the sound) or out, to the given volume. */
    public void fade(boolean fadeIn, float volume, float speed) {
        mPlaying = fadeIn || mPlaying && volume > 0f;
        mVolume = volume;
    }

    public void stop() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public float getVolume() {
        return mVolume;
    }
}
