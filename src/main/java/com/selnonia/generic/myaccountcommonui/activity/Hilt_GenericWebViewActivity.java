/*
 * Hilt parent class of GenericWebViewActivity that performs field injection once the activity's
 * context becomes available. The constructor registers a listener that calls inject. inject casts
 * the activity to its component holder and asks the component to inject the activity.
 */
package com.selnonia.generic.myaccountcommonui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GenericWebViewActivity extends BaseUIActivity {
  private boolean injected = false;

  Hilt_GenericWebViewActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so only the first call, from the listener or elsewhere,
    // injects.
    if (!injected) {
      injected = true;
      ((GenericWebViewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectGenericWebViewActivity((GenericWebViewActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
