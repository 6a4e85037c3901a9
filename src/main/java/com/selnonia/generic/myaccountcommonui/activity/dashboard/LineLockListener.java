package com.selnonia.generic.myaccountcommonui.activity.dashboard;

import com.selnonia.generic.myaccountlibrary.restpojos.ResponseLineLock;

/**
 * Asked by the line lock rows to lock (lock true) or unlock the line of the product at position.
 * afterVerification is true when an unlock comes after its verification code was accepted.
 */
public interface LineLockListener {
    void updateLineLockStatus(ResponseLineLock responseLineLock, int position, boolean lock, boolean afterVerification);
}
