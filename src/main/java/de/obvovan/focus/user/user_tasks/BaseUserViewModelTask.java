/*
 * Gives the same callback contract as the AsyncTask base, but processTask calls execute() directly
 * on the calling thread. Subclasses finish asynchronously by calling callbackCompletion, which
 * notifies the current callback and stores the result. A callback set after that is told at once.
 * cancelTask does nothing here, and overriding subclasses must still call it.
 */
package de.obvovan.focus.user.user_tasks;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserViewModelManager;
import de.obvovan.focus.util.AsyncCompletionCallback;

@Deprecated
public abstract class BaseUserViewModelTask implements UserViewModelTask {

  protected UserAuthHolder userAuthHolder;
  protected UserViewModelManager userViewModelManager;
  protected AsyncCompletionCallback completionCallback;
  private Boolean success;

  @Override
  public final void processTask(UserViewModelManager userViewModelManager, UserAuthHolder userAuthHolder) {
    this.userViewModelManager = userViewModelManager;
    this.userAuthHolder = userAuthHolder;
    execute();
  }

  protected abstract void execute();

  @Override
  public void setCompletionCallback(AsyncCompletionCallback completionCallback) {
    this.completionCallback = completionCallback;
    // Replays a finished result; this also stores the same value again.
    if (success != null) {
      callbackCompletion(success);
    }
  }

  @MainThread
  protected void callbackCompletion(boolean isSuccess) {
    if (completionCallback != null) {
      completionCallback.onComplete(isSuccess);
    }
    success = isSuccess;
  }

  @MainThread
  @CallSuper
  public void cancelTask() {

  }
}
