package com.raldaro.entity;

import java.util.List;

/**
 * Class Note:
 * 群组详情返回结果实体类
 */
public class GroupDetailResult extends ResultBean {

    private ResEntity res;

    public void setRes(ResEntity res) {
        this.res = res;
    }

    public ResEntity getRes() {
        return res;
    }

    public static class ResEntity {

        private List<ItemsEntity> items;

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public static class ItemsEntity {

            private String id;
            private String name;
            private List<Member> members;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setMembers(List<Member> members) {
                this.members = members;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<Member> getMembers() {
                return members;
            }

        }
    }
}
