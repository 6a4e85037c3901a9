/*
 * Injection entry point that Hilt_GenericWebViewActivity reaches by casting its component to this
 * type.
 */
package com.selnonia.generic.myaccountcommonui.activity;

public interface GenericWebViewActivity_GeneratedInjector {
  void injectGenericWebViewActivity(GenericWebViewActivity genericWebViewActivity);
}
