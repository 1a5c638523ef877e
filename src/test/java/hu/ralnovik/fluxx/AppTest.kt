package hu.ralnovik.fluxx

import android.Manifest
import android.app.Dialog
import android.content.ContentResolver
import android.net.Uri
import android.widget.TextView
import hu.ralnovik.fluxx.host.FluxxDevice
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Starts each test on a phone with Bluetooth on, the permissions granted and the Fluxx stand-in paired. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * A new device for each test, so nothing received carries over.
     */
    lateinit var device: FluxxDevice

    @Before
    fun phone() {
        // GlobalVar and pIPisActive live as long as the process, and Robolectric keeps them between tests
        val field = GlobalVar::class.java.getDeclaredField("vars").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST") val vars = field.get(null) as HashMap<String, String>
        // The first test snapshots the defaults. Later tests restore them, which also drops keys
        // added since.
        firstValues?.let { vars.clear(); vars.putAll(it) } ?: run { firstValues = HashMap(vars) }
        GlobalVar.sendMessage.clear()
        GlobalVar.receivedMessage.clear()
        GlobalVar.displayArray.fill(true)
        BaseApplication.pIPisActive = false
        val app = RuntimeEnvironment.getApplication()
        // The permissions are granted up front, so no permission request comes between start-up
        // and the main screen.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        device = FluxxDevice()
        // The phone knows the app's alarm sound (Robolectric's media player knows none unless told)
        val alarm = Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${app.packageName}/${R.raw.alarm}")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, alarm), ShadowMediaPlayer.MediaInfo())
    }

    /** Launches the app as the phone does, and opens the screen that the start-up hands on to. */
    fun startApp(tutorialDone: Boolean = true): ActivityController<MainActivity> {
        // Marks the tutorial as done, so start-up goes straight to the main screen.
        if (tutorialDone) BaseApplication.shared.edit().putString("tutorial", "false").commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Gives the splash up to 20 s of looper time to connect and hand on.
        assertTrue(device.await({ shadowOf(splash).peekNextStartedActivity() != null }, 20_000))
        // The main screen is built from the exact intent the splash started, extras included.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    }

    /** The main screen once the device has answered the initialization. */
    fun connectedApp(): ActivityController<MainActivity> {
        val main = startApp()
        assertTrue(device.await({ GlobalVar.getVar("BL_COMMUNICATION_INITIALIZED") == "true" }, 10_000))
        return main
    }

    fun idle(ms: Long = 0) {
        // The condition is never true, so this just runs the looper for ms.
        device.await({ false }, ms)
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Whether the latest dialog, if one was shown yet, shows this text. */
    fun dialogShows(textId: Int) = ShadowDialog.getLatestDialog()?.message() == text(textId)

    /**
     * A dialog without a message view yields "null", which matches no string resource.
     */
    fun Dialog.message(): String = findViewById<TextView>(android.R.id.message)?.text.toString()

    fun text(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    companion object {
        // Kept in the companion because JUnit makes a new instance for every test.
        private var firstValues: HashMap<String, String>? = null
    }
}
