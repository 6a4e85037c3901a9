/*
 * Sealed result base, typed by response R and error E, extended by UISuccess and UIFailure.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels

sealed class UIResult<R, E : UIError>
