// Stand-in for the Tealium SDK's ResponseStatus (com.tealium, not served by any registry): the
// status a fetched resource (ResourceEntity) carries; none of its members is read in the tree.
package com.tealium.core.network

class ResponseStatus
