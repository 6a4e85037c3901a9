/*
 * Fills the injected fields of a PaymentFlowActivity from five providers. Four of them feed fields
 * declared by BaseUIActivity and are set through BaseUIActivity_MembersInjector; the fifth feeds
 * the payment view model, which this class writes itself. The providers are only stored at
 * construction, and every injectMembers call asks each provider for a value, so whether an
 * activity gets a fresh or shared object depends on how each type is bound. The two create
 * factories differ only in the provider type they accept.
 */
package com.selnonia.generic.myaccountcommonui.activity.paymentmgt;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PaymentFlowActivity_MembersInjector implements MembersInjector<PaymentFlowActivity> {
  /**
   * Source of the value for the base class's tfLogger field; each provider field below feeds
   * exactly one field of the activity.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<PaymentViewModel> paymentViewModelProvider;


  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public PaymentFlowActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider, Provider<PaymentViewModel> paymentViewModelProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.paymentViewModelProvider = paymentViewModelProvider;
  }

  public static MembersInjector<PaymentFlowActivity> create(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider, Provider<PaymentViewModel> paymentViewModelProvider) {
    return new PaymentFlowActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, paymentViewModelProvider);
  }

  /**
   * Accepts javax.inject providers and adapts each with Providers.asDaggerProvider, so both create
   * overloads end in the same constructor.
   */
  public static MembersInjector<PaymentFlowActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<PaymentViewModel> paymentViewModelProvider) {
    return new PaymentFlowActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(paymentViewModelProvider));
  }

  @Override
  public void injectMembers(PaymentFlowActivity instance) {
    // Base-class fields are set before the subclass field, and each get() call happens here, once
    // per injected activity.
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    PaymentFlowActivity_MembersInjector.injectPaymentViewModel(instance, paymentViewModelProvider.get());
  }

  /**
   * Static so a value already in hand can be written without a provider; it assigns the field
   * directly, so paymentViewModel must stay visible within this package.
   */
  public static void injectPaymentViewModel(PaymentFlowActivity instance, PaymentViewModel paymentViewModel) {
    instance.paymentViewModel = paymentViewModel;
  }
}
