/*
 * Dictionary enum of type "bool" that pairs Boolean values with display names for yes and no.
 */
package com.zt.common.constant;

import com.zt.common.annotation.Dictionary;

@Dictionary(type = "bool",name = "是或否")
public enum Bool implements IDictionary{

    YES(true,"是"),
    NO(false,"否");

    /**
     * Boxed Boolean that getValue returns; YES holds true and NO holds false.
     */
    private Boolean code;
    private String name;

    Bool(Boolean code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public Boolean getValue() {
        return this.code;
    }

    @Override
    public String getName() {
        return name;
    }
}
