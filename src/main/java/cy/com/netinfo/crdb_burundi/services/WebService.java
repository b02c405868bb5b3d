/*
 * Declares the bank's REST endpoints as a Retrofit interface. RestClient builds a single proxy of
 * it whose relative paths resolve against its webresources base URL. Request and response bodies
 * are converted with Gson. Each method returns an unstarted Call, which the caller enqueues or
 * executes and may cancel. The calls that need a session take the cookie explicitly.
 */
package cy.com.netinfo.crdb_burundi.services;

import cy.com.netinfo.crdb_burundi.services.request.ActivationRequest;
import cy.com.netinfo.crdb_burundi.services.request.AuthenticationRequest;
import cy.com.netinfo.crdb_burundi.services.request.EnableFingerprintRequest;
import cy.com.netinfo.crdb_burundi.services.request.LoginRequest;
import cy.com.netinfo.crdb_burundi.services.request.PinValidationRequest;
import cy.com.netinfo.crdb_burundi.services.request.ResetPinRequest;
import cy.com.netinfo.crdb_burundi.services.request.UpdateMenuRequest;
import cy.com.netinfo.crdb_burundi.services.request.UploadIdImageRequest;
import cy.com.netinfo.crdb_burundi.services.request.UploadImageRequest;
import cy.com.netinfo.crdb_burundi.services.response.ActivationResponse;
import cy.com.netinfo.crdb_burundi.services.response.AuthenticationResponse;
import cy.com.netinfo.crdb_burundi.services.response.BaseResponse;
import cy.com.netinfo.crdb_burundi.services.response.BranchesResponse;
import cy.com.netinfo.crdb_burundi.services.response.LoginResponse;
import cy.com.netinfo.crdb_burundi.services.response.PinValidationResponse;
import cy.com.netinfo.crdb_burundi.services.response.UpdateMenuResponse;
import cy.com.netinfo.crdb_burundi.services.response.UploadIdImageResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WebService {

    @POST("activateMobileApp")
    Call<ActivationResponse> requestActivationDevice(@Body ActivationRequest request);

    @POST("authenticate")
    Call<AuthenticationResponse> requestAuthenticateUser(@Body AuthenticationRequest request);

    @POST("pinValidation")
    Call<PinValidationResponse> requestPinValidation(@Body PinValidationRequest request);

    @POST("enableFingerprint")
    Call<BaseResponse> enableFingerprint(@Body EnableFingerprintRequest request);

    @POST("resetPin")
    Call<BaseResponse> resetPin(@Body ResetPinRequest request);

    @POST("login")
    Call<LoginResponse> login(@Body LoginRequest request);

    /**
     * The cookie string is sent verbatim as the Cookie header, because RestClient's OkHttp client
     * sets no cookie jar.
     */
    @POST("updateMenu")
    Call<UpdateMenuResponse> requestUnreadNotifications(
            @Header("Cookie") String cookie,
            @Body UpdateMenuRequest request);

    @POST("imageUpload")
    Call<BaseResponse> uploadImage(
            @Header("Cookie") String cookie,
            @Body UploadImageRequest request);

    @GET("getBranchesByPositionAndType/{locale}/{latitude}/{longitude}")
    Call<BranchesResponse> getBranchesByPositionAndType(
            @Path("locale") String locale,
            @Path("longitude") String longitude,
            @Path("latitude") String latitude);


    /**
     * RegisterActivity uses this to send the Base64 PNG of a scanned ID, with no cookie attached.
     */
    @POST("IdImageUpload")
    Call<UploadIdImageResponse> idImageUpload(@Body UploadIdImageRequest uploadIdImageRequest);

}
