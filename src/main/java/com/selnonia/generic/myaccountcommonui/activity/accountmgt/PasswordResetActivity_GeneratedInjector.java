/*
 * Component contract through which Hilt_PasswordResetActivity passes a PasswordResetActivity for
 * injection.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

public interface PasswordResetActivity_GeneratedInjector {
  void injectPasswordResetActivity(PasswordResetActivity passwordResetActivity);
}
