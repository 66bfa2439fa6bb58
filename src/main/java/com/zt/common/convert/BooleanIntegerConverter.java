package com.zt.common.convert;

import org.springframework.stereotype.Component;

@Component
public class BooleanIntegerConverter {

    /**
     * boolean 类型转 成Integer
     */
    public Integer booleanToInteger(boolean value){
        if (value) {
            return 1;
        }else{
            return 0;
        }
    }


    /**
     * 1 转成 true，其他转成 false
     */
    public boolean strToBoolean(Integer value){
        // Unboxing means a null value throws NullPointerException; any value other than 1, such as
        // 2, gives false.
        if (value == 1) {
            return true;
        }else{
            return false;
        }
    }
}
