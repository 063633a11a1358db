/*
 * Builds the app-wide dependency graph with Dagger and Hilt. A singleton component creates the
 * preference stores, the repositories, the Moshi/Retrofit/OkHttp network stack and the WorkManager
 * worker factories. Child components for retained activity state, activities, fragments, views,
 * ViewModels and services reach back into it for those shared instances. Each component is made by
 * a builder that demands its one required input before build and passes its ancestors down, so
 * lookups resolve upward to the same singleton. Bindings are served by SwitchingProvider classes
 * that turn an integer id into a constructor call, wrapped in DoubleCheck or SingleCheck where one
 * instance per component is wanted.
 */
package com.gartanor;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.gartanor.data.activation.ActivationRepository;
import com.gartanor.data.local.ActivationPreferences;
import com.gartanor.data.local.CopingPreferences;
import com.gartanor.data.local.CuidaPreferences;
import com.gartanor.data.local.DiagSharePreferences;
import com.gartanor.data.local.DiaryPreferences;
import com.gartanor.data.local.GamePreferences;
import com.gartanor.data.local.HomeCachePreferences;
import com.gartanor.data.local.LocalStatsPreferences;
import com.gartanor.data.local.PartnerPreferences;
import com.gartanor.data.local.PlanPreferences;
import com.gartanor.data.local.ProsContrasPreferences;
import com.gartanor.data.local.ProtectionPreferences;
import com.gartanor.data.local.RetoPreferences;
import com.gartanor.data.local.ReviewPreferences;
import com.gartanor.data.local.SelfLockPreferences;
import com.gartanor.data.local.SessionDataStore;
import com.gartanor.data.local.SlipHistoryPreferences;
import com.gartanor.data.local.StorePromoPreferences;
import com.gartanor.data.local.UpdatePreferences;
import com.gartanor.data.local.WhyPreferences;
import com.gartanor.data.remote.AuthInterceptor;
import com.gartanor.data.remote.GartaNorApi;
import com.gartanor.data.remote.TokenAuthenticator;
import com.gartanor.data.repository.AuthRepositoryImpl;
import com.gartanor.data.repository.LocalPartnerRepository;
import com.gartanor.data.repository.LocalUserRepository;
import com.gartanor.data.update.UpdateManager;
import com.gartanor.di.NetworkModule_ProvideApiFactory;
import com.gartanor.di.NetworkModule_ProvideMoshiFactory;
import com.gartanor.di.NetworkModule_ProvideOkHttpClientFactory;
import com.gartanor.di.NetworkModule_ProvideRetrofitFactory;
import com.gartanor.domain.repository.AuthRepository;
import com.gartanor.domain.repository.PartnerRepository;
import com.gartanor.domain.repository.UserRepository;
import com.gartanor.presentation.AppViewModel;
import com.gartanor.presentation.AppViewModel_HiltModules;
import com.gartanor.presentation.activation.ActivationViewModel;
import com.gartanor.presentation.activation.ActivationViewModel_HiltModules;
import com.gartanor.presentation.cuida.CuidaViewModel;
import com.gartanor.presentation.cuida.CuidaViewModel_HiltModules;
import com.gartanor.presentation.diary.DiaryViewModel;
import com.gartanor.presentation.diary.DiaryViewModel_HiltModules;
import com.gartanor.presentation.feedback.FeedbackViewModel;
import com.gartanor.presentation.feedback.FeedbackViewModel_HiltModules;
import com.gartanor.presentation.home.HomeViewModel;
import com.gartanor.presentation.home.HomeViewModel_HiltModules;
import com.gartanor.presentation.onboarding.OnboardingViewModel;
import com.gartanor.presentation.onboarding.OnboardingViewModel_HiltModules;
import com.gartanor.presentation.onboarding.OnboardingWhyViewModel;
import com.gartanor.presentation.onboarding.OnboardingWhyViewModel_HiltModules;
import com.gartanor.presentation.partner.PartnerManageViewModel;
import com.gartanor.presentation.partner.PartnerManageViewModel_HiltModules;
import com.gartanor.presentation.plan.PlanViewModel;
import com.gartanor.presentation.plan.PlanViewModel_HiltModules;
import com.gartanor.presentation.proscons.ProsContrasViewModel;
import com.gartanor.presentation.proscons.ProsContrasViewModel_HiltModules;
import com.gartanor.presentation.protection.ProtectionViewModel;
import com.gartanor.presentation.protection.ProtectionViewModel_HiltModules;
import com.gartanor.presentation.reto.RetoViewModel;
import com.gartanor.presentation.reto.RetoViewModel_HiltModules;
import com.gartanor.presentation.settings.SettingsViewModel;
import com.gartanor.presentation.settings.SettingsViewModel_HiltModules;
import com.gartanor.presentation.slip.SlipViewModel;
import com.gartanor.presentation.slip.SlipViewModel_HiltModules;
import com.gartanor.presentation.stats.StatsViewModel;
import com.gartanor.presentation.stats.StatsViewModel_HiltModules;
import com.gartanor.presentation.update.UpdateViewModel;
import com.gartanor.presentation.update.UpdateViewModel_HiltModules;
import com.gartanor.presentation.why.WhyViewModel;
import com.gartanor.presentation.why.WhyViewModel_HiltModules;
import com.gartanor.service.BootReceiver;
import com.gartanor.service.BootReceiver_MembersInjector;
import com.gartanor.service.ContentBlockerAccessibilityService;
import com.gartanor.service.ContentBlockerAccessibilityService_MembersInjector;
import com.gartanor.service.DiagUploadWorker;
import com.gartanor.service.DiagUploadWorker_AssistedFactory;
import com.gartanor.service.DisableProtectionWorker;
import com.gartanor.service.DisableProtectionWorker_AssistedFactory;
import com.gartanor.service.OverlayService;
import com.gartanor.service.OverlayService_MembersInjector;
import com.gartanor.service.PingWorker;
import com.gartanor.service.PingWorker_AssistedFactory;
import com.gartanor.service.SelfUnlockWorker;
import com.gartanor.service.SelfUnlockWorker_AssistedFactory;
import com.gartanor.service.UpdateNotifyWorker;
import com.gartanor.service.UpdateNotifyWorker_AssistedFactory;
import com.gartanor.service.UsageMonitorService;
import com.gartanor.service.UsageMonitorService_MembersInjector;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The unchecked and rawtypes suppressions cover the raw (Provider) casts used where a concrete
 * provider is stored under an interface-typed field, or placed in a map whose value type is a
 * differently parameterised provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerGartaNorApp_HiltComponents_SingletonC {
  // The private constructor leaves builder() as the only entry point, so this outer class is never
  // instantiated and only serves as a namespace for the component classes.
  private DaggerGartaNorApp_HiltComponents_SingletonC() {
  }

  // Returns a fresh builder on every call. A SingletonC built from one builder shares no cached
  // instances with one built from another, because each build creates its own SingletonCImpl with
  // its own DoubleCheck caches.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the singleton component's only external input. Every preference store, repository and
  // Context handed to ViewModels is ultimately created from this ApplicationContextModule.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws a NullPointerException at once on null, so a bad argument fails at
      // this call rather than later inside a provider.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public GartaNorApp_HiltComponents.SingletonC build() {
      // checkBuilderRequirement throws if applicationContextModule was never set. Calling build
      // twice yields two independent graphs, each with its own singletons.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Creates the retained-activity component. It keeps the singleton parent and requires a
  // SavedStateHandleHolder before build will succeed.
  private static final class ActivityRetainedCBuilder implements GartaNorApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected here, so the later requirement check only fails when the setter was never
      // called at all.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public GartaNorApp_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // The new retained component receives the same singletonCImpl, so every activity and
      // ViewModel component below it resolves shared bindings from one graph.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Creates activity components. It carries both ancestors, so the activity component it builds
  // can in turn hand out ViewModel, fragment and view builders rooted in the same retained and
  // singleton components.
  private static final class ActivityCBuilder implements GartaNorApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public GartaNorApp_HiltComponents.ActivityC build() {
      // build refuses to proceed without an Activity. The activity itself is not stored by
      // ActivityCImpl; it only satisfies the builder contract.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Creates fragment components under a given activity, keeping all three ancestors so
  // fragment-level lookups reach activity, retained and singleton bindings.
  private static final class FragmentCBuilder implements GartaNorApp_HiltComponents.FragmentC.Builder {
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

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public GartaNorApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // The fragment argument is checked for presence but, like the activity, is not kept by the
      // component it builds.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builder at the deepest level of the chain: views inside fragments. It holds references to all
  // four ancestor components.
  private static final class ViewWithFragmentCBuilder implements GartaNorApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GartaNorApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builder for views attached directly to an activity rather than to a fragment, so it has no
  // fragment ancestor.
  private static final class ViewCBuilder implements GartaNorApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GartaNorApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Creates a ViewModel component. Both a SavedStateHandle and a ViewModelLifecycle are required,
  // and the setters reject null immediately.
  private static final class ViewModelCBuilder implements GartaNorApp_HiltComponents.ViewModelC.Builder {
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

    @Override
    public GartaNorApp_HiltComponents.ViewModelC build() {
      // The two requirement checks run in this order, so if neither setter was called the
      // exception names SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build produces a new ViewModelCImpl with fresh SwitchingProviders. Nothing is cached
      // at the ViewModel level across separate builds; only the singleton dependencies are shared.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Creates service components directly under the singleton component. Services therefore never
  // see activity or retained state, only the singleton bindings.
  private static final class ServiceCBuilder implements GartaNorApp_HiltComponents.ServiceC.Builder {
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

    @Override
    public GartaNorApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // The Service instance passes the requirement check but is not stored by ServiceCImpl.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Component for views inside fragments. It keeps its ancestors but declares no bindings or
  // injection methods of its own, so any lookup falls back to those ancestors.
  private static final class ViewWithFragmentCImpl extends GartaNorApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self reference kept alongside the ancestor fields, matching the pattern every component uses
     * when passing itself down to child builders.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Component for fragments. It resolves ViewModels through its activity and builds
  // view-with-fragment children that point back at this fragment.
  private static final class FragmentCImpl extends GartaNorApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegation means a fragment's ViewModel factory uses the activity's key set and a
      // ViewModelCBuilder rooted in the same retained component as the activity. Fragment and
      // activity ViewModels therefore draw on identical singleton dependencies.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component as the parent, so views inflated inside the fragment see
      // the fragment, activity, retained and singleton ancestors.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Component for activity-level views. Like ViewWithFragmentCImpl it only records ancestors and
  // adds no bindings.
  private static final class ViewCImpl extends GartaNorApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Activity component. It injects MainActivity's fields and supplies the pieces Hilt's default
  // ViewModel factory needs: the set of known ViewModel keys and a builder for ViewModel
  // components.
  private static final class ActivityCImpl extends GartaNorApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // The public void method forwards to the private variant that performs the field writes and
      // returns the instance.
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs a newly built key map with a new ViewModelCBuilder tied to this activity's
      // retained component. Every ViewModel later created through the factory gets its own
      // ViewModelCImpl from that builder.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Lists the 18 ViewModel classes this graph can build. Keys are fully qualified class-name
      // strings from LazyClassKeyProvider, which LazyClassKeyMap matches against Class keys by
      // name. The same 18 names appear in ViewModelCImpl.getHiltViewModelMap, where the providers
      // that construct them live; the builder's capacity of 18 equals the number of put calls.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(18).put(LazyClassKeyProvider.com_gartanor_presentation_activation_ActivationViewModel, ActivationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_AppViewModel, AppViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_cuida_CuidaViewModel, CuidaViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_diary_DiaryViewModel, DiaryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_feedback_FeedbackViewModel, FeedbackViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_home_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_onboarding_OnboardingViewModel, OnboardingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_onboarding_OnboardingWhyViewModel, OnboardingWhyViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_partner_PartnerManageViewModel, PartnerManageViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_plan_PlanViewModel, PlanViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_proscons_ProsContrasViewModel, ProsContrasViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_protection_ProtectionViewModel, ProtectionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_reto_RetoViewModel, RetoViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_slip_SlipViewModel, SlipViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_stats_StatsViewModel, StatsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_update_UpdateViewModel, UpdateViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_gartanor_presentation_why_WhyViewModel, WhyViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call, rooted in the same singleton and retained components as this
      // activity.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component as the parent, so fragments created under it share its
      // ViewModel keys and its ancestors.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views attached straight to the activity get their parent chain here, without a fragment in
      // between.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Writes three singleton preference stores into MainActivity through its members injector.
     * Each provider is DoubleCheck-wrapped, so the activity receives the very
     * ProtectionPreferences object that services, workers and ViewModels also receive.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectReviewPreferences(instance, singletonCImpl.reviewPreferencesProvider.get());
      MainActivity_MembersInjector.injectStorePromoPreferences(instance, singletonCImpl.storePromoPreferencesProvider.get());
      MainActivity_MembersInjector.injectProtectionPreferences(instance, singletonCImpl.protectionPreferencesProvider.get());
      return instance;
    }

    /**
     * Holds each ViewModel's fully qualified class name as a string constant, giving the key map a
     * name to match without naming the Class object directly.
     */
    @SuppressWarnings("KotlinInternal")
    private static final class LazyClassKeyProvider {
      static String com_gartanor_presentation_AppViewModel = "com.gartanor.presentation.AppViewModel";

      static String com_gartanor_presentation_why_WhyViewModel = "com.gartanor.presentation.why.WhyViewModel";

      static String com_gartanor_presentation_stats_StatsViewModel = "com.gartanor.presentation.stats.StatsViewModel";

      static String com_gartanor_presentation_reto_RetoViewModel = "com.gartanor.presentation.reto.RetoViewModel";

      static String com_gartanor_presentation_plan_PlanViewModel = "com.gartanor.presentation.plan.PlanViewModel";

      static String com_gartanor_presentation_onboarding_OnboardingViewModel = "com.gartanor.presentation.onboarding.OnboardingViewModel";

      static String com_gartanor_presentation_slip_SlipViewModel = "com.gartanor.presentation.slip.SlipViewModel";

      static String com_gartanor_presentation_onboarding_OnboardingWhyViewModel = "com.gartanor.presentation.onboarding.OnboardingWhyViewModel";

      static String com_gartanor_presentation_activation_ActivationViewModel = "com.gartanor.presentation.activation.ActivationViewModel";

      static String com_gartanor_presentation_partner_PartnerManageViewModel = "com.gartanor.presentation.partner.PartnerManageViewModel";

      static String com_gartanor_presentation_cuida_CuidaViewModel = "com.gartanor.presentation.cuida.CuidaViewModel";

      static String com_gartanor_presentation_diary_DiaryViewModel = "com.gartanor.presentation.diary.DiaryViewModel";

      static String com_gartanor_presentation_proscons_ProsContrasViewModel = "com.gartanor.presentation.proscons.ProsContrasViewModel";

      static String com_gartanor_presentation_home_HomeViewModel = "com.gartanor.presentation.home.HomeViewModel";

      static String com_gartanor_presentation_feedback_FeedbackViewModel = "com.gartanor.presentation.feedback.FeedbackViewModel";

      static String com_gartanor_presentation_protection_ProtectionViewModel = "com.gartanor.presentation.protection.ProtectionViewModel";

      static String com_gartanor_presentation_update_UpdateViewModel = "com.gartanor.presentation.update.UpdateViewModel";

      static String com_gartanor_presentation_settings_SettingsViewModel = "com.gartanor.presentation.settings.SettingsViewModel";

      AppViewModel appViewModel;

      WhyViewModel whyViewModel;

      StatsViewModel statsViewModel;

      RetoViewModel retoViewModel;

      PlanViewModel planViewModel;

      OnboardingViewModel onboardingViewModel;

      SlipViewModel slipViewModel;

      OnboardingWhyViewModel onboardingWhyViewModel;

      ActivationViewModel activationViewModel;

      PartnerManageViewModel partnerManageViewModel;

      CuidaViewModel cuidaViewModel;

      DiaryViewModel diaryViewModel;

      ProsContrasViewModel prosContrasViewModel;

      HomeViewModel homeViewModel;

      FeedbackViewModel feedbackViewModel;

      ProtectionViewModel protectionViewModel;

      UpdateViewModel updateViewModel;

      SettingsViewModel settingsViewModel;
    }
  }

  // ViewModel component, one per ViewModel creation. Its 18 providers are unscoped, so each get
  // builds a new ViewModel, while every constructor argument comes from singleton-scoped providers
  // and is therefore shared app-wide.
  private static final class ViewModelCImpl extends GartaNorApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Provider fields are filled once in initialize and then only read, by getHiltViewModelMap.
     */
    private Provider<ActivationViewModel> activationViewModelProvider;

    private Provider<AppViewModel> appViewModelProvider;

    private Provider<CuidaViewModel> cuidaViewModelProvider;

    private Provider<DiaryViewModel> diaryViewModelProvider;

    private Provider<FeedbackViewModel> feedbackViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<OnboardingViewModel> onboardingViewModelProvider;

    private Provider<OnboardingWhyViewModel> onboardingWhyViewModelProvider;

    private Provider<PartnerManageViewModel> partnerManageViewModelProvider;

    private Provider<PlanViewModel> planViewModelProvider;

    private Provider<ProsContrasViewModel> prosContrasViewModelProvider;

    private Provider<ProtectionViewModel> protectionViewModelProvider;

    private Provider<RetoViewModel> retoViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SlipViewModel> slipViewModelProvider;

    private Provider<StatsViewModel> statsViewModelProvider;

    private Provider<UpdateViewModel> updateViewModelProvider;

    private Provider<WhyViewModel> whyViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // initialize must run inside the constructor, because getHiltViewModelMap reads these
      // provider fields and would otherwise find them null.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 17 follow the ViewModel classes sorted by simple name and must match the case
      // labels in SwitchingProvider.get. A mismatched id would construct a different class and
      // hand it back through the unchecked cast to the wrong caller.
      this.activationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.appViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.cuidaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.diaryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.feedbackViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.onboardingWhyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.partnerManageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.planViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.prosContrasViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.protectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.retoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.slipViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.statsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.updateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.whyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Maps each ViewModel class name to its provider. The raw (Provider) casts let the
      // differently typed providers share the single javax.inject.Provider<ViewModel> value type.
      // The map is rebuilt on every call, but its providers are the fields set once in initialize.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(18).put(LazyClassKeyProvider.com_gartanor_presentation_activation_ActivationViewModel, ((Provider) activationViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_AppViewModel, ((Provider) appViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_cuida_CuidaViewModel, ((Provider) cuidaViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_diary_DiaryViewModel, ((Provider) diaryViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_feedback_FeedbackViewModel, ((Provider) feedbackViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_home_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_onboarding_OnboardingViewModel, ((Provider) onboardingViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_onboarding_OnboardingWhyViewModel, ((Provider) onboardingWhyViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_partner_PartnerManageViewModel, ((Provider) partnerManageViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_plan_PlanViewModel, ((Provider) planViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_proscons_ProsContrasViewModel, ((Provider) prosContrasViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_protection_ProtectionViewModel, ((Provider) protectionViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_reto_RetoViewModel, ((Provider) retoViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_settings_SettingsViewModel, ((Provider) settingsViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_slip_SlipViewModel, ((Provider) slipViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_stats_StatsViewModel, ((Provider) statsViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_update_UpdateViewModel, ((Provider) updateViewModelProvider)).put(LazyClassKeyProvider.com_gartanor_presentation_why_WhyViewModel, ((Provider) whyViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Always empty: no ViewModel in this graph is built through an assisted factory, so every
      // entry comes from getHiltViewModelMap instead.
      return Collections.<Class<?>, Object>emptyMap();
    }

    @SuppressWarnings("KotlinInternal")
    private static final class LazyClassKeyProvider {
      static String com_gartanor_presentation_AppViewModel = "com.gartanor.presentation.AppViewModel";

      static String com_gartanor_presentation_why_WhyViewModel = "com.gartanor.presentation.why.WhyViewModel";

      static String com_gartanor_presentation_stats_StatsViewModel = "com.gartanor.presentation.stats.StatsViewModel";

      static String com_gartanor_presentation_reto_RetoViewModel = "com.gartanor.presentation.reto.RetoViewModel";

      static String com_gartanor_presentation_plan_PlanViewModel = "com.gartanor.presentation.plan.PlanViewModel";

      static String com_gartanor_presentation_onboarding_OnboardingViewModel = "com.gartanor.presentation.onboarding.OnboardingViewModel";

      static String com_gartanor_presentation_slip_SlipViewModel = "com.gartanor.presentation.slip.SlipViewModel";

      static String com_gartanor_presentation_onboarding_OnboardingWhyViewModel = "com.gartanor.presentation.onboarding.OnboardingWhyViewModel";

      static String com_gartanor_presentation_activation_ActivationViewModel = "com.gartanor.presentation.activation.ActivationViewModel";

      static String com_gartanor_presentation_partner_PartnerManageViewModel = "com.gartanor.presentation.partner.PartnerManageViewModel";

      static String com_gartanor_presentation_cuida_CuidaViewModel = "com.gartanor.presentation.cuida.CuidaViewModel";

      static String com_gartanor_presentation_diary_DiaryViewModel = "com.gartanor.presentation.diary.DiaryViewModel";

      static String com_gartanor_presentation_proscons_ProsContrasViewModel = "com.gartanor.presentation.proscons.ProsContrasViewModel";

      static String com_gartanor_presentation_home_HomeViewModel = "com.gartanor.presentation.home.HomeViewModel";

      static String com_gartanor_presentation_feedback_FeedbackViewModel = "com.gartanor.presentation.feedback.FeedbackViewModel";

      static String com_gartanor_presentation_protection_ProtectionViewModel = "com.gartanor.presentation.protection.ProtectionViewModel";

      static String com_gartanor_presentation_update_UpdateViewModel = "com.gartanor.presentation.update.UpdateViewModel";

      static String com_gartanor_presentation_settings_SettingsViewModel = "com.gartanor.presentation.settings.SettingsViewModel";

      AppViewModel appViewModel;

      WhyViewModel whyViewModel;

      StatsViewModel statsViewModel;

      RetoViewModel retoViewModel;

      PlanViewModel planViewModel;

      OnboardingViewModel onboardingViewModel;

      SlipViewModel slipViewModel;

      OnboardingWhyViewModel onboardingWhyViewModel;

      ActivationViewModel activationViewModel;

      PartnerManageViewModel partnerManageViewModel;

      CuidaViewModel cuidaViewModel;

      DiaryViewModel diaryViewModel;

      ProsContrasViewModel prosContrasViewModel;

      HomeViewModel homeViewModel;

      FeedbackViewModel feedbackViewModel;

      ProtectionViewModel protectionViewModel;

      UpdateViewModel updateViewModel;

      SettingsViewModel settingsViewModel;
    }

    /**
     * Dispatches on id to construct one ViewModel. Holding the component references lets
     * dependencies be resolved at get time rather than when the provider is created, so the
     * assignment order in initialize does not matter here.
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

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // For example, id 5 builds HomeViewModel. On the first such call in the app,
        // bindUserRepositoryProvider.get() creates a LocalUserRepository from
        // LocalStatsPreferences and HomeCachePreferences, and the latter first forces Moshi into
        // existence. Later HomeViewModels reuse all of those cached instances and only the
        // ViewModel itself is new.
        switch (id) {
          case 0: // com.gartanor.presentation.activation.ActivationViewModel 
          // ActivationViewModel and AppViewModel both receive the same singleton
          // ActivationRepository and SessionDataStore.
          return (T) new ActivationViewModel(singletonCImpl.activationRepositoryProvider.get(), singletonCImpl.sessionDataStoreProvider.get());

          case 1: // com.gartanor.presentation.AppViewModel 
          return (T) new AppViewModel(singletonCImpl.sessionDataStoreProvider.get(), singletonCImpl.activationPreferencesProvider.get(), singletonCImpl.activationRepositoryProvider.get());

          case 2: // com.gartanor.presentation.cuida.CuidaViewModel 
          return (T) new CuidaViewModel(singletonCImpl.cuidaPreferencesProvider.get());

          case 3: // com.gartanor.presentation.diary.DiaryViewModel 
          return (T) new DiaryViewModel(singletonCImpl.diaryPreferencesProvider.get(), singletonCImpl.bindUserRepositoryProvider.get());

          case 4: // com.gartanor.presentation.feedback.FeedbackViewModel 
          return (T) new FeedbackViewModel(singletonCImpl.provideApiProvider.get());

          case 5: // com.gartanor.presentation.home.HomeViewModel 
          return (T) new HomeViewModel(singletonCImpl.bindUserRepositoryProvider.get(), singletonCImpl.protectionPreferencesProvider.get(), singletonCImpl.homeCachePreferencesProvider.get(), singletonCImpl.diagSharePreferencesProvider.get());

          case 6: // com.gartanor.presentation.onboarding.OnboardingViewModel 
          // OnboardingViewModel receives the application Context from the module, never an
          // Activity, together with the shared partner and user repositories and two singleton
          // stores.
          return (T) new OnboardingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bindPartnerRepositoryProvider.get(), singletonCImpl.bindUserRepositoryProvider.get(), singletonCImpl.sessionDataStoreProvider.get(), singletonCImpl.protectionPreferencesProvider.get());

          case 7: // com.gartanor.presentation.onboarding.OnboardingWhyViewModel 
          return (T) new OnboardingWhyViewModel(singletonCImpl.whyPreferencesProvider.get(), singletonCImpl.bindUserRepositoryProvider.get());

          case 8: // com.gartanor.presentation.partner.PartnerManageViewModel 
          return (T) new PartnerManageViewModel(singletonCImpl.bindPartnerRepositoryProvider.get());

          case 9: // com.gartanor.presentation.plan.PlanViewModel 
          return (T) new PlanViewModel(singletonCImpl.planPreferencesProvider.get(), singletonCImpl.bindUserRepositoryProvider.get());

          case 10: // com.gartanor.presentation.proscons.ProsContrasViewModel 
          return (T) new ProsContrasViewModel(singletonCImpl.prosContrasPreferencesProvider.get(), singletonCImpl.bindUserRepositoryProvider.get());

          case 11: // com.gartanor.presentation.protection.ProtectionViewModel 
          // ProtectionViewModel sees the same ProtectionPreferences and SelfLockPreferences
          // objects that OverlayService and the unlock and disable workers use, so changes made in
          // the UI are visible to them through the shared instances.
          return (T) new ProtectionViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.protectionPreferencesProvider.get(), singletonCImpl.selfLockPreferencesProvider.get(), singletonCImpl.bindUserRepositoryProvider.get(), singletonCImpl.bindPartnerRepositoryProvider.get());

          case 12: // com.gartanor.presentation.reto.RetoViewModel 
          return (T) new RetoViewModel(singletonCImpl.retoPreferencesProvider.get(), singletonCImpl.bindUserRepositoryProvider.get());

          case 13: // com.gartanor.presentation.settings.SettingsViewModel 
          // SettingsViewModel takes sixteen dependencies: the auth and user repositories plus
          // fourteen preference stores. Its constructor's parameter order must match the order of
          // these get calls exactly, since several parameters are distinct types that only line up
          // by position.
          return (T) new SettingsViewModel(singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.bindUserRepositoryProvider.get(), singletonCImpl.homeCachePreferencesProvider.get(), singletonCImpl.localStatsPreferencesProvider.get(), singletonCImpl.partnerPreferencesProvider.get(), singletonCImpl.whyPreferencesProvider.get(), singletonCImpl.diaryPreferencesProvider.get(), singletonCImpl.planPreferencesProvider.get(), singletonCImpl.prosContrasPreferencesProvider.get(), singletonCImpl.retoPreferencesProvider.get(), singletonCImpl.slipHistoryPreferencesProvider.get(), singletonCImpl.copingPreferencesProvider.get(), singletonCImpl.cuidaPreferencesProvider.get(), singletonCImpl.gamePreferencesProvider.get(), singletonCImpl.diagSharePreferencesProvider.get(), singletonCImpl.selfLockPreferencesProvider.get());

          case 14: // com.gartanor.presentation.slip.SlipViewModel 
          return (T) new SlipViewModel(singletonCImpl.bindUserRepositoryProvider.get(), singletonCImpl.slipHistoryPreferencesProvider.get());

          case 15: // com.gartanor.presentation.stats.StatsViewModel 
          return (T) new StatsViewModel(singletonCImpl.bindUserRepositoryProvider.get());

          case 16: // com.gartanor.presentation.update.UpdateViewModel 
          return (T) new UpdateViewModel(singletonCImpl.updateManagerProvider.get());

          case 17: // com.gartanor.presentation.why.WhyViewModel 
          // WhyViewModel also receives the application Context rather than an activity Context,
          // plus the shared WhyPreferences and user repository.
          return (T) new WhyViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.whyPreferencesProvider.get(), singletonCImpl.bindUserRepositoryProvider.get());

          // Any id outside 0 to 17 throws an AssertionError carrying the id. That can only happen
          // when the ids in initialize and the case labels disagree.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Retained-activity component. It is the parent of both activity and ViewModel components, so
  // activities and their ViewModels hang off the same node and share its lifecycle object.
  private static final class ActivityRetainedCImpl extends GartaNorApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes getActivityRetainedLifecycle return one lifecycle object for every call
      // on this component, even across threads.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Activity builders created here carry this retained component, which is how activity-level
      // ViewModel factories end up rooted in it.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-case switch: id 0 is the only binding this component provides itself.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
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

  // Service component. It injects three service types, and each receives singleton instances, so a
  // running service and the UI read and write the same preference stores.
  private static final class ServiceCImpl extends GartaNorApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectContentBlockerAccessibilityService(
        ContentBlockerAccessibilityService contentBlockerAccessibilityService) {
      // The public void entry point forwards to the private method that performs the field writes.
      injectContentBlockerAccessibilityService2(contentBlockerAccessibilityService);
    }

    @Override
    public void injectOverlayService(OverlayService overlayService) {
      injectOverlayService2(overlayService);
    }

    @Override
    public void injectUsageMonitorService(UsageMonitorService usageMonitorService) {
      injectUsageMonitorService2(usageMonitorService);
    }

    private ContentBlockerAccessibilityService injectContentBlockerAccessibilityService2(
        ContentBlockerAccessibilityService instance) {
      // The accessibility service receives only ProtectionPreferences, the same instance
      // BootReceiver, MainActivity and DisableProtectionWorker get.
      ContentBlockerAccessibilityService_MembersInjector.injectPrefs(instance, singletonCImpl.protectionPreferencesProvider.get());
      return instance;
    }

    private OverlayService injectOverlayService2(OverlayService instance) {
      // OverlayService receives the user repository and seven preference stores. Every value is a
      // DoubleCheck-cached singleton, so repeated injection of a recreated service reuses the same
      // objects.
      OverlayService_MembersInjector.injectUserRepository(instance, singletonCImpl.bindUserRepositoryProvider.get());
      OverlayService_MembersInjector.injectCopingPreferences(instance, singletonCImpl.copingPreferencesProvider.get());
      OverlayService_MembersInjector.injectWhyPreferences(instance, singletonCImpl.whyPreferencesProvider.get());
      OverlayService_MembersInjector.injectPlanPreferences(instance, singletonCImpl.planPreferencesProvider.get());
      OverlayService_MembersInjector.injectProsContrasPreferences(instance, singletonCImpl.prosContrasPreferencesProvider.get());
      OverlayService_MembersInjector.injectGamePreferences(instance, singletonCImpl.gamePreferencesProvider.get());
      OverlayService_MembersInjector.injectProtectionPreferences(instance, singletonCImpl.protectionPreferencesProvider.get());
      OverlayService_MembersInjector.injectSelfLockPreferences(instance, singletonCImpl.selfLockPreferencesProvider.get());
      return instance;
    }

    private UsageMonitorService injectUsageMonitorService2(UsageMonitorService instance) {
      // UsageMonitorService shares ProtectionPreferences, CopingPreferences and the user
      // repository with OverlayService, since both draw from the same singleton providers.
      UsageMonitorService_MembersInjector.injectProtectionPreferences(instance, singletonCImpl.protectionPreferencesProvider.get());
      UsageMonitorService_MembersInjector.injectCopingPreferences(instance, singletonCImpl.copingPreferencesProvider.get());
      UsageMonitorService_MembersInjector.injectUserRepository(instance, singletonCImpl.bindUserRepositoryProvider.get());
      return instance;
    }
  }

  // Application-wide component. It owns every shared instance and the worker factory map, and
  // provides the builders through which all retained and service components are created.
  private static final class SingletonCImpl extends GartaNorApp_HiltComponents.SingletonC {
    /**
     * Kept so providers can obtain the application Context on each construction, through
     * ApplicationContextModule_ProvideContextFactory.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Scoped fields hold DoubleCheck or SingleCheck wrappers. Once a wrapper has produced its
     * instance, every later get returns that cached object for as long as this component lives.
     */
    private Provider<DiagSharePreferences> diagSharePreferencesProvider;

    private Provider<DiagUploadWorker_AssistedFactory> diagUploadWorker_AssistedFactoryProvider;

    private Provider<ProtectionPreferences> protectionPreferencesProvider;

    private Provider<DisableProtectionWorker_AssistedFactory> disableProtectionWorker_AssistedFactoryProvider;

    private Provider<LocalStatsPreferences> localStatsPreferencesProvider;

    private Provider<Moshi> provideMoshiProvider;

    private Provider<HomeCachePreferences> homeCachePreferencesProvider;

    private Provider<LocalUserRepository> localUserRepositoryProvider;

    private Provider<UserRepository> bindUserRepositoryProvider;

    private Provider<PingWorker_AssistedFactory> pingWorker_AssistedFactoryProvider;

    private Provider<SelfLockPreferences> selfLockPreferencesProvider;

    private Provider<SelfUnlockWorker_AssistedFactory> selfUnlockWorker_AssistedFactoryProvider;

    private Provider<UpdateManager> updateManagerProvider;

    private Provider<UpdatePreferences> updatePreferencesProvider;

    private Provider<UpdateNotifyWorker_AssistedFactory> updateNotifyWorker_AssistedFactoryProvider;

    private Provider<ReviewPreferences> reviewPreferencesProvider;

    private Provider<StorePromoPreferences> storePromoPreferencesProvider;

    private Provider<ActivationPreferences> activationPreferencesProvider;

    private Provider<ActivationRepository> activationRepositoryProvider;

    private Provider<SessionDataStore> sessionDataStoreProvider;

    private Provider<CuidaPreferences> cuidaPreferencesProvider;

    private Provider<DiaryPreferences> diaryPreferencesProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<GartaNorApi> provideApiProvider;

    private Provider<PartnerPreferences> partnerPreferencesProvider;

    private Provider<LocalPartnerRepository> localPartnerRepositoryProvider;

    private Provider<PartnerRepository> bindPartnerRepositoryProvider;

    private Provider<WhyPreferences> whyPreferencesProvider;

    private Provider<PlanPreferences> planPreferencesProvider;

    private Provider<ProsContrasPreferences> prosContrasPreferencesProvider;

    private Provider<RetoPreferences> retoPreferencesProvider;

    private Provider<AuthRepositoryImpl> authRepositoryImplProvider;

    private Provider<AuthRepository> bindAuthRepositoryProvider;

    private Provider<SlipHistoryPreferences> slipHistoryPreferencesProvider;

    private Provider<CopingPreferences> copingPreferencesProvider;

    private Provider<GamePreferences> gamePreferencesProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Keys are the fully qualified names of the five worker classes, each mapped to its
     * assisted-factory provider. HiltWorkerFactory looks up the worker class name WorkManager asks
     * for in this map, so adding a worker means adding both a provider field and an entry here,
     * and raising the capacity of 5.
     */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return MapBuilder.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(5).put("com.gartanor.service.DiagUploadWorker", ((Provider) diagUploadWorker_AssistedFactoryProvider)).put("com.gartanor.service.DisableProtectionWorker", ((Provider) disableProtectionWorker_AssistedFactoryProvider)).put("com.gartanor.service.PingWorker", ((Provider) pingWorker_AssistedFactoryProvider)).put("com.gartanor.service.SelfUnlockWorker", ((Provider) selfUnlockWorker_AssistedFactoryProvider)).put("com.gartanor.service.UpdateNotifyWorker", ((Provider) updateNotifyWorker_AssistedFactoryProvider)).build();
    }

    private HiltWorkerFactory hiltWorkerFactory() {
      // Builds a new HiltWorkerFactory from a fresh map on each call. In this file it is called
      // only from injectGartaNorApp2.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    private AuthInterceptor authInterceptor() {
      // A new interceptor on each call, but always wrapping the singleton SessionDataStore. In
      // this file it is called only while building the cached OkHttpClient, so in practice it runs
      // once per component.
      return new AuthInterceptor(sessionDataStoreProvider.get());
    }

    private TokenAuthenticator tokenAuthenticator() {
      // Shares the same SessionDataStore instance as the interceptor, so both read the same
      // session state.
      return new TokenAuthenticator(sessionDataStoreProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Most assignments here may come in any order, because SwitchingProvider reads
      // singletonCImpl fields lazily inside get. For example, case 0's worker factory only touches
      // diagSharePreferencesProvider when create runs. Every field must still be set before the
      // first get anywhere.
      this.diagSharePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<DiagSharePreferences>(singletonCImpl, 1));
      // Worker assisted factories use SingleCheck, which caches the first result without locking;
      // concurrent first calls could each build a factory, but a single one is kept afterwards.
      // Stores that hold state use DoubleCheck, which locks so exactly one instance is made.
      this.diagUploadWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<DiagUploadWorker_AssistedFactory>(singletonCImpl, 0));
      this.protectionPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<ProtectionPreferences>(singletonCImpl, 3));
      this.disableProtectionWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<DisableProtectionWorker_AssistedFactory>(singletonCImpl, 2));
      this.localStatsPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<LocalStatsPreferences>(singletonCImpl, 6));
      this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 8));
      this.homeCachePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<HomeCachePreferences>(singletonCImpl, 7));
      // An unscoped provider for LocalUserRepository. It must be assigned before the next line,
      // because DoubleCheck.provider captures the field's current value and would otherwise
      // receive null.
      this.localUserRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 5);
      // All consumers ask for UserRepository through this wrapper, so exactly one
      // LocalUserRepository is built and shared by every ViewModel, service and worker.
      this.bindUserRepositoryProvider = DoubleCheck.provider((Provider) localUserRepositoryProvider);
      this.pingWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<PingWorker_AssistedFactory>(singletonCImpl, 4));
      this.selfLockPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SelfLockPreferences>(singletonCImpl, 10));
      this.selfUnlockWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<SelfUnlockWorker_AssistedFactory>(singletonCImpl, 9));
      this.updateManagerProvider = DoubleCheck.provider(new SwitchingProvider<UpdateManager>(singletonCImpl, 12));
      this.updatePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<UpdatePreferences>(singletonCImpl, 13));
      this.updateNotifyWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<UpdateNotifyWorker_AssistedFactory>(singletonCImpl, 11));
      this.reviewPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<ReviewPreferences>(singletonCImpl, 14));
      this.storePromoPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<StorePromoPreferences>(singletonCImpl, 15));
      this.activationPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<ActivationPreferences>(singletonCImpl, 17));
      this.activationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ActivationRepository>(singletonCImpl, 16));
      this.sessionDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<SessionDataStore>(singletonCImpl, 18));
      this.cuidaPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<CuidaPreferences>(singletonCImpl, 19));
      this.diaryPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<DiaryPreferences>(singletonCImpl, 20));
      // The network chain is assigned in any order, but it resolves in a fixed one: Api (21) needs
      // Retrofit (22), which needs OkHttpClient (23) and Moshi (8). OkHttpClient in turn needs the
      // interceptor and authenticator, and through them SessionDataStore (18).
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 23));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 22));
      this.provideApiProvider = DoubleCheck.provider(new SwitchingProvider<GartaNorApi>(singletonCImpl, 21));
      this.partnerPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<PartnerPreferences>(singletonCImpl, 25));
      // Same pattern as the user repository: an unscoped provider, then a DoubleCheck wrapper
      // under the PartnerRepository interface type on the next line.
      this.localPartnerRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 24);
      this.bindPartnerRepositoryProvider = DoubleCheck.provider((Provider) localPartnerRepositoryProvider);
      this.whyPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<WhyPreferences>(singletonCImpl, 26));
      this.planPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<PlanPreferences>(singletonCImpl, 27));
      this.prosContrasPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<ProsContrasPreferences>(singletonCImpl, 28));
      this.retoPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<RetoPreferences>(singletonCImpl, 29));
      // Same pattern again for AuthRepository. AuthRepositoryImpl is reached only through
      // bindAuthRepositoryProvider, so one instance is shared.
      this.authRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 30);
      this.bindAuthRepositoryProvider = DoubleCheck.provider((Provider) authRepositoryImplProvider);
      this.slipHistoryPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SlipHistoryPreferences>(singletonCImpl, 31));
      this.copingPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<CopingPreferences>(singletonCImpl, 32));
      this.gamePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<GamePreferences>(singletonCImpl, 33));
    }

    @Override
    public void injectGartaNorApp(GartaNorApp gartaNorApp) {
      injectGartaNorApp2(gartaNorApp);
    }

    @Override
    public void injectBootReceiver(BootReceiver bootReceiver) {
      injectBootReceiver2(bootReceiver);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Always empty: no module in this graph contributes a value to this Hilt setting.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Retained components created here all share this singleton component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Service components likewise attach directly to this singleton, with no activity in
      // between.
      return new ServiceCBuilder(singletonCImpl);
    }

    private GartaNorApp injectGartaNorApp2(GartaNorApp instance) {
      // GartaNorApp receives a worker factory holding the five assisted factories, so workers
      // built through it get their constructor dependencies from this graph.
      GartaNorApp_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    private BootReceiver injectBootReceiver2(BootReceiver instance) {
      // BootReceiver is injected straight from the singleton component, since this graph defines
      // no component for broadcast receivers. It gets the shared ProtectionPreferences.
      BootReceiver_MembersInjector.injectPrefs(instance, protectionPreferencesProvider.get());
      return instance;
    }

    /**
     * Serves ids 0 to 33, one per singleton-level binding. The wrappers chosen in initialize
     * decide whether a result is cached.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.gartanor.service.DiagUploadWorker_AssistedFactory 
          // Anonymous factory: WorkManager supplies the Context and WorkerParameters for each run,
          // and the preference store is fetched at create time. Each run therefore gets a new
          // worker object that holds the shared DiagSharePreferences.
          return (T) new DiagUploadWorker_AssistedFactory() {
            @Override
            public DiagUploadWorker create(Context appContext, WorkerParameters params) {
              return new DiagUploadWorker(appContext, params, singletonCImpl.diagSharePreferencesProvider.get());
            }
          };

          case 1: // com.gartanor.data.local.DiagSharePreferences 
          return (T) new DiagSharePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.gartanor.service.DisableProtectionWorker_AssistedFactory 
          return (T) new DisableProtectionWorker_AssistedFactory() {
            @Override
            public DisableProtectionWorker create(Context appContext, WorkerParameters params) {
              // DisableProtectionWorker receives the same ProtectionPreferences instance the UI
              // and services use, so a change it makes is seen through that shared object.
              return new DisableProtectionWorker(appContext, params, singletonCImpl.protectionPreferencesProvider.get());
            }
          };

          case 3: // com.gartanor.data.local.ProtectionPreferences 
          return (T) new ProtectionPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.gartanor.service.PingWorker_AssistedFactory 
          return (T) new PingWorker_AssistedFactory() {
            @Override
            public PingWorker create(Context appContext, WorkerParameters params) {
              // PingWorker depends on the UserRepository interface binding, not on
              // LocalUserRepository directly, so it receives the DoubleCheck-cached instance.
              return new PingWorker(appContext, params, singletonCImpl.bindUserRepositoryProvider.get());
            }
          };

          case 5: // com.gartanor.data.repository.LocalUserRepository 
          // LocalUserRepository is built from two stores. Because id 5 is reached only through the
          // DoubleCheck wrapper, this case runs once.
          return (T) new LocalUserRepository(singletonCImpl.localStatsPreferencesProvider.get(), singletonCImpl.homeCachePreferencesProvider.get());

          case 6: // com.gartanor.data.local.LocalStatsPreferences 
          return (T) new LocalStatsPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.gartanor.data.local.HomeCachePreferences 
          // HomeCachePreferences needs Moshi, so its first get also creates Moshi (id 8) if that
          // is not yet cached.
          return (T) new HomeCachePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMoshiProvider.get());

          case 8: // com.squareup.moshi.Moshi 
          // One Moshi instance from NetworkModule is shared by HomeCachePreferences,
          // UpdateManager, ActivationRepository and Retrofit.
          return (T) NetworkModule_ProvideMoshiFactory.provideMoshi();

          case 9: // com.gartanor.service.SelfUnlockWorker_AssistedFactory 
          return (T) new SelfUnlockWorker_AssistedFactory() {
            @Override
            public SelfUnlockWorker create(Context appContext, WorkerParameters params) {
              // SelfUnlockWorker receives the same SelfLockPreferences that OverlayService,
              // ProtectionViewModel and SettingsViewModel hold.
              return new SelfUnlockWorker(appContext, params, singletonCImpl.selfLockPreferencesProvider.get());
            }
          };

          case 10: // com.gartanor.data.local.SelfLockPreferences 
          return (T) new SelfLockPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // com.gartanor.service.UpdateNotifyWorker_AssistedFactory 
          return (T) new UpdateNotifyWorker_AssistedFactory() {
            @Override
            public UpdateNotifyWorker create(Context appContext, WorkerParameters params) {
              // UpdateNotifyWorker receives the shared UpdateManager and UpdatePreferences, both
              // resolved when WorkManager asks for the worker.
              return new UpdateNotifyWorker(appContext, params, singletonCImpl.updateManagerProvider.get(), singletonCImpl.updatePreferencesProvider.get());
            }
          };

          case 12: // com.gartanor.data.update.UpdateManager 
          return (T) new UpdateManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMoshiProvider.get());

          case 13: // com.gartanor.data.local.UpdatePreferences 
          return (T) new UpdatePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.gartanor.data.local.ReviewPreferences 
          return (T) new ReviewPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // com.gartanor.data.local.StorePromoPreferences 
          return (T) new StorePromoPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // com.gartanor.data.activation.ActivationRepository 
          // ActivationRepository is built from ActivationPreferences and the shared Moshi; getting
          // it first may create both.
          return (T) new ActivationRepository(singletonCImpl.activationPreferencesProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 17: // com.gartanor.data.local.ActivationPreferences 
          return (T) new ActivationPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.gartanor.data.local.SessionDataStore 
          return (T) new SessionDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // com.gartanor.data.local.CuidaPreferences 
          return (T) new CuidaPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // com.gartanor.data.local.DiaryPreferences 
          return (T) new DiaryPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21: // com.gartanor.data.remote.GartaNorApi 
          // The first get of the API walks Retrofit (22) and then OkHttpClient (23), creating the
          // interceptor, the authenticator, SessionDataStore and Moshi on the way. Every later get
          // returns the cached API.
          return (T) NetworkModule_ProvideApiFactory.provideApi(singletonCImpl.provideRetrofitProvider.get());

          case 22: // retrofit2.Retrofit 
          // Retrofit and the stores share one Moshi, and the cached OkHttpClient is reused on
          // every later call.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 23: // okhttp3.OkHttpClient 
          // Both network helpers are built here, and since id 23 is DoubleCheck-wrapped this line
          // runs once per component.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.authInterceptor(), singletonCImpl.tokenAuthenticator());

          case 24: // com.gartanor.data.repository.LocalPartnerRepository 
          // LocalPartnerRepository wraps the singleton PartnerPreferences; reached only through
          // bindPartnerRepositoryProvider, so it is built once.
          return (T) new LocalPartnerRepository(singletonCImpl.partnerPreferencesProvider.get());

          case 25: // com.gartanor.data.local.PartnerPreferences 
          return (T) new PartnerPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 26: // com.gartanor.data.local.WhyPreferences 
          return (T) new WhyPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 27: // com.gartanor.data.local.PlanPreferences 
          return (T) new PlanPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 28: // com.gartanor.data.local.ProsContrasPreferences 
          return (T) new ProsContrasPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29: // com.gartanor.data.local.RetoPreferences 
          return (T) new RetoPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 30: // com.gartanor.data.repository.AuthRepositoryImpl 
          // AuthRepositoryImpl combines the API with the session store and six preference stores:
          // why, pros and cons, plan, diary, reto and home cache. The first get may therefore
          // trigger the whole network chain.
          return (T) new AuthRepositoryImpl(singletonCImpl.provideApiProvider.get(), singletonCImpl.sessionDataStoreProvider.get(), singletonCImpl.whyPreferencesProvider.get(), singletonCImpl.prosContrasPreferencesProvider.get(), singletonCImpl.planPreferencesProvider.get(), singletonCImpl.diaryPreferencesProvider.get(), singletonCImpl.retoPreferencesProvider.get(), singletonCImpl.homeCachePreferencesProvider.get());

          case 31: // com.gartanor.data.local.SlipHistoryPreferences 
          return (T) new SlipHistoryPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 32: // com.gartanor.data.local.CopingPreferences 
          return (T) new CopingPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // com.gartanor.data.local.GamePreferences 
          return (T) new GamePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Any id outside 0 to 33 throws an AssertionError carrying the id, which only happens if
          // initialize and the case labels disagree.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
