/*
 * Lists, for each scope, the injector and entry-point interfaces its abstract component must
 * implement, from SingletonC for the whole application down through the retained-activity,
 * activity, fragment, view-model and service levels. Each level also carries the builder entry
 * point for its children: the singleton component can create ActivityRetainedC and ServiceC, the
 * retained one creates ActivityC, and ActivityC creates FragmentC. Hilt_FolApplication relies on
 * this when it casts its singleton component to FolApplication_GeneratedInjector. A new injected
 * screen, fragment or service needs its injector interface listed in the class of the matching
 * scope.
 */
package de.obvovan.focus;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import de.obvovan.focus.article.ArticleActivity_GeneratedInjector;
import de.obvovan.focus.di.AppModule;
import de.obvovan.focus.di.DataModule;
import de.obvovan.focus.info.InfoMasterListActivity_GeneratedInjector;
import de.obvovan.focus.media.auto.AutomotiveNewsMediaLibraryService_GeneratedInjector;
import de.obvovan.focus.overview.OverviewFragment_GeneratedInjector;
import de.obvovan.focus.overview.sub_ressort.SubRessortOverviewActivity_GeneratedInjector;
import de.obvovan.focus.settings.main.SettingsActivity_GeneratedInjector;
import de.obvovan.focus.ui.activity.FocusPlusLandingPageActivity_GeneratedInjector;
import de.obvovan.focus.ui.activity.NewsPushActivity_GeneratedInjector;
import de.obvovan.focus.ui.activity.PushNotificationInfoActivity_GeneratedInjector;
import de.obvovan.focus.ui.activity.RetrofitHostSettingsActivity_GeneratedInjector;
import de.obvovan.focus.ui.activity.SportNotificationActivity_GeneratedInjector;
import de.obvovan.focus.feature.settings.sportlive.SportWidgetSettingsActivity_GeneratedInjector;
import de.obvovan.focus.ui.activity.VideoAutoPlaySettingsActivity_GeneratedInjector;
import de.obvovan.focus.ui.activity.WebArticleActivity_GeneratedInjector;
import de.obvovan.focus.ui.activity.WidgetVariantsInfoActivity_GeneratedInjector;
import de.obvovan.focus.ui.screen.focus_plus_landing_page.FocusPlusLandingPageFragment_GeneratedInjector;
import de.obvovan.focus.ui.screen.news_push.NewsPushBottomSheetFragment_GeneratedInjector;
import de.obvovan.focus.ui.widget.sport.bottom_sheet.SportWidgetBottomSheetFragment_GeneratedInjector;

/**
 * The component tree of the app: the abstract components that DaggerFolApplication_HiltComponents_SingletonC
 * implements, each declaring the injectors and entry points installed in it.
 */
public final class FolApplication_HiltComponents {
  /**
   * The constructor is private, so the class only groups the nested component types and is not
   * instantiated.
   */
  private FolApplication_HiltComponents() {
  }

  /**
   * Application-wide component. Listing FolApplication_GeneratedInjector is what lets
   * hiltInternalInject cast generatedComponent() and inject FolApplication. The AppModule and
   * DataModule entry points let code that is not injected itself fetch those singletons from this
   * component.
   */
  public abstract static class SingletonC implements FolApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      AppModule.FirebaseManagerEntryPoint,
      AppModule.SharedPrefsManagerEntryPoint,
      AppModule.RemoteConfigManagerEntryPoint,
      AppModule.PushNotificationManagerEntryPoint,
      AppModule.DataStorePrefsEntryPoint,
      AppModule.TrackingUniqueUserIdManagerEntryPoint,
      DataModule.DatabaseEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Survives activity recreation, as on rotation. It supplies the builder for ActivityC and the
   * retained lifecycle, so each ActivityC is created as its child.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * One instance per activity. MainActivity and the other listed screens are injected through it,
   * and it hands out the FragmentC builder and the default view-model factories these screens use.
   */
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      SubRessortOverviewActivity_GeneratedInjector,
      InfoMasterListActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      NewsPushActivity_GeneratedInjector,
      WidgetVariantsInfoActivity_GeneratedInjector,
      VideoAutoPlaySettingsActivity_GeneratedInjector,
      WebArticleActivity_GeneratedInjector,
      SportNotificationActivity_GeneratedInjector,
      SportWidgetSettingsActivity_GeneratedInjector,
      RetrofitHostSettingsActivity_GeneratedInjector,
      PushNotificationInfoActivity_GeneratedInjector,
      FocusPlusLandingPageActivity_GeneratedInjector,
      ArticleActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Child of ActivityC, so the listed fragments, such as the news-push bottom sheet, can receive
   * activity-scoped bindings as well as singletons.
   */
  public abstract static class FragmentC implements OverviewFragment_GeneratedInjector,
      FocusPlusLandingPageFragment_GeneratedInjector,
      NewsPushBottomSheetFragment_GeneratedInjector,
      SportWidgetBottomSheetFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
  }

  /**
   * HiltViewModelFactory builds view models from this component. It names no view model itself,
   * only the factories entry point.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
  }

  /**
   * Component for services; the automotive media library service is the one injected here.
   */
  public abstract static class ServiceC implements AutomotiveNewsMediaLibraryService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
  }
}
