package unnamed

/**
 * The app's settings for the SDKs, implemented once by the Application.
 */
interface SpiService {
    fun buglyAppId(): String
    fun miAppId(): String
    fun miAppKey(): String
    fun mainProcessName(): String
    fun authSdkInfo(): String
}

object SpiHolder {
    lateinit var spiService: SpiService
}
