package api.internal;

import com.google.android.gms.common.Feature;

import api.internal.d_2;

/**
 * Adds per-client feature checks to ApiCall: the required features and whether to auto-resolve.
 */
public abstract class TaskApiCallBase extends ApiCall{
   public TaskApiCallBase(int statusCode) {
      super(statusCode);
   }


   public abstract boolean shouldAutoResolve(d_2.a_2<?> apiCall);



   public abstract Feature[] getRequiredFeatures(d_2.a_2<?> apiCall);



}
