/*
 * Has Hilt inject DeviceTypeActivity's fields. The constructor adds a context-available listener
 * that calls inject() during onCreate, and inject() passes this instance to the
 * DeviceTypeActivity_GeneratedInjector obtained from the component this activity holds.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeviceTypeActivity extends BaseUIActivity {
  private boolean injected = false;

  Hilt_DeviceTypeActivity() {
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
    // Once the flag is set, repeated calls do nothing, so injection happens a single time for each
    // instance.
    if (!injected) {
      injected = true;
      ((DeviceTypeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDeviceTypeActivity(UnsafeCasts.<DeviceTypeActivity>unsafeCast(this));
    }
  }
}
