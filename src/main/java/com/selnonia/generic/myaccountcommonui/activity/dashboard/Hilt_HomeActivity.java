/*
 * Has Hilt inject HomeActivity's fields. The constructor registers a listener that calls inject()
 * when the context becomes available during onCreate, and a flag limits that to one injection
 * through HomeActivity_GeneratedInjector, taken from the component this activity holds.
 */
package com.selnonia.generic.myaccountcommonui.activity.dashboard;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HomeActivity extends BaseUIActivity {
  private boolean injected = false;

  Hilt_HomeActivity() {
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
      ((HomeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeActivity(UnsafeCasts.<HomeActivity>unsafeCast(this));
    }
  }
}
