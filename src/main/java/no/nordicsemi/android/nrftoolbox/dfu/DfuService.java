/*
 * Subclasses DfuBaseService, which runs the firmware update, and only supplies
 * UpdateDeviceActivity as the screen its notification opens.
 */
package no.nordicsemi.android.nrftoolbox.dfu;

import acac.zalriro.com.acac.updatedevice.UpdateDeviceActivity;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The app's DFU service: Nordic's DfuBaseService does the update; a tap on its progress
 * notification opens the update screen.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return UpdateDeviceActivity.class;
    }
}
