/*
 * Holds the latest-version reply. It carries the shared code and msg from BaseDto plus an AppInfo
 * payload with a version number, a description, a download address and an int update flag.
 */
package com.lornevio.shipper_app.bean;

/**
 * 最新版本信息
 */
public class AppInfoDto extends BaseDto {

    private AppInfo data;

    public AppInfo getData() {
        return data;
    }

    public static class AppInfo {
        private int version;
        private String desc;
        private String downloadUrl;
        private int forceUpdate;

        public int getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }
    }
}
