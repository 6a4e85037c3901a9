// Stand-in for the Callator ad SDK class SubscriberSettingsDao (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.dao;

public class SubscriberSettingsDao {
}
