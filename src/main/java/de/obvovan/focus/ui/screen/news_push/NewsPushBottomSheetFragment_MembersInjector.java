/*
 * Holds two static setters, each of which assigns one field of a NewsPushBottomSheetFragment: the
 * permission state manager, and the event dispatcher kept in newsPushEventChannel. Neither checks
 * its argument, so a null is stored as null.
 */
package de.obvovan.focus.ui.screen.news_push;

import de.obvovan.focus.domain.manager.PermissionStateManager;
import de.obvovan.focus.domain.model.NewsPushEventDispatcher;

public final class NewsPushBottomSheetFragment_MembersInjector {
  public static void injectPermissionStateManager(NewsPushBottomSheetFragment instance,
      PermissionStateManager permissionStateManager) {
    instance.permissionStateManager = permissionStateManager;
  }

  public static void injectNewsPushEventChannel(NewsPushBottomSheetFragment instance,
      NewsPushEventDispatcher newsPushEventChannel) {
    instance.newsPushEventChannel = newsPushEventChannel;
  }
}
