/*
 * Declares the one call a dependency component uses to inject a ConfirmResetPassword activity.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

public interface ConfirmResetPassword_GeneratedInjector {
  void injectConfirmResetPassword(ConfirmResetPassword confirmResetPassword);
}
