/*
 * Node of a tree linked by a Long id and parent pid, with child nodes.
 */
package com.zt.common.entity;

import java.io.Serializable;
import java.util.List;

public interface TreeNode<T> extends Serializable {
    Long getId();

    void setId(Long id);

    Long getPid();

    void setPid(Long pid);

    List<T> getChildren();

}
