// Stand-in for the game service's achievements client: keeps the player's steps and unlocks in memory.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AchievementsClient {
    public static class Achievement {
        public final String id;
        public int steps;
        public boolean unlocked;

        Achievement(String id) {
            this.id = id;
        }
    }

    private final Activity mActivity;

    AchievementsClient(Activity activity) {
        mActivity = activity;
    }

    public Intent getAchievementsIntent() {
        return PlayGames.screen(mActivity, "achievements", null);
    }

    public List<Achievement> load() {
        PlayGames.checkSignedIn();
        return new ArrayList<>(PlayGames.sAchievements.values());
    }

    /**
     * Steps grow without limit and never unlock the achievement here; the real client unlocks an
     * incremental achievement once it reaches its total steps.
     */
    public void increment(String id, int numSteps) {
        get(id).steps += numSteps;
    }

    /** Steps never go down. */
    public void setSteps(String id, int numSteps) {
        Achievement achievement = get(id);
        achievement.steps = Math.max(achievement.steps, numSteps);
    }

    public void unlock(String id) {
        get(id).unlocked = true;
    }

    private static Achievement get(String id) {
        PlayGames.checkSignedIn();
        return PlayGames.sAchievements.computeIfAbsent(id, Achievement::new);
    }
}
