/*
 * Contract a component fulfils so that an activity base class can hand it a
 * LoginAccountRecoveryVerificationNewActivity for field injection.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

public interface LoginAccountRecoveryVerificationNewActivity_GeneratedInjector {
  void injectLoginAccountRecoveryVerificationNewActivity(
      LoginAccountRecoveryVerificationNewActivity loginAccountRecoveryVerificationNewActivity);
}
