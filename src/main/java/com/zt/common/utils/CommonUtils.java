package com.zt.common.utils;

import java.util.Date;
import java.util.Objects;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 两个时间的差，如 "0天0小时0分钟1秒25毫秒"
     *
     * @param endDate   结束时间
     * @param beginDate 开始时间
     */
    public static String getDatePoor(Date endDate, Date beginDate) {
        long diff = endDate.getTime() - beginDate.getTime();
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = diff / (60 * 60 * 1000) % 24;
        long min = diff / (60 * 1000) % 60;
        long sec = diff / 1000 % 60;
        long ms = diff % 1000;
        return day + "天" + hour + "小时" + min + "分钟" + sec + "秒" + ms + "毫秒";
    }

    /**
     * 进度百分比（整数，不带%）
     *
     * @param num   已完成数
     * @param total 总数
     */
    public static String getPercent(int num, int total) {
        if (total == 0) {
            return "0";
        }
        return String.valueOf(num * 100 / total);
    }

    /**
     * 新值与旧值是否不同（实体按其 equals 比较）
     *
     * @return true 表示数据有变化
     */
    public static boolean isActureChangeData(Object newVal, Object oldVal) {
        return !Objects.equals(newVal, oldVal);
    }
}
