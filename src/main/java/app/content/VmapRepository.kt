package app.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiEndpoint
import app.network.ErrorEvent
import client.ClientSender
import com.brivaza.bfsdk.models.vmap.VMAP
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The VMAP of the current broadcast, fetched from the API, and the error of its last fetch.
 */
object VmapRepository {
    private val vmapData = MutableLiveData<VMAP>()
    private val errorData = MutableLiveData<ErrorEvent>()
    val vmap: LiveData<VMAP> = vmapData
    val error: LiveData<ErrorEvent> = errorData

    private var sender: ClientSender? = null
    private var vmapId = 0L

    /** Fetches the VMAP of vmapId through sender; later fallbacks fetch it again. */
    fun fetch(sender: ClientSender, vmapId: Long) {
        // The sender and id are stored before fetching, so every later fallback repeats this
        // request; before the first fetch sender is null and fallback does nothing.
        this.sender = sender
        this.vmapId = vmapId
        fallback()
    }

    /** Fetches the last fetched VMAP again, for a request that found none. */
    fun fallback() {
        sender?.send(ApiEndpoint.VmapEndpoint(vmapId), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure has no HTTP status, so it is reported with code 0.
                errorData.postValue(ErrorEvent(0, e.message ?: e.toString()))
            }

            // use closes the response on both branches, which releases the connection.
            override fun onResponse(call: Call, response: Response) = response.use {
                // OkHttp calls back off the main thread, hence postValue; observers see only the
                // latest value if several arrive before it is dispatched.
                if (it.isSuccessful) vmapData.postValue(VMAP(it.body!!.string()))
                else errorData.postValue(ErrorEvent(it.code, it.message))
            }
        })
    }
}
