/*
 * Public base activity that gives LoginAccountRecoveryVerificationNewActivity its injected fields
 * the first time its context becomes available.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginAccountRecoveryVerificationNewActivity extends BaseUIActivity {
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it. The listener is registered
   * here, before any lifecycle callback can run.
   */
  Hilt_LoginAccountRecoveryVerificationNewActivity() {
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
    // The flag makes a second call, from the listener or from anywhere else, do nothing. The
    // object must also be a GeneratedComponentManagerHolder whose component implements the
    // injector interface, or the casts throw ClassCastException.
    if (!injected) {
      injected = true;
      ((LoginAccountRecoveryVerificationNewActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectLoginAccountRecoveryVerificationNewActivity(UnsafeCasts.<LoginAccountRecoveryVerificationNewActivity>unsafeCast(this));
    }
  }
}
