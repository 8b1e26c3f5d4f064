/*
 * Models one User-Agent product token and renders it as product/version with an optional comment
 * list in parentheses; equality and hash cover all three fields.
 */
package app.network

class ProductToken(val product: String, val productVersion: String, val commentItems: List<String>) {
    override fun toString(): String {
        // Example: product "A", version "1" and items ["x", "y"] give "A/1 (x, y)"; an empty list
        // drops the comment and its leading space.
        val comment = if (commentItems.isEmpty()) "" else StringBuilder(" (").append(commentItems.joinToString(", ")).append(')').toString()
        return "$product/$productVersion$comment"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductToken) return false

        if (product != other.product) return false
        if (productVersion != other.productVersion) return false
        if (commentItems != other.commentItems) return false

        return true
    }

    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + productVersion.hashCode()
        result = 31 * result + commentItems.hashCode()
        return result
    }
}
