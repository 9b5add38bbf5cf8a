/*
 * Home-page statistics reply. MainViewDatas holds three stages, each a StartBizEntity-shaped
 * record of a shipment count and three container-type counts. OnBizEntity and EndBizEntity add no
 * members, so all three stages share one set of getters and one display routine can bind any of
 * them.
 */
package com.lornevio.shipper_app.bean;

/**
 * 首页统计：各阶段的票数与箱型数量，data 为空表示没有查询权限，某阶段为空表示没有业务
 */
public class MainFragmentDto extends BaseDto {

    private MainViewDatas data;

    public MainViewDatas getData() {
        return data;
    }

    public static class MainViewDatas {
        private StartBizEntity startBiz;
        private OnBizEntity onBiz;
        private EndBizEntity endBiz;

        public StartBizEntity getStartBiz() {
            return startBiz;
        }

        public OnBizEntity getOnBiz() {
            return onBiz;
        }

        public EndBizEntity getEndBiz() {
            return endBiz;
        }

        public static class StartBizEntity {
            private int bizNum;
            /**
             * The field names keep their underscores, and getters such as getGP_20 follow them as
             * written.
             */
            private int GP_20;
            private int GP_40;
            private int HQ_40;

            public int getBizNum() {
                return bizNum;
            }

            public int getGP_20() {
                return GP_20;
            }

            public int getGP_40() {
                return GP_40;
            }

            public int getHQ_40() {
                return HQ_40;
            }
        }

        public static class OnBizEntity extends StartBizEntity {
        }

        public static class EndBizEntity extends StartBizEntity {
        }
    }
}
