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

import t9.b_2;

import v9.a_2;
import v9.f_2;
import v9.i_2;
import v9.o_2;
import v9.s_2;

public interface WebService {

    @o_2("activateMobileApp")
    b_2<ActivationResponse> requestActivationDevice(@a_2 ActivationRequest request);

    @o_2("authenticate")
    b_2<AuthenticationResponse> requestAuthenticateUser(@a_2 AuthenticationRequest request);

    @o_2("pinValidation")
    b_2<PinValidationResponse> requestPinValidation(@a_2 PinValidationRequest request);

    @o_2("enableFingerprint")
    b_2<BaseResponse> enableFingerprint(@a_2 EnableFingerprintRequest request);

    @o_2("resetPin")
    b_2<BaseResponse> resetPin(@a_2 ResetPinRequest request);

    @o_2("login")
    b_2<LoginResponse> login(@a_2 LoginRequest request);

    /**
     * The Cookie header is passed explicitly by the caller for this call and for imageUpload.
     */
    @o_2("updateMenu")
    b_2<UpdateMenuResponse> requestUnreadNotifications(
            @i_2("Cookie") String cookie,
            @a_2 UpdateMenuRequest request);

    @o_2("imageUpload")
    b_2<BaseResponse> uploadImage(
            @i_2("Cookie") String cookie,
            @a_2 UploadImageRequest request);

    /**
     * Placeholders are filled by name, so the parameter order does not affect the URL. In the
     * path, latitude comes before longitude.
     */
    @f_2("getBranchesByPositionAndType/{locale}/{latitude}/{longitude}")
    b_2<BranchesResponse> getBranchesByPositionAndType(
            @s_2("locale") String locale,
            @s_2("longitude") String longitude,
            @s_2("latitude") String latitude);


    /**
     * Sent without a Cookie header, unlike uploadImage.
     */
    @o_2("IdImageUpload")
    b_2<UploadIdImageResponse> idImageUpload(@a_2 UploadIdImageRequest uploadIdImageRequest);

}
