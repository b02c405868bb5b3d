package api.internal;

public final class StatusHolder {
    public final k3.b_2 status;
    public final int statusCode;

   /**
    * Pairs a result with an int code; status goes through n3.l.i before it is stored.
    */
   public StatusHolder(k3.b_2 status, int statusCode){
        n3.l.i(status);
        this.status = status;
        this.statusCode = statusCode;
    }



}
