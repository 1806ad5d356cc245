/*
 * A binding fragment that finds its toolbar by id once the view exists and installs it as the host
 * AppCompatActivity's action bar. The title is shown in a separate TextView rather than the bar's
 * own title. The title is kept in a field, so setTitle works before the view exists and is applied
 * when the toolbar is set up. Pressing the up button calls close(), which does nothing unless a
 * subclass overrides it.
 */
package core.widget.binding

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

import core.widget.R

abstract class ToolBarFragment<VB : ViewBinding> @JvmOverloads constructor(
    val toolBarId: Int = R.id.toolBar,
    val toolBarTitleId: Int = R.id.toolBarTitle
) : BindingFragment<VB>() {

    private var toolbar: Toolbar? = null

    var actionBar: ActionBar? = null
        private set

    private var actionBarTitle: TextView? = null

    private var title: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enables the options menu so that onOptionsItemSelected receives the up button press.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If no view has toolBarId, this is null and no action bar is set.
        toolbar = view.findViewById(toolBarId)
        setSupportActionBar(toolbar)
    }

    private fun setSupportActionBar(toolbar: Toolbar?) {
        if (toolbar == null) return
        val context = activity
        // Only an AppCompatActivity host can take a support action bar, so other hosts are left
        // unchanged.
        if (context is AppCompatActivity) {
            context.setSupportActionBar(toolbar)
            actionBar = context.supportActionBar
            actionBarTitle = toolbar.findViewById(toolBarTitleId)
            // Applies a title stored before the view was created, using an empty string if none
            // was set.
            actionBarTitle?.text = title ?: ""
            actionBar?.title = title ?: ""
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * A title set before the view exists is kept in the field and written to the TextView once
     * the view is found.
     */
    fun setTitle(title: String?) {
        this.title = title ?: ""
        actionBarTitle?.text = this.title
    }

    fun setTitle(title: Int) {
        // Fragment.getString needs the fragment attached to a context.
        this.title = getString(title)
        actionBarTitle?.text = this.title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the up button reports.
        if (item.itemId == android.R.id.home) {
            close()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The default does nothing, so the up button is consumed without any effect.
     */
    open fun close() {}
}
