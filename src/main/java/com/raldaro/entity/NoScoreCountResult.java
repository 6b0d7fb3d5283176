/*
 * Wraps the base result with a nested res object whose count is kept as a string exactly as
 * received, so callers parse it themselves.
 */
package com.raldaro.entity;

/**
 * Class Note:
 * 未评分咨询数返回结果实体类
 */
public class NoScoreCountResult extends ResultBean {

    private ResEntity res;

    public void setRes(ResEntity res) {
        this.res = res;
    }

    public ResEntity getRes() {
        return res;
    }

    public static class ResEntity {

        private String count;

        public void setCount(String count) {
            this.count = count;
        }

        public String getCount() {
            return count;
        }

    }
}
