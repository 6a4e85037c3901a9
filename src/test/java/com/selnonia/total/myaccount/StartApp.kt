package com.selnonia.total.myaccount

import com.selnonia.generic.myaccountcommonui.MyApplication
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.selnonia.generic.myaccountlibrary.restrequest.GlobalRestRequestValues
import standin.BackendServer
import java.io.File

/**
 * The start command (see README and ./start): starts the application and its launcher, or the
 * activity or deep link given in -Dstart.activity / -Dstart.uri, follows the screens it hands on
 * to, prints the texts on the screen it reaches and, under native graphics, saves a screenshot.
 * The stand-in backend runs beside it unless -Dmyaccount.server names a server.
 * Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-mdpi")
class StartApp {

    @Test
    fun start() {
        if (GlobalRestRequestValues.getServerUrl() == null) {
            val server = BackendServer.start("stubs/server/seed.json")
            System.setProperty(GlobalRestRequestValues.SERVER_PROPERTY, server.baseUrl())
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The legacy requests run on RoboSpice, whose service a device binds for the app.
        val spice = Robolectric.buildService(MyApplication.TextSpiceService::class.java).create().get().onBind(null)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MyApplication.TextSpiceService::class.java), spice)
        AppStart.connect(app)
        val uri = System.getProperty("start.uri")
        val name = System.getProperty("start.activity")
        var intent = when {
            !uri.isNullOrBlank() -> Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            !name.isNullOrBlank() -> Intent().setClassName(app, name)
            else -> app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        }
        var activity = launch(app, intent)
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(app).nextStartedActivity ?: return@repeat
            if (intent.component == null && intent.`package` == null) return@repeat
            activity = launch(app, intent)
        }
        shadowOf(Looper.getMainLooper()).idle()
        println("Screen: " + activity.javaClass.name)
        activity.visibleTexts().forEach { println("  " + it) }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/start-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: " + file.absolutePath)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(app: Application, intent: Intent): Activity {
        val component = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.let { intent.setClassName(it.packageName, it.name).component!! }
        val type = Class.forName(component.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
