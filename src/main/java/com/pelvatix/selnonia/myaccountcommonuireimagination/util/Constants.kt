/*
 * Shared constants for the util helpers and the screens, including size and dialer prefixes,
 * purchase flow keys, rewards deep links, data type keys and month milestones.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.util

/**
 * Used as the step between byte units, and byteToGB applies it three times.
 */
const val MB_1024 = 1024

const val ZERO = 0

const val TELEPHONY_PREFIX = "tel:"
/**
 * Added by openPhoneCallDialer before numbers that do not already start with "1".
 */
const val DIALER_PREFIX = "+1"

const val PURCHASE_ENROLL = "PurchaseEnrollReUp"
const val PURCHASE_MANAGE = "PurchaseManageReUp"
const val PURCHASE_REUP_GUEST = "PurchaseReUpGuest"
const val PURCHASE_REUP_CC = "PurchaseReUpCC"

const val AUGEO_JOIN_REWARDS_URL = "total.myaccount://uaship/enrollAugeoRewards"
const val AUGEO_WEB_PATH_URL = "total.myaccount://uaship/augeoWebPath?path=/home/dashboard"

const val TOTAL_DATA = "TOTAL_DATA"
const val ADDON_DATA = "ADDON_DATA"

const val SIX_MONTHS_MILESTONE = 6
const val SEVEN_MONTHS_MILESTONE = 7
const val FIVE_MONTHS_MILESTONE = 5
const val ELEVEN_MONTHS_MILESTONE = 11
const val TWELVE_MONTHS_MILESTONE = 12
const val MAXIMUM_REDEMPTION_MONTH = 18
