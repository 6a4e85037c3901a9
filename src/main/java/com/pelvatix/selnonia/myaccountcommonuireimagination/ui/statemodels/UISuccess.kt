/*
 * Success branch of UIResult, holding a response of type R.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels

class UISuccess<R, E : UIError>(val response: R) : UIResult<R, E>()
