/*
 * Declares an empty class with no members, constructor logic or behaviour.
 */
package com.lanmefen.tdgarden.network.core.venuefwk

class VenueFwkCoreKt
