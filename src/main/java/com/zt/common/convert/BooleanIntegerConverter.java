/*
 * Spring component that converts between boolean and the integer flags in Constant.Bool, mapping
 * true to 1 and false to 0.
 */
package com.zt.common.convert;

import com.zt.common.constant.Constant;

import org.springframework.stereotype.Component;

@Component
public class BooleanIntegerConverter {

    /**
     * boolean 类型转 成Integer
     */
    public Integer booleanToInteger(boolean value){
        if (value) {
            return Constant.Bool.YES;
        }else{
            return Constant.Bool.NO;
        }
    }


    /**
     * 1 转成 true，其他转成 false
     */
    public boolean integerToBoolean(Integer value){
        // Unboxes value before comparing, so 1 gives true, 0 or 2 give false, and null throws
        // NullPointerException.
        if (value == Constant.Bool.YES) {
            return true;
        }else{
            return false;
        }
    }
}
