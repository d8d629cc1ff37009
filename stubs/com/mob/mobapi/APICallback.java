// Stand-in for the MobAPI SDK's callback (library com.mob.mobapi), written from HomePresenter,
// which implements it. Both methods are called on the main thread.
package com.mob.mobapi;

import java.util.Map;

public interface APICallback {

    void onSuccess(API api, int action, Map<String, Object> result);

    void onError(API api, int action, Throwable details);
}
