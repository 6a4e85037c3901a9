// Stand-in for the Callator ad SDK class AdTriggerContext (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.service.ad;

import java.io.Serializable;

/** What made an ad show; passed to AdActivity as extra_ad_trigger_context. */
public class AdTriggerContext implements Serializable {
}
