// Stand-in for Umeng push's register callback (library com.umeng.message), written from the
// app's calls.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
