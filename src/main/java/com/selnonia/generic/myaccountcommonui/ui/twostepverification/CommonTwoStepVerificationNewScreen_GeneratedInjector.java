/*
 * Lets the screen's generated component inject dependencies into a given screen instance.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

public interface CommonTwoStepVerificationNewScreen_GeneratedInjector {
  void injectCommonTwoStepVerificationNewScreen(CommonTwoStepVerificationNewScreen commonTwoStepVerificationNewScreen);
}
