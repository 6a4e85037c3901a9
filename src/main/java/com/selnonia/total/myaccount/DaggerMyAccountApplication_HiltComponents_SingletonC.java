/*
 * Wires the app's object graph with Dagger and Hilt. A Builder creates the application-wide
 * SingletonCImpl, and from it come ActivityRetainedCImpl, then ActivityCImpl, FragmentCImpl,
 * ViewCImpl, ViewWithFragmentCImpl and ViewModelCImpl components, each holding references to all
 * of its ancestors. SingletonCImpl memoizes 21 shared objects, including the logger, two
 * OkHttp/Retrofit stacks, the service interfaces, Account and NavigationState. Repositories, data
 * sources and configuration values are rebuilt on every request. ActivityCImpl fills activity
 * fields through member injectors, always base BaseUIActivity fields first, and SupportViewModel
 * is the only view model reached through the view-model map.
 */
package com.selnonia.total.myaccount;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.GenericWebViewActivity;
import com.selnonia.generic.myaccountcommonui.activity.GenericWebViewActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.ContactInfoProfileActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.ContactInfoProfileActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.ContactInfoProfileLegacyActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.ContactInfoProfileLegacyActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.CreateNewAccountActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.CreateNewAccountActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.LoginAccountRecoveryVerificationNewActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.LoginAccountRecoveryVerificationNewActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.PasswordResetActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.PasswordResetActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.activation.CollectPinActivity;
import com.selnonia.generic.myaccountcommonui.activity.activation.CollectPinActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity;
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.appupdate.AppUpdateActivity;
import com.selnonia.generic.myaccountcommonui.activity.appupdate.AppUpdateActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLinkActivity;
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLinkActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity;
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.login.ConfirmResetPassword;
import com.selnonia.generic.myaccountcommonui.activity.login.ConfirmResetPassword_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity;
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity;
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.rewards.RewardsWebViewActivity;
import com.selnonia.generic.myaccountcommonui.activity.rewards.RewardsWebViewActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.rpe.ReUpWithPinActivity;
import com.selnonia.generic.myaccountcommonui.activity.rpe.ReUpWithPinActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.rpe.RedemptionPurchaseFlowControlActivity;
import com.selnonia.generic.myaccountcommonui.activity.rpe.RedemptionPurchaseFlowControlActivity_MembersInjector;
import com.selnonia.generic.myaccountcommonui.activity.support.SupportActivity;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerificationNewScreen;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerificationNewScreen_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountbalance.api.IAccountBalanceService;
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.AccountBalanceRepository;
import com.selnonia.generic.myaccountlibrary.accountmgt.api.IAccountMgtService;
import com.selnonia.generic.myaccountlibrary.accountmgt.api.INSAAccountMgtService;
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.AccountMgtRepository;
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository;
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.NSAAccountMgtRepository;
import com.selnonia.generic.myaccountlibrary.activation.repository.TokenServiceRepository;
import com.selnonia.generic.myaccountlibrary.dashboard.INSADashboardService;
import com.selnonia.generic.myaccountlibrary.login.api.ILoginService;
import com.selnonia.generic.myaccountlibrary.login.api.INSALoginService;
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository;
import com.selnonia.generic.myaccountlibrary.login.repository.LoginRepository;
import com.selnonia.generic.myaccountlibrary.login.repository.NSALoginRepository;
import com.selnonia.generic.myaccountlibrary.networking.AccountService;
import com.selnonia.generic.myaccountlibrary.networking.ClientHeadersProvider;
import com.selnonia.generic.myaccountlibrary.networking.FeatureService;
import com.selnonia.generic.myaccountlibrary.networking.FeatureService_BindLoginRepositoryFactory;
import com.selnonia.generic.myaccountlibrary.networking.FeatureService_BindMgtRepositoryFactory;
import com.selnonia.generic.myaccountlibrary.networking.FeatureService_ProvideNSADashboardServiceFactory;
import com.selnonia.generic.myaccountlibrary.networking.FeatureService_ProvideNSALoginServiceFactory;
import com.selnonia.generic.myaccountlibrary.networking.FeatureService_ProvideNSAMgtAcctServiceFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideAccountBalanceServiceFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideAccountMgtServiceFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideAccountServiceFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideBaseUrlFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideClientHeadersProviderFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideDispatcherFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideLoginServiceFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideNsaBaseUrlFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideOAuthFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideOkHttpClientFRFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideOkHttpClientFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvidePlansServiceFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideProcessorFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideRetrofitFRFactory;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule_ProvideRetrofitFactory;
import com.selnonia.generic.myaccountlibrary.networking.ZeldaRewardsRepository;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OAuth;
import com.selnonia.generic.myaccountlibrary.plans.repository.PlansRepository;
import com.selnonia.generic.myaccountlibrary.plans.service.IPlansService;
import com.selnonia.total.myaccount.di.AppModule_ProvidesSpiceManagerFactory;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountDetailsDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountEstimateOrderDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountRepositoryImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.CallaTorOpaqueIdDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.PlansDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.RenewalInquiryDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.UBIDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.Account;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalOauthValuesV2;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.NavigationState;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.ManageAutoPayUpdateCCDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentMethodDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentOrderTransactionDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentRepositoryImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentServiceOrderDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PerformMultilineDeEnrollRequestDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.ValidateAirTimePINDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.di.CommonModule;
import com.pelvatix.selnonia.myaccountcommonuireimagination.di.CommonModule_ProvideCommonUIGlobalValuesV2Factory;
import com.pelvatix.selnonia.myaccountcommonuireimagination.di.CommonModule_ProvideCrashlyticsEventImplementationFactory;
import com.pelvatix.selnonia.myaccountcommonuireimagination.di.CommonModule_ProvideFRServiceFactory;
import com.pelvatix.selnonia.myaccountcommonuireimagination.di.CommonModule_ProvideGeneralNavigatorFactory;
import com.pelvatix.selnonia.myaccountcommonuireimagination.di.CommonModule_ProvideGlobalLibraryValuesV2Factory;
import com.pelvatix.selnonia.myaccountcommonuireimagination.di.CommonModule_ProvideGlobalOauthValuesV2Factory;
import com.pelvatix.selnonia.myaccountcommonuireimagination.di.CommonModule_ProvideSelnoniaLoggerFactory;
import com.pelvatix.selnonia.myaccountcommonuireimagination.di.CommonModule_ProvideUBIDataSourceImplementationFactory;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.ContactInfoProfileViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.EnterEmailViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.DeviceActivateViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.appupdate.AppUpdateViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.GenericViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel_HiltModules;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.ConfirmResetPasswordViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.OTPVerificationViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.ResetPasswordViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards.RewardsViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.ResourceUtil;
import com.pelvatix.selnonia.myaccountcommonuireimagination.urban.CrashlyticsEventImplementation;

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
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holder for the component graph: the private constructor blocks instantiation, so builder() is
 * the only way in, and every component class is nested here so components can reach each other's
 * private fields and factory methods directly.
 */
public final class DaggerMyAccountApplication_HiltComponents_SingletonC {
  private DaggerMyAccountApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder each call; modules given to one Builder affect only the component that
   * Builder produces, so two builders yield two unrelated graphs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the four module instances that SingletonCImpl keeps for its whole life; the setters
   * may be called in any order and any number of times, with the last value winning.
   */
  public static final class Builder {
    /**
     * Mandatory: every binding that needs a Context reads it through
     * ApplicationContextModule_ProvideContextFactory.provideContext on this module, so build()
     * refuses to proceed while it is null.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional, as are featureService and networkingModule below: build() substitutes a
     * no-argument instance for each of the three that was never set.
     */
    private CommonModule commonModule;

    private FeatureService featureService;

    private NetworkingModule networkingModule;

    private Builder() {
    }

    /**
     * Every setter here rejects null at once through checkNotNull, so a null module fails at the
     * call site with a NullPointerException instead of later inside a provider; each returns this
     * for chaining.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder commonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    public Builder featureService(FeatureService featureService) {
      this.featureService = Preconditions.checkNotNull(featureService);
      return this;
    }

    public Builder networkingModule(NetworkingModule networkingModule) {
      this.networkingModule = Preconditions.checkNotNull(networkingModule);
      return this;
    }

    /**
     * Checks the one required module, fills in defaults for the other three, and constructs
     * SingletonCImpl, whose constructor only creates providers and never calls them, so nothing
     * network-related is built yet. Calling build() twice gives two graphs, each with its own
     * memoized providers and thus its own HTTP clients, logger and Account.
     */
    public MyAccountApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule when
      // applicationContextModule() was never called, because there is no default for the
      // application context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (featureService == null) {
        this.featureService = new FeatureService();
      }
      if (networkingModule == null) {
        this.networkingModule = new NetworkingModule();
      }
      // The constructor takes featureService before networkingModule, unlike the field order here;
      // passing them by position in the other order would not compile, since the types differ.
      return new SingletonCImpl(applicationContextModule, commonModule, featureService, networkingModule);
    }
  }

  /**
   * Builds the component for a View hosted by a fragment; the singleton, retained, activity and
   * fragment ancestors are fixed when FragmentCImpl.viewWithFragmentComponentBuilder() creates
   * this builder, so only the view remains to be supplied.
   */
  private static final class ViewWithFragmentCBuilder implements MyAccountApplication_HiltComponents.ViewWithFragmentC.Builder {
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
      // Null is rejected here; a builder whose view() was never called fails in build() instead.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyAccountApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view() was not called; each successful build() makes a new
      // ViewWithFragmentCImpl that shares all four ancestors with its siblings.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builds the component for a View attached directly to an activity; created by
   * ActivityCImpl.viewComponentBuilder(), so it has no fragment ancestor, unlike
   * ViewWithFragmentCBuilder.
   */
  private static final class ViewCBuilder implements MyAccountApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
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
    public MyAccountApplication_HiltComponents.ViewC build() {
      // Fails with IllegalStateException when no view was supplied, before any component object
      // exists.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Collects the two per-view-model inputs; its parent is the activity-retained component rather
   * than an activity component, so nothing activity-scoped is reachable from the resulting
   * ViewModelCImpl. ActivityCImpl creates a fresh builder on each factory or builder request.
   */
  private static final class ViewModelCBuilder implements MyAccountApplication_HiltComponents.ViewModelC.Builder {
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
    public MyAccountApplication_HiltComponents.ViewModelC build() {
      // Both inputs are required: missing either one throws IllegalStateException, and the
      // savedStateHandle check runs first, so that is the error reported when both are missing.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds a per-activity component; ActivityRetainedCImpl.activityComponentBuilder() fixes the
   * retained parent, so every activity built through one retained component shares it.
   */
  private static final class ActivityCBuilder implements MyAccountApplication_HiltComponents.ActivityC.Builder {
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
    public MyAccountApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each build() creates a new ActivityCImpl; activities share singleton objects, but view
      // models built during injection are per activity.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a per-fragment component below a given activity component; the fragment is required,
   * and a null fragment is rejected as soon as fragment() is called.
   */
  private static final class FragmentCBuilder implements MyAccountApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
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
    public MyAccountApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Leaf component for a view inside a fragment: it declares no injection methods or providers of
   * its own and exists to carry its ancestor references.
   */
  private static final class ViewWithFragmentCImpl extends MyAccountApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self reference, assigned by a field initializer before the constructor body runs, so the
     * field is ready before anything could pass this component on to a child or provider.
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

  /**
   * Leaf component for an activity-hosted view; like ViewWithFragmentCImpl it only keeps its
   * ancestors and has no bindings of its own.
   */
  private static final class ViewCImpl extends MyAccountApplication_HiltComponents.ViewC {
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

  /**
   * Per-activity component: each public inject method forwards to a private helper that sets
   * fields through the matching _MembersInjector class. Singletons come from SingletonCImpl's
   * memoized providers, while every view model and repository passed in is constructed fresh for
   * that one injection, so two activities never share a LoginViewModel even though they share the
   * logger.
   */
  private static final class ActivityCImpl extends MyAccountApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * The public inject methods from here down only forward to the private helper with the same
     * name plus 2; those helpers hold the injection order, and their return value is dropped here.
     */
    @Override
    public void injectBaseUIActivity(BaseUIActivity baseUIActivity) {
      injectBaseUIActivity2(baseUIActivity);
    }

    @Override
    public void injectGenericWebViewActivity(GenericWebViewActivity genericWebViewActivity) {
      injectGenericWebViewActivity2(genericWebViewActivity);
    }

    @Override
    public void injectContactInfoProfileActivity(ContactInfoProfileActivity contactInfoProfileActivity) {
      injectContactInfoProfileActivity2(contactInfoProfileActivity);
    }

    @Override
    public void injectContactInfoProfileLegacyActivity(ContactInfoProfileLegacyActivity contactInfoProfileLegacyActivity) {
      injectContactInfoProfileLegacyActivity2(contactInfoProfileLegacyActivity);
    }

    @Override
    public void injectCreateNewAccountActivity(CreateNewAccountActivity createNewAccountActivity) {
      injectCreateNewAccountActivity2(createNewAccountActivity);
    }

    @Override
    public void injectLoginAccountRecoveryVerificationNewActivity(LoginAccountRecoveryVerificationNewActivity loginAccountRecoveryVerificationNewActivity) {
      injectLoginAccountRecoveryVerificationNewActivity2(loginAccountRecoveryVerificationNewActivity);
    }

    @Override
    public void injectPasswordResetActivity(PasswordResetActivity passwordResetActivity) {
      injectPasswordResetActivity2(passwordResetActivity);
    }

    @Override
    public void injectCollectPinActivity(CollectPinActivity collectPinActivity) {
      injectCollectPinActivity2(collectPinActivity);
    }

    @Override
    public void injectDeviceTypeActivity(DeviceTypeActivity deviceTypeActivity) {
      injectDeviceTypeActivity2(deviceTypeActivity);
    }

    @Override
    public void injectAppUpdateActivity(AppUpdateActivity appUpdateActivity) {
      injectAppUpdateActivity2(appUpdateActivity);
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
      injectHomeActivity2(homeActivity);
    }

    @Override
    public void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity) {
      injectDeepLinkActivity2(deepLinkActivity);
    }

    @Override
    public void injectPreLaunchActivity(PreLaunchActivity preLaunchActivity) {
      injectPreLaunchActivity2(preLaunchActivity);
    }

    @Override
    public void injectConfirmResetPassword(ConfirmResetPassword confirmResetPassword) {
      injectConfirmResetPassword2(confirmResetPassword);
    }

    @Override
    public void injectLoginPopupActivity(LoginPopupActivity loginPopupActivity) {
      injectLoginPopupActivity2(loginPopupActivity);
    }

    @Override
    public void injectPaymentFlowActivity(PaymentFlowActivity paymentFlowActivity) {
      injectPaymentFlowActivity2(paymentFlowActivity);
    }

    @Override
    public void injectRewardsWebViewActivity(RewardsWebViewActivity rewardsWebViewActivity) {
      injectRewardsWebViewActivity2(rewardsWebViewActivity);
    }

    @Override
    public void injectReUpWithPinActivity(ReUpWithPinActivity reUpWithPinActivity) {
      injectReUpWithPinActivity2(reUpWithPinActivity);
    }

    @Override
    public void injectRedemptionPurchaseFlowControlActivity(RedemptionPurchaseFlowControlActivity redemptionPurchaseFlowControlActivity) {
      injectRedemptionPurchaseFlowControlActivity2(redemptionPurchaseFlowControlActivity);
    }

    @Override
    public void injectSupportActivity(SupportActivity supportActivity) {
      injectSupportActivity2(supportActivity);
    }

    @Override
    public void injectCommonTwoStepVerificationNewScreen(CommonTwoStepVerificationNewScreen commonTwoStepVerificationNewScreen) {
      injectCommonTwoStepVerificationNewScreen2(commonTwoStepVerificationNewScreen);
    }

    /**
     * Hands the view-model key map and a new ViewModelCBuilder to Hilt's
     * DefaultViewModelFactories, so a requested class listed in the keys can be built inside a
     * fresh ViewModelCImpl; a new key map and builder are made on every call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Holds one entry, keyed by SupportViewModel's class name as a String; LazyClassKeyMap matches
     * Class lookups against those names. None of the view models constructed by the private
     * methods below appear in this map.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(Collections.<String, Boolean>singletonMap(SupportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SupportViewModel_HiltModules.KeyModule.provide()));
    }

    /**
     * Another fresh ViewModelCBuilder per call, rooted at the activity-retained component just as
     * in getHiltInternalFactoryFactory.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The fragment builder carries this activity component as its parent, so fragments of one
     * activity reach the same ActivityCImpl and, through it, the same factory logic.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Views built from here have this activity as their nearest ancestor and no fragment ancestor.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Builds a new GenericViewModel per call; its TokenServiceRepository is also new each time,
     * with its own OAuth object, while the navigator is the shared memoized one. HomeActivity and
     * GenericWebViewActivity therefore get separate instances.
     */
    private GenericViewModel genericViewModel() {
      return new GenericViewModel(singletonCImpl.tokenServiceRepository(), singletonCImpl.provideGeneralNavigatorProvider.get());
    }

    /**
     * The heaviest view model to build: each call creates a new AccountRepositoryImplementation
     * with six data sources, plus new ZeldaRewardsRepository and PlansRepository objects, while
     * Account, the logger and AccountBalanceRepository are the shared singletons. HomeActivity and
     * DeepLinkActivity each get their own DashboardViewModel, yet both hold the same Account
     * object.
     */
    private DashboardViewModel dashboardViewModel() {
      return new DashboardViewModel(singletonCImpl.accountProvider.get(), singletonCImpl.provideSelnoniaLoggerProvider.get(), singletonCImpl.accountRepositoryImplementation(), singletonCImpl.globalLibraryValuesV2(), singletonCImpl.commonUIGlobalValuesV2(), singletonCImpl.globalOauthValuesV2(), singletonCImpl.zeldaRewardsRepository(), singletonCImpl.accountBalanceRepositoryProvider.get(), singletonCImpl.plansRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * iLoginRepository() forces both login repository singletons and iAccountMgtRepository()
     * builds two new account-management repositories before FeatureService picks one of each, so
     * this constructor call creates more objects than it receives.
     */
    private EnterEmailViewModel enterEmailViewModel() {
      return new EnterEmailViewModel(singletonCImpl.provideSelnoniaLoggerProvider.get(), singletonCImpl.iLoginRepository(), singletonCImpl.iAccountMgtRepository());
    }

    /**
     * New per call; its dependencies match GenericViewModel's, a fresh token repository and the
     * shared navigator.
     */
    private ContactInfoProfileViewModel contactInfoProfileViewModel() {
      return new ContactInfoProfileViewModel(singletonCImpl.tokenServiceRepository(), singletonCImpl.provideGeneralNavigatorProvider.get());
    }

    /**
     * Used by both LoginAccountRecoveryVerificationNewActivity and
     * CommonTwoStepVerificationNewScreen; each injection gets its own instance, backed by a
     * repository from a separate iAccountMgtRepository() call.
     */
    private OTPVerificationViewModel oTPVerificationViewModel() {
      return new OTPVerificationViewModel(singletonCImpl.provideSelnoniaLoggerProvider.get(), singletonCImpl.iAccountMgtRepository());
    }

    /**
     * New per call; the configuration values and token repository come from unscoped factory
     * methods, so nothing here is shared with other view models except the navigator.
     */
    private DeviceActivateViewModel deviceActivateViewModel() {
      return new DeviceActivateViewModel(singletonCImpl.commonUIGlobalValuesV2(), singletonCImpl.tokenServiceRepository(), singletonCImpl.provideGeneralNavigatorProvider.get());
    }

    /**
     * Receives both a login repository and an account-management repository, so building it runs
     * both selection paths in FeatureService.
     */
    private AccountMgtViewModel accountMgtViewModel() {
      return new AccountMgtViewModel(singletonCImpl.provideSelnoniaLoggerProvider.get(), singletonCImpl.iLoginRepository(), singletonCImpl.iAccountMgtRepository(), singletonCImpl.globalLibraryValuesV2(), singletonCImpl.commonUIGlobalValuesV2());
    }

    /**
     * Wraps the application Context from ApplicationContextModule, not the activity being
     * injected; a new ResourceUtil is made for each LoginViewModel.
     */
    private ResourceUtil resourceUtil() {
      return new ResourceUtil(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Only needs the common UI values, obtained by a fresh call to the CommonModule factory.
     */
    private AppUpdateViewModel appUpdateViewModel() {
      return new AppUpdateViewModel(singletonCImpl.commonUIGlobalValuesV2());
    }

    /**
     * Same dependency shape as DeviceActivateViewModel: common UI values, a new token repository
     * and the shared navigator.
     */
    private RewardsViewModel rewardsViewModel() {
      return new RewardsViewModel(singletonCImpl.commonUIGlobalValuesV2(), singletonCImpl.tokenServiceRepository(), singletonCImpl.provideGeneralNavigatorProvider.get());
    }

    /**
     * Called once for every BaseUIActivity subtype injected, so each such activity owns a separate
     * LoginViewModel. Its iLoginRepository() call gets both login repositories, and on the first
     * injection that builds both Retrofit stacks: NSA repository to NSA login service, FR Retrofit
     * and FR OkHttp client, and the plain repository to login service, plain Retrofit and plain
     * OkHttp client.
     */
    private LoginViewModel loginViewModel() {
      return new LoginViewModel(singletonCImpl.provideSelnoniaLoggerProvider.get(), singletonCImpl.iLoginRepository(), singletonCImpl.globalLibraryValuesV2(), singletonCImpl.commonUIGlobalValuesV2(), resourceUtil(), singletonCImpl.provideGeneralNavigatorProvider.get());
    }

    /**
     * Takes the NSA dashboard service, which sits on the FR Retrofit stack, together with the FR
     * service itself and the application Context.
     */
    private NSADashboardViewModel nSADashboardViewModel() {
      return new NSADashboardViewModel(singletonCImpl.provideSelnoniaLoggerProvider.get(), singletonCImpl.provideFRServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideNSADashboardServiceProvider.get());
    }

    /**
     * Shares the NavigationState singleton with HomeActivity and the Account singleton with
     * DashboardViewModel, so changes one makes to those objects are visible to the other; it also
     * builds fresh payment and account repositories, each with six data sources.
     */
    private PaymentViewModel paymentViewModel() {
      return new PaymentViewModel(singletonCImpl.navigationStateProvider.get(), singletonCImpl.accountProvider.get(), singletonCImpl.provideSelnoniaLoggerProvider.get(), singletonCImpl.crashlyticsEventImplementation(), singletonCImpl.paymentRepositoryImplementation(), singletonCImpl.accountRepositoryImplementation(), singletonCImpl.globalLibraryValuesV2(), singletonCImpl.commonUIGlobalValuesV2(), singletonCImpl.globalOauthValuesV2(), singletonCImpl.accountBalanceRepositoryProvider.get());
    }

    /**
     * Sets the four fields every BaseUIActivity subtype receives, in the order the subtype helpers
     * below repeat: logger, a new LoginViewModel, the library values, then the FR service.
     */
    private BaseUIActivity injectBaseUIActivity2(BaseUIActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      return instance;
    }

    /**
     * After the base fields, the subclass's own library-values field is filled by a second
     * globalLibraryValuesV2() call, so whether both fields hold the same object depends on what
     * the CommonModule factory returns.
     */
    private GenericWebViewActivity injectGenericWebViewActivity2(GenericWebViewActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      GenericWebViewActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      GenericWebViewActivity_MembersInjector.injectGenericViewModel(instance, genericViewModel());
      GenericWebViewActivity_MembersInjector.injectGeneralNavigator(instance, singletonCImpl.provideGeneralNavigatorProvider.get());
      return instance;
    }

    /**
     * Base fields first, then the profile view model, which gets its own TokenServiceRepository,
     * and the shared navigator.
     */
    private ContactInfoProfileActivity injectContactInfoProfileActivity2(ContactInfoProfileActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      ContactInfoProfileActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      ContactInfoProfileActivity_MembersInjector.injectContactProfileViewModel(instance, contactInfoProfileViewModel());
      ContactInfoProfileActivity_MembersInjector.injectGeneralNavigator(instance, singletonCImpl.provideGeneralNavigatorProvider.get());
      return instance;
    }

    /**
     * Adds only an account-management repository after the base fields; there is no view model of
     * its own, and the repository comes from a fresh selection call.
     */
    private ContactInfoProfileLegacyActivity injectContactInfoProfileLegacyActivity2(ContactInfoProfileLegacyActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      ContactInfoProfileLegacyActivity_MembersInjector.injectAccountMgtRepository(instance, singletonCImpl.iAccountMgtRepository());
      return instance;
    }

    /**
     * After the base fields, the one extra field is a new AccountMgtViewModel, which alone
     * triggers both repository selection paths.
     */
    private CreateNewAccountActivity injectCreateNewAccountActivity2(CreateNewAccountActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      CreateNewAccountActivity_MembersInjector.injectAcctViewModel(instance, accountMgtViewModel());
      return instance;
    }

    /**
     * Gets account-management repositories from two separate iAccountMgtRepository() calls, one
     * direct and one inside the OTPVerificationViewModel, each building two candidates, so four
     * repository objects are constructed for one activity and the activity and its view model hold
     * different ones. The login repository passed directly comes from the memoized pair.
     */
    private LoginAccountRecoveryVerificationNewActivity injectLoginAccountRecoveryVerificationNewActivity2(LoginAccountRecoveryVerificationNewActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      LoginAccountRecoveryVerificationNewActivity_MembersInjector.injectLoginRepository(instance, singletonCImpl.iLoginRepository());
      LoginAccountRecoveryVerificationNewActivity_MembersInjector.injectAccountMgtRepository(instance, singletonCImpl.iAccountMgtRepository());
      LoginAccountRecoveryVerificationNewActivity_MembersInjector.injectOtpVerificationViewModel(instance, oTPVerificationViewModel());
      return instance;
    }

    /**
     * ResetPasswordViewModel is built with no arguments, so it receives nothing from this graph;
     * the other three fields each come from independent selection calls, and the login repository
     * is drawn from the same two memoized candidates used by EnterEmailViewModel.
     */
    private PasswordResetActivity injectPasswordResetActivity2(PasswordResetActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      PasswordResetActivity_MembersInjector.injectAccountMgtRepository(instance, singletonCImpl.iAccountMgtRepository());
      PasswordResetActivity_MembersInjector.injectResetPasswordViewModel(instance, new ResetPasswordViewModel());
      PasswordResetActivity_MembersInjector.injectEnterEmailViewModel(instance, enterEmailViewModel());
      PasswordResetActivity_MembersInjector.injectLoginRepository(instance, singletonCImpl.iLoginRepository());
      return instance;
    }

    /**
     * The balance repository is the memoized singleton, the same object ReUpWithPinActivity and
     * the dashboard and payment view models receive.
     */
    private CollectPinActivity injectCollectPinActivity2(CollectPinActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      CollectPinActivity_MembersInjector.injectAccountBalanceRepository(instance, singletonCImpl.accountBalanceRepositoryProvider.get());
      return instance;
    }

    /**
     * The device view model and this activity get the same navigator instance, since both read the
     * memoized GeneralNavigator provider.
     */
    private DeviceTypeActivity injectDeviceTypeActivity2(DeviceTypeActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      DeviceTypeActivity_MembersInjector.injectDeviceActivateViewModel(instance, deviceActivateViewModel());
      DeviceTypeActivity_MembersInjector.injectGeneralNavigator(instance, singletonCImpl.provideGeneralNavigatorProvider.get());
      return instance;
    }

    /**
     * Only the base fields plus a new AppUpdateViewModel built from the common UI values.
     */
    private AppUpdateActivity injectAppUpdateActivity2(AppUpdateActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      AppUpdateActivity_MembersInjector.injectAppUpdateViewModel(instance, appUpdateViewModel());
      return instance;
    }

    /**
     * Takes the most dependencies: both dashboard view models, the shared NavigationState, a
     * GenericViewModel and the navigator. Counting globalLibraryValuesV2() calls as a worked case:
     * one inside loginViewModel, one for the base field, and two inside dashboardViewModel
     * (directly and via the UBI data source), four factory calls for one activity.
     */
    private HomeActivity injectHomeActivity2(HomeActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      HomeActivity_MembersInjector.injectDashboardViewModel(instance, dashboardViewModel());
      HomeActivity_MembersInjector.injectNsaDashboardViewModel(instance, nSADashboardViewModel());
      HomeActivity_MembersInjector.injectNavigationState(instance, singletonCImpl.navigationStateProvider.get());
      HomeActivity_MembersInjector.injectGenericViewModel(instance, genericViewModel());
      HomeActivity_MembersInjector.injectGeneralNavigator(instance, singletonCImpl.provideGeneralNavigatorProvider.get());
      return instance;
    }

    /**
     * Gets its own DashboardViewModel, so opening this activity also builds a full
     * AccountRepositoryImplementation, while the Account inside it is the shared singleton.
     */
    private DeepLinkActivity injectDeepLinkActivity2(DeepLinkActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      DeepLinkActivity_MembersInjector.injectDashboardViewModel(instance, dashboardViewModel());
      return instance;
    }

    /**
     * Only the FR service is set: none of the BaseUIActivity injector calls run here, so this
     * activity receives no logger, LoginViewModel or library values from this component.
     */
    private PreLaunchActivity injectPreLaunchActivity2(PreLaunchActivity instance) {
      PreLaunchActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      return instance;
    }

    /**
     * ConfirmResetPasswordViewModel is built with no arguments and so receives nothing from this
     * graph.
     */
    private ConfirmResetPassword injectConfirmResetPassword2(ConfirmResetPassword instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      ConfirmResetPassword_MembersInjector.injectConfirmResetViewModel(instance, new ConfirmResetPasswordViewModel());
      return instance;
    }

    /**
     * Adds only the shared navigator after the base fields.
     */
    private LoginPopupActivity injectLoginPopupActivity2(LoginPopupActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      LoginPopupActivity_MembersInjector.injectGeneralNavigator(instance, singletonCImpl.provideGeneralNavigatorProvider.get());
      return instance;
    }

    /**
     * The single extra field is a new PaymentViewModel, whose construction builds two repository
     * implementations with twelve data sources in total.
     */
    private PaymentFlowActivity injectPaymentFlowActivity2(PaymentFlowActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      PaymentFlowActivity_MembersInjector.injectPaymentViewModel(instance, paymentViewModel());
      return instance;
    }

    /**
     * The rewards view model and the activity both reference the one memoized navigator.
     */
    private RewardsWebViewActivity injectRewardsWebViewActivity2(RewardsWebViewActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      RewardsWebViewActivity_MembersInjector.injectRewardsViewModel(instance, rewardsViewModel());
      RewardsWebViewActivity_MembersInjector.injectGeneralNavigator(instance, singletonCImpl.provideGeneralNavigatorProvider.get());
      return instance;
    }

    /**
     * Same extra field as CollectPinActivity: the shared AccountBalanceRepository singleton.
     */
    private ReUpWithPinActivity injectReUpWithPinActivity2(ReUpWithPinActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      ReUpWithPinActivity_MembersInjector.injectAccountBalanceRepository(instance, singletonCImpl.accountBalanceRepositoryProvider.get());
      return instance;
    }

    /**
     * Injects the Account singleton directly, the same object held by DashboardViewModel and
     * PaymentViewModel.
     */
    private RedemptionPurchaseFlowControlActivity injectRedemptionPurchaseFlowControlActivity2(RedemptionPurchaseFlowControlActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      RedemptionPurchaseFlowControlActivity_MembersInjector.injectAccount(instance, singletonCImpl.accountProvider.get());
      return instance;
    }

    /**
     * Sets only the base fields; SupportViewModel is not injected here and is reachable only
     * through the view-model map of a ViewModelCImpl.
     */
    private SupportActivity injectSupportActivity2(SupportActivity instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      return instance;
    }

    /**
     * After the base fields, receives its own OTPVerificationViewModel with a repository from a
     * fresh selection call.
     */
    private CommonTwoStepVerificationNewScreen injectCommonTwoStepVerificationNewScreen2(CommonTwoStepVerificationNewScreen instance) {
      BaseUIActivity_MembersInjector.injectTfLogger(instance, singletonCImpl.provideSelnoniaLoggerProvider.get());
      BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModel());
      BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, singletonCImpl.globalLibraryValuesV2());
      BaseUIActivity_MembersInjector.injectFrService(instance, singletonCImpl.provideFRServiceProvider.get());
      CommonTwoStepVerificationNewScreen_MembersInjector.injectOtpVerificationViewModel(instance, oTPVerificationViewModel());
      return instance;
    }
  }

  /**
   * Per-fragment component: it has no member-injection methods and defers view-model creation to
   * its activity component.
   */
  private static final class FragmentCImpl extends MyAccountApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the parent activity, so fragments see the same single-entry key map; a new
      // factory object is still created on each call.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component along with all three higher ancestors, so views inside the
      // fragment reach the same objects as the fragment.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Per-view-model component created by ViewModelCBuilder; its one binding is SupportViewModel,
   * exposed through getHiltViewModelMap.
   */
  private static final class ViewModelCImpl extends MyAccountApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Not wrapped in DoubleCheck, so every get() builds a new SupportViewModel; any caching is
     * left to whoever holds the returned view model.
     */
    private Provider<SupportViewModel> supportViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * Single entry keyed by SupportViewModel's class name; the raw cast lets Dagger's Provider
     * type fill a map declared with javax.inject.Provider values.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(Collections.<String, javax.inject.Provider<ViewModel>>singletonMap(SupportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) supportViewModelProvider)));
    }

    /**
     * Empty map: no view model in this graph takes assisted-injection arguments.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Sets up the one provider; id 0 selects the SupportViewModel case in the nested
     * SwitchingProvider below.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.supportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
    }

    /**
     * One class standing in for many providers: the integer id picks the constructor call that
     * get() performs, and component fields are read at get() time, not when the provider is
     * created.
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
        // The case comment names the bound type; adding a view model binding would need a new id
        // here and a matching provider in initialize().
        switch (id) {
          case 0: // com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel 
          return (T) new SupportViewModel(singletonCImpl.commonUIGlobalValuesV2());

          // An id without a case is a wiring error and fails with AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-service component: it keeps only the singleton and declares no injection methods or
   * bindings.
   */
  private static final class ServiceCImpl extends MyAccountApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Application-wide component. It holds the four modules, assigns 21 memoized providers in
   * initialize(), and offers private factory methods for unscoped objects, which return a newly
   * built value on each call. Every child builder receives this instance, so all components reach
   * the same providers.
   */
  private static final class SingletonCImpl extends MyAccountApplication_HiltComponents.SingletonC {
    /**
     * Source of the Context for every provideContext call in the graph, including those made from
     * child components through their singletonCImpl reference.
     */
    private final ApplicationContextModule applicationContextModule;

    private final CommonModule commonModule;

    /**
     * Supplies URLs, HTTP clients, Retrofit instances, dispatchers and processors; its factories
     * are called directly, so the unscoped ones run again on every use.
     */
    private final NetworkingModule networkingModule;

    /**
     * Chooses between NSA and plain repositories in bindLoginRepository and bindMgtRepository, and
     * supplies the NSA-side services built on the FR Retrofit stack.
     */
    private final FeatureService featureService;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each Provider field from here down is assigned once in initialize() and wrapped in
     * DoubleCheck, so the first get() runs the SwitchingProvider case and every later get()
     * returns that same object, even under concurrent calls.
     */
    private Provider<IFRService> provideFRServiceProvider;

    private Provider<SelnoniaLogger> provideSelnoniaLoggerProvider;

    private Provider<IAccountMgtService> provideAccountMgtServiceProvider;

    private Provider<LoginRepository> loginRepositoryProvider;

    private Provider<NSALoginRepository> nSALoginRepositoryProvider;

    private Provider<INSALoginService> provideNSALoginServiceProvider;

    private Provider<ILoginService> provideLoginServiceProvider;

    private Provider<ClientHeadersProvider> provideClientHeadersProvider;

    /**
     * The FR client is built with the IFRService as well as OAuth and the client headers; the
     * plain client below gets only OAuth and the headers.
     */
    private Provider<OkHttpClient> provideOkHttpClientFRProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * Two Retrofit providers coexist: the FR one uses the NSA base URL and the FR client, the
     * plain one uses the base URL and the plain client; each service provider picks one of them by
     * case.
     */
    private Provider<Retrofit> provideRetrofitFRProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<INSAAccountMgtService> provideNSAMgtAcctServiceProvider;

    private Provider<GeneralNavigator> provideGeneralNavigatorProvider;

    private Provider<IAccountBalanceService> provideAccountBalanceServiceProvider;

    private Provider<AccountBalanceRepository> accountBalanceRepositoryProvider;

    /**
     * A single Account object is shared by DashboardViewModel, PaymentViewModel and
     * RedemptionPurchaseFlowControlActivity for the life of this component.
     */
    private Provider<Account> accountProvider;

    private Provider<AccountService> provideAccountServiceProvider;

    private Provider<IPlansService> providePlansServiceProvider;

    private Provider<INSADashboardService> provideNSADashboardServiceProvider;

    /**
     * Shared by HomeActivity and PaymentViewModel, so navigation state written by one is the
     * object the other reads.
     */
    private Provider<NavigationState> navigationStateProvider;

    /**
     * Module fields are set before initialize(), although correctness needs only that they exist
     * before the first get(), which cannot happen until this constructor returns.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        CommonModule commonModuleParam, FeatureService featureServiceParam,
        NetworkingModule networkingModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.commonModule = commonModuleParam;
      this.networkingModule = networkingModuleParam;
      this.featureService = featureServiceParam;
      initialize(applicationContextModuleParam, commonModuleParam, featureServiceParam, networkingModuleParam);
    }

    /**
     * Unscoped: every call runs the CommonModule factory again with the application Context, and
     * it is called several times for each activity injection.
     */
    private GlobalLibraryValuesV2 globalLibraryValuesV2() {
      return CommonModule_ProvideGlobalLibraryValuesV2Factory.provideGlobalLibraryValuesV2(commonModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Also unscoped, and used by most view models; each constructor receives the result of its own
     * factory call.
     */
    private CommonUIGlobalValuesV2 commonUIGlobalValuesV2() {
      return CommonModule_ProvideCommonUIGlobalValuesV2Factory.provideCommonUIGlobalValuesV2(commonModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Both arguments are evaluated before FeatureService chooses, so the first call constructs
     * both login repositories and their full network stacks even though only one is returned.
     */
    private ILoginRepository iLoginRepository() {
      return FeatureService_BindLoginRepositoryFactory.bindLoginRepository(featureService, nSALoginRepositoryProvider.get(), loginRepositoryProvider.get());
    }

    /**
     * Builds a new repository each call with a fresh OAuth from oAuth() and a fresh dispatcher;
     * only the logger is shared.
     */
    private TokenServiceRepository tokenServiceRepository() {
      return new TokenServiceRepository(provideSelnoniaLoggerProvider.get(), oAuth(), NetworkingModule_ProvideDispatcherFactory.provideDispatcher(networkingModule));
    }

    /**
     * New on each call with its own dispatcher and processor; the NSA management service it wraps
     * is memoized and sits on the FR Retrofit.
     */
    private NSAAccountMgtRepository nSAAccountMgtRepository() {
      return new NSAAccountMgtRepository(provideSelnoniaLoggerProvider.get(), provideNSAMgtAcctServiceProvider.get(), NetworkingModule_ProvideDispatcherFactory.provideDispatcher(networkingModule), NetworkingModule_ProvideProcessorFactory.provideProcessor(networkingModule));
    }

    /**
     * The plain counterpart: same constructor shape, but it wraps the account-management service
     * on the plain Retrofit.
     */
    private AccountMgtRepository accountMgtRepository() {
      return new AccountMgtRepository(provideSelnoniaLoggerProvider.get(), provideAccountMgtServiceProvider.get(), NetworkingModule_ProvideDispatcherFactory.provideDispatcher(networkingModule), NetworkingModule_ProvideProcessorFactory.provideProcessor(networkingModule));
    }

    /**
     * Both candidates are built on every call, as four fresh objects including dispatchers and
     * processors, before FeatureService returns one; two calls therefore construct four
     * repositories.
     */
    private IAccountMgtRepository iAccountMgtRepository() {
      return FeatureService_BindMgtRepositoryFactory.bindMgtRepository(featureService, nSAAccountMgtRepository(), accountMgtRepository());
    }

    /**
     * The spice manager comes from a static AppModule factory with no module instance, called once
     * per data source, so each of these data sources gets its own call result.
     */
    private AccountDetailsDataSourceImplementation accountDetailsDataSourceImplementation() {
      return new AccountDetailsDataSourceImplementation(AppModule_ProvidesSpiceManagerFactory.providesSpiceManager(), provideSelnoniaLoggerProvider.get());
    }

    private RenewalInquiryDataSourceImplementation renewalInquiryDataSourceImplementation() {
      return new RenewalInquiryDataSourceImplementation(AppModule_ProvidesSpiceManagerFactory.providesSpiceManager(), provideSelnoniaLoggerProvider.get());
    }

    /**
     * Unlike its sibling data sources, this one comes from CommonModule with the application
     * Context and a fresh globalLibraryValuesV2() result.
     */
    private UBIDataSourceImplementation uBIDataSourceImplementation() {
      return CommonModule_ProvideUBIDataSourceImplementationFactory.provideUBIDataSourceImplementation(commonModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), globalLibraryValuesV2());
    }

    private PlansDataSourceImplementation plansDataSourceImplementation() {
      return new PlansDataSourceImplementation(AppModule_ProvidesSpiceManagerFactory.providesSpiceManager(), provideSelnoniaLoggerProvider.get());
    }

    private AccountEstimateOrderDataSourceImplementation accountEstimateOrderDataSourceImplementation(
        ) {
      return new AccountEstimateOrderDataSourceImplementation(AppModule_ProvidesSpiceManagerFactory.providesSpiceManager(), provideSelnoniaLoggerProvider.get());
    }

    private CallaTorOpaqueIdDataSourceImplementation callaTorOpaqueIdDataSourceImplementation() {
      return new CallaTorOpaqueIdDataSourceImplementation(AppModule_ProvidesSpiceManagerFactory.providesSpiceManager(), provideSelnoniaLoggerProvider.get());
    }

    /**
     * Constructs six new data sources per call, five from the spice-manager pattern and the UBI
     * one from CommonModule, so each DashboardViewModel or PaymentViewModel owns a separate
     * repository.
     */
    private AccountRepositoryImplementation accountRepositoryImplementation() {
      return new AccountRepositoryImplementation(accountDetailsDataSourceImplementation(), renewalInquiryDataSourceImplementation(), uBIDataSourceImplementation(), plansDataSourceImplementation(), accountEstimateOrderDataSourceImplementation(), callaTorOpaqueIdDataSourceImplementation());
    }

    /**
     * Unscoped CommonModule value passed to the dashboard and payment view models, each getting
     * its own factory result.
     */
    private GlobalOauthValuesV2 globalOauthValuesV2() {
      return CommonModule_ProvideGlobalOauthValuesV2Factory.provideGlobalOauthValuesV2(commonModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * New per call; it wraps the memoized AccountService on the plain Retrofit stack, with fresh
     * dispatcher and processor objects.
     */
    private ZeldaRewardsRepository zeldaRewardsRepository() {
      return new ZeldaRewardsRepository(provideAccountServiceProvider.get(), NetworkingModule_ProvideDispatcherFactory.provideDispatcher(networkingModule), NetworkingModule_ProvideProcessorFactory.provideProcessor(networkingModule));
    }

    /**
     * Same pattern as ZeldaRewardsRepository, around the memoized plans service.
     */
    private PlansRepository plansRepository() {
      return new PlansRepository(providePlansServiceProvider.get(), NetworkingModule_ProvideDispatcherFactory.provideDispatcher(networkingModule), NetworkingModule_ProvideProcessorFactory.provideProcessor(networkingModule));
    }

    /**
     * Only PaymentViewModel uses it, and each call runs the CommonModule factory with the
     * application Context.
     */
    private CrashlyticsEventImplementation crashlyticsEventImplementation() {
      return CommonModule_ProvideCrashlyticsEventImplementationFactory.provideCrashlyticsEventImplementation(commonModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * The six payment data sources from here down share one constructor shape: a spice manager
     * from the static factory and the memoized logger.
     */
    private PaymentMethodDataSourceImplementation paymentMethodDataSourceImplementation() {
      return new PaymentMethodDataSourceImplementation(AppModule_ProvidesSpiceManagerFactory.providesSpiceManager(), provideSelnoniaLoggerProvider.get());
    }

    private PaymentOrderTransactionDataSourceImplementation paymentOrderTransactionDataSourceImplementation(
        ) {
      return new PaymentOrderTransactionDataSourceImplementation(AppModule_ProvidesSpiceManagerFactory.providesSpiceManager(), provideSelnoniaLoggerProvider.get());
    }

    private ValidateAirTimePINDataSourceImplementation validateAirTimePINDataSourceImplementation(
        ) {
      return new ValidateAirTimePINDataSourceImplementation(AppModule_ProvidesSpiceManagerFactory.providesSpiceManager(), provideSelnoniaLoggerProvider.get());
    }

    private PaymentServiceOrderDataSourceImplementation paymentServiceOrderDataSourceImplementation(
        ) {
      return new PaymentServiceOrderDataSourceImplementation(AppModule_ProvidesSpiceManagerFactory.providesSpiceManager(), provideSelnoniaLoggerProvider.get());
    }

    private PerformMultilineDeEnrollRequestDataSourceImplementation performMultilineDeEnrollRequestDataSourceImplementation(
        ) {
      return new PerformMultilineDeEnrollRequestDataSourceImplementation(AppModule_ProvidesSpiceManagerFactory.providesSpiceManager(), provideSelnoniaLoggerProvider.get());
    }

    private ManageAutoPayUpdateCCDataSourceImplementation manageAutoPayUpdateCCDataSourceImplementation(
        ) {
      return new ManageAutoPayUpdateCCDataSourceImplementation(AppModule_ProvidesSpiceManagerFactory.providesSpiceManager(), provideSelnoniaLoggerProvider.get());
    }

    /**
     * Aggregates six new data sources per call; only PaymentViewModel requests it, so each payment
     * flow injection builds its own set.
     */
    private PaymentRepositoryImplementation paymentRepositoryImplementation() {
      return new PaymentRepositoryImplementation(paymentMethodDataSourceImplementation(), paymentOrderTransactionDataSourceImplementation(), validateAirTimePINDataSourceImplementation(), paymentServiceOrderDataSourceImplementation(), performMultilineDeEnrollRequestDataSourceImplementation(), manageAutoPayUpdateCCDataSourceImplementation());
    }

    /**
     * Built on the plain base URL, not the NSA one, and unscoped: the FR client, the plain client
     * and every TokenServiceRepository each get the result of a separate call.
     */
    private OAuth oAuth() {
      return NetworkingModule_ProvideOAuthFactory.provideOAuth(networkingModule, NetworkingModule_ProvideBaseUrlFactory.provideBaseUrl(networkingModule));
    }

    /**
     * Assignment order lists dependencies before dependents, for example ids 6, 5, 4, 3, 2 for
     * headers, FR client, FR Retrofit, NSA login service and NSA login repository, but nothing is
     * fetched here, so only completeness matters: every field must be set before the first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final CommonModule commonModuleParam, final FeatureService featureServiceParam,
        final NetworkingModule networkingModuleParam) {
      // Id 0, the IFRService, is read by the FR HTTP client, every BaseUIActivity injection,
      // PreLaunchActivity, NSADashboardViewModel and the application object.
      this.provideFRServiceProvider = DoubleCheck.provider(new SwitchingProvider<IFRService>(singletonCImpl, 0));
      this.provideSelnoniaLoggerProvider = DoubleCheck.provider(new SwitchingProvider<SelnoniaLogger>(singletonCImpl, 1));
      this.provideClientHeadersProvider = DoubleCheck.provider(new SwitchingProvider<ClientHeadersProvider>(singletonCImpl, 6));
      this.provideOkHttpClientFRProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 5));
      this.provideRetrofitFRProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 4));
      this.provideNSALoginServiceProvider = DoubleCheck.provider(new SwitchingProvider<INSALoginService>(singletonCImpl, 3));
      this.nSALoginRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NSALoginRepository>(singletonCImpl, 2));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 10));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 9));
      this.provideLoginServiceProvider = DoubleCheck.provider(new SwitchingProvider<ILoginService>(singletonCImpl, 8));
      this.loginRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LoginRepository>(singletonCImpl, 7));
      this.provideGeneralNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<GeneralNavigator>(singletonCImpl, 11));
      this.provideNSAMgtAcctServiceProvider = DoubleCheck.provider(new SwitchingProvider<INSAAccountMgtService>(singletonCImpl, 12));
      this.provideAccountMgtServiceProvider = DoubleCheck.provider(new SwitchingProvider<IAccountMgtService>(singletonCImpl, 13));
      this.provideAccountBalanceServiceProvider = DoubleCheck.provider(new SwitchingProvider<IAccountBalanceService>(singletonCImpl, 15));
      this.accountBalanceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccountBalanceRepository>(singletonCImpl, 14));
      this.accountProvider = DoubleCheck.provider(new SwitchingProvider<Account>(singletonCImpl, 16));
      this.provideAccountServiceProvider = DoubleCheck.provider(new SwitchingProvider<AccountService>(singletonCImpl, 17));
      this.providePlansServiceProvider = DoubleCheck.provider(new SwitchingProvider<IPlansService>(singletonCImpl, 18));
      this.provideNSADashboardServiceProvider = DoubleCheck.provider(new SwitchingProvider<INSADashboardService>(singletonCImpl, 19));
      this.navigationStateProvider = DoubleCheck.provider(new SwitchingProvider<NavigationState>(singletonCImpl, 20));
    }

    /**
     * Contributes no elements to this multibound set, so callers get an empty set rather than
     * null.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * A new retained-component builder per call; it still needs a SavedStateHandleHolder before
     * build() succeeds.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * A new service-component builder per call; the service must be supplied before build().
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The one application-level injection point: it forwards to the helper, which sets a single
     * field.
     */
    @Override
    public void injectMyAccountApplication(MyAccountApplication myAccountApplication) {
      injectMyAccountApplication2(myAccountApplication);
    }

    /**
     * The first get() on the FR provider creates the IFRService with the application Context; all
     * later activity injections reuse that instance.
     */
    private MyAccountApplication injectMyAccountApplication2(MyAccountApplication instance) {
      MyAccountApplication_MembersInjector.injectFrService(instance, provideFRServiceProvider.get());
      return instance;
    }

    /**
     * Dispatches ids 0 to 20 assigned in initialize(); it holds only the component and an id and
     * reads provider fields lazily, so providers may refer to each other regardless of assignment
     * order.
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
        // Each case comment names the bound type; the two OkHttpClient cases and the two Retrofit
        // cases are told apart only by id.
        switch (id) {
          case 0: // com.pelvatix.nsafr.services.IFRService 
          return (T) CommonModule_ProvideFRServiceFactory.provideFRService(singletonCImpl.commonModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.selnonia.generic.myaccountlibrary.SelnoniaLogger 
          return (T) CommonModule_ProvideSelnoniaLoggerFactory.provideSelnoniaLogger(singletonCImpl.commonModule);

          case 2: // com.selnonia.generic.myaccountlibrary.login.repository.NSALoginRepository 
          // Calling get() on this case builds a chain: provider 3, then 4, then 5, which pulls id
          // 0, id 6 and a new OAuth, so the first NSA login repository request builds the whole FR
          // stack.
          return (T) new NSALoginRepository(singletonCImpl.provideSelnoniaLoggerProvider.get(), singletonCImpl.provideNSALoginServiceProvider.get(), NetworkingModule_ProvideDispatcherFactory.provideDispatcher(singletonCImpl.networkingModule), NetworkingModule_ProvideProcessorFactory.provideProcessor(singletonCImpl.networkingModule));

          case 3: // com.selnonia.generic.myaccountlibrary.login.api.INSALoginService 
          // Shares the memoized FR Retrofit with cases 12 and 19, so all three NSA services go
          // through one Retrofit and one FR client.
          return (T) FeatureService_ProvideNSALoginServiceFactory.provideNSALoginService(singletonCImpl.featureService, singletonCImpl.provideRetrofitFRProvider.get());

          case 4: // retrofit2.Retrofit 
          // Uses the NSA base URL from NetworkingModule with the FR client; the plain Retrofit in
          // case 9 uses the other base URL.
          return (T) NetworkingModule_ProvideRetrofitFRFactory.provideRetrofitFR(singletonCImpl.networkingModule, singletonCImpl.provideOkHttpClientFRProvider.get(), NetworkingModule_ProvideNsaBaseUrlFactory.provideNsaBaseUrl(singletonCImpl.networkingModule));

          case 5: // okhttp3.OkHttpClient 
          // The only HTTP client given the IFRService; it also receives a fresh OAuth and the same
          // ClientHeadersProvider as case 10.
          return (T) NetworkingModule_ProvideOkHttpClientFRFactory.provideOkHttpClientFR(singletonCImpl.networkingModule, singletonCImpl.oAuth(), singletonCImpl.provideFRServiceProvider.get(), singletonCImpl.provideClientHeadersProvider.get());

          case 6: // com.selnonia.generic.myaccountlibrary.networking.ClientHeadersProvider 
          // Memoized, so both HTTP clients are built with one and the same ClientHeadersProvider.
          return (T) NetworkingModule_ProvideClientHeadersProviderFactory.provideClientHeadersProvider(singletonCImpl.networkingModule);

          case 7: // com.selnonia.generic.myaccountlibrary.login.repository.LoginRepository 
          // Mirrors case 2 on the plain side: provider 8, then 9, then 10, which pulls id 6 and a
          // new OAuth.
          return (T) new LoginRepository(singletonCImpl.provideSelnoniaLoggerProvider.get(), singletonCImpl.provideLoginServiceProvider.get(), NetworkingModule_ProvideDispatcherFactory.provideDispatcher(singletonCImpl.networkingModule), NetworkingModule_ProvideProcessorFactory.provideProcessor(singletonCImpl.networkingModule));

          case 8: // com.selnonia.generic.myaccountlibrary.login.api.ILoginService 
          return (T) NetworkingModule_ProvideLoginServiceFactory.provideLoginService(singletonCImpl.networkingModule, singletonCImpl.provideRetrofitProvider.get());

          case 9: // retrofit2.Retrofit 
          // Uses the plain base URL and client; login, account-management, balance, account and
          // plans services all go through this Retrofit.
          return (T) NetworkingModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.networkingModule, singletonCImpl.provideOkHttpClientProvider.get(), NetworkingModule_ProvideBaseUrlFactory.provideBaseUrl(singletonCImpl.networkingModule));

          case 10: // okhttp3.OkHttpClient 
          // Same inputs as the FR client minus the IFRService.
          return (T) NetworkingModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.networkingModule, singletonCImpl.oAuth(), singletonCImpl.provideClientHeadersProvider.get());

          case 11: // com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator 
          // Memoized, so every activity and view model that takes a navigator receives this one
          // instance.
          return (T) CommonModule_ProvideGeneralNavigatorFactory.provideGeneralNavigator(singletonCImpl.commonModule);

          case 12: // com.selnonia.generic.myaccountlibrary.accountmgt.api.INSAAccountMgtService 
          // NSA-side management service, created from the FR Retrofit through FeatureService.
          return (T) FeatureService_ProvideNSAMgtAcctServiceFactory.provideNSAMgtAcctService(singletonCImpl.featureService, singletonCImpl.provideRetrofitFRProvider.get());

          case 13: // com.selnonia.generic.myaccountlibrary.accountmgt.api.IAccountMgtService 
          // Plain-side management service on the Retrofit from case 9.
          return (T) NetworkingModule_ProvideAccountMgtServiceFactory.provideAccountMgtService(singletonCImpl.networkingModule, singletonCImpl.provideRetrofitProvider.get());

          case 14: // com.selnonia.generic.myaccountlibrary.accountbalance.repository.AccountBalanceRepository 
          // Memoized repository around the balance service from case 15; its dispatcher and
          // processor are created once, when this case first runs.
          return (T) new AccountBalanceRepository(singletonCImpl.provideAccountBalanceServiceProvider.get(), NetworkingModule_ProvideDispatcherFactory.provideDispatcher(singletonCImpl.networkingModule), NetworkingModule_ProvideProcessorFactory.provideProcessor(singletonCImpl.networkingModule));

          case 15: // com.selnonia.generic.myaccountlibrary.accountbalance.api.IAccountBalanceService 
          // Built on the plain Retrofit; only case 14 reads it.
          return (T) NetworkingModule_ProvideAccountBalanceServiceFactory.provideAccountBalanceService(singletonCImpl.networkingModule, singletonCImpl.provideRetrofitProvider.get());

          case 16: // com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.Account 
          // A plain no-argument Account; being memoized, that first object is the one shared
          // across the graph.
          return (T) new Account();

          case 17: // com.selnonia.generic.myaccountlibrary.networking.AccountService 
          // Read only by the unscoped ZeldaRewardsRepository, so every new rewards repository
          // wraps this one service.
          return (T) NetworkingModule_ProvideAccountServiceFactory.provideAccountService(singletonCImpl.networkingModule, singletonCImpl.provideRetrofitProvider.get());

          case 18: // com.selnonia.generic.myaccountlibrary.plans.service.IPlansService 
          // Read only by PlansRepository, which is rebuilt per DashboardViewModel.
          return (T) NetworkingModule_ProvidePlansServiceFactory.providePlansService(singletonCImpl.networkingModule, singletonCImpl.provideRetrofitProvider.get());

          case 19: // com.selnonia.generic.myaccountlibrary.dashboard.INSADashboardService 
          // Third NSA service on the shared FR Retrofit, used by NSADashboardViewModel.
          return (T) FeatureService_ProvideNSADashboardServiceFactory.provideNSADashboardService(singletonCImpl.featureService, singletonCImpl.provideRetrofitFRProvider.get());

          case 20: // com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.NavigationState 
          // A plain no-argument NavigationState, shared once memoized.
          return (T) new NavigationState();

          // Any id not listed above is a wiring error and fails immediately with the id in the
          // AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Sits between the singleton and activity components: it owns one memoized
   * ActivityRetainedLifecycle and is the parent given to both activity builders and view-model
   * builders.
   */
  private static final class ActivityRetainedCImpl extends MyAccountApplication_HiltComponents.ActivityRetainedC {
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
      // DoubleCheck gives each retained component a single lifecycle object, created on the first
      // getActivityRetainedLifecycle() call.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same lifecycle object on every call for this retained component.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-dispatch scheme as the other SwitchingProvider classes, but with only id 0.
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
          // The factory takes no arguments; sharing comes only from the DoubleCheck wrapper in
          // initialize().
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds the retained component from the singleton; a SavedStateHandleHolder is required, and
   * each build() returns a new ActivityRetainedCImpl with its own lifecycle.
   */
  private static final class ActivityRetainedCBuilder implements MyAccountApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MyAccountApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder() was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds a ServiceCImpl for a given Service; the service must be non-null when set and present
   * by build().
   */
  private static final class ServiceCBuilder implements MyAccountApplication_HiltComponents.ServiceC.Builder {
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
    public MyAccountApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException when no service was supplied; each build() returns a new
      // ServiceCImpl tied to this singleton.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }
}
