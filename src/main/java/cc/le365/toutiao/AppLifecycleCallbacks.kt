/*
 * Tracks the app's activities in creation order and whether IndexActivity is currently started,
 * for AppApplication's static helpers to query.
 */
package cc.le365.toutiao

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber
import java.util.LinkedList

class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * True from IndexActivity's onStart until its onStop; with several IndexActivity instances,
     * the first one stopped clears it.
     */
    var indexActivityState = false
    /**
     * Oldest first; entries leave in onActivityDestroyed, or earlier when closePage removes them.
     */
    val activityList = LinkedList<Activity>()
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        Timber.e("PluginAppLifecycleCallbacks->onActivityCreated ${activity.javaClass.name} task ${activity.taskId} ")
        activityList.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is IndexActivity) {
            indexActivityState = true
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is IndexActivity) {
            indexActivityState = false
        }
        Timber.e("PluginAppLifecycleCallbacks-> onActivityStopped ${activity.javaClass.name}")
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityList.remove(activity)
        Timber.e("PluginAppLifecycleCallbacks-> onActivityDestroyed ${activity.javaClass.name}")
    }
}
