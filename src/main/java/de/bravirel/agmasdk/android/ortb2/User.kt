package de.bravirel.agmasdk.android.ortb2

import de.bravirel.agmasdk.android.id5.Id5Response

/**
 * The OpenRTB User object an AnalyticsEvent carries; only its ext is read in the tree.
 */
data class User(val ext: Map<String, Any?>? = null) {
    companion object {
        val empty = User()
    }
}

private const val ID5_SOURCE = "id5-sync.com"

/**
 * This user's ext with the ID5 id as its OpenRTB extended id ("eids") of source id5-sync.com; an
 * earlier ID5 entry is replaced, the other entries stay.
 */
fun User.extByMergingId5Response(response: Id5Response): Map<String, Any?> {
    val current = ext.orEmpty()
    val others = (current["eids"] as? List<*>).orEmpty().filter { (it as? Map<*, *>)?.get("source") != ID5_SOURCE }
    val id5 = mapOf("source" to ID5_SOURCE, "uids" to listOf(mapOf("id" to response.universalUid, "atype" to 1)))
    return current + ("eids" to others + id5)
}
