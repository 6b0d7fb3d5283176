/*
 * Two String constants; TYPE holds "type", the same text as EnumInputPhoneType.ACTION_TYPE.
 */
package com.raldaro.entity;

/**
 * 此类用于通过 Intent 传递附加信息
 */
public class EnumContactsKey {
   public static final String TYPE="type";
   public static final String MEMBER="member";
}
