/*
 * Reply whose OrgData payload carries the logistics company's display name and a logo string.
 */
package com.lornevio.shipper_app.bean;

/**
 * 物流公司信息
 */
public class OrgDto extends BaseDto {

    private OrgData data;

    public OrgData getData() {
        return data;
    }

    public static class OrgData {
        private String chName;
        private String logo;

        public String getChName() {
            return chName;
        }

        public String getLogo() {
            return logo;
        }
    }
}
