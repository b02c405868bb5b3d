package api.internal;

import androidx.annotation.RecentlyNonNull;

public abstract class ApiMethod<A, ResultT> {
    public final k3.d_2[] features;
    public final boolean autoResolve;

    public final int featureVersion;

    public ApiMethod(@RecentlyNonNull k3.d_2[] features, boolean autoResolve, int featureVersion) {
        this.features = features;
        // A null features array forces autoResolve to false, whatever the caller passed.
        this.autoResolve = features != null && autoResolve;
        this.featureVersion = featureVersion;


    }

    /**
     * 建造者设施
     * @param <A> client
     * @param <ResultT> 结果类型
     */
    public static final class Builder<A, ResultT> {

        public RemoteCall<A, k4.j_2<ResultT>> remoteCall;

        public k3.d_2[] featureList;

        /**
         * Auto-resolve defaults to true and feature version to 0 unless set.
         */
        public boolean autoResolveFlag = true;

        public int featureVersionValue = 0;

        @RecentlyNonNull
        public final ApiMethodWrapper build() {
            // remoteCall must be set before build; the check receives this message with the
            // condition.
            n3.l.a("execute parameter required", remoteCall != null);
            return new ApiMethodWrapper(this, featureList, autoResolveFlag, featureVersionValue); //返回一个装饰者
        }
    }

}
