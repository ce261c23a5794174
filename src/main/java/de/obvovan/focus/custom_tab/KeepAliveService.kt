package de.obvovan.focus.custom_tab

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * Bound by the browser while a Custom Tab of the app is open, so the app's process is kept alive
 * behind the tab.
 */
class KeepAliveService : Service() {

    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder = binder
}
