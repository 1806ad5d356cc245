package cc.le365.toutiao.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Reports CONNECTIVITY_ACTION broadcasts to the listener as connected or not.
 */
class NetWorkStateReceiver(private val listener: INetWorkStateListener) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        listener.onConnectListener(manager.activeNetworkInfo?.isConnected == true)
    }
}
