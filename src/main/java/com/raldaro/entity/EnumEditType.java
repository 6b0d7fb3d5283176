/*
 * Four consecutive int codes, 1 through 4, held as plain constants rather than an enum type.
 */
package com.raldaro.entity;

/**
 * Class Note:
 * 用户信息类型常量
 *
 */
public final class EnumEditType {
    public static final int Tutor=1;
    public static final int Founder=2;
    public static final int Investor=3;
    public static final int ProjectContent=4;
}
