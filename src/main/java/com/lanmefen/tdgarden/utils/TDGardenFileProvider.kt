/*
 * Subclasses FileProvider unchanged, giving the app its own provider class name.
 */
package com.lanmefen.tdgarden.utils

import androidx.core.content.FileProvider

class TDGardenFileProvider: FileProvider()
