package com.raldaro.entity;

import java.util.List;

/**
 * Class Note:
 * 会议记录列表返回结果实体类
 */
public class MeetingRecordList extends ResultBean {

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
            private String begin_date;
            private String duration;
            private String recorder;
            private String membersText;
            private List<Members> members;

            public void setId(String id) {
                this.id = id;
            }

            public void setBegin_date(String begin_date) {
                this.begin_date = begin_date;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setRecorder(String recorder) {
                this.recorder = recorder;
            }

            public void setMembersText(String membersText) {
                this.membersText = membersText;
            }

            public void setMembers(List<Members> members) {
                this.members = members;
            }

            public String getId() {
                return id;
            }

            public String getBegin_date() {
                return begin_date;
            }

            public String getDuration() {
                return duration;
            }

            public String getRecorder() {
                return recorder;
            }

            public String getMembersText() {
                return membersText;
            }

            public List<Members> getMembers() {
                return members;
            }

            public static class Members {

                private String name;
                private String phone;

                public void setName(String name) {
                    this.name = name;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

            }
        }
    }
}
