/*
 * Shows one parking reservation full screen: venue name, price, start and end date and time, and a
 * QR code of its barcode content, with a close button that goes back. The reservation arrives as a
 * fragment argument read in onCreate. That runs before onViewCreated fills the views, so populate
 * sees the parsed value.
 */
package com.lanmefen.tdgarden.presentation.td_garden.spot_hero_parking

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.google.zxing.BarcodeFormat
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.data.reservations.Reservation
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.utils.extension.goBack
import com.lanmefen.tdgarden.utils.helpers.createBarcodeBitmap
import java.text.DecimalFormat

class TDSpotHeroParkingReservationFragment : TDGardenFragment() {

    override fun tag(): String = TDSpotHeroParkingReservationFragment::class.java.simpleName

    private var mReservation: Reservation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        val item = arguments?.get("reservation")
        // A missing argument, or one of another type, leaves the reservation null, and the screen
        // then shows empty text fields and a price of 0.00.
        mReservation = when (item) {
            is Reservation -> item
            else -> null
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val view = view
        // Keep the entering fragment drawn above the one it covers
        if (enter && view != null) {
            ViewCompat.setTranslationZ(view, 1.0f)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populate()
        requireView().findViewById<ImageView>(R.id.close_button).apply {
            setOnClickListener {
                goBack()
            }
        }
    }

    private fun populate() {
        val textView = requireView().findViewById<AppCompatTextView>(R.id.name)
        textView.text = mReservation?.facilityTitle

        // Price is given in cents
        val decimalFormat = DecimalFormat("#,##0.00")
        val price = requireView().findViewById<AppCompatTextView>(R.id.price)
        // The cents are divided as a float, so 1250 gives 12.5, formatted as "12.50". With a "$"
        // symbol it shows "$12.50", and 123456 becomes "1,234.56". A missing symbol adds nothing
        // in front.
        price.text = "${mReservation?.currencySymbol ?: ""}${decimalFormat.format((mReservation?.price
                ?: 0) / 100.toFloat())}"

        val start_date = requireView().findViewById<AppCompatTextView>(R.id.start_date)
        start_date.text = mReservation?.startDisplayDate

        val start_time = requireView().findViewById<AppCompatTextView>(R.id.start_time)
        start_time.text = mReservation?.startTime

        val end_date = requireView().findViewById<AppCompatTextView>(R.id.end_date)
        end_date.text = mReservation?.endDisplayDate

        val end_time = requireView().findViewById<AppCompatTextView>(R.id.end_time)
        end_time.text = mReservation?.endTime

        val imageView = requireView().findViewById<ImageView>(R.id.qr_code)
        imageView.setImageBitmap(
            createBarcodeBitmap(
                mReservation?.barcodeContent,
                BarcodeFormat.QR_CODE,
                (Resources.getSystem().displayMetrics.density * 250).toInt(),
                (Resources.getSystem().displayMetrics.density * 250).toInt()
            )
        )
    }

    /**
     * Gives the base fragment the layout it inflates, which populate expects to hold the name,
     * price, date, time, QR and close views.
     */
    override fun prepareLayout(): Int {
        return R.layout.fragment_spot_hero_reservation
    }
}
