/*
 * Holds the login name, password and language sent in an authentication call, each written to JSON
 * under its annotated key; asString gives a text form of the request.
 */
package cy.com.netinfo.crdb_burundi.services.request;

import text.TextBuilder;

import com.google.gson.annotations.SerializedName;

public class AuthenticationRequest {
    @SerializedName("loginName")
    private String loginName;

    @SerializedName("password")
    private final String password;

    @SerializedName("lang")
    private final String lang;

    /**
     * Builds the text with TextBuilder and puts the fixed mask "****" where the password would go,
     * so the password value never appears in the returned string.
     */
    public String asString() {
        return TextBuilder.start("{loginName : ").append(loginName).append(", password : ").append("****").append(", lang : ").append(lang).toString();
    }

    public AuthenticationRequest(String loginName, String password, String lang) {
        this.loginName = loginName;
        this.password = password;
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }
}
