/*
 * Selects whether a successful biometric prompt stores credentials or loads them.
 */
package com.lanmefen.tdgarden.utils.helpers.biometric

enum class MODE {
    STORING, LISTENING
}
