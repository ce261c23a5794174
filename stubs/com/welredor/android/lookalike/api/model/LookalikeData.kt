// Stand-in for the Welredor SDK (com.welredor, not served by any registry): the lookalike models of a user,
// each a model id with its weights, which the state sync engine hands to its query script.
package com.welredor.android.lookalike.api.model

data class LookalikeData(val models: List<LookalikeModel>)

data class LookalikeModel(val id: String, val weights: Map<String, Double>)
