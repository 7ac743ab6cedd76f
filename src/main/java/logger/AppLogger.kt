package logger

import android.util.Log

/** The app's logger: writes to android.util.Log at the level that the char names. */
object AppLogger {
    @JvmField
    var enabled = true

    val isEnabled: Boolean
        get() = enabled

    fun log(level: Char, log: String) {
        when (level) {
            'd' -> Log.d("AppLogger", log)
            'i' -> Log.i("AppLogger", log)
            'w' -> Log.w("AppLogger", log)
            'e' -> Log.e("AppLogger", log)
        }
    }
}
