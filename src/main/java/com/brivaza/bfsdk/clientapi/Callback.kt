package com.brivaza.bfsdk.clientapi

/**
 * The caller's receiver of a result [S] or a failure [F].
 */
interface Callback<S, F> {
    fun onSuccess(result: S)
    fun onFailure(error: F)
}
