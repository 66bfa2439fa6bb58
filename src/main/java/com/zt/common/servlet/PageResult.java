/*
 * Response body for list endpoints: code 0 and "success" by default, the rows, and a total count.
 */
package com.zt.common.servlet;

import com.zt.common.db.query.PageList;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 分页响应数据
 */
@Data
@ApiModel("分页响应")
public class PageResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("编码：0表示成功，其他值表示失败")
    private int code = 0;

    @ApiModelProperty("消息内容")
    private String msg = "success";

    @ApiModelProperty("列表数据")
    private List<T> data;

    @ApiModelProperty("总记录数")
    private long total;

    /**
     * A PageList carries the total of the whole query; any other list counts its own rows.
     */
    public static <T> PageResult<T> ok(List<T> list) {
        PageResult<T> result = new PageResult<>();
        result.setData(list);
        // A PageList of 10 rows with total 125 gives total 125, and a plain list of 3 rows gives
        // 3. A null list leaves data null and total 0.
        if (list instanceof PageList) {
            result.setTotal(((PageList<T>) list).getTotal());
        } else if (list != null) {
            result.setTotal(list.size());
        }
        return result;
    }
}
