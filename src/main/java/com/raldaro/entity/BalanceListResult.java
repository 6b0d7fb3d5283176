package com.raldaro.entity;

import java.util.List;

/**
 * Class Note:
 * 余额明细列表返回结果实体类
 */
public class BalanceListResult extends ResultBean {

    private ResEntity res;

    public void setRes(ResEntity res) {
        this.res = res;
    }

    public ResEntity getRes() {
        return res;
    }

    public static class ResEntity {

        private int count;
        private List<ItemsEntity> items;

        public void setCount(int count) {
            this.count = count;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public int getCount() {
            return count;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public static class ItemsEntity {

            private String title;
            private String amount;
            private String balance;
            private String case_date;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public void setCase_date(String case_date) {
                this.case_date = case_date;
            }

            public String getTitle() {
                return title;
            }

            public String getAmount() {
                return amount;
            }

            public String getBalance() {
                return balance;
            }

            public String getCase_date() {
                return case_date;
            }

        }
    }
}
