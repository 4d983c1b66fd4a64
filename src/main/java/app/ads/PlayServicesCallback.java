/*
 * Receives Play Games task results for a PlayServicesHelper. onComplete stores the sign-in answer
 * in the helper's signInStatus and, on success, fetches the leaderboards client, which isSignedIn
 * and submitScore require before any score is sent. onSuccess starts the given intent from the
 * helper's activity, and onFailure only logs.
 */
package app.ads;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Play Games answers: types 0 and 3 take the sign-in answer, 1 opens the leaderboards, 2 logs a
 * failure.
 */
public final class PlayServicesCallback implements OnCompleteListener<AuthenticationResult>, OnSuccessListener<Intent>, OnFailureListener {
    public final PlayServicesHelper helper;
    public final int type;

    public PlayServicesCallback(PlayServicesHelper helper, int type) {
        this.helper = helper;
        this.type = type;
    }

    @Override
    public final void onComplete(Task<AuthenticationResult> task) {
        // The short-circuit && means getResult is read only from a successful task; a failed task
        // goes to the else branch.
        if (task.isSuccessful() && task.getResult().isAuthenticated()) {
            Log.d("GPGSImpl", "signed in");
            helper.signInStatus = 1;
            // Until this runs, leaderboards stays null and isSignedIn is false even when
            // signInStatus is 1.
            helper.leaderboards = PlayGames.getLeaderboardsClient(helper.activity);
        } else {
            Log.d("GPGSImpl", "not signed in");
            // A non-null leaderboards from an earlier sign-in is left as it is, but isSignedIn
            // still turns false because the status is 0.
            helper.signInStatus = 0;
        }
    }

    @Override
    public final void onSuccess(Intent intent) {
        // The activity gets the outcome back under request code 9004.
        helper.activity.startActivityForResult(intent, 9004);
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w("GPGSImpl", "showAllLeaderboards() failed", e);
    }
}
