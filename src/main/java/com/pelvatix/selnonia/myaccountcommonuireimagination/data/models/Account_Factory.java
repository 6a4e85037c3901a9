/*
 * Supplies Account objects through a no-argument factory that exists once and is shared; each
 * get() call builds a new Account with its default constructor.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Account_Factory implements Factory<Account> {
  @Override
  public Account get() {
    return newInstance();
  }

  public static Account_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Account newInstance() {
    return new Account();
  }

  private static final class InstanceHolder {
    static final Account_Factory INSTANCE = new Account_Factory();
  }
}
