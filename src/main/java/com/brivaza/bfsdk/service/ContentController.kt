package com.brivaza.bfsdk.service

import app.content.PreRollRequest
import app.content.VmapListener

/**
 * The content part of the service's broadcast: the VMAP listener that hands the broadcast's ads to
 * the caller's ad host, and the pre-roll request whose streaming machine follows the broadcast.
 */
class ContentController(val vmapListener: VmapListener, val adRequest: PreRollRequest)
