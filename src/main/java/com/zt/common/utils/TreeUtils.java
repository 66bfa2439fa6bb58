/*
 * Builds and walks trees of TreeNode objects keyed by a Long id and parent id. build links a flat
 * list into root nodes by filling their children lists. toList and getChildren flatten a linked
 * tree back into preorder. getAncestor, getTreeRoot, getDescendant and getWithDescendant work on a
 * flat list by following pid values. updateValidate uses getDescendant to reject a parent change
 * that would make a node its own ancestor.
 */
package com.zt.common.utils;

import cn.hutool.core.collection.CollectionUtil;

import com.zt.common.entity.TreeNode;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * @Description: 树形结构工具（Long 主键，TreeUtils2 为 String 主键版本）
 */
public class TreeUtils {

    /**
     * 构建树：父节点不在列表中（或为自身）的节点作为根节点
     *
     * @param treeNodes 所有节点列表
     * @return 根节点列表
     */
    public static <T extends TreeNode> List<T> build(List<T> treeNodes) {
        List<T> result = new ArrayList<>();
        // For duplicate ids, the later node replaces the earlier one but keeps the earlier
        // position.
        Map<Long, T> nodeMap = new LinkedHashMap<>(treeNodes.size());
        for (T treeNode : treeNodes) {
            nodeMap.put(treeNode.getId(), treeNode);
        }
        // Iterates the map rather than the input, so a duplicate id is linked only once. Children
        // are appended to the parent's existing list in input order.
        for (T node : nodeMap.values()) {
            T parent = nodeMap.get(node.getPid());
            // A node whose pid names itself, or whose parent is absent, becomes a root. With nodes
            // 1 (pid 0) and 2 (pid 1), only 1 is returned, and 2 sits in its children.
            if (parent != null && !node.getId().equals(parent.getId())) {
                parent.getChildren().add(node);
                continue;
            }
            result.add(node);
        }
        return result;
    }

    /**
     * 先序展开：节点本身，然后每个子节点及其后代。子节点列表保持不变
     */
    public static <T extends TreeNode> List<T> toList(T treeNode) {
        List<T> result = new ArrayList<>();
        result.add(treeNode);
        result.addAll(getChildren(treeNode));
        return result;
    }

    /**
     * 先序展开多个节点。子节点列表保持不变（节点可能来自缓存，且展开后仍会按树使用）
     */
    public static <T extends TreeNode> List<T> toList(List<T> treeNodes) {
        List<T> result = new ArrayList<>();
        for (T node : treeNodes) {
            result.add(node);
            result.addAll(getChildren(node));
        }
        return result;
    }

    /**
     * Recursive preorder walk: for node 1 with children 2 and 3, and node 4 under 2, it returns
     * [2, 4, 3].
     */
    private static <T extends TreeNode> List<T> getChildren(T node) {
        List<T> result = new ArrayList<>();
        List<T> children = node.getChildren();
        if (CollectionUtil.isNotEmpty(children)) {
            for (T child : children) {
                result.add(child);
                result.addAll(getChildren(child));
            }
        }
        return result;
    }

    /**
     * 获取指定id的祖先节点，从根向下排列，不含节点本身
     */
    public static <T extends TreeNode> List<T> getAncestor(List<T> allNodes, Long id) {
        Map<Long, T> map = toMap(allNodes);
        List<T> list = new ArrayList<>();
        T node = map.get(id);
        if (node != null) {
            T parent = map.get(node.getPid());
            while (parent != null) {
                // Inserting at index 0 puts the root first: for the chain 3→2→1 with pid 0 absent,
                // the result is [1, 2].
                list.add(0, parent);
                parent = map.get(parent.getPid());
            }
        }
        return list;
    }

    /**
     * 获取指定节点的树形结构根节点（pid 等于 rootParentId 的祖先或其本身），找不到时返回 null
     */
    public static <T extends TreeNode> T getTreeRoot(List<T> allNodes, Long id, Long rootParentId) {
        Map<Long, T> map = toMap(allNodes);
        T parent = map.get(id);
        while (parent != null) {
            if (Objects.equals(rootParentId, parent.getPid())) {
                break;
            }
            parent = map.get(parent.getPid());
        }
        // Returns null when id is absent or the chain ends without a node whose pid equals
        // rootParentId. For 3→2→1 with 1's pid 0 and rootParentId 0, it returns node 1.
        return parent;
    }

    /**
     * 查询所有的数据，包括自己和后代；id 为 0 时返回全部
     */
    public static <T extends TreeNode> List<T> getWithDescendant(List<T> allNodes, Long id) {
        List<T> list = new ArrayList<>();
        // id is unboxed here, and 0 means the whole list rather than a node lookup.
        if (id == 0) {
            list.addAll(allNodes);
        } else {
            T node = allNodes.stream().filter(n -> id.equals(n.getId())).findFirst().orElse(null);
            if (node != null) {
                list.add(node);
                queryChildrenRecursion(list, allNodes, node.getId());
            }
        }
        return list;
    }

    /**
     * 获取所有的后代数据，不包括自己
     */
    public static <T extends TreeNode> List<T> getDescendant(List<T> allNodes, Long id) {
        List<T> list = new ArrayList<>();
        queryChildrenRecursion(list, allNodes, id);
        return list;
    }

    private static <T extends TreeNode> void queryChildrenRecursion(List<T> list, List<T> allNodes, Long id) {
        // Each level rescans the whole list for nodes whose pid equals id, adding each child
        // before its own descendants.
        for (T node : allNodes.stream().filter(n -> Objects.equals(n.getPid(), id)).collect(Collectors.toList())) {
            list.add(node);
            queryChildrenRecursion(list, allNodes, node.getId());
        }
    }

    /**
     * 修改树形数据校验：上级不能为其本身或其下级
     */
    public static <T extends TreeNode> void updateValidate(List<T> allNodes, TreeNode node, TreeNode dbNode) {
        if (dbNode == null) {
            throw new RenException("查询信息失败");
        }
        if (node.getId().equals(node.getPid())) {
            throw new RenException(ErrorCode.SUPERIOR_MENU_ERROR);
        }
        //如果更改了pid需要进行递归验证
        if (!Objects.equals(dbNode.getPid(), node.getPid())) {
            // Moving node 1 under node 3 fails when 3 is among 1's descendants, since that would
            // create a cycle.
            List<T> list = getDescendant(allNodes, node.getId());
            for (T d : list) {
                if (d.getId().equals(node.getPid())) {
                    throw new RenException("上级不能设置为其下级！");
                }
            }
        }
    }

    private static <T extends TreeNode> Map<Long, T> toMap(List<T> allNodes) {
        Map<Long, T> map = new LinkedHashMap<>();
        for (T node : allNodes) {
            // A later node with the same id replaces the earlier one.
            map.put(node.getId(), node);
        }
        return map;
    }
}
