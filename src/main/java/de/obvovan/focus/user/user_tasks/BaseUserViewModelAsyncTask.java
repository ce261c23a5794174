/*
 * Runs a user-data job on a background thread via AsyncTask and reports a Boolean result through
 * an optional completion callback. processTask stores the manager and auth holder for subclasses
 * and starts the task only once. The result is kept, so a callback set after completion is called
 * at once with it. cancelTask drops the callback before cancelling, so a cancelled task reports
 * nothing.
 */
package de.obvovan.focus.user.user_tasks;

import android.os.AsyncTask;

import androidx.annotation.MainThread;

import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserViewModelManager;
import de.obvovan.focus.util.AsyncCompletionCallback;

@Deprecated
public abstract class BaseUserViewModelAsyncTask extends AsyncTask<Void, Void, Boolean> implements UserViewModelTask {

  protected UserAuthHolder userAuthHolder;
  protected UserViewModelManager userViewModelManager;
  protected AsyncCompletionCallback completionCallback;
  private Boolean success;

  @MainThread
  public final void processTask(UserViewModelManager userViewModelManager, UserAuthHolder userAuthHolder) {
    this.userViewModelManager = userViewModelManager;
    this.userAuthHolder = userAuthHolder;
    // AsyncTask.execute() throws once a task is running or finished, so a repeated processTask
    // call only replaces the two fields.
    if (getStatus() == Status.PENDING) {
      execute();
    }
  }

  @MainThread
  @Override
  protected void onPostExecute(Boolean isSuccess) {
    super.onPostExecute(isSuccess);
    if (completionCallback != null) {
      completionCallback.onComplete(isSuccess);
    }
    // Stored after notifying, so setCompletionCallback can replay the result to a callback
    // attached later.
    success = isSuccess;
  }

  @Override
  public void setCompletionCallback(AsyncCompletionCallback completionCallback) {
    this.completionCallback = completionCallback;
    if (success != null && completionCallback != null) {
      completionCallback.onComplete(success);
    }
  }

  @MainThread
  public void cancelTask() {
    completionCallback = null;
    cancel(false);
  }
}
