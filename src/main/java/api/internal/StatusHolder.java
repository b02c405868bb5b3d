package api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;

public final class StatusHolder {
    public final ConnectionResult status;
    public final int statusCode;

   /**
    * Pairs a result with an int code; status goes through checkNotNull before it is stored.
    */
   public StatusHolder(ConnectionResult status, int statusCode){
        Preconditions.checkNotNull(status);
        this.status = status;
        this.statusCode = statusCode;
    }



}
