/*
 * Declares three form-encoded Retrofit POSTs that sign in with an outside identity, each returning
 * a ProfileResponse. Phone sends uid and phone, Facebook sends uid, name, email and photo, and
 * Google sends those plus phone.
 */
package api;

import android.net.Uri;

import model.ProfileResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Phone, Facebook and Google sign-in: the server finds or creates the user. */
public interface SocialLoginApi {
    @FormUrlEncoded
    @POST("phone_login")
    Call<ProfileResponse> phoneLogin(@Header("API-KEY") String apiKey, @Field("uid") String uid, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("facebook_login")
    Call<ProfileResponse> facebookLogin(@Header("API-KEY") String apiKey, @Field("uid") String uid, @Field("name") String name,
                                        @Field("email") String email, @Field("photo_url") Uri photo);

    @FormUrlEncoded
    @POST("google_login")
    Call<ProfileResponse> googleLogin(@Header("API-KEY") String apiKey, @Field("uid") String uid, @Field("email") String email,
                                      @Field("name") String name, @Field("photo_url") Uri photo, @Field("phone") String phone);
}
