/*
 * Creates a new Processor through its no-argument constructor on every get, while create hands out
 * one shared factory.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import dagger.internal.Factory;

public final class Processor_Factory implements Factory<Processor> {
  @Override
  public Processor get() {
    return newInstance();
  }

  public static Processor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Processor newInstance() {
    return new Processor();
  }

  /**
   * Lazy holder: INSTANCE is built on first use by create, with JVM class initialization guarding
   * it.
   */
  private static final class InstanceHolder {
    static final Processor_Factory INSTANCE = new Processor_Factory();
  }
}
