// Stand-in for the Callator ad SDK class AnimatedGifFragment (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.fragments.ad;

public class AnimatedGifFragment extends AbstractAdFragment {
}
