package com.raldaro.entity;

import java.util.List;

/**
 * Class Note:
 * 常用群组列表返回结果实体类
 */
public class CommonGroupResult extends ResultBean {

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

            private String id;
            private String name;
            private List<Members> members;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setMembers(List<Members> members) {
                this.members = members;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<Members> getMembers() {
                return members;
            }

            public static class Members {

                private String user_name;

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
                }

                public String getUser_name() {
                    return user_name;
                }

            }
        }
    }
}
