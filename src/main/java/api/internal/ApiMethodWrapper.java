package api.internal;

/**
 * Keeps the builder so that execution can reach its remoteCall.
 */
public final class ApiMethodWrapper extends ApiMethod{

   public final ApiMethod.Builder wrapper;



    public ApiMethodWrapper(ApiMethod.Builder<?, ?> builder, k3.d_2[] availableFeatures, boolean autoResolve, int requiredFeatureVersion) {
        super(availableFeatures, autoResolve, requiredFeatureVersion);
        wrapper = builder;
    }
}
