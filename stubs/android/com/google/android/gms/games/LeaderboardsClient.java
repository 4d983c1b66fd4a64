// Stand-in for Play Games' LeaderboardsClient: no network; keeps the best score per leaderboard
// id in memory, shared by all clients in the process.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class LeaderboardsClient {
    /** The action of the Intent from getAllLeaderboardsIntent. */
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.stand_in.SHOW_ALL_LEADERBOARDS";

    private static final Map<String, Long> BEST_SCORES = new HashMap<String, Long>();

    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        synchronized (BEST_SCORES) {
            Long best = BEST_SCORES.get(leaderboardId);
            if (best == null || score > best) {
                BEST_SCORES.put(leaderboardId, score);
            }
        }
    }

    /** An Intent with no activity behind it; its extras map each leaderboard id to its best score. */
    public Task<Intent> getAllLeaderboardsIntent() {
        Intent intent = new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
        synchronized (BEST_SCORES) {
            for (Map.Entry<String, Long> entry : BEST_SCORES.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue().longValue());
            }
        }
        return Tasks.forResult(intent);
    }
}
