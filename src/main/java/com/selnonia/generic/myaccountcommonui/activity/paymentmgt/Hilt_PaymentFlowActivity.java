/*
 * Base class of PaymentFlowActivity that fills its Hilt-injected fields when the activity's
 * context becomes available, which happens inside the AndroidX super.onCreate call. By the time
 * the subclass code after super.onCreate runs, the injected fields are set.
 */
package com.selnonia.generic.myaccountcommonui.activity.paymentmgt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PaymentFlowActivity extends BaseUIActivity {
  /**
   * Ensures the component injects the fields at most once, however often inject is called.
   */
  private boolean injected = false;

  Hilt_PaymentFlowActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so the listener is in place before the activity is created.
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
      // The casts throw ClassCastException unless the activity is a
      // GeneratedComponentManagerHolder whose component implements
      // PaymentFlowActivity_GeneratedInjector.
      injected = true;
      ((PaymentFlowActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPaymentFlowActivity(UnsafeCasts.<PaymentFlowActivity>unsafeCast(this));
    }
  }
}
