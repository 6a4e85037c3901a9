/*
 * Failure branch of UIResult, holding an error of type UIError or a subtype.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels

class UIFailure<R, E : UIError>(val error : E) : UIResult<R, E>()
