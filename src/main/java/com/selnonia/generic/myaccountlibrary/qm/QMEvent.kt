/*
 * Integer ids for tracked account actions and fields, the Int type that QMEventManager.sendEvent
 * and sendSchemaEvent take as eventId. They are declared val, not const, so they are read as
 * properties at runtime.
 */
package com.selnonia.generic.myaccountlibrary.qm

object QMEvent {
    val TW_BIOMETRICS_OPT_IN = 927
    val TW_BIOMETRICS_OPT_OUT = 928
    val TW_AUTOREFILL_ENROLL = 929
    val TW_AUTOREFILL_DEENROLL = 930
    val TW_TOPUP_SUCCESS = 931
    val TW_REACTIVATION_SUCCESS = 945
    val TW_CHANGE_PLAN_NOW_UPGRADE = 946
    val TW_CHANGE_PLAN_RENEWAL_UPGRADE = 947
    val TW_CHANGE_PLAN_RENEWAL_DOWNGRADE = 948
    val TW_REWARDS_ENROLL = 949

    val TW_ACCESS_REWARDS = 950
    val TW_BEGIN_ADD_LINE_GUEST = 951
    val TW_BEGIN_ADD_LINE_EXISTING_CUSTOMER = 952
    val TW_ADD_LINE_SUCCESSFUL = 953

    val TW_EMAIL = 785
    val TW_MIN = 903
}
