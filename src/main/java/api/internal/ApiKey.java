/*
 * Identifies an API client by its Api, options and tag. equals compares all three with
 * Objects.equals, and the hash is computed once in the constructor from the same three values, so
 * equal keys always hash alike.
 */
package api.internal;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;
import java.util.Objects;

public final class ApiKey<O extends Api.ApiOptions> {

    public final Api<O> api;
    public final O option;
    public final String tag;      //标记
    public final int hash;        //hash值


    public ApiKey(Api api, Api.ApiOptions.NoOptions option, String tag) {
        this.api = api;
        this.option = (O) option;
        this.tag = tag;
        // Arrays.hashCode accepts null entries, which matches the null-tolerant comparison in
        // equals.
        hash = Arrays.hashCode(new Object[]{api, option, tag});
    }

    @Override
    public final boolean equals(Object o) {
       if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApiKey)) {
           return false;
       }
        ApiKey<?> apiKey = (ApiKey<?>) o;
        return Objects.equals(api, apiKey.api) && Objects.equals(option, apiKey.option) && Objects.equals(tag, apiKey.tag);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

}
