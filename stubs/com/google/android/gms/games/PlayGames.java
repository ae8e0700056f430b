// Stand-in for the game service's entry point: one signed-in player whose achievements and best scores live in memory.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayGames {
    static final Map<String, AchievementsClient.Achievement> sAchievements = new LinkedHashMap<>();
    static final Map<String, Long> sScores = new HashMap<>();
    private static String sPlayerId;

    private PlayGames() {
    }

    /** Signs in a player that has no achievements or scores yet; null signs out. */
    public static void signIn(String playerId) {
        sPlayerId = playerId;
        sAchievements.clear();
        sScores.clear();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient(activity);
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient(activity);
    }

    static void checkSignedIn() {
        if (null == sPlayerId) {
            throw new IllegalStateException("No player signed in");
        }
    }

    /** The intent of the screen that shows the achievements, all leaderboards or one leaderboard. */
    static Intent screen(Activity activity, String screen, String leaderboardId) {
        checkSignedIn();
        return new Intent(activity, GamesActivity.class).putExtra("screen", screen)
                .putExtra("leaderboardId", leaderboardId).putExtra("score", sScores.get(leaderboardId));
    }
}
