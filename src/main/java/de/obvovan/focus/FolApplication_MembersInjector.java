/*
 * Fills FolApplication's two injected fields from the providers it was built with. injectMembers
 * asks each provider for an instance at call time and assigns it through the matching static
 * setter, push manager first. The fields must be set before FolApplication.onCreate reaches
 * pushNotificationManager.init(), so Hilt_FolApplication injects before that call.
 */
package de.obvovan.focus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

import de.obvovan.focus.domain.manager.DataStorePrefsManager;
import de.obvovan.focus.push.PushNotificationManager;

public final class FolApplication_MembersInjector implements MembersInjector<FolApplication> {
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<DataStorePrefsManager> dataStorePrefsManagerProvider;

  public FolApplication_MembersInjector(
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<DataStorePrefsManager> dataStorePrefsManagerProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.dataStorePrefsManagerProvider = dataStorePrefsManagerProvider;
  }

  @Override
  public void injectMembers(FolApplication instance) {
    // Each get() runs at injection time; whether repeated calls share one instance depends on the
    // binding's scope.
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectDataStorePrefsManager(instance, dataStorePrefsManagerProvider.get());
  }

  @InjectedFieldSignature("de.obvovan.focus.FolApplication.pushNotificationManager")
  public static void injectPushNotificationManager(FolApplication instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }

  @InjectedFieldSignature("de.obvovan.focus.FolApplication.dataStorePrefsManager")
  public static void injectDataStorePrefsManager(FolApplication instance,
      DataStorePrefsManager dataStorePrefsManager) {
    instance.dataStorePrefsManager = dataStorePrefsManager;
  }
}
