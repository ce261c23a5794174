/*
 * Logs the user out of the backend and, if a Firebase user is signed in, out of Firebase too. It
 * clears local user data once every started sign-out has answered. Each sign-out raises
 * numberOfPendingTasks, and each answer goes through callbackCompletionIfNeeded, which ANDs its
 * result into overallSuccess. The last answer runs cleanup, reports the combined result and shows
 * a toast. Local data is cleared whether or not the remote sign-outs succeeded.
 */
package de.obvovan.focus.user.user_tasks;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import de.obvovan.focus.user.UserDataState;
import de.obvovan.focus.user.register_login.LogoutRequest;
import de.obvovan.focus.user.register_login.RegisterLoginRemoteConfig;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.VolleyUtils;

@Deprecated
public class LogoutUserTask extends BaseUserViewModelTask {

  private final FragmentActivity activity;
  private boolean overallSuccess;
  /**
   * Count of remote sign-outs started but not yet answered; it is 1 or 2 after logout().
   */
  private int numberOfPendingTasks;

  public LogoutUserTask(final FragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void execute() {
    logout();
    // Firebase callbacks are added in logoutFirebase().
    // Callback execution is triggered by callbackCompletionIfNeeded(boolean)
  }

  private void logout() {
    userViewModelManager.onUpdateLoadingState(UserDataState.LOADING);
    // Starts true so that any single false answer makes the final result false.
    overallSuccess = true;
    logoutUgc();
    logoutFirebase();
  }

  private void logoutFirebase() {
    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
      numberOfPendingTasks++;
      AuthUI.getInstance(FirebaseApp.getInstance()).signOut(activity)
              .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                  Log.e(Utils.getLogTag(this, "logoutFirebase"), "Could not logout Firebase user", e);
                }
              }).addOnCompleteListener(logoutTask -> {
        // Firebase success or failure is judged from the completed task; the failure listener only
        // logs.
        callbackCompletionIfNeeded(logoutTask.isSuccessful());
      });
    }
  }

  private void logoutUgc() {
    numberOfPendingTasks++;
    new LogoutRequest.Request(userAuthHolder,
            response -> {
              callbackCompletionIfNeeded(true);
            },
            new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                Log.e(Utils.getLogTag(this, "logoutUgc"), "Could not log out ugc user");
                VolleyUtils.logVolleyError(LogoutUserTask.this, error);
                callbackCompletionIfNeeded(false);
              }
            }).start();
  }

  private void callbackCompletionIfNeeded(boolean success) {
    // Non-short-circuit AND: true & false gives false, and once false the value stays false.
    overallSuccess = success & overallSuccess;
    --numberOfPendingTasks;

    // With both sign-outs started, the first answer leaves 1 and only the second reaches 0 and
    // finishes.
    if (numberOfPendingTasks == 0) {
      // Local state is cleared before the callback runs, so the callback already sees a logged-out
      // manager.
      cleanup();
      callbackCompletion(overallSuccess);

      RegisterLoginRemoteConfig remoteConfig = new RegisterLoginRemoteConfig();
      Toast.makeText(this.activity, remoteConfig.getLogoutUserFinishedMessage(), Toast.LENGTH_LONG).show();
    }
  }

  private void cleanup() {
    userAuthHolder.clear();
    userViewModelManager.cleanUser();
    userViewModelManager.onUpdateLoadingState(UserDataState.NOT_REGISTERED_LOGGED_IN);
  }
}
