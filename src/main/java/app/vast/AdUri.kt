/*
 * The constructor takes a uri string but keeps no field from it.
 */
package app.vast

class AdUri {
    constructor(uri: String)
}
