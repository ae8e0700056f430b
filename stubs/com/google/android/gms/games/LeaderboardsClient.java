// Stand-in for the game service's leaderboards client: keeps the player's best score per leaderboard in memory.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

public class LeaderboardsClient {
    private final Activity mActivity;

    LeaderboardsClient(Activity activity) {
        mActivity = activity;
    }

    public Intent getAllLeaderboardsIntent() {
        return PlayGames.screen(mActivity, "leaderboards", null);
    }

    /** The screen carries the player's best score on it as the "score" extra. */
    public Intent getLeaderboardIntent(String leaderboardId) {
        return PlayGames.screen(mActivity, "leaderboard", leaderboardId);
    }

    public void submitScore(String leaderboardId, long score) {
        PlayGames.checkSignedIn();
        PlayGames.sScores.merge(leaderboardId, score, Math::max);
    }
}
