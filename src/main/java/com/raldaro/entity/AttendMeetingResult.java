/*
 * Holds the response to joining a meeting: the ResultBean base plus a res object with meeting
 * details and a list of members. It only stores and returns values, with no parsing or checks.
 */
package com.raldaro.entity;

import java.util.List;

/**
 * Class Note:
 * 参加会议接口返回结果实体类
 *
 */
public class AttendMeetingResult extends ResultBean {

    /**
     * Null until setRes is called.
     */
    private ResEntity res;

    public void setRes(ResEntity res) {
        this.res = res;
    }

    public ResEntity getRes() {
        return res;
    }

    public static class ResEntity {
        /**
         * The identifiers conf_no, meeting_id and conference_db_id are all Strings, so compare
         * them with equals, not ==.
         */
        private String conf_no;
        /**
         * members is a count held apart from the member list; nothing here keeps the two equal, so
         * use getMember().size() when the list itself matters.
         */
        private int members;
        private String meeting_id;
        private String status;
        private String conference_db_id;
        private String title;
        /**
         * Kept as text; no date parsing happens in this class.
         */
        private String begin_date;
        private List<MemberEntity> member;

        private String meeting_type;

        public String getMeeting_type() {
            return meeting_type;
        }

        public void setMeeting_type(String meeting_type) {
            this.meeting_type = meeting_type;
        }


        public void setConf_no(String conf_no) {
            this.conf_no = conf_no;
        }

        public void setMembers(int members) {
            this.members = members;
        }

        public void setMeeting_id(String meeting_id) {
            this.meeting_id = meeting_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setConference_db_id(String conference_db_id) {
            this.conference_db_id = conference_db_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public void setMember(List<MemberEntity> member) {
            this.member = member;
        }

        public String getConf_no() {
            return conf_no;
        }

        public int getMembers() {
            return members;
        }

        public String getMeeting_id() {
            return meeting_id;
        }

        public String getStatus() {
            return status;
        }

        public String getConference_db_id() {
            return conference_db_id;
        }

        public String getTitle() {
            return title;
        }

        public String getBegin_date() {
            return begin_date;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this entity; it is null
         * when never set.
         */
        public List<MemberEntity> getMember() {
            return member;
        }

        /**
         * One participant entry in the member list.
         */
        public static class MemberEntity {
            private String phonenum;
            /**
             * db_member_id is an int while memberid is a String; they are separate fields and
             * neither is derived from the other.
             */
            private int db_member_id;
            private String status;
            private String memberid;
            /**
             * talking, mute and admin are ints, not booleans, so callers test them as numbers.
             */
            private int talking;
            private int mute;
            private int admin;

            /**
             * Accessor names keep the snake_case and lowercase field names, e.g. setDb_member_id,
             * so renaming a field means renaming its pair of accessors.
             */
            public void setPhonenum(String phonenum) {
                this.phonenum = phonenum;
            }

            public void setDb_member_id(int db_member_id) {
                this.db_member_id = db_member_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public void setTalking(int talking) {
                this.talking = talking;
            }

            public void setMute(int mute) {
                this.mute = mute;
            }

            public void setAdmin(int admin) {
                this.admin = admin;
            }

            public String getPhonenum() {
                return phonenum;
            }

            public int getDb_member_id() {
                return db_member_id;
            }

            public String getStatus() {
                return status;
            }

            public String getMemberid() {
                return memberid;
            }

            public int getTalking() {
                return talking;
            }

            public int getMute() {
                return mute;
            }

            public int getAdmin() {
                return admin;
            }
        }
    }
}
