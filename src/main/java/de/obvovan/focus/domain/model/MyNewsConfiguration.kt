/*
 * Holds a nullable list of section names and an optional test id.
 */
package de.obvovan.focus.domain.model

data class MyNewsConfiguration (val sections:List<String>?, val abTestId:String?)
