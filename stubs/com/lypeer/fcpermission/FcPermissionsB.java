// Replacement of fcpermission's FcPermissionsB (library com.lypeer.fcpermission), written from
// UpdateDeviceActivity's calls: a Builder, requestPermissions(String...) and
// onRequestPermissionsResult(...). Hands on to ContextCompat.checkSelfPermission and
// ActivityCompat.requestPermissions and calls the granted / denied listeners; when the platform
// asks for a rationale, an AlertDialog shows rationale4ReqPer before asking again.
package com.lypeer.fcpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lypeer.fcpermission.impl.OnPermissionsDeniedListener;
import com.lypeer.fcpermission.impl.OnPermissionsGrantedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FcPermissionsB {

    private final Activity activity;
    private final OnPermissionsGrantedListener grantedListener;
    private final OnPermissionsDeniedListener deniedListener;
    private final int positiveBtn4ReqPer;
    private final int negativeBtn4ReqPer;
    private final int positiveBtn4NeverAskAgain;
    private final int negativeBtn4NeverAskAgain;
    private final String rationale4ReqPer;
    private final String rationale4NeverAskAgain;
    private final int requestCode;

    private FcPermissionsB(Builder b) {
        activity = b.activity;
        grantedListener = b.grantedListener;
        deniedListener = b.deniedListener;
        positiveBtn4ReqPer = b.positiveBtn4ReqPer;
        negativeBtn4ReqPer = b.negativeBtn4ReqPer;
        positiveBtn4NeverAskAgain = b.positiveBtn4NeverAskAgain;
        negativeBtn4NeverAskAgain = b.negativeBtn4NeverAskAgain;
        rationale4ReqPer = b.rationale4ReqPer;
        rationale4NeverAskAgain = b.rationale4NeverAskAgain;
        requestCode = b.requestCode;
    }

    /**
     * Calls the granted listener at once when every permission is held; otherwise asks the
     * platform for the missing ones (the answer comes to onRequestPermissionsResult).
     */
    public void requestPermissions(String... perms) {
        final List<String> missing = new ArrayList<String>();
        boolean rationale = false;
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        if (missing.isEmpty()) {
            if (grantedListener != null) {
                grantedListener.onPermissionsGranted(requestCode, new ArrayList<String>(Arrays.asList(perms)));
            }
            return;
        }
        final String[] toAsk = missing.toArray(new String[missing.size()]);
        if (rationale && rationale4ReqPer != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                    .setMessage(rationale4ReqPer)
                    .setCancelable(false)
                    .setPositiveButton(positiveBtn4ReqPer != 0 ? positiveBtn4ReqPer : android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    ActivityCompat.requestPermissions(activity, toAsk, requestCode);
                                }
                            })
                    .setNegativeButton(negativeBtn4ReqPer != 0 ? negativeBtn4ReqPer : android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    if (deniedListener != null) {
                                        deniedListener.onPermissionsDenied(requestCode, missing);
                                    }
                                }
                            });
            dialog.show();
            return;
        }
        ActivityCompat.requestPermissions(activity, toAsk, requestCode);
    }

    /**
     * Hands the platform's answer for this builder's request code to the listeners: the granted
     * permissions to the granted listener, the refused ones to the denied listener.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
            Activity activity) {
        if (requestCode != this.requestCode || permissions == null || grantResults == null) {
            return;
        }
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty() && grantedListener != null) {
            grantedListener.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty() && deniedListener != null) {
            deniedListener.onPermissionsDenied(requestCode, denied);
        }
    }

    public static class Builder {

        private final Activity activity;
        private OnPermissionsGrantedListener grantedListener;
        private OnPermissionsDeniedListener deniedListener;
        private int positiveBtn4ReqPer;
        private int negativeBtn4ReqPer;
        private int positiveBtn4NeverAskAgain;
        private int negativeBtn4NeverAskAgain;
        private String rationale4ReqPer;
        private String rationale4NeverAskAgain;
        private int requestCode;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder onGrantedListener(OnPermissionsGrantedListener listener) {
            grantedListener = listener;
            return this;
        }

        public Builder onDeniedListener(OnPermissionsDeniedListener listener) {
            deniedListener = listener;
            return this;
        }

        public Builder positiveBtn4ReqPer(int stringRes) {
            positiveBtn4ReqPer = stringRes;
            return this;
        }

        public Builder negativeBtn4ReqPer(int stringRes) {
            negativeBtn4ReqPer = stringRes;
            return this;
        }

        /** Kept only: no "never ask again" dialog is shown. */
        public Builder positiveBtn4NeverAskAgain(int stringRes) {
            positiveBtn4NeverAskAgain = stringRes;
            return this;
        }

        /** Kept only: no "never ask again" dialog is shown. */
        public Builder negativeBtn4NeverAskAgain(int stringRes) {
            negativeBtn4NeverAskAgain = stringRes;
            return this;
        }

        public Builder rationale4ReqPer(String rationale) {
            rationale4ReqPer = rationale;
            return this;
        }

        /** Kept only: no "never ask again" dialog is shown. */
        public Builder rationale4NeverAskAgain(String rationale) {
            rationale4NeverAskAgain = rationale;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public FcPermissionsB build() {
            return new FcPermissionsB(this);
        }
    }
}
