/*
 * A thin layer over android.util.Log: the short functions put the indent before the message, and
 * the long-named ones forward to them at level 0.
 */
package com.brivaza.bfsdk.adapters

import android.util.Log

/**
 * The library's log on android.util.Log; an indent level indents the message by two spaces a
 * level.
 */
object BFLog {
    /**
     * Level 2 gives four leading spaces; a negative level makes repeat throw
     * IllegalArgumentException.
     */
    private fun indent(message: String, indentLevel: Int) = "  ".repeat(indentLevel) + message

    /**
     * Each function returns the Int that Log returns.
     */
    fun d(tag: String, message: String, indentLevel: Int = 0) = Log.d(tag, indent(message, indentLevel))
    fun i(tag: String, message: String, indentLevel: Int = 0) = Log.i(tag, indent(message, indentLevel))
    fun w(tag: String, message: String, indentLevel: Int = 0) = Log.w(tag, indent(message, indentLevel))
    fun e(tag: String, message: String, indentLevel: Int = 0) = Log.e(tag, indent(message, indentLevel))

    fun debug(tag: String, message: String) = d(tag, message)
    fun info(tag: String, message: String) = i(tag, message)
    fun warn(tag: String, message: String) = w(tag, message)
    fun error(tag: String, message: String) = e(tag, message)
}
