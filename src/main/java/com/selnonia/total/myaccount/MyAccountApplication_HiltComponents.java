/*
 * Defines the dependency-injection component tree. SingletonC is the root and has two children,
 * ActivityRetainedC and ServiceC. ActivityRetainedC is the parent of ViewModelC and ActivityC,
 * ActivityC is the parent of FragmentC and ViewC, and FragmentC is the parent of
 * ViewWithFragmentC. A parent reaches a child only through a builder module listed in the parent's
 * own modules. That module declares the child as a subcomponent and binds the child's Builder to
 * the matching builder interface. Children see all bindings of their ancestors but not those of
 * siblings, and a child can only be built once its parent exists.
 */
package com.selnonia.total.myaccount;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.GenericWebViewActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.ContactInfoProfileActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.ContactInfoProfileLegacyActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.CreateNewAccountActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.LoginAccountRecoveryVerificationNewActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.PasswordResetActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.activation.CollectPinActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.appupdate.AppUpdateActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLinkActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.login.ConfirmResetPassword_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.rewards.RewardsWebViewActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.rpe.ReUpWithPinActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.rpe.RedemptionPurchaseFlowControlActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.activity.support.SupportActivity_GeneratedInjector;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerificationNewScreen_GeneratedInjector;
import com.selnonia.generic.myaccountlibrary.networking.FeatureModule;
import com.selnonia.generic.myaccountlibrary.networking.FeatureService;
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule;
import com.selnonia.generic.myaccountlibrary.networking.RepositoryModule;
import com.selnonia.total.myaccount.di.AppModule;
import com.pelvatix.selnonia.myaccountcommonuireimagination.di.CommonModule;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class MyAccountApplication_HiltComponents {
  /**
   * The private constructor means the outer class cannot be created from outside; it only groups
   * the nested modules and components.
   */
  private MyAccountApplication_HiltComponents() {
  }

  @Module(
      subcomponents = MyAccountApplication_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(MyAccountApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than SingletonC, which makes each ActivityC a child of
   * the retained component; the binding hands out ActivityC.Builder under
   * ActivityComponentBuilder.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(
      subcomponents = MyAccountApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        MyAccountApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC is built from an activity's component and inherits
   * activity, retained and singleton bindings.
   */
  @Module(
      subcomponents = MyAccountApplication_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(MyAccountApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, which places ViewWithFragmentC one level below a fragment, so it sees
   * fragment bindings as well as activity ones.
   */
  @Module(
      subcomponents = MyAccountApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        MyAccountApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC next to the fragment builder module, so ViewC hangs directly off the
   * activity level and cannot see FragmentC bindings.
   */
  @Module(
      subcomponents = MyAccountApplication_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(MyAccountApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC: view-model
   * objects can use retained and singleton bindings but not activity-level ones.
   */
  @Module(
      subcomponents = MyAccountApplication_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(MyAccountApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * A component whose lifetime is the life of the application.
   */
  @Singleton
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          CommonModule.class,
          FeatureModule.class,
          FeatureService.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MyAccountApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MyAccountApplication_HiltComponents.ServiceCBuilderModule.class,
          NetworkingModule.class,
          RepositoryModule.class,
          com.pelvatix.selnonia.myaccountcommonuireimagination.di.RepositoryModule.class
      }
  )
  public abstract static class SingletonC implements MyAccountApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Sits between SingletonC and the activity-level components. It installs both the ActivityC and
   * ViewModelC builder modules, so those two share one parent. It also carries the saved-state and
   * lifecycle wrapper modules and SupportViewModel_HiltModules.KeyModule, while the BindsModule
   * half of that pair is installed in ViewModelC instead.
   */
  @Subcomponent(
      modules = {
          MyAccountApplication_HiltComponents.ViewModelCBuilderModule.class,
          SupportViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MyAccountApplication_HiltComponents.ActivityCBuilderModule.class,
          HiltWrapper_SavedStateHandleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extending ActivityRetainedComponentBuilder is what lets ActivityRetainedCBuilderModule
    // return this builder under that interface; the other nested Builder interfaces follow the
    // same pattern for their own components.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Lists no modules of its own, so a service component adds nothing beyond what SingletonC and
   * the ServiceComponent framework bind; it is created from SingletonC through
   * ServiceCBuilderModule.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Implements every listed activity injector interface, so this one component type carries an
   * inject method for each of those activities. It also implements the entry points that
   * activity-level code uses to get view-model factories and to build fragment and view
   * components. An activity whose injector interface is absent from this list gets no inject
   * method here.
   */
  @Subcomponent(
      modules = {
          MyAccountApplication_HiltComponents.FragmentCBuilderModule.class,
          MyAccountApplication_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HiltWrapper_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements BaseUIActivity_GeneratedInjector,
      GenericWebViewActivity_GeneratedInjector,
      ContactInfoProfileActivity_GeneratedInjector,
      ContactInfoProfileLegacyActivity_GeneratedInjector,
      CreateNewAccountActivity_GeneratedInjector,
      LoginAccountRecoveryVerificationNewActivity_GeneratedInjector,
      PasswordResetActivity_GeneratedInjector,
      CollectPinActivity_GeneratedInjector,
      DeviceTypeActivity_GeneratedInjector,
      AppUpdateActivity_GeneratedInjector,
      HomeActivity_GeneratedInjector,
      DeepLinkActivity_GeneratedInjector,
      PreLaunchActivity_GeneratedInjector,
      ConfirmResetPassword_GeneratedInjector,
      LoginPopupActivity_GeneratedInjector,
      PaymentFlowActivity_GeneratedInjector,
      RewardsWebViewActivity_GeneratedInjector,
      ReUpWithPinActivity_GeneratedInjector,
      RedemptionPurchaseFlowControlActivity_GeneratedInjector,
      SupportActivity_GeneratedInjector,
      CommonTwoStepVerificationNewScreen_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityC whose only module is the builder module for ViewWithFragmentC; the
   * FragmentEntryPoint lets fragments obtain the default view-model factories from this level.
   */
  @Subcomponent(
      modules = MyAccountApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Built from ActivityRetainedC and holds the view-model factory module plus
   * SupportViewModel_HiltModules.BindsModule; HiltViewModelFactory reaches these bindings through
   * ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          SupportViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Leaf component with no modules, built from ActivityC for views that are not tied to a
   * fragment.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Leaf under FragmentC with no modules; unlike ViewC it can use fragment-level bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
