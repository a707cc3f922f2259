/*
 * Holds one process-wide set of service managers, built once by initialize from a Context and then
 * read through the companion accessors. Every accessor reads the lateinit INSTANCE, so calling one
 * before initialize throws UninitializedPropertyAccessException. Several accessors are typed
 * nullable yet return the non-null manager fields.
 */
package com.lanmefen.tdgarden.network.core

import android.content.Context

import com.lanmefen.tdgarden.network.core.emcards.EmcardsCore
import com.lanmefen.tdgarden.network.core.emcards.EmcardsManager
import com.lanmefen.tdgarden.network.core.identity.IdentityCore
import com.lanmefen.tdgarden.network.core.identity.IdentityManager
import com.lanmefen.tdgarden.network.core.sevenrooms.SevenRoomsCore
import com.lanmefen.tdgarden.network.core.sevenrooms.SevenRoomsManager
import com.lanmefen.tdgarden.network.core.spot_hero.SpotHeroCore
import com.lanmefen.tdgarden.network.core.spot_hero.SpotHeroManager
import com.lanmefen.tdgarden.network.core.td_garden.TDGardenCore
import com.lanmefen.tdgarden.network.core.td_garden.TDGardenManager
import com.lanmefen.tdgarden.network.core.venue.VenueCore
import com.lanmefen.tdgarden.network.core.venue.VenueManager
import com.lanmefen.tdgarden.network.core.venuefwk.VenueFwkCore
import com.lanmefen.tdgarden.network.core.venuefwk.VenueFwkManager

import java.util.concurrent.atomic.AtomicBoolean

class  CoreConfig private constructor(context: Context) {

    /**
     * The first five fields are var and typed by their core interface, so another implementation
     * can be assigned after construction.
     */
    var identityManager: IdentityCore = IdentityManager(context)
    var venueManager: VenueCore = VenueManager(context)
    var venueFwkManager: VenueFwkCore = VenueFwkManager()
    var tdGardenManager: TDGardenCore = TDGardenManager()
    var emcardsManager: EmcardsCore = EmcardsManager()
    var spotHeroManager = SpotHeroManager(context)
    val sevenRoomsManager = SevenRoomsManager()

    companion object {

        private val isInitialized = AtomicBoolean()
        private lateinit var INSTANCE: CoreConfig

        val identityCore: IdentityCore? get() = INSTANCE.identityManager
        fun getVenueCore(): VenueCore = INSTANCE.venueManager
        // Without this JvmName the getter would compile to getVenueCore(), which clashes on the
        // JVM with the function above.
        val venueCore: VenueCore? @JvmName("venueCore") get() = INSTANCE.venueManager
        val venueFwkCore: VenueFwkCore? get() = INSTANCE.venueFwkManager
        fun getTdGardenCore(): TDGardenCore = INSTANCE.tdGardenManager
        fun getEmcardsCore(): EmcardsCore = INSTANCE.emcardsManager
        val spotHeroCore: SpotHeroCore? get() = INSTANCE.spotHeroManager
        val sevenRoomsCore: SevenRoomsCore? get() = INSTANCE.sevenRoomsManager

        fun initialize(context: Context) {
            // getAndSet checks and sets the flag in one atomic step, so only the first call builds
            // CoreConfig and later calls, even with another Context, do nothing.
            if (!isInitialized.getAndSet(true)) {
                INSTANCE = CoreConfig(context)
            }
        }

    }

}
