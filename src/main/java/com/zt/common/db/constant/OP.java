/*
 * String codes for comparison operators that can serve as annotation constants, such as the
 * default of DataFilter's op, plus a Type enum that pairs the same codes with Chinese display
 * titles.
 */
package com.zt.common.db.constant;

public interface OP {
    /**
     * 相等
     */
    String EQ = "EQ";
    /**
     * 小于
     */
    String LESS = "LT";
    /**
     * 大于
     */
    String GT = "GT";
    /**
     * 小于等于
     */
    String LE = "LE";
    /**
     * 大于等于
     */
    String GE = "GE";

    /**
     * 相似
     */
    String LIKE = "LK";
    /**
     * 左相似
     */
    String LEFT_LIKE = "LFK";
    /**
     * 右相似
     */
    String RIGHT_LIKE = "RHK";
    /**
     * 在...中
     */
    String IN = "IN";
    /**
     * 不在...中
     */
    String NOT_IN = "NI";

    /**
     * Each constant's op repeats the matching string constant above, e.g. LIKE holds "LK", so a
     * new operator has to be added in both places.
     */
    public enum Type {
        /**
         * 相等
         */
        EQ("EQ", "等于"),
        /**
         * 小于
         */
        LESS("LT", "小于"),
        /**
         * 大于
         */
        GT("GT", "大于"),
        /**
         * 小于等于
         */
        LE("LE", "小于等于"),
        /**
         * 大于等于
         */
        GE("GE", "大于等于"),
        /**
         * 相似
         */
        LIKE("LK", "相似"),
        /**
         * 左相似
         */
        LEFT_LIKE("LFK", "左相似"),
        /**
         * 右相似
         */
        RIGHT_LIKE("RHK", "右相似"),
        /**
         * 在...中
         */
        IN("IN", "在...中"),
        /**
         * 不在...中
         */
        NOT_IN("NI", "不在...中");

        /**
         * Short code such as "LT" or "NI"; the constant name differs from its code for LESS, LIKE,
         * LEFT_LIKE, RIGHT_LIKE and NOT_IN.
         */
        private String op;
        private String title;

        Type(String op, String title) {
            this.op = op;
            this.title = title;
        }

        public String getOp() {
            return op;
        }

        public String getTitle() {
            return title;
        }
    }
}
