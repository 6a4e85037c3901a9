/*
 * Abstract activity base that, once its context becomes available, has the component exposed
 * through GeneratedComponentManagerHolder fill the ConfirmResetPassword subclass's fields.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ConfirmResetPassword extends BaseUIActivity {
  /**
   * Makes inject ask the component only once, even if inject is also called from elsewhere.
   */
  private boolean injected = false;

  Hilt_ConfirmResetPassword() {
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
    // Both casts require this object to be a GeneratedComponentManagerHolder and a
    // ConfirmResetPassword, or they fail at run time.
    if (!injected) {
      injected = true;
      ((ConfirmResetPassword_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectConfirmResetPassword(UnsafeCasts.<ConfirmResetPassword>unsafeCast(this));
    }
  }
}
