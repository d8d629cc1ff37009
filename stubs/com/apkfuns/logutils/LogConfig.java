// Replacement of LogUtils' configuration (library com.apkfuns.logutils), written from the
// chained calls MyApplication makes on LogUtils.getLogConfig().
package com.apkfuns.logutils;

public class LogConfig {

    boolean allowLog = true;
    String tagPrefix;
    boolean showBorders;
    String formatTag;
    /** Lowest android.util.Log priority printed; 1 or less prints everything. */
    int level = 1;

    LogConfig() {
    }

    public LogConfig configAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
        return this;
    }

    public LogConfig configTagPrefix(String tagPrefix) {
        this.tagPrefix = tagPrefix;
        return this;
    }

    /**
     * Borders are drawn as a "║ " margin before each line.
     */
    public LogConfig configShowBorders(boolean showBorders) {
        this.showBorders = showBorders;
        return this;
    }

    /**
     * Kept only: android.util.Log adds time and thread itself.
     */
    public LogConfig configFormatTag(String formatTag) {
        this.formatTag = formatTag;
        return this;
    }

    public LogConfig configLevel(int level) {
        this.level = level;
        return this;
    }
}
