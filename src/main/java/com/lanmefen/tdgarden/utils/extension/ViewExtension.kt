/*
 * View helpers covering blank checks for EditText, one click listener shared by every view in a
 * constraint Group, analytics events tagged with the current user id, and a dimmed full-size
 * overlay that holds a centred progress spinner. The overlay is added hidden, and the caller keeps
 * the returned view to show or hide it.
 */
package com.lanmefen.tdgarden.utils.extension

import android.view.Gravity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.alnovex.initv2.utility.InitV2Utility
import com.lanmefen.tdgarden.R
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent

/**
 * Null text counts as empty, and so does text that is only whitespace.
 */
inline fun EditText.isNotEmpty(): Boolean = !(this.text?.isBlank() ?: true)

inline fun EditText.isEmpty(): Boolean = this.text?.isBlank() ?: true

/**
 * Each referenced id is looked up from the root view, so the views must already be in the same
 * hierarchy, and any click listener set earlier on those views is replaced.
 */
inline fun Group.setOnGroupClickListener(crossinline listener: (View) -> Unit) =
  this.referencedIds.forEach { id ->
    this.rootView.findViewById<View>(id).setOnClickListener { v -> listener(v) }
  }

fun View.logFirebaseEvent(category: String, action: String, label: String) {
  val event = LogEvent().apply {
    // The application context is used to fetch the current user id from InitV2Utility.
    emp2UserId = InitV2Utility.getInstance(context.applicationContext).emp2UserId
    eventCategory = category
    eventType = action
    eventValue = label
    screenReference = ""
    sessionId = ""
  }
  VzAnalyticsManager.logEvent(event)
}

/**
 * Without JvmName this top-level function would clash on the JVM with the extension above, which
 * compiles to the same static signature.
 */
@JvmName("logFirebaseEventOf")
fun logFirebaseEvent(view: View, category: String, action: String, label: String) =
  view.logFirebaseEvent(category, action, label)

fun FrameLayout.addProgressView(): ViewGroup {
  val mainLayout = FrameLayout(this.context).apply {
    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    setBackgroundColor(ContextCompat.getColor(this.context, R.color.black_50))
    // The overlay starts GONE, so the caller must make the returned view visible.
    id = View.generateViewId()
    visibility = View.GONE
  }
  val progress = ProgressBar(this.context).apply {
    layoutParams = FrameLayout.LayoutParams(
      (50 * Resources.getSystem().displayMetrics.density).toInt(),
      (50 * Resources.getSystem().displayMetrics.density).toInt()
    )
        .also {
          it.gravity = Gravity.CENTER
        }
    // Tints the spinner black with SRC_ATOP, which keeps the drawable's shape and replaces its
    // colour.
    indeterminateDrawable.colorFilter = BlendModeColorFilterCompat
        .createBlendModeColorFilterCompat(ContextCompat.getColor(this.context, R.color.black), BlendModeCompat.SRC_ATOP)
  }
  mainLayout.addView(progress)
  this.addView(mainLayout)
  return mainLayout
}
