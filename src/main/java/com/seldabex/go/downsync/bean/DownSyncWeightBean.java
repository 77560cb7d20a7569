package com.seldabex.go.downsync.bean;

/**
 * One weight or body-fat entry from the server: the log time and the value, both kept as the
 * Strings the JSON gave.
 */
public class DownSyncWeightBean {
    /**
     * Both fields start null and stay so until set, so callers must handle a missing time or
     * value.
     */
    private String LogDate;
    private String Value;

    public String getLogDate() {
        return LogDate;
    }

    public void setLogDate(String logDate) {
        LogDate = logDate;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
