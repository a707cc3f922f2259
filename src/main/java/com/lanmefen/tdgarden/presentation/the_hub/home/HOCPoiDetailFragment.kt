/*
 * Shows the detail page for one point of interest, chosen by a tag passed in the fragment
 * arguments. onCreate reads the tag, and onViewCreated shows progress and requests the POI list
 * for the location id resource and that tag. The first poi of the first map is stored in mMapPoi
 * and handed to loadContent, which renders its HTML description, hero image and button visibility.
 * Click listeners are attached right away but read mMapPoi only when tapped, and the WebView
 * client sends every link through a webview deep link and hides progress once a page finishes.
 */
package com.lanmefen.tdgarden.presentation.the_hub.home

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.data.map_poi.MapsPoi
import com.lanmefen.tdgarden.network.data.map_poi.Poi
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.share.NavigationCommand
import com.lanmefen.tdgarden.utils.extension.performNavigationCommand

class HOCPoiDetailFragment : TDGardenFragment() {

    /**
     * Holds the first poi of the first map in the response; stays null until the callback runs, or
     * when either list is empty.
     */
    private var mMapPoi: Poi? = null
    /**
     * Comes from the "poi_tag" argument; when absent, an empty string is sent in the request
     * instead.
     */
    private var mPoiTag: String? = null

    override fun tag(): String {
        return HOCPoiDetailFragment::class.java.simpleName
    }

    override fun prepareLayout(): Int {
        return R.layout.fragment_hoc_home_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPoiTag = it.getString("poi_tag")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showProgress()
        // On success the response is cast to MapsPoi, and getOrNull(0) yields null rather than
        // throwing on empty lists; an error only hides progress, otherwise onPageFinished hides
        // it.
        CoreConfig.getEmcardsCore()?.getPoiListForLocationAsync(getString(R.string.emkit_location_id), mPoiTag ?: "") { it ->
            if(it is SuccessResponse<*>) {
                mMapPoi = (it.response as MapsPoi).maps.getOrNull(0)?.poi_list?.getOrNull(0)
                loadContent(mMapPoi)
            }
            else if (it is ErrorResponse) {
                hideProgress()
            }
        }

        view?.findViewById<WebView>(R.id.webview)?.let {
            it.clearCache(true)
            it.reload()
            // Software layer type turns off hardware acceleration for this WebView only.
            it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        view?.findViewById<WebView>(R.id.webview)?.let {
            it.settings?.javaScriptEnabled = true
            it.settings?.domStorageEnabled = true
        }
        view?.findViewById<LinearLayout>(R.id.website_button)?.let {
            it.setOnClickListener {
                // mMapPoi is read when tapped, so taps before the response arrives do nothing.
                mMapPoi?.let {
                    handleDeepLink("tdgardenapp://webview?url=${it.poi_website_url}")
                }
            }
        }
        view?.findViewById<LinearLayout>(R.id.order_button)?.let {
            it.setOnClickListener {
                mMapPoi?.let {
                    handleDeepLink("tdgardenapp://webview?url=${it.poi_website_url}")
                }
            }
        }
        view?.findViewById<LinearLayout>(R.id.parking_button)?.let {
            it.setOnClickListener {
                mMapPoi?.let {
                    // With tag "NSG" the raw custom_metadata_3 value goes to
                    // handleDeepLinkFromHost; any other tag wraps it as the url of a webview link.
                    if(mPoiTag == "NSG") {
                        handleDeepLinkFromHost(it.custom_metadata_3)
                    }
                    else {
                        handleDeepLink("tdgardenapp://webview?url=${it.custom_metadata_3}")
                    }
                }
            }
        }
        view?.findViewById<LinearLayout>(R.id.getting_here_button)?.let {
            it.setOnClickListener {
                handleDeepLink("emvenueBrukm2aac3://transport/navigate")
            }
        }
        view?.findViewById<LinearLayout>(R.id.food_button)!!.let {
            it.setOnClickListener {
                activity?.let {
                    val bundle = Bundle()
                    // The poi is bundled under "poi" as it is at tap time, which may still be
                    // null.
                    bundle.putParcelable("poi", mMapPoi)
                    it.performNavigationCommand(NavigationCommand.NavigateHostTo(R.id.action_theHubHomeItemDetailFragment_to_reservationFragment, bundle))
                }
            }
        }
        view?.findViewById<ImageView>(R.id.back_button)?.let {
            it.setOnClickListener {
                activity?.let {
                    it.onBackPressed()
                }
            }
        }
        view?.findViewById<WebView>(R.id.webview)?.let {
            // Both overloads return true, so the WebView never navigates itself and each tapped
            // link reopens through the webview deep link.
            it.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    handleDeepLink("tdgardenapp://webview?url=$url")
                    return true
                }
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    handleDeepLink("tdgardenapp://webview?url=${request?.url}")
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Progress set up in onViewCreated ends here, after the description HTML has
                    // rendered.
                    hideProgress()
                }
            }
        }
    }

    private fun loadContent(map_poi: Poi?) {
        context?.let { ctx ->
            map_poi?.let {
                // The description is HTML text loaded with an empty base URL; the hero image is
                // fetched by Glide using the same context.
                view?.findViewById<WebView>(R.id.webview)?.loadDataWithBaseURL("", it.poi_description, "text/html", "UTF-8", null)
                view?.findViewById<ImageView>(R.id.hero_image)?.let { img -> Glide.with(ctx).load(it.poi_detail_image).into(img) }
            }
            view?.findViewById<LinearLayout>(R.id.order_button)?.let {
                // A null map_poi hides this button, since null == true is false.
                it.visibility = if(map_poi?.showOrderButton == true) View.VISIBLE else View.GONE
            }
            view?.findViewById<LinearLayout>(R.id.website_button)?.let {
                it.visibility = if(map_poi?.showWebsiteButton == true) View.VISIBLE else View.GONE
            }
            view?.findViewById<LinearLayout>(R.id.parking_button)?.let {
                // isNullOrBlank is true for null or whitespace, so custom_metadata_3 of "  " or a
                // missing poi gives GONE.
                it.visibility = if(!map_poi?.custom_metadata_3.isNullOrBlank()) View.VISIBLE else View.GONE
            }
            view?.findViewById<LinearLayout>(R.id.getting_here_button)?.let {
                // Unlike the others, this button is shown whenever a context exists, poi or not.
                it.visibility =  View.VISIBLE
            }
            view?.findViewById<LinearLayout>(R.id.food_button)?.let {
                // Visibility depends on custom_metadata_5, while the click handler passes the
                // whole poi onward.
                it.visibility =  if(!map_poi?.custom_metadata_5.isNullOrBlank()) View.VISIBLE else View.GONE
            }
        }

    }
}
