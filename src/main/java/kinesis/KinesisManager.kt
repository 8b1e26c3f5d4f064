package kinesis

import com.brivaza.bfsdk.BuildConfig
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.models.vmap.KinesisInfo
import com.brivaza.bfsdk.player.kinesis.KinesisRequestBody
import com.brivaza.bfsdk.player.kinesis.KinesisVmapInfo
import com.brivaza.bfsdk.player.kinesis.v7.messages.Action
import com.brivaza.bfsdk.player.kinesis.v7.messages.ActionMessage
import com.brivaza.bfsdk.player.kinesis.v7.messages.BaseMessage
import com.brivaza.bfsdk.player.kinesis.v7.messages.HeartBeatMessage
import com.google.android.exoplayer2.analytics.PlaybackStatsListener

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlin.math.floor

import kotlinx.serialization.encodeToString

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import crypto.Crypto
import model.MessageType
import app.network.ClientFactory

/**
 * These are the messages that need to be sent to Kinesis. Some messages should not be sent, according to the rules in this class.
 * Therefore any newly built message should be stored and checked against already sent messages.
 * Only messages that are different than checked versions should be queued for send.
 */
class KinesisManager(
	vmapInfo: KinesisVmapInfo,
	broadcastUUID: String,
	phpSessionID: String,
	private val playerUUID: String,
	private val os: String,
	private val appName: String,
	private val appVersionName: String,
	private val playbackStatsListener: PlaybackStatsListener,
	private val phpSessionId: String?
) {
	/**
	 * Messages wait here until sendPendingMessages moves up to 30 of them into inFlightMessages.
	 */
	private var pendingMessages = mutableListOf<BaseMessage>()

	/**
	 * Holds the batch of the current request. While it is non-empty no new batch is started, and
	 * on failure it is put back at the front of pendingMessages.
	 */
	private val inFlightMessages: MutableList<BaseMessage> = mutableListOf()

	private val httpClient: OkHttpClient = ClientFactory.obtainClient(appName, appVersionName)

	private var hasMoreToSend: Boolean = false
	private var kinesisInfo: KinesisInfo = vmapInfo.d()
	private val broadcastUuid: String = vmapInfo.c()
	private val vmapId: Long = vmapInfo.b()
	private val accountId: Long = vmapInfo.a()
	private val contentId: Long = vmapInfo.e()
	/**
	 * Only heart beats use this. With a value below 1 ms no heart beat is sent at all.
	 */
	private val durationMs: Int = vmapInfo.d().a() //in ms
	private val sdkVersion: String = BuildConfig.VERSION_NAME
	private val osVersion: String = android.os.Build.VERSION.RELEASE
	private var lastPlayedSeconds = 0L
	private var idleCount: Int = 0
	private var retryCount: Int = 0
	companion object  {
		/**
		 * Shared by every KinesisManager instance, so the checks on stored first plays and heart
		 * beats apply across players in the same process.
		 */
		private val messageStore: MessageStore = MessageStore()
	}

	/**
	 * Takes the stream settings of a newer VMAP for the messages and requests that follow.
	 */
	fun updateKinesisInfo(info: KinesisInfo) {
		kinesisInfo = info
	}

	/**
	 * Stores the action under its account id, so that a first play and heart beats may follow,
	 * and queues it.
	 */
	@Synchronized
	fun recordAction(action: Action) {
		val message = createActionMessage(action)
		messageStore.actionMessages[message.g] = message
		pendingMessages.add(message)
	}

	/**
	 * Queues a FirstPlay only when an action message is already stored under its g key, and no
	 * first play is stored under that key or the stored one differs per isDistinct. With record
	 * false nothing is queued or stored.
	 */
	@Synchronized
	fun recordFirstPlay(record: Boolean) {
		val message = createActionMessage(Action.FirstPlay)
		val shouldRecord = if (message.v != MessageType.Action) {
			false
		} else if (messageStore.getActionMessage(message.g) == null) {
			false
		} else {
			val existingMessage: ActionMessage? = messageStore.firstPlayMessages[message.g]
			if (existingMessage == null) {
				true
			} else {
				messageStore.isDistinct(existingMessage, message)
			}
		}


		if (shouldRecord) {
			if (record) {
				pendingMessages.add(message)
				messageStore.firstPlayMessages[message.g] = message
				// trim collection to 4.
				val firstPlayCollection = messageStore.firstPlayMessages.values.toMutableList()
					.sortedWith(ActionMessageComparator()).take(4)
				messageStore.firstPlayMessages.clear()
				for (actionMessage: ActionMessage in firstPlayCollection) {
					messageStore.firstPlayMessages[actionMessage.g] = actionMessage
				}
			}
		}
		// This runs even when the message was not queued, so any recorded first play resets idle
		// detection.
		if (record) {
			// a firstplay, chances are they are watching the video.
			idleCount = 0
		}
	}

	/**
	 * Only one request is in flight at a time. A call made while a batch is in flight does
	 * nothing, and the success callback sends the next batch when more remain.
	 */
	@Synchronized
	fun sendPendingMessages() {
		/**
		 * Messages are sent in batches of at most 30, and only the latest 1000 pending messages are kept.
		 */

		val messages: ArrayList<BaseMessage> = arrayListOf()
		if (inFlightMessages.size == 0) {
			// don't let be unbounded.
			if (pendingMessages.size > 1000) {
				// Drops the oldest messages. For example, 1200 pending keeps the last 1000.
				pendingMessages = pendingMessages.takeLast(1000).toMutableList()
			}
			val count = 30.coerceAtMost(pendingMessages.size)
			// This is set from the size before the batch is removed. For example, 45 pending sends
			// 30 and sets this to true, so the remaining 15 follow after success.
			hasMoreToSend = pendingMessages.size > 30
			if (count > 0) {
				// first add them, then snip them off.
				val msgs = pendingMessages.take(count)
				inFlightMessages.addAll(msgs)
				messages.addAll(msgs)
				// The batch is already copied into inFlightMessages, so a failure can restore it.
				pendingMessages.removeAll(msgs)
			}

			if (messages.size > 0) {
				val streamName: String = kinesisInfo.a ?: "empty"
				BFLog.debug("KinesisManager", BaseMessage.format.encodeToString(messages))
				// The JSON array of messages is base64 encoded and wrapped with the partition key
				// and stream name as the PutRecord body.
				val data = KinesisRequestBody(
					Crypto.base64(
						BaseMessage.format
						.encodeToString(messages)
					),
					playerUUID,
					streamName
				).toJsonString()
				val timeStampFormat = "yyyyMMdd'T'HHmmss'Z'"
				val requestBuilder = okhttp3.Request.Builder()
					.url("https://kinesis." + kinesisInfo.b + ".amazonaws.com")
					.post(data.toRequestBody())

				val dateStampFormat = "yyyyMMdd"
				val dateStampFormatter = SimpleDateFormat(dateStampFormat, Locale.US)
				// The SigV4 date and time stamps must be UTC. Both come from the same instant, so
				// the scope date matches X-Amz-Date.
				dateStampFormatter.timeZone = TimeZone.getTimeZone("GMT")
				val timeStampFormatter = SimpleDateFormat(timeStampFormat, Locale.US)
				timeStampFormatter.timeZone = TimeZone.getTimeZone("GMT")
				val nowTime = Calendar.getInstance().time
				val dateStamp = dateStampFormatter.format(nowTime)
				val timeStamp = timeStampFormatter.format(nowTime)
				// The credential scope is date/region/service/aws4_request. kinesisInfo.b also
				// forms the host, so both must agree.
				val scope = dateStamp + "/" + kinesisInfo.b + "/kinesis/aws4_request"
				requestBuilder.addHeader("Content-Type", "application/x-amz-json-1.1")
				requestBuilder.addHeader("X-Amz-Date", timeStamp)
				requestBuilder.addHeader("X-Amz-Target", "Kinesis_20131202.PutRecord")

				// This is the SigV4 canonical request: method, path, empty query, sorted lowercase
				// headers, a blank line, the signed header list, then the hex SHA-256 of the exact
				// body sent. Any change to the headers above must be mirrored here.
				val canonicalRequest = """
                    POST
                    /
                    
                    content-type:application/x-amz-json-1.1
                    host:kinesis.${kinesisInfo.b}.amazonaws.com
                    x-amz-date:$timeStamp
                    x-amz-target:Kinesis_20131202.PutRecord
                    
                    content-type;host;x-amz-date;x-amz-target
                    ${Crypto.hex(Crypto.sha256(data))}
                    """.trimIndent()

				val canonicalRequestHash: String = Crypto.hex(Crypto.sha256(canonicalRequest))

				val stringToSign = """
                    AWS4-HMAC-SHA256
                    $timeStamp
                    $scope
                    $canonicalRequestHash
                    """.trimIndent()

				// The signing key is derived by chaining HMACs over date, region, service and
				// "aws4_request", seeded with "AWS4" plus kinesisInfo.d.
				val dateHmac = Crypto.hmac(
					("AWS4" + kinesisInfo.d).toByteArray(),
					dateStamp
				)
				val regionHmac = Crypto.hmac(dateHmac, kinesisInfo.b)
				val serviceHmac = Crypto.hmac(regionHmac, "kinesis")
				val awsRequestHmac = Crypto.hmac(serviceHmac, "aws4_request")


				val signature: String =
					Crypto.hex(Crypto.hmac(awsRequestHmac, stringToSign))
				val authorizationHeader =
					"AWS4-HMAC-SHA256 Credential=${kinesisInfo.c}/$scope," +
							" SignedHeaders=content-type;host;x-amz-date;x-amz-target," +
							" Signature=$signature"
				requestBuilder.addHeader(
					"Authorization",
					authorizationHeader
				)
				httpClient.newCall(requestBuilder.build()).enqueue(object : Callback {
					// The answer arrives on OkHttp's thread: it takes the manager's lock like the
					// methods that queue messages.
					fun handleSendError() = synchronized(this@KinesisManager) {
						BFLog.warn("KinesisManager", "Send error")
						retryCount++
						pendingMessages.addAll(0, inFlightMessages)
						inFlightMessages.clear()
					}

					override fun onFailure(call: Call, e: IOException) {
						handleSendError()
					}

					override fun onResponse(call: Call, response: Response): Unit = synchronized(this@KinesisManager) {
						response.use {
							if (response.isSuccessful) {
								BFLog.debug("KinesisManager", "Awesome, succeeded")
								//everything's awesome, don't need to save this one;
								retryCount = 0
								inFlightMessages.clear()
								if (hasMoreToSend) {
									// This sends the next batch only after a success. After a
									// failure the batch waits for the next call.
									sendPendingMessages()
								}
							} else {
								handleSendError()
							}
						}
					}

				})
			}
		}
	}

	@Synchronized
	fun sendHeartBeat() {

		val lastHeartBeat =
			messageStore.heartBeatMessages[accountId]
		// Play time is cumulative. The heart beat reports only the seconds since the last sent
		// one, counted from lastPlayedSeconds.
		val currentPlaybackTimeMillisLong:Long = playbackStatsListener.playbackStats?.totalPlayTimeMs ?: 0

		val currentPlaybackTimeSeconds: Long = currentPlaybackTimeMillisLong.floorDiv(1000L) //in seconds

		val secondsPlayedSinceLastHeartBeat: Long =  currentPlaybackTimeSeconds - lastPlayedSeconds
		// Just in case someone rewinds the video to before the broadcast began, prevent attempting to send a negative value for timePlayedSeconds.
		val nonNegativeSecondsPlayed: Long =  secondsPlayedSinceLastHeartBeat.coerceAtLeast(0)

		val durationSeconds: Long = durationMs.toLong().floorDiv(1000L)

		// The reported time is capped at 105% of the duration. For example, a 100 s duration caps
		// timePlayedSeconds at 105.
		val timePlayedSeconds = floor(nonNegativeSecondsPlayed.toFloat().coerceAtMost(durationSeconds.toFloat() * 1.05F)).toLong()

		val currentTimeSeconds =  Calendar.getInstance().timeInMillis / 1000
		val heartBeat = HeartBeatMessage(
			durationSeconds, // durationInSeconds
			timePlayedSeconds, // timePlayedInSeconds
			7, // platformType
			currentTimeSeconds, // messageTimeStamp
			broadcastUuid,
			accountId, // account id. store in message
			contentId, // content Id
			vmapId,
			kinesisInfo.f, // common transaction id
			os, // os
			osVersion, // os version
			appName, // app name
			appVersionName, // app version
			sdkVersion, // sdk version
			phpSessionId, // sessionid
			playerUUID, // playerUuid
			MessageType.HeartBeat,
		)

		// Only send when a first play is stored for this account and the heart beat differs from the last one.
		val sendHeartBeat = heartBeat.w == MessageType.HeartBeat && durationMs >= 1 &&
				(messageStore.getActionMessage(heartBeat.h) != null)  && ( messageStore.firstPlayMessages[heartBeat.h] != null) &&
				( lastHeartBeat == null || lastHeartBeat.f != heartBeat.f )


		// Idle counting runs whether or not the heart beat is sent.
		if (nonNegativeSecondsPlayed == 0L) {
			idleCount++
		} else {
			idleCount = 0
		}

		// This logs only once, at exactly 5. Sending stays stopped while idleCount is 5 or more,
		// until play time advances again or a first play is recorded.
		if (idleCount == 5) {
			BFLog.info(
				"KinesisManager",
				"Time played was zero for $idleCount heart beats. User is idle. Stopping heart beats."
			)
		}

		if (sendHeartBeat) {

				if (idleCount < 5) {
					// Play time is read again instead of reusing the earlier value, so time played
					// during this method is not reported twice.
					val totalPlayTimeMs: Long = playbackStatsListener.playbackStats?.totalPlayTimeMs ?: 0
					val totalPlayTimeSeconds: Long = totalPlayTimeMs.floorDiv(1000L)
					lastPlayedSeconds = totalPlayTimeSeconds
					pendingMessages.add(heartBeat)
					messageStore.heartBeatMessages[heartBeat.h] = heartBeat
					val heartBeatCollection =
						messageStore.heartBeatMessages.values.toMutableList()
							.sortedWith(HeartBeatMessageComparator())
							.take(4)

					// trim collection to 4.
					messageStore.heartBeatMessages.clear()
					for (heartBeatMessage: HeartBeatMessage in heartBeatCollection) {
						messageStore.heartBeatMessages[heartBeatMessage.h] = heartBeatMessage
					}
					sendPendingMessages()
				}
			}
		}

	/**
	 * The timestamp is in whole epoch seconds.
	 */
	fun createActionMessage(action: Action): ActionMessage {
		val currentTimeSeconds =  Calendar.getInstance().timeInMillis / 1000
		return ActionMessage(
			action, // action
			7, // platformType
			currentTimeSeconds, // messageTimeStamp
			broadcastUuid,
			accountId, // account id. store in message
			contentId, // content Id
			vmapId,
			kinesisInfo.f, // common transaction id
			os, // os
			osVersion, // os version
			appName, // app name
			appVersionName, // app version
			sdkVersion, // sdk version
			phpSessionId, // sessionid
			playerUUID, // playerUuid
			MessageType.Action
		)
	}
}
