/*
 * Injection entry point for ContactInfoProfileLegacyActivity, taking the activity whose fields are
 * to be set.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

public interface ContactInfoProfileLegacyActivity_GeneratedInjector {
  void injectContactInfoProfileLegacyActivity(
      ContactInfoProfileLegacyActivity contactInfoProfileLegacyActivity);
}
