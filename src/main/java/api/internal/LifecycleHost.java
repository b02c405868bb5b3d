package api.internal;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/*
  与某个Activity 的生命周期回调相关的宿主
 */
public interface LifecycleHost {

//暴露出一个方法获取某个Activity
    Activity getActivity();

//获取已添加的生命周期回调
    LifecycleCallback getLifecycleCallback(Class clazz, String tag);

    //添加一个生命周期回调
    void addLifecycleCallback(String tag, LifecycleCallback lifecycleCallback);

    //以指定requestCode开启某个Activity
    void startActivityForResult(Intent intent, int requestCode);


}
