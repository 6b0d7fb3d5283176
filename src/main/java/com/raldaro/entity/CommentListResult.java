package com.raldaro.entity;

import java.util.List;

/**
 * Class Note:
 * 评论列表返回结果实体类
 */
public class CommentListResult extends ResultBean {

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

            private String comment_cid;
            private String real_name;
            private String comment;
            private String praise;
            private String create_at;

            public void setComment_cid(String comment_cid) {
                this.comment_cid = comment_cid;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getComment_cid() {
                return comment_cid;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getComment() {
                return comment;
            }

            public String getPraise() {
                return praise;
            }

            public String getCreate_at() {
                return create_at;
            }

        }
    }
}
