/*
 * Routes pen, eraser and global sound-effect requests to a fixed set of players that the
 * constructor builds once. Each SoundEffectCallback method forwards unchanged to a public method
 * with the same meaning. That method picks a player by an integer type code (0, 1, 2, 4, 6 or 7)
 * or by a fixed global slot, then calls fade or stop on it. Fade-outs act on the pen-down or
 * eraser players, while fade-ins and stops act on the pen-up players; type 4 reaches only the
 * shared fourth player. Every operation returns true, whatever the input.
 */
package com.samsung.spen.soundeffect;

import android.content.Context;

import com.samsung.samm.lib.engine.sound.SoundEffectPlayer;
import com.samsung.samm.lib.engine.sound.StrokeSoundPlayer;
import com.samsung.spensdk.applistener.CustomSoundEffectSettingListener;

/**
 * Helper class for pen sound effect.
 */
public class SoundEffectController implements SoundEffectCallback {

    private Context         context = null;

    /**
     * Stroke player; only stopAllSoundsInternal touches it, and only when asked to stop the stroke
     * sound.
     */
    private StrokeSoundPlayer     penSound    = null;

    /**
     * Pen-down players, one per type code; only fadeOutSoundByIndex reaches them, so no stop
     * method in this class halts them.
     */
    private SoundEffectPlayer penDownSoundZero  = null;
    private SoundEffectPlayer penDownSoundOne   = null;
    private SoundEffectPlayer penDownSoundTwo   = null;
    private SoundEffectPlayer penDownSoundSix   = null;
    private SoundEffectPlayer penDownSoundSeven = null;

    /**
     * Pen-up players, one per type code; used by fade-in, by stop-by-index and by stop-all.
     */
    private SoundEffectPlayer penUpSoundZero    = null;
    private SoundEffectPlayer penUpSoundOne     = null;
    private SoundEffectPlayer penUpSoundTwo     = null;
    private SoundEffectPlayer penUpSoundSix     = null;
    private SoundEffectPlayer penUpSoundSeven   = null;

    /**
     * Eraser players, one per type code; only fadeOutAlternateSoundByIndex reaches them.
     */
    private SoundEffectPlayer eraserSoundZero   = null;
    private SoundEffectPlayer eraserSoundOne    = null;
    private SoundEffectPlayer eraserSoundTwo    = null;
    private SoundEffectPlayer eraserSoundSix    = null;
    private SoundEffectPlayer eraserSoundSeven  = null;

    /**
     * Single player for type 4, shared by fade-in and stop-by-index; neither fade-out path has a
     * player for that code.
     */
    private SoundEffectPlayer fourthSound      = null;

    /**
     * Three global players with fixed roles: fadeOutGlobal and stopSpecialSound use globalSound,
     * fadeInGlobal and stopSpecialSoundAlternate use alternateGlobalSound, and
     * fadeOutAlternateGlobal and stopSpecialSoundLast use lastGlobalSound.
     */
    private SoundEffectPlayer globalSound          = null;
    private SoundEffectPlayer alternateGlobalSound = null;
    private SoundEffectPlayer lastGlobalSound      = null;

    /**
     * Set through setSoundEffectSettingListener; starts out null.
     */
    private CustomSoundEffectSettingListener   listener = null;

    /**
     * Builds all twenty players from the same context, so every player field is non-null after
     * construction; the null checks in the methods below guard each call anyway.
     */
    public SoundEffectController(Context context) {
        this.context = context;
        this.penSound = new StrokeSoundPlayer(context);
        this.penDownSoundZero = new SoundEffectPlayer(context);
        this.penDownSoundOne = new SoundEffectPlayer(context);
        this.penDownSoundTwo = new SoundEffectPlayer(context);
        this.penDownSoundSix = new SoundEffectPlayer(context);
        this.penDownSoundSeven = new SoundEffectPlayer(context);
        this.penUpSoundZero = new SoundEffectPlayer(context);
        this.penUpSoundOne = new SoundEffectPlayer(context);
        this.penUpSoundTwo = new SoundEffectPlayer(context);
        this.penUpSoundSix = new SoundEffectPlayer(context);
        this.penUpSoundSeven = new SoundEffectPlayer(context);
        this.eraserSoundZero = new SoundEffectPlayer(context);
        this.eraserSoundOne = new SoundEffectPlayer(context);
        this.eraserSoundTwo = new SoundEffectPlayer(context);
        this.eraserSoundSix = new SoundEffectPlayer(context);
        this.eraserSoundSeven = new SoundEffectPlayer(context);
        this.fourthSound = new SoundEffectPlayer(context);
        this.globalSound = new SoundEffectPlayer(context);
        this.alternateGlobalSound = new SoundEffectPlayer(context);
        this.lastGlobalSound = new SoundEffectPlayer(context);
    }

    /**
     * Each callback below is a direct pass-through; the public Internal and ByIndex methods do the
     * work and can also be called directly.
     */
    @Override
    public boolean stopAllSounds(boolean bStrokePlaySound) {
        return stopAllSoundsInternal(bStrokePlaySound);
    }

    @Override
    public boolean fadeOutSound(int nType, float fVolume) {
        return fadeOutSoundByIndex(nType, fVolume);
    }

    @Override
    public boolean fadeInSound(int nType, float fVolume) {
        return fadeInSoundByIndex(nType, fVolume);
    }

    @Override
    public boolean fadeOutAlternateSound(int nType, float fVolume) {
        return fadeOutAlternateSoundByIndex(nType, fVolume);
    }

    @Override
    public boolean fadeOutGlobal(float fVolume) {
        return fadeOutGlobalInternal(fVolume);
    }

    @Override
    public boolean fadeInGlobal(float fVolume) {
        return fadeInGlobalInternal(fVolume);
    }

    @Override
    public boolean fadeOutAlternateGlobal(float fVolume) {
        return fadeOutAlternateGlobalInternal(fVolume);
    }

    @Override
    public boolean stopSound(int nType) {
        return stopSoundByIndex(nType);
    }

    @Override
    public boolean stopSpecialSound() {
        return stopSpecialSoundInternal();
    }

    @Override
    public boolean stopSpecialSoundAlternate() {
        return stopSpecialSoundAlternateInternal();
    }

    @Override
    public boolean stopSpecialSoundLast() {
        return stopSpecialSoundLastInternal();
    }
    
    /**
     * Stops the pen-up players, the type-4 player and all three global players; the pen-down and
     * eraser players are not stopped here.
     */
    public boolean stopAllSoundsInternal(boolean bStrokePlaySound) {

        // The stroke player is stopped only when bStrokePlaySound is true; with false, a running
        // stroke sound is left alone while the effect players are halted.
        if (this.penSound != null && bStrokePlaySound) {
            this.penSound.stop();
        }

        if (this.penUpSoundZero != null) {
            this.penUpSoundZero.stop();
        }

        if (this.penUpSoundOne != null) {
            this.penUpSoundOne.stop();
        }

        if (this.penUpSoundTwo != null) {
            this.penUpSoundTwo.stop();
        }

        if (this.penUpSoundSix != null) {
            this.penUpSoundSix.stop();
        }

        if (this.penUpSoundSeven != null) {
            this.penUpSoundSeven.stop();
        }

        if (this.fourthSound != null) {
            this.fourthSound.stop();
        }

        if (this.globalSound != null) {
            this.globalSound.stop();
        }

        if (this.alternateGlobalSound != null) {
            this.alternateGlobalSound.stop();
        }

        if (this.lastGlobalSound  != null) {
            this.lastGlobalSound.stop();
        }

        // True is returned even if nothing was playing, so callers cannot use the result to detect
        // a change.
        return true;
    }

    /**
     * Maps a type code to a pen-down player and fades it out with fade(false, fVolume, 1.0f). For
     * nType 1, penDownSoundOne fades. nType 4 has an empty branch, and codes 3, 5 or any other
     * value match no branch, so nothing happens and true is still returned.
     */
    public boolean fadeOutSoundByIndex(int nType, float fVolume) {

        if (nType == 0) {
            if (this.penDownSoundZero != null) {
                this.penDownSoundZero.fade(false, fVolume, 1.0f);
            }
        } else if (nType == 1) {
            if (this.penDownSoundOne != null) {
                this.penDownSoundOne.fade(false, fVolume, 1.0f);
            }
        } else if (nType == 2) {
            if (this.penDownSoundTwo != null) {
                this.penDownSoundTwo.fade(false, fVolume, 1.0f);
            }
        } else if (nType == 4) {

        } else if (nType == 6) {
            if (this.penDownSoundSix != null) {
                this.penDownSoundSix.fade(false, fVolume, 1.0f);
            }
        } else if (nType == 7) {
            if (this.penDownSoundSeven != null) {
                this.penDownSoundSeven.fade(false, fVolume, 1.0f);
            }
        }
        return true;
    }

    /**
     * Uses the same code mapping as the fade-out, but on the pen-up players with fade(true, ...);
     * here nType 4 does reach a player, the shared fourthSound.
     */
    public boolean fadeInSoundByIndex(int nType, float fVolume) {

        if (nType == 0) {
            if (this.penUpSoundZero != null) {
                this.penUpSoundZero.fade(true, fVolume, 1.0f);
            }
        } else if (nType == 1) {
            if (this.penUpSoundOne != null) {
                this.penUpSoundOne.fade(true, fVolume, 1.0f);
            }
        } else if (nType == 2) {
            if (this.penUpSoundTwo != null) {
                this.penUpSoundTwo.fade(true, fVolume, 1.0f);
            }
        } else if (nType == 4) {
            // Type 4 has no pen-up player of its own, so fourthSound serves that code here and in
            // stopSoundByIndex.
            if (this.fourthSound != null) {
                this.fourthSound.fade(true, fVolume, 1.0f);
            }
        } else if (nType == 6) {
            if (this.penUpSoundSix != null) {
                this.penUpSoundSix.fade(true, fVolume, 1.0f);
            }
        } else if (nType == 7) {
            if (this.penUpSoundSeven != null) {
                this.penUpSoundSeven.fade(true, fVolume, 1.0f);
            }
        }

        return true;
    }

    /**
     * Applies the same code mapping as fadeOutSoundByIndex to the eraser players; type 4 again
     * does nothing.
     */
    public boolean fadeOutAlternateSoundByIndex(int nType, float fVolume) {

        if (nType == 0) {
            if (this.eraserSoundZero != null) {
                this.eraserSoundZero.fade(false, fVolume, 1.0f);
            }
        } else if (nType == 1) {
            if (this.eraserSoundOne != null) {
                this.eraserSoundOne.fade(false, fVolume, 1.0f);
            }
        } else if (nType == 2) {
            if (this.eraserSoundTwo != null) {
                this.eraserSoundTwo.fade(false, fVolume, 1.0f);
            }
        } else if (nType == 4) {

        } else if (nType == 6) {
            if (this.eraserSoundSix != null) {
                this.eraserSoundSix.fade(false, fVolume, 1.0f);
            }
        } else if (nType == 7) {
            if (this.eraserSoundSeven != null) {
                this.eraserSoundSeven.fade(false, fVolume, 1.0f);
            }
        }

        return true;
    }

    /**
     * Global fade-out acts on globalSound only; the third fade argument stays 1.0f, as in every
     * fade call in this class.
     */
    public boolean fadeOutGlobalInternal(float fVolume) {

        if(this.globalSound != null) {
            this.globalSound.fade(false, fVolume, 1.0f);
        }

        return true;
    }

    /**
     * Global fade-in acts on alternateGlobalSound, not on globalSound, so a fade-out followed by a
     * fade-in through these two methods touches two different players.
     */
    public boolean fadeInGlobalInternal(float fVolume) {

        if(this.alternateGlobalSound != null) {
            this.alternateGlobalSound.fade(true, fVolume, 1.0f);
        }

        return true;
    }

    /**
     * Fades out lastGlobalSound, the same player that stopSpecialSoundLastInternal stops.
     */
    public boolean fadeOutAlternateGlobalInternal(float fVolume) {

        if(this.lastGlobalSound != null) {
            this.lastGlobalSound.fade(false, fVolume, 1.0f);
        }
        
        return true;
    }

    /**
     * Stops one pen-up player chosen by the same codes as fadeInSoundByIndex, including
     * fourthSound for 4. The pen-down player faded out for the same code is not stopped here, and
     * unknown codes do nothing.
     */
    public boolean stopSoundByIndex(int nType) {

        if (nType == 0) {
            if(this.penUpSoundZero != null) {
                this.penUpSoundZero.stop();
            }
        } else if (nType == 1) {
            if (this.penUpSoundOne != null) {
                this.penUpSoundOne.stop();
            }
        } else if (nType == 2) {
            if (this.penUpSoundTwo != null) {
                this.penUpSoundTwo.stop();
            }
        } else if (nType == 4) {
            if (this.fourthSound != null) {
                this.fourthSound.stop();
            }
        } else if (nType == 6) {
            if (this.penUpSoundSix != null) {
                this.penUpSoundSix.stop();
            }
        } else if (nType == 7) {
            if (this.penUpSoundSeven != null) {
                this.penUpSoundSeven.stop();
            }
        }

        return true;
    }

    /**
     * Stop for the first global slot; halts globalSound without touching alternateGlobalSound or
     * lastGlobalSound.
     */
    public boolean stopSpecialSoundInternal() {

        if (this.globalSound != null) {
            this.globalSound.stop();
        }

        return true;
    }

    /**
     * Stop for the second global slot, the player that fadeInGlobalInternal fades in.
     */
    public boolean stopSpecialSoundAlternateInternal() {

        if (this.alternateGlobalSound != null) {
            this.alternateGlobalSound.stop();
        }

        return true;
    }

    /**
     * Stop for the third global slot, the player that fadeOutAlternateGlobalInternal fades out.
     */
    public boolean stopSpecialSoundLastInternal() {

        if (this.lastGlobalSound != null) {
            this.lastGlobalSound.stop();
        }

        return true;
    }

    /**
     * Replaces any earlier listener; a null argument is stored as given.
     */
    @Override
    public void setSoundEffectSettingListener(CustomSoundEffectSettingListener listener) {
        this.listener = listener;
    }
}
