package api.internal;

import androidx.annotation.RecentlyNonNull;

public interface AutoManageListener {
   /**
    * Receives the failure result, which is annotated as non-null.
    */
   public void onConnectionFailed(@RecentlyNonNull k3.b_2 result);


}
