/*
 * Callback that LocalWebStorage.deleteAll invokes once cookies and web storage have been cleared.
 */
package com.selnonia.generic.myaccountcommonlib.shared;

public interface ILocalWebStorage {
    void onDeleteAllCompleted();
}
