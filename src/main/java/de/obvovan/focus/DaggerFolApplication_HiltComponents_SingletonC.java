/*
 * Builds the application's object graph. A singleton component is created once from an
 * ApplicationContextModule, and builders and implementations follow for the activity-retained,
 * activity, fragment, view-model and service components beneath it. Each child component keeps
 * references to its parents and reads shared objects from the singleton component's memoized
 * provider fields, so application-wide objects are built once per singleton component and reused
 * everywhere. Objects are built lazily: every provider is a SwitchingProvider whose numeric id
 * picks a branch in a switch, and nothing is created until a get() or inject call reaches it. Each
 * builder needs its required inputs set before build().
 */
package de.obvovan.focus;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import de.obvovan.focus.article.ArticleActivity;
import de.obvovan.focus.data.db.FolDatabase;
import de.obvovan.focus.data.db.FolWidgetDatabase;
import de.obvovan.focus.data.db.dao.FavoriteNewsDao;
import de.obvovan.focus.data.network.api.BurdaProductsApi;
import de.obvovan.focus.data.network.api.CtfApi;
import de.obvovan.focus.data.network.api.FolAppApi;
import de.obvovan.focus.data.network.api.LocationApi;
import de.obvovan.focus.data.repo.BurdaProductsRepository;
import de.obvovan.focus.data.repo.FocusPlusRepository;
import de.obvovan.focus.data.repo.PushNotificationRepository;
import de.obvovan.focus.data.repo.RatingRepository;
import de.obvovan.focus.data.repo.RetrofitHostRepository;
import de.obvovan.focus.data.repo.SportNotificationRepository;
import de.obvovan.focus.data.repo.SportWidgetRepository;
import de.obvovan.focus.data.repo.VideoAutoPlayRepository;
import de.obvovan.focus.data.repo.WeatherWidgetRepository;
import de.obvovan.focus.data.repo.WebArticleRepository;
import de.obvovan.focus.di.AppModule_ProvideApplicationContextFactory;
import de.obvovan.focus.di.AppModule_ProvideSportWidgetUiEventChannelFactory;
import de.obvovan.focus.di.AppModule_ProvideDataStorePrefsManagerFactory;
import de.obvovan.focus.di.AppModule_ProvideFirebaseManagerFactory;
import de.obvovan.focus.di.AppModule_ProvideMoshiFactory;
import de.obvovan.focus.di.AppModule_ProvideNewsPushEventDispatcherFactory;
import de.obvovan.focus.di.AppModule_ProvidePackageInfoFactory;
import de.obvovan.focus.di.AppModule_ProvidePermissionStateManagerFactory;
import de.obvovan.focus.di.AppModule_ProvidePushNotificationManagerFactory;
import de.obvovan.focus.di.AppModule_ProvideSharedPrefsManagerFactory;
import de.obvovan.focus.di.AppModule_ProvideStringManagerFactory;
import de.obvovan.focus.di.AppModule_ProvideTrackingUniqueUserIdManagerFactory;
import de.obvovan.focus.di.BurdaProductsNetworkModel_ProvideBurdaProductApiFactory;
import de.obvovan.focus.di.BurdaProductsNetworkModel_ProvideBurdaProductsOkHttpClientFactory;
import de.obvovan.focus.di.BurdaProductsNetworkModel_ProvideBurdaProductsRetrofitFactory;
import de.obvovan.focus.di.CtfNetworkModule_ProvideCtfApiFactory;
import de.obvovan.focus.di.CtfNetworkModule_ProvideCtfHttpClientFactory;
import de.obvovan.focus.di.CtfNetworkModule_ProvideCtfRetrofitFactory;
import de.obvovan.focus.di.DataModule_ProvideDatabaseFactory;
import de.obvovan.focus.di.DataModule_ProvideFavoriteNewsDaoFactory;
import de.obvovan.focus.di.DataModule_ProvideWidgetDatabaseFactory;
import de.obvovan.focus.di.FocusNetworkModule_ProvideFolAppApiFactory;
import de.obvovan.focus.di.FocusNetworkModule_ProvideFolAppOkHttpClientFactory;
import de.obvovan.focus.di.FocusNetworkModule_ProvideFolAppRetrofitFactory;
import de.obvovan.focus.di.LocationNetworkModule_ProvideApiFactory;
import de.obvovan.focus.di.LocationNetworkModule_ProvideOkHttpClientFactory;
import de.obvovan.focus.di.LocationNetworkModule_ProvideRetrofitFactory;
import de.obvovan.focus.di.RepoModule_ProvideBurdaProductRepositoryFactory;
import de.obvovan.focus.di.RepoModule_ProvideFocusPlusRepositoryFactory;
import de.obvovan.focus.di.RepoModule_ProvidePushNotificationRepositoryFactory;
import de.obvovan.focus.di.RepoModule_ProvideRatingRepositoryFactory;
import de.obvovan.focus.di.RepoModule_ProvideRetrofitHostRepositoryFactory;
import de.obvovan.focus.di.RepoModule_ProvideSportNotificationRepositoryFactory;
import de.obvovan.focus.di.RepoModule_ProvideSportWidgetRepositoryFactory;
import de.obvovan.focus.di.RepoModule_ProvideVideoAutoPlayRepositoryFactory;
import de.obvovan.focus.di.RepoModule_ProvideWeatherWidgetsRepositoryFactory;
import de.obvovan.focus.di.RepoModule_ProvideWebArticleRepositoryFactory;
import de.obvovan.focus.domain.manager.DataStorePrefsManager;
import de.obvovan.focus.domain.manager.FirebaseManager;
import de.obvovan.focus.domain.manager.LocationManager;
import de.obvovan.focus.domain.manager.PermissionStateManager;
import de.obvovan.focus.domain.manager.RemoteConfigManager;
import de.obvovan.focus.domain.manager.SharedPrefsManager;
import de.obvovan.focus.domain.manager.StringManager;
import de.obvovan.focus.domain.manager.TrackingUniqueUserIdManager;
import de.obvovan.focus.domain.model.NewsPushEventDispatcher;
import de.obvovan.focus.domain.remote_config.AppRatingRemoteConfig;
import de.obvovan.focus.info.InfoMasterListActivity;
import de.obvovan.focus.info.InfoMasterListActivity_MembersInjector;
import de.obvovan.focus.media.NewsMediaSource;
import de.obvovan.focus.media.auto.AutomotiveNewsMediaLibraryService;
import de.obvovan.focus.media.auto.AutomotiveNewsMediaLibraryService_MembersInjector;
import de.obvovan.focus.overview.OverviewFragment;
import de.obvovan.focus.overview.OverviewViewModel;
import de.obvovan.focus.overview.OverviewViewModel_HiltModules;
import de.obvovan.focus.overview.OverviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.overview.OverviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.overview.sub_ressort.SubRessortOverviewActivity;
import de.obvovan.focus.overview.widget.data.WidgetsPositionsRemoteConfig;
import de.obvovan.focus.overview.widget.viewmodel.WeatherWidgetViewModel;
import de.obvovan.focus.overview.widget.viewmodel.WeatherWidgetViewModel_HiltModules;
import de.obvovan.focus.overview.widget.viewmodel.WeatherWidgetViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.overview.widget.viewmodel.WeatherWidgetViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.push.PushNotificationManager;
import de.obvovan.focus.remote_config.AdSlotsPositioningRemoteConfig;
import de.obvovan.focus.remote_config.AutoPlayRemoteConfig;
import de.obvovan.focus.remote_config.GeekToolsRemoteConfig;
import de.obvovan.focus.remote_config.MyNewsRemoteConfig;
import de.obvovan.focus.remote_config.PushNotificationRemoteConfig;
import de.obvovan.focus.remote_config.RatingWidgetRemoteConfig;
import de.obvovan.focus.remote_config.SportLiveRemoteConfig;
import de.obvovan.focus.remote_config.TeaserStyleRemoteConfig;
import de.obvovan.focus.remote_config.TrackArticleUrlWebViewRemoteConfig;
import de.obvovan.focus.remote_config.widget.FocusPlusRemoteConfig;
import de.obvovan.focus.remote_config.widget.SportWidgetRemoteConfig;
import de.obvovan.focus.settings.main.SettingsActivity;
import de.obvovan.focus.settings.main.SettingsActivity_MembersInjector;
import de.obvovan.focus.ui.activity.FocusPlusLandingPageActivity;
import de.obvovan.focus.ui.activity.NewsPushActivity;
import de.obvovan.focus.ui.activity.NewsPushActivity_MembersInjector;
import de.obvovan.focus.ui.activity.PushNotificationInfoActivity;
import de.obvovan.focus.ui.activity.RetrofitHostSettingsActivity;
import de.obvovan.focus.ui.activity.SportNotificationActivity;
import de.obvovan.focus.ui.activity.VideoAutoPlaySettingsActivity;
import de.obvovan.focus.ui.activity.WebArticleActivity;
import de.obvovan.focus.ui.activity.WidgetVariantsInfoActivity;
import de.obvovan.focus.ui.common.feedback.FeedbackDialogViewModel;
import de.obvovan.focus.ui.common.feedback.FeedbackDialogViewModel_HiltModules;
import de.obvovan.focus.ui.common.feedback.FeedbackDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.common.feedback.FeedbackDialogViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.common.tracking.PageViewTrackingViewModel;
import de.obvovan.focus.ui.common.tracking.PageViewTrackingViewModel_HiltModules;
import de.obvovan.focus.ui.common.tracking.PageViewTrackingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.common.tracking.PageViewTrackingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.screen.focus_plus_landing_page.FocusPlusLandingPageFragment;
import de.obvovan.focus.ui.screen.focus_plus_landing_page.FocusPlusLandingPageViewModel;
import de.obvovan.focus.ui.screen.focus_plus_landing_page.FocusPlusLandingPageViewModel_HiltModules;
import de.obvovan.focus.ui.screen.focus_plus_landing_page.FocusPlusLandingPageViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import de.obvovan.focus.ui.screen.focus_plus_landing_page.FocusPlusLandingPageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.screen.news_push.NewsPushBottomSheetFragment;
import de.obvovan.focus.ui.screen.news_push.NewsPushBottomSheetFragment_MembersInjector;
import de.obvovan.focus.ui.screen.news_push.NewsPushViewModel;
import de.obvovan.focus.ui.screen.news_push.NewsPushViewModel_HiltModules;
import de.obvovan.focus.ui.screen.news_push.NewsPushViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.screen.news_push.NewsPushViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.screen.push_notification_info.PushNotificationInfoViewModel;
import de.obvovan.focus.ui.screen.push_notification_info.PushNotificationInfoViewModel_HiltModules;
import de.obvovan.focus.ui.screen.push_notification_info.PushNotificationInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.screen.push_notification_info.PushNotificationInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.screen.retrofit_host_settings.RetrofitHostSettingsViewModel;
import de.obvovan.focus.ui.screen.retrofit_host_settings.RetrofitHostSettingsViewModel_HiltModules;
import de.obvovan.focus.ui.screen.retrofit_host_settings.RetrofitHostSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.screen.retrofit_host_settings.RetrofitHostSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.screen.sport_notification_competitions.SportNotificationCompetitionsViewModel;
import de.obvovan.focus.ui.screen.sport_notification_competitions.SportNotificationCompetitionsViewModel_HiltModules;
import de.obvovan.focus.ui.screen.sport_notification_competitions.SportNotificationCompetitionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.screen.sport_notification_competitions.SportNotificationCompetitionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.screen.sport_notification_settings.SportNotificationSettingsViewModel;
import de.obvovan.focus.ui.screen.sport_notification_settings.SportNotificationSettingsViewModel_HiltModules;
import de.obvovan.focus.ui.screen.sport_notification_settings.SportNotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.screen.sport_notification_settings.SportNotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.screen.sport_notification_teams.SportNotificationTeamsViewModel;
import de.obvovan.focus.ui.screen.sport_notification_teams.SportNotificationTeamsViewModel_HiltModules;
import de.obvovan.focus.ui.screen.sport_notification_teams.SportNotificationTeamsViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import de.obvovan.focus.ui.screen.sport_notification_teams.SportNotificationTeamsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.screen.video_auto_play_settings.VideoAutoPlaySettingsViewModel;
import de.obvovan.focus.ui.screen.video_auto_play_settings.VideoAutoPlaySettingsViewModel_HiltModules;
import de.obvovan.focus.ui.screen.video_auto_play_settings.VideoAutoPlaySettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.screen.video_auto_play_settings.VideoAutoPlaySettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.screen.webarticle.WebArticleViewModel;
import de.obvovan.focus.ui.screen.webarticle.WebArticleViewModel_HiltModules;
import de.obvovan.focus.ui.screen.webarticle.WebArticleViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import de.obvovan.focus.ui.screen.webarticle.WebArticleViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.screen.widgets_variants_info.WidgetsVariantsInfoViewModel;
import de.obvovan.focus.ui.screen.widgets_variants_info.WidgetsVariantsInfoViewModel_HiltModules;
import de.obvovan.focus.ui.screen.widgets_variants_info.WidgetsVariantsInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.screen.widgets_variants_info.WidgetsVariantsInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.widget.breaking_news.BreakingNewsViewModel;
import de.obvovan.focus.ui.widget.breaking_news.BreakingNewsViewModel_HiltModules;
import de.obvovan.focus.ui.widget.breaking_news.BreakingNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.widget.breaking_news.BreakingNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.widget.exceptional_event.ExceptionalEventViewModel;
import de.obvovan.focus.ui.widget.exceptional_event.ExceptionalEventViewModel_HiltModules;
import de.obvovan.focus.ui.widget.exceptional_event.ExceptionalEventViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.widget.exceptional_event.ExceptionalEventViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.widget.rating.RatingWidgetViewModel;
import de.obvovan.focus.ui.widget.rating.RatingWidgetViewModel_HiltModules;
import de.obvovan.focus.ui.widget.rating.RatingWidgetViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.widget.rating.RatingWidgetViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.widget.sport.view.SportWidgetViewModel;
import de.obvovan.focus.ui.widget.sport.bottom_sheet.SportWidgetBottomSheetFragment;
import de.obvovan.focus.ui.widget.sport.bottom_sheet.SportWidgetBottomSheetViewModel;
import de.obvovan.focus.ui.widget.sport.bottom_sheet.SportWidgetBottomSheetViewModel_HiltModules$KeyModule;
import de.obvovan.focus.ui.widget.sport.bottom_sheet.SportWidgetBottomSheetViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.widget.sport.bottom_sheet.SportWidgetBottomSheetViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.widget.sport.model.SportWidgetUiEventChannel;
import de.obvovan.focus.feature.settings.sportlive.SportWidgetSettingsActivity;
import de.obvovan.focus.ui.screen.sport_widget_settings.SportWidgetSettingsViewModel;
import de.obvovan.focus.ui.screen.sport_widget_settings.SportWidgetSettingsViewModel_HiltModules$KeyModule;
import de.obvovan.focus.ui.screen.sport_widget_settings.SportWidgetSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.screen.sport_widget_settings.SportWidgetSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.widget.sport.view.SportWidgetViewModel_HiltModules;
import de.obvovan.focus.ui.widget.sport.view.SportWidgetViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.widget.sport.view.SportWidgetViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.obvovan.focus.ui.widget.topic_box.TopicBoxViewModel;
import de.obvovan.focus.ui.widget.topic_box.TopicBoxViewModel_HiltModules;
import de.obvovan.focus.ui.widget.topic_box.TopicBoxViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.obvovan.focus.ui.widget.topic_box.TopicBoxViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Entry point for the whole graph. Callers get a Builder through builder(), pass the application
 * context module, and call build() to obtain the singleton component that every other component
 * hangs from. The suppressed warnings cover the unchecked and raw casts used throughout, such as
 * the (T) casts in the switching providers and the (Provider) casts in the view-model map.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerFolApplication_HiltComponents_SingletonC {
  // Returns a new Builder on every call, and builders share no state. Two builders that are both
  // built give two independent graphs, each with its own instance of every memoized object.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the single required input, the ApplicationContextModule, before the singleton
  // component can be created.
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() rejects that case.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Stores the module and returns this builder for chaining. A null argument fails here with
     * NullPointerException from Preconditions.checkNotNull, not later at build time.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Creates a singleton component from the stored module. Calling it twice on one builder gives
     * two components that share the module object but none of their memoized objects.
     */
    public FolApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule when the setter was never
      // called, so no component can exist without an application context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Application-wide component. It holds one memoized provider per application-scoped binding,
  // exposes the getters the application asks for, injects FolApplication's fields, and hands out
  // builders for retained and service components. Child components keep a reference to this object
  // and read its provider fields directly.
  private static final class SingletonCImpl extends FolApplication_HiltComponents.SingletonC {
    /**
     * Source of the Application and Context objects. SwitchingProvider cases 1, 6, 7, 8 and 19
     * read it directly rather than through a provider field.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self reference passed to each SwitchingProvider and child builder so they reach the provider
     * fields of this exact component instance.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field below is assigned in initialize or initialize2 to a DoubleCheck-wrapped
     * SwitchingProvider. The fields are package-private so nested providers and child components
     * can read them. None of them is null once the constructor has returned.
     */
    Provider<Context> provideApplicationContextProvider;

    /**
     * Moshi instance shared by SharedPrefsManager (id 2) and DataStorePrefsManager (id 4), so both
     * managers serialize with the same object.
     */
    Provider<Moshi> provideMoshiProvider;

    Provider<SharedPrefsManager> provideSharedPrefsManagerProvider;

    Provider<DataStorePrefsManager> provideDataStorePrefsManagerProvider;

    /**
     * Push notification manager under id 0. The application, MainActivity, SettingsActivity, two
     * repositories and two view models all receive this one instance.
     */
    Provider<PushNotificationManager> providePushNotificationManagerProvider;

    Provider<FirebaseManager> provideFirebaseManagerProvider;

    Provider<TrackingUniqueUserIdManager> provideTrackingUniqueUserIdManagerProvider;

    Provider<FolDatabase> provideDatabaseProvider;

    Provider<FolWidgetDatabase> provideWidgetDatabaseProvider;

    Provider<PermissionStateManager> providePermissionStateManagerProvider;

    Provider<RatingRepository> provideRatingRepositoryProvider;

    Provider<PackageInfo> providePackageInfoProvider;

    Provider<NewsPushEventDispatcher> provideNewsPushEventDispatcherProvider;

    Provider<PushNotificationRepository> providePushNotificationRepositoryProvider;

    Provider<RetrofitHostRepository> provideRetrofitHostRepositoryProvider;

    Provider<FolAppApi> provideFolAppApiProvider;

    Provider<SportNotificationRepository> provideSportNotificationRepositoryProvider;

    /**
     * Four OkHttpClient and four Retrofit fields exist side by side. Each pair feeds a different
     * API interface: FolAppApi, LocationApi, CtfApi, and the API behind id 33. Because every
     * consumer reads a specific field rather than looking a type up, these same-typed instances
     * never get swapped.
     */
    Provider<OkHttpClient> provideFolAppOkHttpClientProvider;

    Provider<Retrofit> provideFolAppRetrofitProvider;

    Provider<StringManager> provideStringManagerProvider;

    Provider<SportWidgetRepository> provideSportWidgetRepositoryProvider;

    Provider<FocusPlusRepository> provideFocusPlusRepositoryProvider;

    Provider<VideoAutoPlayRepository> provideVideoAutoPlayRepositoryProvider;

    Provider<LocationApi> provideApiProvider;

    Provider<WeatherWidgetRepository> provideWeatherWidgetsRepositoryProvider;

    /**
     * Client for the LocationApi chain (id 26). It is built with no arguments, unlike the FolApp
     * and Ctf clients, which need SharedPrefsManager.
     */
    Provider<OkHttpClient> provideOkHttpClientProvider;

    Provider<Retrofit> provideRetrofitProvider;

    /**
     * Client for the Ctf chain (id 30). It is built from SharedPrefsManager, so requesting it also
     * creates the prefs manager, Context and Moshi if they do not exist yet.
     */
    Provider<OkHttpClient> provideCtfHttpClientProvider;

    Provider<Retrofit> provideCtfRetrofitProvider;

    Provider<CtfApi> provideCtfApiProvider;

    Provider<FavoriteNewsDao> provideFavoriteNewsDaoProvider;

    Provider<WebArticleRepository> provideWebArticleRepositoryProvider;

    /**
     * Client for the chain behind ids 32 to 35 (id 35). It is built with no arguments.
     */
    Provider<OkHttpClient> provideBurdaProductsOkHttpClientProvider;

    /**
     * One SportWidgetUiEventChannel for the whole application. Id 36 is memoized here rather than
     * in a view-model component, so every SportWidgetBottomSheetViewModel receives the same
     * channel.
     */
    Provider<SportWidgetUiEventChannel> provideSportWidgetUiEventChannelProvider;

    Provider<Retrofit> provideBurdaProductsRetrofitProvider;

    Provider<BurdaProductsApi> provideBurdaProductApiProvider;

    Provider<BurdaProductsRepository> provideBurdaProductRepositoryProvider;

    /**
     * Stores the module first, because SwitchingProvider cases read
     * singletonCImpl.applicationContextModule, then assigns every provider field. No object of the
     * graph is created here; creation waits for the first get().
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Both initializers must finish before the component is handed out. A SwitchingProvider that
      // read a still-null field would throw NullPointerException.
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);

    }

    /**
     * Assigns the first group of provider fields. The order need not follow dependency order:
     * DoubleCheck.provider only wraps the SwitchingProvider, and the fields it depends on are read
     * later, inside get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // With DoubleCheck, the first get() builds the Context and every later get() returns that
      // same object. Its locking ensures that concurrent first calls from several threads still
      // end with a single instance.
      this.provideApplicationContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(singletonCImpl, 1));
      this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 3));
      this.provideSharedPrefsManagerProvider = DoubleCheck.provider(new SwitchingProvider<SharedPrefsManager>(singletonCImpl, 2));
      this.provideDataStorePrefsManagerProvider = DoubleCheck.provider(new SwitchingProvider<DataStorePrefsManager>(singletonCImpl, 4));
      // PushNotificationManager uses id 0 although it is assigned after ids 1 to 4. Ids only
      // select the switch branch and imply no ordering.
      this.providePushNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<PushNotificationManager>(singletonCImpl, 0));
      this.provideFirebaseManagerProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseManager>(singletonCImpl, 5));
      this.provideTrackingUniqueUserIdManagerProvider = DoubleCheck.provider(new SwitchingProvider<TrackingUniqueUserIdManager>(singletonCImpl, 6));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<FolDatabase>(singletonCImpl, 7));
      this.provideWidgetDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<FolWidgetDatabase>(singletonCImpl, 8));
      this.providePermissionStateManagerProvider = DoubleCheck.provider(new SwitchingProvider<PermissionStateManager>(singletonCImpl, 9));
      this.providePackageInfoProvider = DoubleCheck.provider(new SwitchingProvider<PackageInfo>(singletonCImpl, 11));
      // RatingRepository (id 10) depends on PackageInfo (id 11), remoteConfigManager() and
      // SharedPrefsManager. What matters is that every field is assigned before any get(), not
      // which line comes first.
      this.provideRatingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RatingRepository>(singletonCImpl, 10));
      this.provideNewsPushEventDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<NewsPushEventDispatcher>(singletonCImpl, 12));
      this.providePushNotificationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PushNotificationRepository>(singletonCImpl, 13));
      this.provideRetrofitHostRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RetrofitHostRepository>(singletonCImpl, 14));
      // FolApp network chain. A get() on FolAppApi (id 16) asks for Retrofit (id 17), which asks
      // for this client (id 18), which asks for SharedPrefsManager (id 2). Each link is memoized,
      // so a second request for the API reuses every object in the chain.
      this.provideFolAppOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 18));
      this.provideFolAppRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 17));
      this.provideFolAppApiProvider = DoubleCheck.provider(new SwitchingProvider<FolAppApi>(singletonCImpl, 16));
      this.provideSportNotificationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SportNotificationRepository>(singletonCImpl, 15));
      this.provideStringManagerProvider = DoubleCheck.provider(new SwitchingProvider<StringManager>(singletonCImpl, 19));
      this.provideSportWidgetRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SportWidgetRepository>(singletonCImpl, 20));
      this.provideFocusPlusRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FocusPlusRepository>(singletonCImpl, 21));
      this.provideVideoAutoPlayRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VideoAutoPlayRepository>(singletonCImpl, 22));
      // Location network chain: client id 26 feeds Retrofit id 25, which feeds LocationApi id 24,
      // assigned at the start of initialize2.
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 26));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 25));
    }

    /**
     * Assigns the remaining provider fields under the same rule as initialize: each must be set
     * before the first get() on anything that depends on it.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.provideApiProvider = DoubleCheck.provider(new SwitchingProvider<LocationApi>(singletonCImpl, 24));
      // WeatherWidgetRepository (id 23) pulls in both the FolAppApi and LocationApi chains. Its
      // first get() can therefore create two OkHttpClients and two Retrofit instances.
      this.provideWeatherWidgetsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WeatherWidgetRepository>(singletonCImpl, 23));
      // Ctf chain: client id 30, Retrofit id 29, CtfApi id 28. Among the shown bindings,
      // WebArticleRepository (id 27) is the only one that consumes CtfApi.
      this.provideCtfHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 30));
      this.provideCtfRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 29));
      this.provideCtfApiProvider = DoubleCheck.provider(new SwitchingProvider<CtfApi>(singletonCImpl, 28));
      // FavoriteNewsDao (id 31) is obtained from FolDatabase (id 7). Requesting the DAO first
      // therefore creates the database object if that has not happened yet, and both share one
      // FolDatabase.
      this.provideFavoriteNewsDaoProvider = DoubleCheck.provider(new SwitchingProvider<FavoriteNewsDao>(singletonCImpl, 31));
      this.provideWebArticleRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WebArticleRepository>(singletonCImpl, 27));
      // Chain behind id 32: client id 35, Retrofit id 34, API id 33, repository id 32. The
      // repository also needs StringManager (id 19).
      this.provideBurdaProductsOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 35));
      this.provideSportWidgetUiEventChannelProvider = DoubleCheck.provider(new SwitchingProvider<SportWidgetUiEventChannel>(singletonCImpl, 36));
      this.provideBurdaProductsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 34));
      this.provideBurdaProductApiProvider = DoubleCheck.provider(new SwitchingProvider<BurdaProductsApi>(singletonCImpl, 33));
      // Final assignment. At this point every id from 0 to 36 has exactly one memoized provider
      // field.
      this.provideBurdaProductRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BurdaProductsRepository>(singletonCImpl, 32));
    }

    /**
     * Member injection for the application object. It delegates to injectFolApplication2, which
     * fills the application's fields from the memoized providers.
     */
    @Override
    public void injectFolApplication(FolApplication folApplication) {
      injectFolApplication2(folApplication);
    }

    /**
     * Returns an empty immutable set, so nothing contributes a value to this multibinding and Hilt
     * keeps its default handling of the fragment getContext behaviour.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Returns a new builder bound to this component on every call. The SavedStateHandleHolder must
     * be set on it before build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Returns a new ServiceCBuilder on every call. The service instance must be set on it before
     * build().
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Entry-point getters such as this one return the memoized object. Code outside the graph
     * therefore receives the same DataStorePrefsManager that injected classes get.
     */
    @Override
    public DataStorePrefsManager getDataStorePrefsManager() {
      return provideDataStorePrefsManagerProvider.get();
    }

    @Override
    public FirebaseManager firebaseManager() {
      return provideFirebaseManagerProvider.get();
    }

    @Override
    public PushNotificationManager getPushNotificationManager() {
      return providePushNotificationManagerProvider.get();
    }

    /**
     * Unlike the getters around it, this method has no memoized provider. Every call constructs a
     * new RemoteConfigManager with a new instance of each of its thirteen config objects. As a
     * result, each consumer in this file, including MainActivity, OverviewViewModel and several
     * repositories, holds its own RemoteConfigManager.
     */
    @Override
    public RemoteConfigManager remoteConfigManager() {
      // The argument order must match RemoteConfigManager's constructor parameters. Each config
      // object is created with its no-argument constructor and is not shared with any other call.
      return new RemoteConfigManager(new SportWidgetRemoteConfig(), new WidgetsPositionsRemoteConfig(), new SportLiveRemoteConfig(), new PushNotificationRemoteConfig(), new MyNewsRemoteConfig(), new GeekToolsRemoteConfig(), new FocusPlusRemoteConfig(), new TrackArticleUrlWebViewRemoteConfig(), new AppRatingRemoteConfig(), new RatingWidgetRemoteConfig(), new AdSlotsPositioningRemoteConfig(), new TeaserStyleRemoteConfig(), new AutoPlayRemoteConfig());
    }

    @Override
    public SharedPrefsManager sharedPrefsManager() {
      return provideSharedPrefsManagerProvider.get();
    }

    @Override
    public TrackingUniqueUserIdManager trackingUniqueUserIdManager() {
      return provideTrackingUniqueUserIdManagerProvider.get();
    }

    /**
     * Returns the memoized FolDatabase, the same instance from which FavoriteNewsDao (id 31) is
     * derived.
     */
    @Override
    public FolDatabase getDatabase() {
      return provideDatabaseProvider.get();
    }

    /**
     * Widget database, memoized separately under id 8. FolDatabase and this database are both
     * built from the module's Context, but they are distinct objects.
     */
    @Override
    public FolWidgetDatabase getWidgetDatabase() {
      return provideWidgetDatabaseProvider.get();
    }

    /**
     * Sets the push notification manager first, then the DataStore prefs manager. The first get()
     * on id 0 already builds DataStorePrefsManager as one of its arguments, so the second line
     * returns that cached object instead of building a new one.
     */
    private FolApplication injectFolApplication2(FolApplication instance) {
      FolApplication_MembersInjector.injectPushNotificationManager(instance, providePushNotificationManagerProvider.get());
      FolApplication_MembersInjector.injectDataStorePrefsManager(instance, provideDataStorePrefsManagerProvider.get());
      return instance;
    }

    /**
     * One class serves all 37 singleton bindings: the id given at construction selects which
     * factory method get() calls. It caches nothing itself; caching comes from the DoubleCheck
     * wrapper placed around it in initialize.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction. The values used in this component run from 0 to 36.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Builds the object for this id by asking the component's other providers for its
       * dependencies. Those calls recurse into further SwitchingProviders until they reach a leaf
       * with no dependencies, such as Moshi (id 3) or the location client (id 26).
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each (T) cast relies on the id being paired with the matching type argument in
        // initialize. A wrong pairing would only surface as a ClassCastException at the caller.
        switch (id) {
          // Needs Context, SharedPrefsManager, a new RemoteConfigManager and
          // DataStorePrefsManager. The first request therefore also creates ids 1, 2, 3 and 4,
          // with Moshi built once and shared by both prefs managers.
          case 0: // de.obvovan.focus.push.PushNotificationManager
          return (T) AppModule_ProvidePushNotificationManagerFactory.providePushNotificationManager(singletonCImpl.provideApplicationContextProvider.get(), singletonCImpl.provideSharedPrefsManagerProvider.get(), singletonCImpl.remoteConfigManager(), singletonCImpl.provideDataStorePrefsManagerProvider.get());

          // The Context comes from passing the module's Application through AppModule, unlike ids
          // 7 and 8, which take the module's Context directly.
          case 1: // android.content.Context
          return (T) AppModule_ProvideApplicationContextFactory.provideApplicationContext(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // Uses the memoized Context (id 1) and Moshi (id 3). Asking for it first creates both of
          // them.
          case 2: // de.obvovan.focus.domain.manager.SharedPrefsManager
          return (T) AppModule_ProvideSharedPrefsManagerFactory.provideSharedPrefsManager(singletonCImpl.provideApplicationContextProvider.get(), singletonCImpl.provideMoshiProvider.get());

          // Leaf binding with no dependencies, so it can be built at any point in a chain.
          case 3: // com.squareup.moshi.Moshi
          return (T) AppModule_ProvideMoshiFactory.provideMoshi();

          case 4: // de.obvovan.focus.domain.manager.DataStorePrefsManager
          return (T) AppModule_ProvideDataStorePrefsManagerFactory.provideDataStorePrefsManager(singletonCImpl.provideApplicationContextProvider.get(), singletonCImpl.provideMoshiProvider.get());

          // Depends only on SharedPrefsManager, so its first request forces ids 2, 1 and 3 in
          // turn.
          case 5: // de.obvovan.focus.domain.manager.FirebaseManager
          return (T) AppModule_ProvideFirebaseManagerFactory.provideFirebaseManager(singletonCImpl.provideSharedPrefsManagerProvider.get());

          // Built from FirebaseManager, SharedPrefsManager and the raw Application read from the
          // module. The first request therefore also creates FirebaseManager (id 5) if needed.
          case 6: // de.obvovan.focus.domain.manager.TrackingUniqueUserIdManager
          return (T) AppModule_ProvideTrackingUniqueUserIdManagerFactory.provideTrackingUniqueUserIdManager(singletonCImpl.provideFirebaseManagerProvider.get(), singletonCImpl.provideSharedPrefsManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // Database built from the module's Context. Memoization keeps one FolDatabase per
          // singleton component.
          case 7: // de.obvovan.focus.data.db.FolDatabase
          return (T) DataModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // de.obvovan.focus.data.db.FolWidgetDatabase
          return (T) DataModule_ProvideWidgetDatabaseFactory.provideWidgetDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // MainActivity, NewsPushActivity, NewsPushBottomSheetFragment and BreakingNewsViewModel
          // all receive this one permission state manager.
          case 9: // de.obvovan.focus.domain.manager.PermissionStateManager
          return (T) AppModule_ProvidePermissionStateManagerFactory.providePermissionStateManager(singletonCImpl.provideApplicationContextProvider.get(), singletonCImpl.provideSharedPrefsManagerProvider.get());

          // Traced first request: id 10 gets a new config manager from remoteConfigManager(), then
          // id 2, which creates ids 1 and 3, then id 11, which reuses the Context already built
          // for id 1.
          case 10: // de.obvovan.focus.data.repo.RatingRepository
          return (T) RepoModule_ProvideRatingRepositoryFactory.provideRatingRepository(singletonCImpl.remoteConfigManager(), singletonCImpl.provideSharedPrefsManagerProvider.get(), singletonCImpl.providePackageInfoProvider.get());

          // PackageInfo derived from the application Context. Because it is memoized, every later
          // request returns the same PackageInfo object.
          case 11: // android.content.pm.PackageInfo
          return (T) AppModule_ProvidePackageInfoFactory.providePackageInfo(singletonCImpl.provideApplicationContextProvider.get());

          // Leaf binding. Its single dispatcher is shared by NewsPushBottomSheetFragment and
          // BreakingNewsViewModel.
          case 12: // de.obvovan.focus.domain.model.NewsPushEventDispatcher
          return (T) AppModule_ProvideNewsPushEventDispatcherFactory.provideNewsPushEventDispatcher();

          // Reuses the memoized PushNotificationManager (id 0) and SharedPrefsManager, and gets a
          // new RemoteConfigManager.
          case 13: // de.obvovan.focus.data.repo.PushNotificationRepository
          return (T) RepoModule_ProvidePushNotificationRepositoryFactory.providePushNotificationRepository(singletonCImpl.providePushNotificationManagerProvider.get(), singletonCImpl.remoteConfigManager(), singletonCImpl.provideSharedPrefsManagerProvider.get());

          // Built from SharedPrefsManager alone.
          case 14: // de.obvovan.focus.data.repo.RetrofitHostRepository
          return (T) RepoModule_ProvideRetrofitHostRepositoryFactory.provideRetrofitHostRepository(singletonCImpl.provideSharedPrefsManagerProvider.get());

          // Pulls in the whole FolApp network chain through FolAppApi (id 16), plus
          // PushNotificationManager (id 0) and DataStorePrefsManager (id 4).
          case 15: // de.obvovan.focus.data.repo.SportNotificationRepository
          return (T) RepoModule_ProvideSportNotificationRepositoryFactory.provideSportNotificationRepository(singletonCImpl.provideDataStorePrefsManagerProvider.get(), singletonCImpl.provideFolAppApiProvider.get(), singletonCImpl.remoteConfigManager(), singletonCImpl.providePushNotificationManagerProvider.get());

          // The API object comes from the FolApp Retrofit (id 17). Which Retrofit is used is
          // decided by the field read here, not by the Retrofit type.
          case 16: // de.obvovan.focus.data.network.api.FolAppApi
          return (T) FocusNetworkModule_ProvideFolAppApiFactory.provideFolAppApi(singletonCImpl.provideFolAppRetrofitProvider.get());

          // Retrofit for the FolApp chain, built on the client from id 18.
          case 17: // retrofit2.Retrofit
          return (T) FocusNetworkModule_ProvideFolAppRetrofitFactory.provideFolAppRetrofit(singletonCImpl.provideFolAppOkHttpClientProvider.get());

          // FolApp client built from SharedPrefsManager.
          case 18: // okhttp3.OkHttpClient
          return (T) FocusNetworkModule_ProvideFolAppOkHttpClientFactory.provideFolAppOkHttpClient(singletonCImpl.provideSharedPrefsManagerProvider.get());

          // StringManager built from the raw Application. The sport and widget view models and the
          // repository under id 32 share it.
          case 19: // de.obvovan.focus.domain.manager.StringManager
          return (T) AppModule_ProvideStringManagerFactory.provideStringManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // Built from DataStorePrefsManager only. Three sport widget view models share this one
          // repository.
          case 20: // de.obvovan.focus.data.repo.SportWidgetRepository
          return (T) RepoModule_ProvideSportWidgetRepositoryFactory.provideSportWidgetRepository(singletonCImpl.provideDataStorePrefsManagerProvider.get());

          // Takes a new RemoteConfigManager and nothing else. TopicBoxViewModel and
          // WidgetsVariantsInfoViewModel share the resulting repository.
          case 21: // de.obvovan.focus.data.repo.FocusPlusRepository
          return (T) RepoModule_ProvideFocusPlusRepositoryFactory.provideFocusPlusRepository(singletonCImpl.remoteConfigManager());

          // SharedPrefsManager is shared, and the config manager is a new one. WebArticleViewModel
          // instances reach this repository through their factory.
          case 22: // de.obvovan.focus.data.repo.VideoAutoPlayRepository
          return (T) RepoModule_ProvideVideoAutoPlayRepositoryFactory.provideVideoAutoPlayRepository(singletonCImpl.provideSharedPrefsManagerProvider.get(), singletonCImpl.remoteConfigManager());

          // LocationManager is constructed inline with no arguments. Because the repository is
          // memoized, that LocationManager is created once, together with it.
          case 23: // de.obvovan.focus.data.repo.WeatherWidgetRepository
          return (T) RepoModule_ProvideWeatherWidgetsRepositoryFactory.provideWeatherWidgetsRepository(singletonCImpl.provideFolAppApiProvider.get(), singletonCImpl.provideApiProvider.get(), new LocationManager());

          // LocationApi created from the location Retrofit (id 25).
          case 24: // de.obvovan.focus.data.network.api.LocationApi
          return (T) LocationNetworkModule_ProvideApiFactory.provideApi(singletonCImpl.provideRetrofitProvider.get());

          // Retrofit for the location chain, built on the client from id 26.
          case 25: // retrofit2.Retrofit
          return (T) LocationNetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get());

          // Leaf client with no arguments.
          case 26: // okhttp3.OkHttpClient
          return (T) LocationNetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient();

          // The widest singleton here, with five dependencies: the CtfApi chain, FavoriteNewsDao
          // (and so FolDatabase), SharedPrefsManager, a new RemoteConfigManager, and
          // TrackingUniqueUserIdManager, which itself needs FirebaseManager.
          case 27: // de.obvovan.focus.data.repo.WebArticleRepository
          return (T) RepoModule_ProvideWebArticleRepositoryFactory.provideWebArticleRepository(singletonCImpl.provideCtfApiProvider.get(), singletonCImpl.provideFavoriteNewsDaoProvider.get(), singletonCImpl.provideSharedPrefsManagerProvider.get(), singletonCImpl.remoteConfigManager(), singletonCImpl.provideTrackingUniqueUserIdManagerProvider.get());

          // CtfApi created from the Ctf Retrofit (id 29).
          case 28: // de.obvovan.focus.data.network.api.CtfApi
          return (T) CtfNetworkModule_ProvideCtfApiFactory.provideCtfApi(singletonCImpl.provideCtfRetrofitProvider.get());

          // Retrofit for the Ctf chain, built on the client from id 30.
          case 29: // retrofit2.Retrofit
          return (T) CtfNetworkModule_ProvideCtfRetrofitFactory.provideCtfRetrofit(singletonCImpl.provideCtfHttpClientProvider.get());

          // Ctf client built from SharedPrefsManager.
          case 30: // okhttp3.OkHttpClient
          return (T) CtfNetworkModule_ProvideCtfHttpClientFactory.provideCtfHttpClient(singletonCImpl.provideSharedPrefsManagerProvider.get());

          // The DAO comes from the memoized FolDatabase, so it is tied to the same database
          // instance that getDatabase() returns.
          case 31: // de.obvovan.focus.data.db.dao.FavoriteNewsDao
          return (T) DataModule_ProvideFavoriteNewsDaoFactory.provideFavoriteNewsDao(singletonCImpl.provideDatabaseProvider.get());

          // Repository built from the API under id 33 and StringManager (id 19). Each
          // NewsMediaSource built in the service component wraps this one instance.
          case 32: // de.obvovan.focus.data.repo.BurdaProductsRepository
          return (T) RepoModule_ProvideBurdaProductRepositoryFactory.provideBurdaProductRepository(singletonCImpl.provideBurdaProductApiProvider.get(), singletonCImpl.provideStringManagerProvider.get());

          // API created from the Retrofit under id 34.
          case 33: // de.obvovan.focus.data.network.api.BurdaProductsApi
          return (T) BurdaProductsNetworkModel_ProvideBurdaProductApiFactory.provideBurdaProductApi(singletonCImpl.provideBurdaProductsRetrofitProvider.get());

          // Retrofit built on the client from id 35.
          case 34: // retrofit2.Retrofit
          return (T) BurdaProductsNetworkModel_ProvideBurdaProductsRetrofitFactory.provideBurdaProductsRetrofit(singletonCImpl.provideBurdaProductsOkHttpClientProvider.get());

          // Leaf client with no arguments.
          case 35: // okhttp3.OkHttpClient
          return (T) BurdaProductsNetworkModel_ProvideBurdaProductsOkHttpClientFactory.provideBurdaProductsOkHttpClient();

          // Leaf binding. One channel exists per singleton component.
          case 36: // de.obvovan.focus.ui.widget.sport.model.SportWidgetUiEventChannel
          return (T) AppModule_ProvideSportWidgetUiEventChannelFactory.provideSportWidgetUiEventChannel();

          // Reached only if a provider was created with an id outside 0 to 36. The id is put in
          // the error.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builder for the component that outlives configuration changes of an activity. It needs a
  // SavedStateHandleHolder and links the new component to this singleton component.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Rejects null immediately and returns this builder so calls can be chained.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Throws IllegalStateException when the holder was never set.
     */
    @Override
    public FolApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Builder for per-activity components. It is obtained from
  // ActivityRetainedCImpl.activityComponentBuilder(), so every activity component it builds shares
  // that retained component.
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Stores the activity. A null argument throws NullPointerException.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException when no activity was set.
     */
    @Override
    public FolApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builder for per-fragment components. It carries the singleton, retained and activity
  // components of the hosting activity.
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Stores the fragment. A null argument throws NullPointerException.
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Requires a fragment. The resulting FragmentCImpl forwards view-model factory lookups to the
     * activity component passed in here.
     */
    @Override
    public FolApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builder for view-model components. Each build() produces a new ViewModelCImpl, and both the
  // SavedStateHandle and the ViewModelLifecycle must be set first.
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * The two checks run in order, so a builder missing both inputs reports the SavedStateHandle
     * first.
     */
    @Override
    public FolApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builder for per-service components. A service component links only to the singleton component,
  // never to an activity or retained component.
  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws IllegalStateException when no service was set.
     */
    @Override
    public FolApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Per-fragment component. It performs field injection for fragments and delegates view-model
  // factory creation to its activity component.
  private static final class FragmentCImpl extends FolApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    /**
     * Stores the three parent components. Every singleton object a fragment receives is read
     * through singletonCImpl.
     */
    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Returns whatever the activity component builds, so a fragment and its host activity use the
     * same view-model keys.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Delegates to injectNewsPushBottomSheetFragment2, which sets two fields.
     */
    @Override
    public void injectNewsPushBottomSheetFragment(
        NewsPushBottomSheetFragment newsPushBottomSheetFragment) {
      injectNewsPushBottomSheetFragment2(newsPushBottomSheetFragment);
    }

    /**
     * No fields of OverviewFragment are injected here, so this call does nothing.
     */
    @Override
    public void injectOverviewFragment(OverviewFragment overviewFragment) {
    }

    /**
     * No-op, as for OverviewFragment: nothing is set on this fragment.
     */
    @Override
    public void injectFocusPlusLandingPageFragment(
        FocusPlusLandingPageFragment focusPlusLandingPageFragment) {
    }

    /**
     * No-op: nothing is set on the sport widget bottom sheet fragment.
     */
    @Override
    public void injectSportWidgetBottomSheetFragment(
        SportWidgetBottomSheetFragment sportWidgetBottomSheetFragment) {
    }

    /**
     * Sets the permission state manager and the news push event channel from singleton providers.
     * The fragment therefore shares both objects with BreakingNewsViewModel.
     */
    private NewsPushBottomSheetFragment injectNewsPushBottomSheetFragment2(
        NewsPushBottomSheetFragment instance) {
      NewsPushBottomSheetFragment_MembersInjector.injectPermissionStateManager(instance, singletonCImpl.providePermissionStateManagerProvider.get());
      NewsPushBottomSheetFragment_MembersInjector.injectNewsPushEventChannel(instance, singletonCImpl.provideNewsPushEventDispatcherProvider.get());
      return instance;
    }
  }

  // Per-activity component. It handles member injection for activities and provides the entry
  // points used to create view models and fragment components.
  private static final class ActivityCImpl extends FolApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * Keeps the singleton and retained components. The view-model builders created here are tied
     * to that retained component.
     */
    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * No-op: SubRessortOverviewActivity receives no fields from this component.
     */
    @Override
    public void injectSubRessortOverviewActivity(
        SubRessortOverviewActivity subRessortOverviewActivity) {
    }

    /**
     * Delegates to injectMainActivity2, which sets five fields.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Delegates to injectInfoMasterListActivity2, which sets one field.
     */
    @Override
    public void injectInfoMasterListActivity(InfoMasterListActivity infoMasterListActivity) {
      injectInfoMasterListActivity2(infoMasterListActivity);
    }

    /**
     * Delegates to injectSettingsActivity2.
     */
    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
      injectSettingsActivity2(settingsActivity);
    }

    /**
     * Delegates to injectNewsPushActivity2.
     */
    @Override
    public void injectNewsPushActivity(NewsPushActivity newsPushActivity) {
      injectNewsPushActivity2(newsPushActivity);
    }

    /**
     * Empty, like the other activity injectors down to injectFocusPlusLandingPageActivity; none of
     * these activities gets fields from this component.
     */
    @Override
    public void injectWidgetVariantsInfoActivity(
        WidgetVariantsInfoActivity widgetVariantsInfoActivity) {
    }

    @Override
    public void injectVideoAutoPlaySettingsActivity(
        VideoAutoPlaySettingsActivity videoAutoPlaySettingsActivity) {
    }

    @Override
    public void injectWebArticleActivity(WebArticleActivity webArticleActivity) {
    }

    @Override
    public void injectArticleActivity(ArticleActivity articleActivity) {
    }

    @Override
    public void injectSportNotificationActivity(
        SportNotificationActivity sportNotificationActivity) {
    }

    @Override
    public void injectSportWidgetSettingsActivity(
        SportWidgetSettingsActivity sportWidgetSettingsActivity) {
    }

    @Override
    public void injectRetrofitHostSettingsActivity(
        RetrofitHostSettingsActivity retrofitHostSettingsActivity) {
    }

    @Override
    public void injectPushNotificationInfoActivity(
        PushNotificationInfoActivity pushNotificationInfoActivity) {
    }

    @Override
    public void injectFocusPlusLandingPageActivity(
        FocusPlusLandingPageActivity focusPlusLandingPageActivity) {
    }

    /**
     * Each call returns a new factory object built from the view-model key map and a fresh
     * ViewModelCBuilder. The keys mark which classes are Hilt view models, and the builder creates
     * the component in which such a view model is built.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * The expected size of 20 is the 17 plain view models in getHiltViewModelMap plus the 3
     * assisted ones in getHiltViewModelAssistedMap. Adding a view model to either map means adding
     * its key here. Guava's build() throws on a duplicate key.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Keys are class-name strings taken from each LazyMapKey holder, and LazyClassKeyMap answers
      // lookups by Class through the class name. The argument to builderWithExpectedSize only
      // presizes the builder; it neither caps nor checks the number of entries.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(20).put(BreakingNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BreakingNewsViewModel_HiltModules.KeyModule.provide()).put(ExceptionalEventViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExceptionalEventViewModel_HiltModules.KeyModule.provide()).put(FeedbackDialogViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FeedbackDialogViewModel_HiltModules.KeyModule.provide()).put(FocusPlusLandingPageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FocusPlusLandingPageViewModel_HiltModules.KeyModule.provide()).put(NewsPushViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewsPushViewModel_HiltModules.KeyModule.provide()).put(OverviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OverviewViewModel_HiltModules.KeyModule.provide()).put(PageViewTrackingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PageViewTrackingViewModel_HiltModules.KeyModule.provide()).put(PushNotificationInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PushNotificationInfoViewModel_HiltModules.KeyModule.provide()).put(RatingWidgetViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RatingWidgetViewModel_HiltModules.KeyModule.provide()).put(RetrofitHostSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RetrofitHostSettingsViewModel_HiltModules.KeyModule.provide()).put(SportNotificationCompetitionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SportNotificationCompetitionsViewModel_HiltModules.KeyModule.provide()).put(SportNotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SportNotificationSettingsViewModel_HiltModules.KeyModule.provide()).put(SportNotificationTeamsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SportNotificationTeamsViewModel_HiltModules.KeyModule.provide()).put(SportWidgetViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SportWidgetViewModel_HiltModules.KeyModule.provide()).put(SportWidgetSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SportWidgetSettingsViewModel_HiltModules$KeyModule.provide()).put(SportWidgetBottomSheetViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SportWidgetBottomSheetViewModel_HiltModules$KeyModule.provide()).put(TopicBoxViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TopicBoxViewModel_HiltModules.KeyModule.provide()).put(VideoAutoPlaySettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VideoAutoPlaySettingsViewModel_HiltModules.KeyModule.provide()).put(WeatherWidgetViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WeatherWidgetViewModel_HiltModules.KeyModule.provide()).put(WebArticleViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WebArticleViewModel_HiltModules.KeyModule.provide()).put(WidgetsVariantsInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WidgetsVariantsInfoViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new builder tied to this activity's retained component, so view models built
     * through it share that retained component.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Returns a new fragment builder on every call. It carries this activity component, so
     * fragments delegate view-model lookups back to it.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets five fields. Four come from memoized singletons, while the remote config manager is a
     * new instance built just for this activity.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectPushNotificationManager(instance, singletonCImpl.providePushNotificationManagerProvider.get());
      MainActivity_MembersInjector.injectPermissionStateManager(instance, singletonCImpl.providePermissionStateManagerProvider.get());
      MainActivity_MembersInjector.injectRatingRepository(instance, singletonCImpl.provideRatingRepositoryProvider.get());
      MainActivity_MembersInjector.injectSharedPrefsManager(instance, singletonCImpl.provideSharedPrefsManagerProvider.get());
      MainActivity_MembersInjector.injectRemoteConfigManager(instance, singletonCImpl.remoteConfigManager());
      return instance;
    }

    /**
     * Injects only the remote config manager, a new instance on each injection.
     */
    private InfoMasterListActivity injectInfoMasterListActivity2(InfoMasterListActivity instance) {
      InfoMasterListActivity_MembersInjector.injectRemoteConfigManager(instance, singletonCImpl.remoteConfigManager());
      return instance;
    }

    /**
     * Injects the singleton push notification manager, the same object MainActivity and the
     * application hold.
     */
    private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectPushNotificationManager(instance, singletonCImpl.providePushNotificationManagerProvider.get());
      return instance;
    }

    /**
     * Injects the singleton permission state manager.
     */
    private NewsPushActivity injectNewsPushActivity2(NewsPushActivity instance) {
      NewsPushActivity_MembersInjector.injectPermissionStateManager(instance, singletonCImpl.providePermissionStateManagerProvider.get());
      return instance;
    }
  }

  // View-model component, one per view model creation. It holds one provider per view-model class
  // and three assisted factories that are memoized within the component.
  private static final class ViewModelCImpl extends FolApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The plain view-model providers are unwrapped SwitchingProviders, so each get() constructs a
     * new view model object.
     */
    Provider<BreakingNewsViewModel> breakingNewsViewModelProvider;

    Provider<ExceptionalEventViewModel> exceptionalEventViewModelProvider;

    Provider<FeedbackDialogViewModel> feedbackDialogViewModelProvider;

    Provider<NewsPushViewModel> newsPushViewModelProvider;

    Provider<OverviewViewModel> overviewViewModelProvider;

    Provider<PageViewTrackingViewModel> pageViewTrackingViewModelProvider;

    Provider<PushNotificationInfoViewModel> pushNotificationInfoViewModelProvider;

    Provider<RatingWidgetViewModel> ratingWidgetViewModelProvider;

    Provider<RetrofitHostSettingsViewModel> retrofitHostSettingsViewModelProvider;

    Provider<SportNotificationCompetitionsViewModel> sportNotificationCompetitionsViewModelProvider;

    Provider<SportNotificationSettingsViewModel> sportNotificationSettingsViewModelProvider;

    Provider<SportWidgetViewModel> sportWidgetViewModelProvider;

    Provider<SportWidgetSettingsViewModel> sportWidgetSettingsViewModelProvider;

    Provider<SportWidgetBottomSheetViewModel> sportWidgetBottomSheetViewModelProvider;

    Provider<TopicBoxViewModel> topicBoxViewModelProvider;

    Provider<VideoAutoPlaySettingsViewModel> videoAutoPlaySettingsViewModelProvider;

    Provider<WeatherWidgetViewModel> weatherWidgetViewModelProvider;

    Provider<WidgetsVariantsInfoViewModel> widgetsVariantsInfoViewModelProvider;

    /**
     * The assisted factory providers are wrapped in SingleCheck, which memoizes one factory object
     * per component without locking.
     */
    Provider<FocusPlusLandingPageViewModel.Factory> factoryProvider;

    Provider<SportNotificationTeamsViewModel.Factory> factoryProvider2;

    Provider<WebArticleViewModel.Factory> factoryProvider3;

    /**
     * All providers are assigned before the constructor returns, so the maps built later never see
     * a null field.
     */
    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Both parameters are forwarded, and initialize is the only place that assigns provider
      // fields.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 15 map to plain view models in declaration order. Ids 16 to 18 are the assisted
      // factories, and ids 19 and 20 are two more plain view models assigned after them.
      this.breakingNewsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.exceptionalEventViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.feedbackDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.newsPushViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.overviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.pageViewTrackingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.pushNotificationInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.ratingWidgetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.retrofitHostSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.sportNotificationCompetitionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.sportNotificationSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.sportWidgetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.topicBoxViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.videoAutoPlaySettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.weatherWidgetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.widgetsVariantsInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      // factoryProvider, factoryProvider2 and factoryProvider3 correspond to ids 16, 17 and 18:
      // the FocusPlusLandingPage, SportNotificationTeams and WebArticle factories.
      this.factoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16));
      this.factoryProvider2 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17));
      this.factoryProvider3 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18));
      // The sport widget settings view model uses id 19, and the bottom sheet view model on the
      // next line uses id 20.
      this.sportWidgetSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.sportWidgetBottomSheetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
    }

    /**
     * Map from view-model class to its provider, used for view models without runtime arguments.
     * Each value is cast to a raw Provider so the typed fields fit the
     * javax.inject.Provider<ViewModel> value type.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Each entry pairs the Binds LazyMapKey class name with its provider field. A new map object
      // is built on every call, but its values are the same provider fields. A class absent from
      // this map cannot be created through it.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(17).put(BreakingNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) breakingNewsViewModelProvider)).put(ExceptionalEventViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) exceptionalEventViewModelProvider)).put(FeedbackDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) feedbackDialogViewModelProvider)).put(NewsPushViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) newsPushViewModelProvider)).put(OverviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) overviewViewModelProvider)).put(PageViewTrackingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pageViewTrackingViewModelProvider)).put(PushNotificationInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pushNotificationInfoViewModelProvider)).put(RatingWidgetViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) ratingWidgetViewModelProvider)).put(RetrofitHostSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) retrofitHostSettingsViewModelProvider)).put(SportNotificationCompetitionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sportNotificationCompetitionsViewModelProvider)).put(SportNotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sportNotificationSettingsViewModelProvider)).put(SportWidgetViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sportWidgetViewModelProvider)).put(SportWidgetSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sportWidgetSettingsViewModelProvider)).put(SportWidgetBottomSheetViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sportWidgetBottomSheetViewModelProvider)).put(TopicBoxViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) topicBoxViewModelProvider)).put(VideoAutoPlaySettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) videoAutoPlaySettingsViewModelProvider)).put(WeatherWidgetViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) weatherWidgetViewModelProvider)).put(WidgetsVariantsInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) widgetsVariantsInfoViewModelProvider)).build());
    }

    /**
     * Map from view-model class to an assisted factory object rather than a provider. The caller
     * supplies the runtime arguments, such as a URL or a competition, when calling create on that
     * factory.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Calling get() on all three factory providers while building the map creates the factories
      // on the first call, and SingleCheck returns the same objects afterwards. ImmutableMap.of
      // with three pairs throws on a duplicate key.
      return LazyClassKeyMap.<Object>of(ImmutableMap.<String, Object>of(FocusPlusLandingPageViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider.get(), SportNotificationTeamsViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider2.get(), WebArticleViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, factoryProvider3.get()));
    }

    /**
     * Switching provider for the view-model component. It reaches singleton bindings through
     * singletonCImpl. For ids 0 to 15, 19 and 20 it is used unwrapped, so each get() returns a new
     * view model.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Case labels match by value, so 19 and 20 sitting between 11 and 12 changes nothing. A
        // new view model needs an unused id, an assignment in initialize, a case here and entries
        // in both map methods.
        switch (id) {
          // Three singleton dependencies: the view model shares the push manager, the event
          // dispatcher and the permission manager with every other consumer.
          case 0: // de.obvovan.focus.ui.widget.breaking_news.BreakingNewsViewModel
          return (T) new BreakingNewsViewModel(singletonCImpl.providePushNotificationManagerProvider.get(), singletonCImpl.provideNewsPushEventDispatcherProvider.get(), singletonCImpl.providePermissionStateManagerProvider.get());

          case 1: // de.obvovan.focus.ui.widget.exceptional_event.ExceptionalEventViewModel
          // No dependencies; ids 1, 2 and 5 all use no-argument constructors.
          return (T) new ExceptionalEventViewModel();

          case 2: // de.obvovan.focus.ui.common.feedback.FeedbackDialogViewModel
          return (T) new FeedbackDialogViewModel();

          case 3: // de.obvovan.focus.ui.screen.news_push.NewsPushViewModel
          // SharedPrefsManager and PushNotificationManager are the singleton instances, shared
          // with the application and MainActivity.
          return (T) new NewsPushViewModel(singletonCImpl.provideSharedPrefsManagerProvider.get(), singletonCImpl.providePushNotificationManagerProvider.get());

          case 4: // de.obvovan.focus.overview.OverviewViewModel
          // Each OverviewViewModel gets a new RemoteConfigManager, while its SharedPrefsManager is
          // shared.
          return (T) new OverviewViewModel(singletonCImpl.provideSharedPrefsManagerProvider.get(), singletonCImpl.remoteConfigManager());

          case 5: // de.obvovan.focus.ui.common.tracking.PageViewTrackingViewModel
          return (T) new PageViewTrackingViewModel();

          case 6: // de.obvovan.focus.ui.screen.push_notification_info.PushNotificationInfoViewModel
          // The repository is the singleton under id 13, so every instance of this view model
          // reads the same repository.
          return (T) new PushNotificationInfoViewModel(singletonCImpl.providePushNotificationRepositoryProvider.get());

          case 7: // de.obvovan.focus.ui.widget.rating.RatingWidgetViewModel
          return (T) new RatingWidgetViewModel(singletonCImpl.provideRatingRepositoryProvider.get());

          case 8: // de.obvovan.focus.ui.screen.retrofit_host_settings.RetrofitHostSettingsViewModel
          return (T) new RetrofitHostSettingsViewModel(singletonCImpl.provideRetrofitHostRepositoryProvider.get());

          case 9: // de.obvovan.focus.ui.screen.sport_notification_competitions.SportNotificationCompetitionsViewModel
          // The competitions and settings view models and the teams factory all use one
          // SportNotificationRepository, so state held in the repository is seen by each of them.
          return (T) new SportNotificationCompetitionsViewModel(singletonCImpl.provideSportNotificationRepositoryProvider.get());

          case 10: // de.obvovan.focus.ui.screen.sport_notification_settings.SportNotificationSettingsViewModel
          return (T) new SportNotificationSettingsViewModel(singletonCImpl.provideSportNotificationRepositoryProvider.get(), singletonCImpl.provideStringManagerProvider.get());

          case 11: // de.obvovan.focus.ui.widget.sport.view.SportWidgetViewModel
          // Shares the memoized SportWidgetRepository with the settings (id 19) and bottom sheet
          // (id 20) view models.
          return (T) new SportWidgetViewModel(singletonCImpl.provideSportWidgetRepositoryProvider.get(), singletonCImpl.provideStringManagerProvider.get());

          case 19: // de.obvovan.focus.ui.screen.sport_widget_settings.SportWidgetSettingsViewModel
          return (T) new SportWidgetSettingsViewModel(singletonCImpl.provideSportWidgetRepositoryProvider.get());

          case 20: // de.obvovan.focus.ui.widget.sport.bottom_sheet.SportWidgetBottomSheetViewModel
          // Receives the singleton SportWidgetUiEventChannel, the same object for every bottom
          // sheet view model in the application.
          return (T) new SportWidgetBottomSheetViewModel(singletonCImpl.provideSportWidgetUiEventChannelProvider.get(), singletonCImpl.provideSportWidgetRepositoryProvider.get());

          case 12: // de.obvovan.focus.ui.widget.topic_box.TopicBoxViewModel
          // Shares FocusPlusRepository (id 21) with WidgetsVariantsInfoViewModel (id 15).
          return (T) new TopicBoxViewModel(singletonCImpl.provideFocusPlusRepositoryProvider.get());

          case 13: // de.obvovan.focus.ui.screen.video_auto_play_settings.VideoAutoPlaySettingsViewModel
          return (T) new VideoAutoPlaySettingsViewModel(singletonCImpl.provideVideoAutoPlayRepositoryProvider.get());

          case 14: // de.obvovan.focus.overview.widget.viewmodel.WeatherWidgetViewModel
          // The repository's first creation pulls in both the FolApp and location network chains.
          return (T) new WeatherWidgetViewModel(singletonCImpl.provideWeatherWidgetsRepositoryProvider.get());

          case 15: // de.obvovan.focus.ui.screen.widgets_variants_info.WidgetsVariantsInfoViewModel
          return (T) new WidgetsVariantsInfoViewModel(singletonCImpl.provideFocusPlusRepositoryProvider.get(), singletonCImpl.provideStringManagerProvider.get());

          // Anonymous factory whose create(url) builds the view model from the URL alone and calls
          // no provider, so each create returns a new instance.
          case 16: // de.obvovan.focus.ui.screen.focus_plus_landing_page.FocusPlusLandingPageViewModel.Factory
          return (T) new FocusPlusLandingPageViewModel.Factory() {
            @Override
            public FocusPlusLandingPageViewModel create(String url) {
              return new FocusPlusLandingPageViewModel(url);
            }
          };

          case 17: // de.obvovan.focus.ui.screen.sport_notification_teams.SportNotificationTeamsViewModel.Factory
          return (T) new SportNotificationTeamsViewModel.Factory() {
            @Override
            public SportNotificationTeamsViewModel create(String competition) {
              // The repository is fetched inside create, not when the factory is built, so the
              // singleton is first touched when a teams view model is actually requested.
              return new SportNotificationTeamsViewModel(competition, singletonCImpl.provideSportNotificationRepositoryProvider.get());
            }
          };

          case 18: // de.obvovan.focus.ui.screen.webarticle.WebArticleViewModel.Factory
          return (T) new WebArticleViewModel.Factory() {
            @Override
            public WebArticleViewModel create(String url, Boolean videoSoundEnabled) {
              // Forwards url and videoSoundEnabled unchanged, including a null Boolean, and adds
              // two singleton repositories fetched at call time.
              return new WebArticleViewModel(url, videoSoundEnabled, singletonCImpl.provideWebArticleRepositoryProvider.get(), singletonCImpl.provideVideoAutoPlayRepositoryProvider.get());
            }
          };

          // An unassigned id, such as 21, ends here and throws an AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Component that lives across configuration changes of one activity. It supplies the activity
  // builder and the retained lifecycle object.
  private static final class ActivityRetainedCImpl extends FolApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck memoizes the lifecycle, so every call to getActivityRetainedLifecycle on this
     * component returns the same object.
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Assigns the lifecycle provider before the builder returns this component, so
      // getActivityRetainedLifecycle never sees a null field.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each activity instance gets its own ActivityCImpl through a new builder, and all of them
     * share this retained component and its lifecycle.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle; later calls return the same object.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Handles only id 0. Any other id throws an AssertionError carrying that id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Per-service component. It injects AutomotiveNewsMediaLibraryService and builds its media
  // source.
  private static final class ServiceCImpl extends FolApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    /**
     * Keeps only the singleton component, the sole parent of a service component here.
     */
    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * Delegates to injectAutomotiveNewsMediaLibraryService2.
     */
    @Override
    public void injectAutomotiveNewsMediaLibraryService(
        AutomotiveNewsMediaLibraryService automotiveNewsMediaLibraryService) {
      injectAutomotiveNewsMediaLibraryService2(automotiveNewsMediaLibraryService);
    }

    /**
     * Not memoized: each call constructs a new NewsMediaSource around the memoized repository
     * under id 32. The first call can therefore create the whole chain from id 32 to 35 plus
     * StringManager.
     */
    NewsMediaSource newsMediaSource() {
      return new NewsMediaSource(singletonCImpl.provideBurdaProductRepositoryProvider.get());
    }

    /**
     * Injects a newly built media source, so two service instances get two NewsMediaSource objects
     * that share one repository.
     */
    private AutomotiveNewsMediaLibraryService injectAutomotiveNewsMediaLibraryService2(
        AutomotiveNewsMediaLibraryService instance) {
      AutomotiveNewsMediaLibraryService_MembersInjector.injectMediaSource(instance, newsMediaSource());
      return instance;
    }
  }
}
