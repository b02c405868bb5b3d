/*
 * Concrete ApiMethod that keeps its Builder, so FeatureApiCall can reach builder.remoteCall during
 * execute.
 */
package api.internal;

import com.google.android.gms.common.Feature;

public final class ApiMethodWrapper extends ApiMethod{

   public final ApiMethod.Builder builder;



    public ApiMethodWrapper(ApiMethod.Builder<?, ?> methodBuilder, Feature[] availableFeatures, boolean autoResolve, int requiredFeatureVersion) {
        super(availableFeatures, autoResolve, requiredFeatureVersion);
        builder = methodBuilder;
    }
}
