/*
 * Gives subclass screens a shared toolbar shell. The base layout is inflated, the subclass's own
 * view from createFragmentView is placed into its container, and the title comes from
 * getToolbarTitle. The back button forwards to the main activity's back handling, so its
 * menu-closing and search-closing steps apply here too.
 */
package com.lanmefen.tdgarden.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity

abstract class TDGardenBaseTitleToolbarFragment : TDGardenFragment() {

    abstract fun getToolbarTitle(): String

    override fun prepareLayout() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_td_graden_base_title_toolbar, container, false)
        // A null view from the subclass leaves the container empty, but the toolbar shell is still
        // returned.
        val fragView = createFragmentView(inflater, container, savedInstanceState)
        fragView?.let { innerView ->
            view.findViewById<FrameLayout>(R.id.view_container).addView(innerView)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<AppCompatTextView>(R.id.toolbar_title)?.text = getToolbarTitle()
        this.view?.findViewById<AppCompatImageView>(R.id.back_button)?.setOnClickListener {
            // Any other host activity ignores the tap.
            when (val act = activity) {
                is TDGardenMainActivity -> {
                    act.onBackPressed()
                }
                else -> {
                    // NO-OP
                }
            }
        }
    }

    protected fun changeTitle(title: String) {
        // Before the view exists, or after it is destroyed, this does nothing because view is
        // null.
        this.view?.findViewById<AppCompatTextView>(R.id.toolbar_title)?.text = title
    }

    abstract fun createFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

}
