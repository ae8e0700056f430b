// Stand-in for the SDK's login and dialog activity: it has no UI and finishes at once (alone, every login or dialog is cancelled).
//
// How a run signs in: fill the graph with GraphRequest.addUser(id, name) (and addFriends, addAppRequest), then let
// the login start this activity for a result and play the user's part: the host hands RESULT_OK with
// FacebookActivity.result(userId) to its onActivityResult (MCSLifecycle.onActivityResult). That signs userId in:
// AccessToken.getCurrentAccessToken() then holds the requested permissions and expires in 60 days. RESULT_CANCELED
// cancels; RESULT_OK without a user id fails. A dialog's RESULT_OK takes result(postOrRequestId, recipientIds...).
// GraphRequest.reset() empties the graph and signs out.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    public static final String ID = "id";
    public static final String TO = "to";

    /** The RESULT_OK data of a login (the user id) or a dialog (the post or request id and its recipients). */
    public static Intent result(String id, String... to) {
        return new Intent().putExtra(ID, id).putExtra(TO, to);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
