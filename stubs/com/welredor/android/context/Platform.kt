// Stand-in for the Welredor SDK's Platform (com.welredor, not served by any registry): the platform
// an error report (ErrorEntity) names; none of its members is read in the tree.
package com.welredor.android.context

class Platform
