/*
 * Builds parent/child trees from flat lists of TreeNode2, whose ids and pids are compared as
 * strings, and flattens trees back into lists. It also finds ancestors, the top node under a given
 * parent and descendants, and checks that a new pid does not point at the node itself or one of
 * its descendants. One build overload recurses down from the nodes whose pid equals a given root.
 * The other attaches every node to its parent in a single pass over an id map. Links are made by
 * adding to each node's getChildren() list, so the input nodes themselves are changed and appear
 * in the results.
 */
package com.zt.common.utils;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ReflectUtil;

import com.zt.common.entity.TreeNode2;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;
import com.zt.common.validator.AssertUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * @Description: 树形结构工具
 */
public class TreeUtils2 {

    /**
     * 获取树形结构
     *
     * @param treeNodes 所有节点列表
     * @param root      根节点 root = "0";
     * @return 根节点列表
     */
    public static <T extends TreeNode2> List<T> build(List<T> treeNodes, String root) {
        AssertUtils.isNull(root,"pid");
        List<T> trees = new ArrayList<>();
        for (T treeNode : treeNodes) {
            // Each node whose pid equals root starts a tree. findChildren rescans the whole list
            // for every node it reaches, and a pid cycle below a root recurses until the stack
            // overflows.
            if (root.equals(treeNode.getPid())) {
                trees.add(findChildren(treeNodes, treeNode));
            }
        }
        return trees;
    }

    /**
     * 递归查找子节点
     *
     * @param treeNodes
     * @param rootNode
     * @return
     */
    private static <T extends TreeNode2> T findChildren(List<T> treeNodes, T rootNode) {
        for (T treeNode : treeNodes) {
            if (rootNode.getId().equals(treeNode.getPid())) {
                rootNode.getChildren().add(findChildren(treeNodes, treeNode));
            }
        }
        return rootNode;
    }

    public static <T extends TreeNode2> List<T> build(List<T> treeNodes) {
        List<T> result = new ArrayList<>();
        // LinkedHashMap keeps input order for roots and children; with duplicate ids, the last
        // node takes the first one's position.
        Map<String,T> nodeMap = new LinkedHashMap<>(treeNodes.size());
        for (T treeNode:treeNodes){
            nodeMap.put(treeNode.getId(),treeNode);
        }
        for (T node: nodeMap.values()){
            T parent = nodeMap.get(node.getPid());
            // A node is a root when its pid matches no id or matches its own id. For example, with
            // ids 1 and 2 and pids 0 and 1, node 1 is a root because no node has id 0, and node 2
            // goes under node 1.
            if (parent != null && !node.getId().equals(parent.getId())){
                parent.getChildren().add(node);
                continue;
            }
            result.add(node);
        }
        return result;
    }

    /**
     * Unlike the list overload, the children links are kept.
     */
    public static <T extends TreeNode2> List<T> toList(T treeNode) {
        List<T> result = new ArrayList<>();
        result.add(treeNode);
        result.addAll(getChildren(treeNode));
        return result;
    }

    public static <T extends TreeNode2> List<T> toList(List<T> treeNodes) {
        List<T> result = new ArrayList<>();
        // Each node is followed by its subtree in depth-first order.
        for (T node : treeNodes) {
            result.add(node);
            result.addAll(getChildren(node));
        }
        // The links are cleared only after the whole list is collected, because getChildren walks
        // them.
        for (T node : result) {
            setFieldValueByName(node, "children", null);
        }
        return result;
    }

    public static <T extends TreeNode2> List<T> toFlatList(List<T> treeNodes) {
        // Builds with the single-pass builder, then flattens the trees parent-first and clears the
        // children links.
        return toList(build(treeNodes));
    }

    public static void setFieldValueByName(Object obj, String fieldName, Object value) {
        try {
            Class c = obj.getClass();
            // The field is looked up in the object's class and its superclasses. Any failure is
            // printed and ignored.
            Field f = ReflectUtil.getField(c, fieldName);
            f.setAccessible(true);
            f.set(obj, value);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Returns all descendants, not the node itself, in depth-first order; a null or empty children
     * list gives an empty result.
     */
    private static <T extends TreeNode2> List<T> getChildren(T node) {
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
     * 获取指定id的祖先节点
     */
    public static <T extends TreeNode2> List<T> getAncestor(List<T> allNodes, Long id) {
        //获取全部节点列表转成的Map
        Map<String, T> map = allNodes.stream().collect(Collectors.toMap(node -> node.getId(), node -> node));

        List<T> list = new ArrayList<>();
        // 节点id为字符串，按字符串查找
        TreeNode2 node = map.get(String.valueOf(id));
        // Ancestors are inserted at the front while walking up, so the list runs from the topmost
        // ancestor down to the direct parent, without the node itself. An unknown id gives an
        // empty list, and duplicate ids make the toMap above throw IllegalStateException.
        if (node != null) {
            T parent = map.get(node.getPid());
            while (parent != null) {
                list.add(0, parent);
                parent = map.get(parent.getPid());
            }
        }
        return list;
    }

    /**
     * 获取指定节点的树形结构根节点
     */
    public static <T extends TreeNode2> T getTreeRoot(List<T> allNodes, Long id, Long rootParentId) {
        //获取全部节点列表转成的Map
        Map<String, T> map = allNodes.stream().collect(Collectors.toMap(node -> node.getId(), node -> node));

        // Walks up from id and stops at the first node whose pid equals rootParentId, which may be
        // the start node. With node 3 under 2 and node 2 under 0, a call for id 3 with
        // rootParentId 0 returns node 2. The result is null if id is unknown or the chain ends
        // before reaching rootParentId.
        T parent = map.get(String.valueOf(id));
        while (parent != null) {
            if (String.valueOf(rootParentId).equals(parent.getPid())) {
                break;
            }
            parent = map.get(parent.getPid());
        }
        return parent;
    }

    /**
     * 查询所有的数据，包括自己和后代
     */
    public static <T extends TreeNode2> List<T> getWithDescendant(List<T> allNodes, Long id) {
        List<T> list = new ArrayList<>();
        // An id of 0 returns every node without filtering; a null id throws NullPointerException
        // when it is unboxed.
        if (id == 0) {
            list.addAll(allNodes);
        } else {
            String idStr = String.valueOf(id);
            // The node is found by its string id and placed first, followed by its descendants in
            // depth-first order; an unknown id gives an empty list.
            if (allNodes.stream().filter(n -> n.getId().equals(idStr)).count() > 0) {
                T node = allNodes.stream().filter(n -> n.getId().equals(idStr)).findFirst().get();
                //将当前数据加进去
                list.add(node);
                //查询当前节点下的所有后代
                queryChildrenRecursion((List) list, (List) allNodes, node.getId());
            }
        }
        return list;
    }

    /**
     * 获取所有的后代数据，不包括自己
     */
    public static <T extends TreeNode2> List<T> getDescendant(List<T> allNodes, String id) {
        // The node itself is not included.
        List<T> list = new ArrayList<>();
        //递归查询后代节点
        queryChildrenRecursion((List) list, (List) allNodes, id);
        return list;
    }

    private static void queryChildrenRecursion(List<TreeNode2> list, List<TreeNode2> allNodes, String id) {
        // Each level filters the whole list by pid, so a node with a null pid throws
        // NullPointerException, and a pid cycle recurses until the stack overflows.
        for (TreeNode2 node : allNodes.stream().filter(n -> n.getPid().equals(id)).collect(Collectors.toList())) {
            list.add(node);
            queryChildrenRecursion(list, allNodes, node.getId());
        }
    }

    /**
     * 修改树形数据校验
     */
    public static <T extends TreeNode2> void updateValidate(List<T> allNodes, TreeNode2 node, TreeNode2 dbNode) {
        // Checks run in order: the stored node must exist, the node cannot be its own parent, and
        // only a changed pid triggers the descendant check.
        if (dbNode == null) {
            throw new RenException("查询信息失败");
        }

        if (node.getId().equals(node.getPid())) {
            throw new RenException(ErrorCode.SUPERIOR_MENU_ERROR);
        }
        //如果更改了pid需要进行递归验证
        if (!dbNode.getPid().equals(node.getPid())) {
            if (node.getId().equals(node.getPid())) {
                throw new RenException("上级不能设置为其本身！");
            }
            //查询所有的后代
            List<T> list = getDescendant(allNodes, node.getId());
            //循环判断
            for (T d : list) {
                // Descendants come from the pids in allNodes. In the chain 1 → 2 → 3, moving node
                // 1 under node 3 is rejected because node 3 is a descendant of node 1.
                if (d.getId().equals(node.getPid()))
                    throw new RenException("上级不能设置为其下级！");
            }
        }
    }
}
