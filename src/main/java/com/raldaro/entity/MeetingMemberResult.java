/*
 * Adds nothing to ResultBean, so it carries only status, message and code.
 */
package com.raldaro.entity;

public class MeetingMemberResult extends ResultBean {
}
