/*
 * Valid needs non-null ressort and layout ids other than R0000 and L0000; siteId is ignored.
 */
package de.obvovan.focus.advertising.ad_engine

data class BfaModel(val siteId : String?, val ressortId : String?, val layoutId: String?) {

    fun isValid() : Boolean {
        return ressortId != null && ressortId != "R0000" && layoutId != null && layoutId != "L0000"
    }

}
