/*
 * Dagger factory that builds a ConfirmResetPasswordViewModel with no dependencies; get and
 * newInstance each return a new view model.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login;

import dagger.internal.Factory;

public final class ConfirmResetPasswordViewModel_Factory implements Factory<ConfirmResetPasswordViewModel> {
  @Override
  public ConfirmResetPasswordViewModel get() {
    return newInstance();
  }

  public static ConfirmResetPasswordViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfirmResetPasswordViewModel newInstance() {
    return new ConfirmResetPasswordViewModel();
  }

  /**
   * The holder class delays creating the shared factory until create first reads INSTANCE, using
   * the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    static final ConfirmResetPasswordViewModel_Factory INSTANCE = new ConfirmResetPasswordViewModel_Factory();
  }
}
