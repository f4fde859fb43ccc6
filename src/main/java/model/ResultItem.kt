/*
 * Mutable holder of a name and byteCode, both null by default.
 */
package model

class ResultItem(
    var name: String? = null,
    var byteCode: String? = null
)
