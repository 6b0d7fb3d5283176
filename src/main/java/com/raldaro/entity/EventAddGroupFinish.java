package com.raldaro.entity;

/**
 * Class Note:
 * 添加群组完成事件
 *
 */
public class EventAddGroupFinish {
}
