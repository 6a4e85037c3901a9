/*
 * Base activity that arranges for ContactInfoProfileLegacyActivity to get its fields injected once
 * its context becomes available, using a listener registered in the constructor. inject() treats
 * this object as a GeneratedComponentManagerHolder, uses its component as a
 * ContactInfoProfileLegacyActivity_GeneratedInjector and passes the activity to it. The injected
 * flag limits this to one run.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ContactInfoProfileLegacyActivity extends BaseUIActivity {
  private boolean injected = false;

  Hilt_ContactInfoProfileLegacyActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ContactInfoProfileLegacyActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectContactInfoProfileLegacyActivity(UnsafeCasts.<ContactInfoProfileLegacyActivity>unsafeCast(this));
    }
  }
}
