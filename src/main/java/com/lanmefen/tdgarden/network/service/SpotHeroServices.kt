/*
 * Declares one form-encoded POST to oauth/token that returns a SpotHeroToken.
 */
package com.lanmefen.tdgarden.network.service

import com.lanmefen.tdgarden.network.data.reservations.SpotHeroToken
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every field has a default, so postToken() with no arguments sends a client_credentials grant.
 */
interface SpotHeroServices {

    /* Client credentials grant; the client is fixed, so callers pass nothing */
    @FormUrlEncoded
    @POST("oauth/token")
    fun postToken(@Field("grant_type") grantType: String = "client_credentials",
                  @Field("client_id") clientId: String = "CLIENT_ID_PLACEHOLDER",
                  @Field("client_secret") clientSecret: String = "CLIENT_SECRET_PLACEHOLDER"): Call<SpotHeroToken>
}
