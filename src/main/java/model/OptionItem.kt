package model

/**
 * A row that can be selected; data is what the row stands for.
 */
class OptionItem(
    var name: String? = null,
    var data: Any? = null,
    var selected: Boolean = false
)
