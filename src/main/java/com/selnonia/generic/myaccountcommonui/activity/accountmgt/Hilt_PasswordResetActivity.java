/*
 * Base activity for PasswordResetActivity that runs field injection once, when the activity's
 * context first becomes available, through a listener registered in its constructor.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PasswordResetActivity extends BaseUIActivity {
  private boolean injected = false;

  Hilt_PasswordResetActivity() {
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
    // The flag is set before the component call, so repeat calls do nothing. The object must be a
    // GeneratedComponentManagerHolder whose component is a
    // PasswordResetActivity_GeneratedInjector, or the casts fail with ClassCastException.
    if (!injected) {
      injected = true;
      ((PasswordResetActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectPasswordResetActivity(UnsafeCasts.<PasswordResetActivity>unsafeCast(this));
    }
  }
}
