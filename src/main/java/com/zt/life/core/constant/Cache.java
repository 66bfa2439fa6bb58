/*
 * Holds the string names of three caches as shared constants.
 */
package com.zt.life.core.constant;

public interface Cache {

    String PRODUCT = "productCache";

    String ZTPRODUCT = "ztProductCache";

    String CONFIG = "configCache";
}
