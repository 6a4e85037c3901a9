/*
 * Base for DeepLinkActivity that runs Hilt field injection once the activity's context is
 * available. The constructor registers a context listener, and that listener calls inject, which
 * looks up the component and injects the activity.
 */
package com.selnonia.generic.myaccountcommonui.activity.deeplinks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeepLinkActivity extends BaseUIActivity {
  private boolean injected = false;

  Hilt_DeepLinkActivity() {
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
    // The flag limits injection to one run, even if inject is reached again after the first call.
    if (!injected) {
      injected = true;
      ((DeepLinkActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_DeepLinkActivity>unsafeCast(this)).generatedComponent()).injectDeepLinkActivity(UnsafeCasts.<DeepLinkActivity>unsafeCast(this));
    }
  }
}
