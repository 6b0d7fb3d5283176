package com.raldaro.entity;

import java.util.List;

/**
 * Class Note:
 * 收入明细列表返回结果实体类
 */
public class IncomeListResult extends ResultBean {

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

            private String type;
            private String amount;
            private String balance;
            private String income_date;

            public void setType(String type) {
                this.type = type;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public void setIncome_date(String income_date) {
                this.income_date = income_date;
            }

            public String getType() {
                return type;
            }

            public String getAmount() {
                return amount;
            }

            public String getBalance() {
                return balance;
            }

            public String getIncome_date() {
                return income_date;
            }

        }
    }
}
