package com.selnonia.sdui.models

/**
 * Free-form params of a component, every value kept as a string (see ParamsDeserializer).
 */
data class Params(
    val values: Map<String, String?> = emptyMap()
)
