/*
 * Describes one remote method: the features it needs, whether missing features auto-resolve, and a
 * feature version. The nested Builder collects a RemoteCall along with these settings, and build
 * wraps everything in an ApiMethodWrapper.
 */
package api.internal;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ApiMethod<A, ResultT> {
    public final Feature[] features;
    public final boolean autoResolve;

    public final int featureVersion;

    public ApiMethod(@RecentlyNonNull Feature[] features, boolean autoResolve, int featureVersion) {
        this.features = features;
        // With features null, autoResolve is false whatever was passed in.
        this.autoResolve = features != null && autoResolve;
        this.featureVersion = featureVersion;


    }

    /**
     * 建造者设施
     * @param <A> client
     * @param <ResultT> 结果类型
     */
    public static final class Builder<A, ResultT> {

        public RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall;

        public Feature[] featureList;

        /**
         * Defaults to true, but the ApiMethod constructor still clears it when featureList is
         * null.
         */
        public boolean autoResolveFlag = true;

        public int featureVersionValue = 0;

        @RecentlyNonNull
        public final ApiMethodWrapper build() {
            // checkArgument throws IllegalArgumentException when remoteCall was never set.
            Preconditions.checkArgument(remoteCall != null, "execute parameter required");
            return new ApiMethodWrapper(this, featureList, autoResolveFlag, featureVersionValue); //返回一个装饰者
        }
    }

}
