/*
 * Triggers field injection for AppUpdateActivity once a Context is available. It casts itself to a
 * component holder and hands itself to the component's AppUpdateActivity_GeneratedInjector.
 */
package com.selnonia.generic.myaccountcommonui.activity.appupdate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings("unchecked")
public abstract class Hilt_AppUpdateActivity extends BaseUIActivity {

  /**
   * Stops a second injection when both the listener and another caller invoke inject().
   */
  private boolean injected = false;

  Hilt_AppUpdateActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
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
      ((AppUpdateActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAppUpdateActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
