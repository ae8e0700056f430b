/*
 * Plays every sound player the controller holds, then checks which players each stop or fade call
 * stops or leaves at a volume other than 1. The @Before method collects the players by reflection
 * into a map sorted by field name. changed() prints the affected names in that order, so each
 * expected string is an alphabetical list of field names.
 */
package com.samsung.spen.soundeffect;

import static org.junit.Assert.*;

import com.samsung.samm.lib.engine.sound.SoundEffectPlayer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectControllerTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with a new controller and
     * an empty map.
     */
    private final SoundEffectCallback cb = new SoundEffectController(RuntimeEnvironment.getApplication());
    private final Map<String, SoundEffectPlayer> p = new TreeMap<>();

    @Before
    public void playAll() throws Exception {
        // getDeclaredFields returns only the controller's own fields, private ones included, and
        // setAccessible opens those for reading; a player declared in a superclass would not be
        // collected.
        for (Field f : SoundEffectController.class.getDeclaredFields()) {
            if (SoundEffectPlayer.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                p.put(f.getName(), (SoundEffectPlayer) f.get(cb));
                p.get(f.getName()).play();
            }
        }
        // The count pins down the set of players, so adding or removing a player field fails every
        // test before its expected name lists quietly go stale.
        assertEquals(20, p.size());
    }

    /** Names of the stopped players, or of those whose volume is not 1. */
    private String changed(boolean stopped) {
        StringBuilder s = new StringBuilder();
        // With true a player is listed once isPlaying() is false; with false it is listed once its
        // volume is not exactly 1f. Each name is followed by a space, and trim drops the one after
        // the last name.
        p.forEach((n, x) -> { if (stopped ? !x.isPlaying() : x.getVolume() != 1f) s.append(n).append(' '); });
        return s.toString().trim();
    }

    @Test
    public void stopAllSounds() {
        assertTrue(cb.stopAllSounds(false));
        assertEquals("alternateGlobalSound fourthSound globalSound lastGlobalSound penUpSoundOne penUpSoundSeven "
                + "penUpSoundSix penUpSoundTwo penUpSoundZero", changed(true));
        assertTrue(cb.stopAllSounds(true));
        assertFalse(p.get("penSound").isPlaying());
    }

    @Test
    public void fadeByType() {
        assertTrue(cb.fadeOutSound(4, 0f) && cb.fadeOutAlternateSound(4, 0f) && cb.fadeInSound(3, 0f));
        assertEquals("", changed(false));
        assertTrue(cb.fadeOutSound(0, .2f) && cb.fadeInSound(4, .5f) && cb.fadeOutAlternateSound(6, 0f) && cb.fadeInSound(7, .3f));
        assertEquals("eraserSoundSix fourthSound penDownSoundZero penUpSoundSeven", changed(false));
        assertEquals("eraserSoundSix", changed(true));
        assertEquals(.5f, p.get("fourthSound").getVolume(), 0f);
    }

    @Test
    public void fadeGlobals() {
        // It is stopped before the fades, yet the checks below expect it to be playing again at
        // volume 0.7 after fadeInGlobal(.7f).
        p.get("alternateGlobalSound").stop();
        assertTrue(cb.fadeOutGlobal(0f) && cb.fadeInGlobal(.7f) && cb.fadeOutAlternateGlobal(.1f));
        assertEquals("alternateGlobalSound globalSound lastGlobalSound", changed(false));
        assertEquals("globalSound", changed(true));
        assertEquals(.7f, p.get("alternateGlobalSound").getVolume(), 0f);
    }

    @Test
    public void stopSoundByType() {
        assertTrue(cb.stopSound(1) && cb.stopSound(4) && cb.stopSound(5));
        assertEquals("fourthSound penUpSoundOne", changed(true));
    }

    @Test
    public void stopSpecialSounds() {
        assertTrue(cb.stopSpecialSound());
        assertEquals("globalSound", changed(true));
        assertTrue(cb.stopSpecialSoundAlternate() && cb.stopSpecialSoundLast());
        assertEquals("alternateGlobalSound globalSound lastGlobalSound", changed(true));
    }
}
