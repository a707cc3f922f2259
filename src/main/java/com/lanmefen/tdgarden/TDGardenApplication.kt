package com.lanmefen.tdgarden

import android.app.Application
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.utils.enums.AppType
import com.lanmefen.tdgarden.utils.helpers.DataCache
import com.lanmefen.tdgarden.utils.helpers.PreferenceHelper
import com.lanmefen.tdgarden.utils.helpers.initPurchaseSDK

/**
 * Sets up what the screens expect before the first activity starts: the backend managers, the
 * purchase SDK, the Facebook SDK, the screen width, and the app (venue or hub) that the user chose last.
 */
class TDGardenApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        CoreConfig.initialize(this)
        initPurchaseSDK(this)
        // the landing screen registers its Facebook login callback at once; the app id is in the manifest
        FacebookSdk.sdkInitialize(this)
        DataCache.screenWidth = resources.displayMetrics.widthPixels
        currentApp = PreferenceHelper.getDefaultAppType(this)
    }

    companion object {
        var currentApp: AppType? = null

        val facebookCallbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
    }
}
