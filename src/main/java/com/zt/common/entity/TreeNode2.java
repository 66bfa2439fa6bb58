/*
 * Same tree-node contract as TreeNode, but with String id and pid.
 */
package com.zt.common.entity;

import java.io.Serializable;
import java.util.List;

public interface TreeNode2<T> extends Serializable {
    String getId();

    void setId(String id);

    String getPid();

    void setPid(String pid);

    List<T> getChildren();
}
