package cy.com.netinfo.crdb_burundi.services.request;

import app.main.SystemInfo;

import serialization.FieldName;

public class ResetPinRequest {

    @FieldName("lang")
    private String lang;

    @FieldName("nettellerDeviceId")
    private String nettellerDeviceId;

    /**
     * The Java field is otp, but it is labelled "totp".
     */
    @FieldName("totp")
    private String otp;

    /**
     * lang is not a parameter; it is read from SystemInfo once, when the request is built.
     */
    public ResetPinRequest(String nettellerDeviceId, String otp) {

        this.lang = SystemInfo.getLanguageCode();
        this.nettellerDeviceId = nettellerDeviceId;
        this.otp = otp;
    }
}
