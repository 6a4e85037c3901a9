package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Intent;

import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;

/**
 * The line a purchase screen is for: the device of the first order item of its "DATA_HOLDER".
 */
final class RedemptionOrderLine {

    private RedemptionOrderLine() {
    }

    /** The line's nickname, else its number; "" when the order names no line. */
    static String of(Intent intent) {
        RedemptionRequestDataHolder order = intent.getParcelableExtra("DATA_HOLDER");
        if (order == null || order.getOrderItems() == null || order.getOrderItems().isEmpty()) {
            return "";
        }
        Device device = order.getOrderItems().get(0).getDevice();
        if (device == null) {
            return "";
        }
        String nickname = device.getDeviceNickName();
        return nickname != null && !nickname.isEmpty() ? nickname : device.getDeviceMin();
    }
}
