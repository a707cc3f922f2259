/*
 * Shows the SDK user ID and the app and SDK versions on the about screen. A long press on the ID
 * copies it to the clipboard and shows a toast, and the back button returns to the previous
 * screen.
 */
package com.lanmefen.tdgarden.presentation.share.settings

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment

class AboutFragment : TDGardenFragment() {

    override fun tag(): String {
        return AboutFragment::class.java.simpleName
    }

    /**
     * Resolved on first use, which happens in onViewCreated while the fragment is attached, so the
     * context passed in is the attached one.
     */
    private val mEmkitMaster by lazy { EmkitMaster.getInstance(context) }
    override fun prepareLayout(): Int {
        return R.layout.fragment_about
    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.emkit_about_id)?.text = mEmkitMaster?.sdkUserId
                ?: ""
        // Formats the framework_version string with the app's versionName first and the SDK
        // version second. Each falls back to an empty string when it is unavailable.
        view.findViewById<AppCompatTextView>(R.id.emkit_about_version)?.text = this.getString(R.string.framework_version, activity?.packageManager?.getPackageInfo(activity?.packageName
                ?: "", 0)?.versionName ?: "", mEmkitMaster?.sdkVersion ?: "")
        view.findViewById<AppCompatTextView>(R.id.emkit_about_id)?.setOnLongClickListener {
            context?.let {
                (ContextCompat.getSystemService(it, ClipboardManager::class.java))?.let { clipboard ->
                    val clip = ClipData.newPlainText("", view.findViewById<AppCompatTextView>(R.id.emkit_about_id)?.text
                            ?: "")
                    // The clip holds the text currently shown in the view, not a fresh read of the
                    // SDK user ID.
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(it, getString(R.string.copied_text_info), Toast.LENGTH_LONG).show()
                }
            }
            // Returning true consumes the long press, so no regular click follows it.
            true
        }

        view.findViewById<AppCompatImageView>(R.id.back_button)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

}
