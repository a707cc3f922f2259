package com.lanmefen.tdgarden.presentation.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities.
 */
open class TDGardenActivity : AppCompatActivity()
