/*
 * Holds one page of the goods list. GoodsStateDatas gives the total page count and the rows of
 * this page. Each ConcreteGoodsStateDatas row is one shipment with its route, container text,
 * status code, two phone numbers and eight millisecond stage timestamps. ConcreteStateFragment
 * appends each page's list and stops paging once the pages it has loaded reach totalPage.
 */
package com.lornevio.shipper_app.bean;

import java.util.List;

/**
 * 货物列表的一页
 */
public class ConcreteStateDto extends BaseDto {

    private GoodsStateDatas data;

    public GoodsStateDatas getData() {
        return data;
    }

    public static class GoodsStateDatas {
        /**
         * Number of pages for the whole query. With totalPage 3 the list keeps loading until page
         * 3 has arrived, as checked in ConcreteStateFragment.showGoodsState.
         */
        private int totalPage;
        private List<ConcreteGoodsStateDatas> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ConcreteGoodsStateDatas> getList() {
            return list;
        }
    }

    /**
     * 一票货：时间均为毫秒，0 表示没有
     */
    public static class ConcreteGoodsStateDatas {
        private String departure;
        private String destination;
        private String cabinetInfo;
        /**
         * A status code of the same kind that GoodsStateDto.getCode holds.
         */
        private String bizStatus;
        private String phone;
        private String mobile;
        /**
         * Stage times are plain long values, so a stage not yet reached reads as 0 rather than
         * null, and a display must test for 0 before formatting.
         */
        private long businessTime;
        private long loadingTime;
        private long loadingComplateTime;
        private long shipmentTime;
        private long boardTime;
        private long toShipmentTime;
        private long shipArriveTime;
        private long deliveryCompleteTime;

        public String getDeparture() {
            return departure;
        }

        public String getDestination() {
            return destination;
        }

        public String getCabinetInfo() {
            return cabinetInfo;
        }

        public String getBizStatus() {
            return bizStatus;
        }

        public String getPhone() {
            return phone;
        }

        public String getMobile() {
            return mobile;
        }

        public long getBusinessTime() {
            return businessTime;
        }

        public long getLoadingTime() {
            return loadingTime;
        }

        public long getLoadingComplateTime() {
            return loadingComplateTime;
        }

        public long getShipmentTime() {
            return shipmentTime;
        }

        public long getBoardTime() {
            return boardTime;
        }

        public long getToShipmentTime() {
            return toShipmentTime;
        }

        public long getShipArriveTime() {
            return shipArriveTime;
        }

        public long getDeliveryCompleteTime() {
            return deliveryCompleteTime;
        }
    }
}
