package app.ads;

import android.util.Log;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.velveno.antsmasher.AndroidLauncher;

/**
 * Play Games: sign-in state, scores and level progress.
 */
public final class PlayServicesHelper {
    /**
     * Leaderboard ids by index: 0 levels, 1 normal game, 2 easy game.
     */
    public static final String[] LEADERBOARDS = {"YOUR_LEVELS_LEADERBOARD_ID", "YOUR_NORMAL_LEADERBOARD_ID", "YOUR_EASY_LEADERBOARD_ID"};

    public boolean initialized;
    /**
     * -1 never tried, 0 not signed in, 1 signed in.
     */
    public int signInStatus;
    public AndroidLauncher activity;
    public GamesSignInClient signInClient;
    public LeaderboardsClient leaderboards;
    public boolean connectOnStart = true;

    public final boolean isSignedIn() {
        return signInStatus == 1 && leaderboards != null;
    }

    public final void submitScore(int mode, long score) {
        if (isSignedIn()) {
            leaderboards.submitScore(LEADERBOARDS[mode], score);
        } else {
            Log.w("GPGSImpl", "submitScore() called, but was not signed in!");
        }
    }

    public final void reportProgress(int index, int level) {
        submitScore(index, level);
    }
}
