/*
 * An ArrayList holding one page of rows plus the row count of the whole query; the int constructor
 * only widens total to long.
 */
package com.zt.common.db.query;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据：当前页记录及总记录数
 */
public class PageList<T> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;

    private long total;

    public PageList(List<T> list, long total) {
        super(list);
        this.total = total;
    }

    public PageList(List<T> list, int total) {
        this(list, (long) total);
    }

    public long getTotal() {
        return total;
    }
}
