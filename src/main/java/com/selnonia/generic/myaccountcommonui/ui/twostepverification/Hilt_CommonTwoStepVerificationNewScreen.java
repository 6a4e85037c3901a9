/*
 * Base activity that injects the screen's dependencies when the activity's context first becomes
 * available. The constructor registers a listener that calls inject(), and the injected flag turns
 * any later call into a no-op, so injection runs at most once per instance.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CommonTwoStepVerificationNewScreen extends BaseUIActivity {
  private boolean injected = false;

  Hilt_CommonTwoStepVerificationNewScreen() {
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
      // The flag is set before injecting, so a re-entrant call during injection does nothing, and
      // a failed injection is not retried.
      injected = true;
      ((CommonTwoStepVerificationNewScreen_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCommonTwoStepVerificationNewScreen((CommonTwoStepVerificationNewScreen) UnsafeCasts.unsafeCast(this));
    }
  }
}
