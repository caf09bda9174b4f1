/*
 * Turns an uncaught exception into a crash screen and then ends the process: the handler logs the
 * throwable, starts CrashActivity in a new task carrying buildCrashReport's text as "crash_info",
 * waits one second and kills the process whether or not those steps succeeded.
 */
package app.crash

import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log
import com.example.controlcenter.ui.activities.CrashActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CrashHandler : Thread.UncaughtExceptionHandler {

    companion object {
        @JvmField
        val crashScope = CoroutineScope(Dispatchers.IO)

        /**
         * Writes the exception's toString and then one stack frame per line; a cause section
         * follows only when a direct cause exists, and a cause of that cause is left out.
         */
        fun buildCrashReport(exception: Throwable): String {
            val sb = StringBuilder()
            sb.append("---------------- Main Crash Name ----------------\n")
            sb.append(exception)
            sb.append("\n\n---------------- Stack Trace ----------------\n\n")
            exception.stackTrace.forEach { frame ->
                sb.append(frame).append('\n')
            }
            sb.append("\n---------------- End of Main Crash ----------------\n\n")

            exception.cause?.let { cause ->
                sb.append("\nBackground Thread Crash Log ----------------\n")
                sb.append("Caused by: ${cause}").append('\n')
                cause.stackTrace.forEach { frame ->
                    sb.append(frame).append('\n')
                }
                sb.append("---------------- End of Background Crash ----------------\n\n")
            }

            return sb.toString()
        }
    }

    /**
     * Must be assigned before a crash arrives; if it is not, reading it throws, the catch prints
     * that error, and the process still ends.
     */
    lateinit var context: Context
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            Log.e("CrashManager", "Uncaught exception", throwable)
            FirebaseCrashlytics.a().b(throwable)
            val intent = Intent(context, CrashActivity::class.java).apply {
                putExtra("crash_info", buildCrashReport(throwable))
                // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK removes
                // the task's existing activities.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent)
            Thread.sleep(1000)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The process is always terminated once the crash has been handled
            Process.killProcess(Process.myPid())
            exitProcess(2)
        }
    }
}
