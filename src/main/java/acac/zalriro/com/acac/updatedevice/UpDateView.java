/*
 * Callbacks the presenter uses to deliver the server firmware version and the downloaded file.
 */
package acac.zalriro.com.acac.updatedevice;

import java.io.File;

public interface UpDateView {
    void versionInfo(String version, String path);
    void onGetVersionFile(File file);
}
