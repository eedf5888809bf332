/*
 * Declares three form-encoded Retrofit POSTs, login, signup and password_reset, each sending the
 * API key as a header and answering with a ProfileResponse. Login sends email and password,
 * sign-up adds name, and reset sends only the email.
 */
package api;

import model.ProfileResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Email sign-in, sign-up and password reset. */
public interface LoginApi {
    @FormUrlEncoded
    @POST("login")
    Call<ProfileResponse> login(@Header("API-KEY") String apiKey, @Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("signup")
    Call<ProfileResponse> signUp(@Header("API-KEY") String apiKey, @Field("name") String name, @Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("password_reset")
    Call<ProfileResponse> resetPassword(@Header("API-KEY") String apiKey, @Field("email") String email);
}
