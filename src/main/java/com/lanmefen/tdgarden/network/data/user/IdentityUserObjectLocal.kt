/*
 * Holds a user's identity: emails, names, postal code, id, user name and a string map of extra
 * profile values. It is built from a VzUserProfile, whose profile properties fill the map, or
 * restored from a Parcel. The name and postal code getters prefer map entries under the companion
 * keys over the constructor values. Phone, address, state, birth date, photo URL and membership id
 * come only from the map. Because updateExternalIds merges entries in later, values read
 * afterwards can change.
 */
package com.lanmefen.tdgarden.network.data.user

import android.os.Parcel
import android.os.Parcelable
import android.util.ArrayMap
import com.alnovex.venueidentity.model.VzUserProfile

/**
 * User object containing identity information
 */
data class IdentityUserObjectLocal(var emails: Array<String>, private var firstName: String, private var lastName: String, private var postalCode: String, val id: String,
                                   val userName: String,
                                   private val externalUserIds: MutableMap<String, String>) : Parcelable {

    /**
     * Requires a non-null email and uuid, since the !! throws otherwise; missing names, postal
     * code and user name become empty strings. Each profile property is then copied into the
     * ArrayMap, and a repeated name overwrites the earlier value.
     */
    constructor(user: VzUserProfile) : this(arrayOf(user.email!!), user.firstName
            ?: "", user.lastName
            ?: "", user.postalCode
            ?: "", user.uuid!!, user.username ?: "", ArrayMap()) {

        user.profileProperties.forEach { property ->
            externalUserIds[property.propertyName] = property.propertyValue
        }
    }

    /**
     * Example: with firstName "Bob" and the map holding FirstName to "Ann", this returns "Ann";
     * without that key it returns "Bob".
     */
    val getFirstName: String
        get() = externalUserIds[FIRST_NAME] ?: firstName

    val getLastName: String
        get() = externalUserIds[LAST_NAME] ?: lastName

    val getPostalCode: String
        get() = externalUserIds[POSTAL_CODE] ?: postalCode

    fun getPhotoUrl(): String? {
        return externalUserIds[PHOTO_URL]
    }

    val membershipId: String?
        get() = externalUserIds[MEMBERSHIP_ID]

    val phone: String?
        get() = externalUserIds[PHONE]

    val address: String?
        get() = externalUserIds[STREET_ADDRESS]

    val state: String?
        get() = externalUserIds[STATE]

    val birthDate: String?
        get() = externalUserIds[BIRTH_DATE]

    /**
     * Returns the first address, or an empty string when the array is empty.
     */
    val email: String
        get() = emails.firstOrNull() ?: ""

    /**
     * Keys already present are replaced, so the map-backed getters then return the new values.
     */
    fun updateExternalIds(dataToAdd: Map<String, String>) {
        externalUserIds.putAll(dataToAdd)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the fixed order that createFromParcel reads back: the emails array,
     * five strings, the map size, then each key followed by its value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringArray(emails)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(postalCode)
        out.writeString(id)
        out.writeString(userName)
        out.writeInt(externalUserIds.size)
        for ((key, value) in externalUserIds) {
            out.writeString(key)
            out.writeString(value)
        }
    }

    companion object {
        /**
         * These constants are keys for map values created from userProfileProperties or externalUserIds
         */
        private val PHOTO_URL = "UserProfile_Photo_URL"
        const val MEMBERSHIP_ID = "AAAMembershipID"
        const val PHONE = "phone"
        const val STREET_ADDRESS = "streetAddress"
        const val STATE = "stateOrProvince"
        const val POSTAL_CODE = "postalCode"
        const val BIRTH_DATE = "dob"
        const val EMAIL = "Email"
        const val REPRESENTATIVE = "customerRep"
        const val FIRST_NAME = "FirstName"
        const val LAST_NAME = "LastName"

        private val USERNAME = "userName"
        private val MEMBER_SINCE = "memberSince"
        private val MEMBER_TYPE = "memberType"

        private val SINCE_DATE_FORMAT = "dd/MM/yy"

        @JvmField
        val CREATOR: Parcelable.Creator<IdentityUserObjectLocal> = object : Parcelable.Creator<IdentityUserObjectLocal> {
            // Reads in exactly the order writeToParcel uses; a null emails array or string field
            // makes the !! throw. The LinkedHashMap keeps the entries in written order.
            override fun createFromParcel(parcel: Parcel): IdentityUserObjectLocal {
                val emails = parcel.createStringArray()
                val firstName = parcel.readString()
                val lastName = parcel.readString()
                val postalCode = parcel.readString()
                val userId = parcel.readString()
                val userName = parcel.readString()
                val size = parcel.readInt()
                val externalUserIds = LinkedHashMap<String?, String?>(size)
                for (index in 0 until size) {
                    externalUserIds[parcel.readString()] = parcel.readString()
                }
                // The cast only changes the static type; no entry is checked here.
                @Suppress("UNCHECKED_CAST")
                val userIds = externalUserIds as MutableMap<String, String>
                return IdentityUserObjectLocal(emails!!, firstName!!, lastName!!, postalCode!!, userId!!, userName!!, userIds)
            }

            override fun newArray(size: Int): Array<IdentityUserObjectLocal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
