/*
 * Callback that receives the ConnectionResult of a failed connection through its single method.
 */
package api.internal;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.ConnectionResult;

public interface AutoManageListener {
   public void onConnectionFailed(@RecentlyNonNull ConnectionResult result);


}
