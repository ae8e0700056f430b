/*
 * Declares the pen sound controls an implementation must provide: stopping, fading in or out by
 * pen type or globally, alternate and special variants, and registering a setting listener. Every
 * control except the listener setter returns a boolean telling whether the call was handled.
 */
package com.samsung.spen.soundeffect;

import com.samsung.spensdk.applistener.CustomSoundEffectSettingListener;

/**
 * Pen sound calls by pen type. Each returns whether the call was handled.
 */
public interface SoundEffectCallback {
    boolean stopAllSounds(boolean bStrokePlaySound);

    boolean fadeOutSound(int nType, float fVolume);

    boolean fadeInSound(int nType, float fVolume);

    boolean fadeOutAlternateSound(int nType, float fVolume);

    boolean fadeOutGlobal(float fVolume);

    boolean fadeInGlobal(float fVolume);

    boolean fadeOutAlternateGlobal(float fVolume);

    boolean stopSound(int nType);

    boolean stopSpecialSound();

    boolean stopSpecialSoundAlternate();

    boolean stopSpecialSoundLast();

    void setSoundEffectSettingListener(CustomSoundEffectSettingListener listener);
}
