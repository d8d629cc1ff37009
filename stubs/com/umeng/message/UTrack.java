// Stand-in for Umeng push's UTrack (library com.umeng.message), written from the app's calls:
// only the alias callback type.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
