/*
 * Empty final class with no members and no state.
 */
package com.selnonia.total.myaccount;

public final class MyAccountApplication_ComponentTreeDeps {
}
