// Stand-in for the Welredor SDK's HostApp (com.welredor, not served by any registry): the host app
// an error report (ErrorEntity) names; none of its members is read in the tree.
package com.welredor.android.internal.errorreporting.db.model

internal class HostApp
