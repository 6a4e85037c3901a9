/*
 * Declares the one injection method that SingletonC implements so a MyAccountApplication instance
 * can be filled in.
 */
package com.selnonia.total.myaccount;

public interface MyAccountApplication_GeneratedInjector {
  void injectMyAccountApplication(MyAccountApplication myAccountApplication);
}
