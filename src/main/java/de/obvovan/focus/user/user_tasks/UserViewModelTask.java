package de.obvovan.focus.user.user_tasks;

import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserViewModelManager;
import de.obvovan.focus.util.AsyncCompletionCallback;

/**
 * The callback may be set before or after completion; the base classes replay the stored result.
 */
public interface UserViewModelTask {

  /**
   * @param completionCallback (nullable) executed at the end of the task
   */
  void setCompletionCallback(AsyncCompletionCallback completionCallback);

  void processTask(UserViewModelManager userViewModelManager, UserAuthHolder userAuthHolder);

  void cancelTask();
}
