/*
 * Assigns the PermissionStateManager field of a NewsPushActivity directly, so that field has to be
 * non-private and non-final.
 */
package de.obvovan.focus.ui.activity;

import de.obvovan.focus.domain.manager.PermissionStateManager;

public final class NewsPushActivity_MembersInjector {
  public static void injectPermissionStateManager(NewsPushActivity instance,
      PermissionStateManager permissionStateManager) {
    instance.permissionStateManager = permissionStateManager;
  }
}
