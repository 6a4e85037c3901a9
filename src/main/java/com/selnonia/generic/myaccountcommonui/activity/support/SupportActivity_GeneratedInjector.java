/*
 * Declares the method the generated component uses to fill a SupportActivity's dependencies.
 */
package com.selnonia.generic.myaccountcommonui.activity.support;

public interface SupportActivity_GeneratedInjector {
  void injectSupportActivity(SupportActivity supportActivity);
}
