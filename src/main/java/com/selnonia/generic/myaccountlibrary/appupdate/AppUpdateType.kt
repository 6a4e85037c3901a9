package com.selnonia.generic.myaccountlibrary.appupdate

/**
 * UpdateAppData parcels these constant names and reads them back by name, so renaming a constant
 * breaks unparcelling.
 */
enum class AppUpdateType {
    /**
     * Represents no update.
     */
    NoUpdate,

    /**
     * Represents hard update.
     */
    HardUpdate,

    /**
     * Represents soft update.
     */
    SoftUpdate
}
