package crypto

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The encodings and digests that the Kinesis request and its SigV4 signature need.
 */
object Crypto {
    /** The UTF-8 bytes of text in base64, on one line. */
    fun base64(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    /** Lowercase hex of bytes. */
    fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    /** SHA-256 of the UTF-8 bytes of text. */
    fun sha256(text: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())

    /** HMAC SHA-256 with key over the UTF-8 bytes of text. */
    fun hmac(key: ByteArray, text: String): ByteArray {
        // Each call gets a new Mac, so concurrent calls share no MAC state.
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        // toByteArray encodes text as UTF-8, as the other digests here do.
        return mac.doFinal(text.toByteArray())
    }
}
