package com.brivaza.bfsdk.service

import app.content.VmapListener

/**
 * The content part of the service's broadcast: the VMAP listener that hands the broadcast's ads to
 * the caller's ad host.
 */
class ContentController(val vmapListener: VmapListener)
