/*
 * ApiCall that also answers, for each connection, which features it needs and whether missing ones
 * should auto-resolve.
 */
package api.internal;

import com.google.android.gms.common.Feature;

public abstract class TaskApiCallBase extends ApiCall{
   public TaskApiCallBase(int statusCode) {
      super(statusCode);
   }


   public abstract boolean shouldAutoResolve(ApiManager.ApiConnection<?> connection);



   public abstract Feature[] getRequiredFeatures(ApiManager.ApiConnection<?> connection);



}
