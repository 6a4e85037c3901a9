/*
 * Declares the one call a dependency component uses to inject a LoginPopupActivity.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

public interface LoginPopupActivity_GeneratedInjector {
  void injectLoginPopupActivity(LoginPopupActivity loginPopupActivity);
}
