/*
 * SignInClientHolder implements this interface: it signs in on onConnected and disconnects on
 * onConnectionSuspended.
 */
package api.internal;

/**
  *  连接监听,暴露出两个方法:连接上的回调onConnected,连接中断的回调onConnectionSuspended
 */
public interface ConnectionListener {


    void onConnected();  //连接上的回调


    /**
       *  连接中断的回调
     */
    void onConnectionSuspended(int cause);

}
