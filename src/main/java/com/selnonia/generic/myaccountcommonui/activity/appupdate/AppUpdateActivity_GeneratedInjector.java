/*
 * Hilt entry point whose single method fills an AppUpdateActivity's injected fields.
 */
package com.selnonia.generic.myaccountcommonui.activity.appupdate;

public interface AppUpdateActivity_GeneratedInjector {
  void injectAppUpdateActivity(AppUpdateActivity appUpdateActivity);
}
