/*
 * Callback that receives a downloaded firmware File on success, or a bare failure signal.
 */
package acac.zalriro.com.acac.updatedevice;

import java.io.File;

public interface OnFileResult {
    void requestSuccess(File result);
    void requestFailed();
}
