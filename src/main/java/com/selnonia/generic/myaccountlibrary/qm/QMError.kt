/*
 * Integer ids for failed account actions, the Int type that QMEventManager.sendError takes as
 * errorId.
 */
package com.selnonia.generic.myaccountlibrary.qm

object QMError {
    val TW_AUTOREFILL_ENROLL_ERROR = 922
    val TW_AUTOREFILL_DEENROLL_ERROR = 923
    val TW_TOPUP_ERROR = 924
    val TW_REACTIVATION_ERROR = 925
    val TW_CHANGE_PLAN_ERROR = 926
    val TW_REWARDS_ENROLL_ERROR = 964
}
