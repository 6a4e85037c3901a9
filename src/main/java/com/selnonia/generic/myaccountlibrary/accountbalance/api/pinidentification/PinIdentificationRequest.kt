package com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification

import com.selnonia.generic.myaccountlibrary.accountbalance.common.RelatedParty2

/**
 * Asks what kind of card a PIN belongs to, for the handset (ESN) and SIM it is meant for.
 */
data class PinIdentificationRequest(
    val relatedParty: List<RelatedParty2>,
    val serviceQualification: ServiceQualification
)

data class ServiceQualification(
    val serviceQualificationItem: List<ServiceQualificationItem>
)

data class ServiceQualificationItem(
    val resource: Resource
)

/** The handset (type HANDSET, value ESN) with its SIM and the PIN as related service. */
data class Resource(
    val relatedService: List<RelatedService>,
    val type: String,
    val value: String,
    val representedBy: List<SupportingResource>,
    val place: Location?
)

data class RelatedService(
    val represents: List<RepresentedBy>
)

data class RepresentedBy(
    val type: String,
    val value: String
)

data class SupportingResource(
    val type: String,
    val value: String
)
