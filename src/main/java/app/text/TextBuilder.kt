package app.text

/**
 * A StringBuilder started from a text; append returns the same builder so calls chain.
 */
class TextBuilder private constructor(text: String) {
    private val builder = StringBuilder(text)

    fun append(text: String): TextBuilder = apply { builder.append(text) }

    fun append(char: Char): TextBuilder = apply { builder.append(char) }

    override fun toString(): String = builder.toString()

    companion object {
        fun start(text: String): TextBuilder = TextBuilder(text)
    }
}
