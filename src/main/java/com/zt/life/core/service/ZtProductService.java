/*
 * Manages a tree of product nodes, each holding a parent id (pid), a comma-joined ancestor path
 * (parentProductIds) and copied ship, system, subsystem and device ids. Some reads pass straight
 * to DAO queries; others load every row through getAll, whose copies carry productId as id, and
 * filter or build trees in memory with TreeUtils. Writes (insert, update, deleteLogic, replace)
 * clear both productCache and ztProductCache, while get, getByProductId and getWithDescendantIds
 * fill ztProductCache. insert and update resolve the parent with getByProductId and then call
 * setProductId, which copies the ship, system and subsystem ids down from the parent chain
 * according to the level.
 */
package com.zt.life.core.service;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.zt.common.constant.Constant;
import com.zt.common.constant.Status;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.entity.MapData;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CommonUtils;
import com.zt.common.utils.TreeUtils;
import com.zt.core.context.UserContext;
import com.zt.core.sys.model.SysDept;
import com.zt.core.sys.service.ISysDeptService;
import com.zt.life.core.dao.ZtProductDao;
import com.zt.life.core.dto.SearchNodesDto;
import com.zt.life.core.enums.CompanyType;
import com.zt.life.core.model.ZtProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class ZtProductService extends BaseService<ZtProductDao, ZtProduct> {
    @Value("${zt.oss.local-area}")
    private String localArea;
    /**
     * Used by the company-scoped getProductTree to map the current user's company to a product
     * node through a matching code.
     */
    @Autowired
    private ISysDeptService sysDeptService;

    /**
     * Returns DAO rows unchanged; unlike getAll, id is not replaced with productId here.
     */
    public List<ZtProduct> getAllNodes(){
        return baseDao.getAllNodes();
    }

    /**
     * 根据层级获取树节点列表
     * @return
     */
    public List<ZtProduct> getTreeNodes(String pid) {
        // Wall-clock timing of the query, printed to standard output together with the elapsed
        // time.
        Date beginDate = new Date();
        List<ZtProduct> list = baseDao.getTreeNodes(pid);
        Date nowDate = new Date();
        String msg = "产品层级查询时间："+ CommonUtils.getDatePoor(nowDate, beginDate)+"\r\n";
        System.out.println(msg);
        return list;
    }

    /**
     * 根据品牌名获取下级列表
     * @return
     */
    public List<ZtProduct> getLevelList(String l1){
        return baseDao.getLevelList(l1);
    }

    /**
     * 分页查询
     * @param queryFilter
     * @return
     */
    public List<ZtProduct> page(QueryFilter queryFilter) {
        return query(queryFilter);
    }

    /**
     * 查询所有
     * @return
     */
    public List<ZtProduct> getAll() {
        List<ZtProduct> all = baseDao.getAll();
        // Each row is cloned and the clone's id set to its productId, so every in-memory tree
        // helper below works on productIds; a row whose clone fails becomes a null entry in the
        // result.
        return all.stream().map(product -> {
            try {
                ZtProduct p = product.clone();
                p.setId(p.getProductId());
                return p;
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }).collect(Collectors.toList());
    }

    /**
     * 根据品牌名获取船名列表
     * @return
     */
    public List<ZtProduct> getShipList(String area) {
        return baseDao.getShipList(area);
    }

    /**
     * 根据节点Id获取下一层级子树
     * @return
     */
    public List<ZtProduct> getSubList(String pid) {
        Date beginDate = new Date();
        List<ZtProduct> list = baseDao.getSubList(pid);
        Date nowDate = new Date();
        String msg = "子节点查询时间："+ CommonUtils.getDatePoor(nowDate, beginDate)+"\r\n";
        System.out.println(msg);
        return list;
    }

    /**
     * 根据ID获取节点列表
     * @return
     */
    public List<ZtProduct> getListByIds(String ids) {
        return baseDao.getListByIds(ids);
    }

    /**
     * 根据ID获取节点列表返回map
     * @return
     */
    public Map getProductMapByIds(String ids) {
        List<ZtProduct> list = baseDao.getListByIds(ids);
        // Hashtable rejects null keys and values, so a node with a null id or name makes this put
        // throw NullPointerException; a repeated id keeps the last name.
        Map<String, String> map = new Hashtable<>();
        for (ZtProduct data : list) {
            map.put(data.getId().toString(),data.getName());
        }
        return map;
    }

    /**
     * For parentId 0, builds the full tree and keeps only roots plus their direct children, each
     * child flagged with whether it had children before those were cleared; for any other id,
     * returns that node's direct children flagged from the full list. Comparing parentId with 0
     * unboxes it, so null throws.
     */
    public List<ZtProduct> getProductTree(Long parentId) {
        List<ZtProduct> list = new ArrayList<>();
        if (parentId == 0) {
            List<ZtProduct> list2 = getWithDescendant(0L);
            list.addAll(TreeUtils.build(list2));
            list.stream().forEach(product -> product.getChildren().stream().forEach(product1 -> {
                product1.setHasChildren(product1.getChildren().size() > 0);
                product1.getChildren().clear();
            }));
        } else {
            list.addAll(getChildren(parentId));
            // Keys are the parent ids that occur anywhere in the list; the value is always true,
            // and only key presence is tested below.
            Map<Long, Boolean> childrenMap = new HashMap<>();
            getAll().stream()
                    .forEach(product -> {
                if (!childrenMap.containsKey(product.getParentProductId())) {
                    childrenMap.put(product.getParentProductId(), true);
                }
            });
            list.stream().forEach(product -> product.setHasChildren(childrenMap.containsKey(product.getId())));
        }
        return list;
    }

    /**
     * 获取所有产品
     * @return
     */
    public List<ZtProduct> getAllProduct() {
        return baseDao.getAll();
    }

    /**
     * 根据产品父id，产品层级和产品名称获取产品ID
     * @param pid
     * @param level
     * @param name
     * @return
     */
    public Long getProductIdByNameSql(Long pid, String level, String name) {
        return baseDao.getProductIdByNameSql(pid, name, level);
    }

    /**
     * 根据产品父id，产品层级和产品名称获取产品ID
     * @param pid
     * @param level
     * @param name
     * @return
     */
    public Long getProductIdByName(List<ZtProduct> all, Long pid, String level, String name) {
        // Wrapping both the path and pid in commas matches whole ids only: path "0,12,345" becomes
        // ",0,12,345,", which contains ",12," for pid 12 but not ",1," for pid 1. When several
        // nodes match, the first in list order wins; no match gives null.
        List<ZtProduct> list = all.stream().filter(product -> product.getLevel().equals(level) && product.getName().equals(name)
                && ("," + product.getParentProductIds() + ",").contains("," + pid + ",")).collect(Collectors.toList());
        if (list.size() > 0) return list.get(0).getProductId();
        return null;
    }

    /**
     * 根据产品层级和产品名称获取产品ID
     * @param level
     * @param name
     * @return
     */
    public Long getProductIdById(List<ZtProduct> all, String level, String name) {
        // Same lookup without the ancestor check, so duplicate level and name pairs anywhere in
        // the tree resolve to the first one in list order.
        List<ZtProduct> list = all.stream().filter(product -> product.getLevel().equals(level) && product.getName().equals(name)).collect(Collectors.toList());
        if (list.size() > 0) return list.get(0).getProductId();
        return null;
    }

    /**
     * Without company scoping, a blank or "0" parentIds returns the whole tree from root 0. A user
     * whose company is of the CompanyType.T nature instead gets the parent of the product whose
     * code equals the company code, plus that product's subtree. Otherwise, each comma-separated
     * id contributes its own subtree.
     */
    public List<ZtProduct> getProductTree(String parentIds, String showLevel) {
        ZtProduct currentUserProduct = null;

        long companyId = UserContext.getUser().getCompanyId();
        if (companyId > 0) {
            SysDept dept = sysDeptService.get(companyId);
            // A positive company id with no department row is an error, not a fallback to the full
            // tree.
            if (dept == null) {
                throw new RenException("用户所属单位不存在！");
            }
            if (CompanyType.T.getValue().equals(dept.getNature())) {
                List<ZtProduct> list = getAll().stream().filter(product -> dept.getCode().equals(product.getCode())).collect(Collectors.toList());
                if (list.size() > 0) {
                    currentUserProduct = list.get(0);
                }
            }

        }

        List<ZtProduct> list = new ArrayList<>();
        if (StringUtils.isBlank(parentIds) || "0".equals(parentIds)) {
            // Copied into a local that is never reassigned so the lambda below can capture it;
            // currentUserProduct itself is assigned more than once.
            ZtProduct productTmp = currentUserProduct;
            if (productTmp == null) {
                list.addAll(getWithDescendant(0L));
            } else {
                list.addAll(getAll().stream().filter(product -> productTmp.getParentProductId().equals(product.getProductId())).collect(Collectors.toList()));
                list.addAll(getWithDescendant(productTmp.getProductId()));
            }
        } else {
            // Ids that fail to parse are skipped silently; overlapping subtrees from several ids
            // can add the same node more than once before TreeUtils.build.
            String[] ids = parentIds.split(",");
            for (String id  : ids) {
                try {
                    list.addAll(getWithDescendant(Long.parseLong(id)));
                } catch (NumberFormatException e) {
                    //ignore
                }
            }
        }

        if (StringUtils.isBlank(showLevel)) {
            showLevel = "equipment";
        }
        return TreeUtils.build(list);
    }

    @Override
    @CacheEvict(value = {"productCache", "ztProductCache"}, allEntries = true)
    public void insert(ZtProduct entity) {
        // A missing or zero id gets a generated one, copied into productId so both match; a
        // caller-supplied id leaves productId as given.
        if(entity.getId() == null || entity.getId() == 0) {
            entity.setId(IdWorker.getId());
            entity.setProductId(entity.getId());
        }
        if(entity.getPid() == null) {
            entity.setPid(Constant.Sys.DEPT_ROOT);
        }
        // getByProductId returns an empty object when the pid is missing or unknown, so a null id
        // here means no parent row and the path starts at DEPT_ROOT instead. Example: parent path
        // "0,12" and new id 345 give "0,12,345".
        ZtProduct parent = getByProductId(entity.getPid());
        if(parent.getId() != null) {
            entity.setParentProductIds(parent.getParentProductIds() + "," + entity.getId());
        } else {
            entity.setParentProductIds(Constant.Sys.DEPT_ROOT + "," + entity.getId());
        }
        // New rows start enabled at version 1; replace later raises the version.
        entity.setStatus(Status.ENABLE.getValue());
        entity.setVersion(1);

        // 更新 productId
        setProductId(entity, parent);

        baseDao.insert(entity);
    }

    @Override
    @CacheEvict(value = {"productCache", "ztProductCache"}, allEntries = true)
    public void update(ZtProduct entity) {
        // The incoming id is looked up as a productId, and the stored row's id then replaces it,
        // so the row found for that productId is the one saved.
        ZtProduct p = getByProductId(entity.getId());
        if(p.getId() == null) {
            throw new RenException("产品节点不存在");
        }

        entity.setId(p.getId());
        // The parent is read by the entity's pid so that setProductId can recompute the copied ids
        // after a possible move.
        ZtProduct parent = getByProductId(entity.getPid());

        // 更新 productId
        setProductId(entity, parent);

        super.update(entity);
    }

    @Override
    @CacheEvict(value = {"productCache", "ztProductCache"}, allEntries = true)
    public void deleteLogic(Long[] ids) {
        // Ids are processed in array order, and the first id that still has child nodes stops the
        // loop with an exception.
        for (int i = 0; i < ids.length; i++) {
            Long id = ids[i];
            List<ZtProduct> subList = getChildren(id);
            if(subList.size() > 0) {
                throw new RenException("请先删除下级节点!");
            }
            ZtProduct p = getByProductId(id);
            deleteLogic(p);
        }
    }

    @Override
    @Cacheable(value = "ztProductCache", key= "'id:' + #id")
    public ZtProduct get(Long id){
        return getByProductId(id);
    }

    @Cacheable(value = "ztProductCache", key= "'product:' + #productId")
    public ZtProduct getByProductId(Long productId){
        String msg = "";
        Date beginDate = new Date();
        // Null or 0 yields an empty object rather than null; callers detect "not found" by a null
        // getId().
        if(productId==null || productId==0L){
            return new ZtProduct();
        }
        ZtProduct bean = baseDao.getOneByProductId(productId);
        if(bean!=null){
            // Loads every node on the stored ancestor path, then appends the node itself, so its
            // own level is applied last and overrides an ancestor of the same level.
            List<ZtProduct> list = baseDao.getByProductIdList(bean.getParentProductIds());
            //将自己代入集合中
            list.add(bean);
            for(ZtProduct ztProduct:list){
                // Only the levels model, side, system1, system2 and equipment fill fields; nodes
                // of any other level on the path are ignored.
                if("model".equals(ztProduct.getLevel())){
                    bean.setModelName(ztProduct.getName());
                }else if("side".equals(ztProduct.getLevel())){
                    bean.setShipName(ztProduct.getName());
                    bean.setShipId(ztProduct.getDataId());
                    bean.setShipProductId(ztProduct.getProductId());
                }else if("system1".equals(ztProduct.getLevel())){
                    bean.setSysName(ztProduct.getName());
                    bean.setSysId(ztProduct.getDataId());
                    bean.setSysProductId(ztProduct.getProductId());
                }else if("system2".equals(ztProduct.getLevel())){
                    bean.setSubSysName(ztProduct.getName());
                    bean.setSubSysId(ztProduct.getDataId());
                    bean.setSubSysProductId(ztProduct.getProductId());
                }else if("equipment".equals(ztProduct.getLevel())){
                    bean.setDeviceName(ztProduct.getName());
                    bean.setDeviceId(ztProduct.getDataId());
                    bean.setDeviceProductId(ztProduct.getProductId());
                }
            }
        }
        // An unknown productId also returns an empty object, so this method never returns null.
        if(bean==null){
            bean = new ZtProduct();
        }
        msg = "产品节点路径查询时间："+ CommonUtils.getDatePoor(new Date(), beginDate)+"\r\n";
        System.out.println(msg);
        return bean;
    }

    public List<ZtProduct> getAncestor(Long id){
        return TreeUtils.getAncestor(getAll(), id);
    }

    public List<ZtProduct> getWithDescendant(Long id){
        return TreeUtils.getWithDescendant(getAll(), id);
    }

    @Cacheable(value = "ztProductCache", key= "'withdescendant:' + #id")
    public List<Long> getWithDescendantIds(Long id){
        return getWithDescendant(id).stream().map(dept -> dept.getId()).collect(Collectors.toList());
    }

    public List<ZtProduct> getDescendant(Long id){
        return TreeUtils.getDescendant(getAll(), id);
    }

    /**
     * Matches pid by Long.equals against the whole product list, so a node with a null pid throws
     * here.
     */
    public List<ZtProduct> getChildren(Long id){
        return getAll().stream().filter(dept -> dept.getPid().equals(id)).collect(Collectors.toList());
    }

    @CacheEvict(value = {"productCache", "ztProductCache"}, allEntries = true)
    public void replace(ZtProduct product) {
        if(product.getProductId() == null) {
            throw new RenException("缺少产品ZtProductId");
        }
        // Throws when productId is null or unknown, since the empty object returned by the lookup
        // has no id.
        ZtProduct db = getByProductId(product.getProductId());

        if(db.getId() == null) {
            throw new RenException("产品节点不存在");
        }

        db.setStatus(Status.DISABLE.getValue());

        // 更新一下，表示数据已更新
        baseDao.updateById(db);

        product.setVersion(db.getVersion() + 1);
        product.setStatus(Status.ENABLE.getValue());

        baseDao.insert(product);
    }

    /**
     * Fills the copied ids from the level: an L2 node is its own ship; an L3 node under an L2 is a
     * system, while under another L3 it is a subsystem whose system is that parent; an L4 node is
     * always its own device. L1 and any other level change nothing, and level and parent pairs not
     * handled below leave those fields as they were.
     */
    public void setProductId(ZtProduct product, ZtProduct parent) {
        String level = product.getLevel();
        String parentLevel = parent.getLevel();
        if(StringUtils.equals("L1", level)) {

        }
        if(StringUtils.equals("L2", level)) {
            product.setShipId(product.getId());
            product.setShipProductId(product.getId());
        }
        if(StringUtils.equals("L3", level)) {
            if(StringUtils.equals("L2", parentLevel)) {
                product.setShipId(parent.getShipId());
                product.setShipProductId(parent.getShipProductId());
                product.setSysId(product.getId());
                product.setSysProductId(product.getId());
            }
            if(StringUtils.equals("L3", parentLevel)) {
                product.setShipId(parent.getShipId());
                product.setShipProductId(parent.getShipProductId());
                product.setSysId(parent.getId());
                product.setSysProductId(parent.getId());
                product.setSubSysId(product.getId());
                product.setSubSysProductId(product.getId());
            }

        }
        if(StringUtils.equals("L4", level)) {
            product.setDeviceId(product.getId());
            product.setDeviceProductId(product.getId());
            if(StringUtils.equals("L3", parentLevel)) {
                // An L3 parent can be either a system or a subsystem, so the grandparent's level
                // decides which ids come from which node.
                ZtProduct sup_parent = getByProductId(parent.getPid());
                String supParentLevel = sup_parent.getLevel();
                if(StringUtils.equals("L2", supParentLevel)) {
                    product.setShipId(sup_parent.getShipId());
                    product.setShipProductId(sup_parent.getShipProductId());
                    product.setSysId(parent.getId());
                    product.setSysProductId(parent.getId());
                }
                if(StringUtils.equals("L3", supParentLevel)) {
                    product.setShipId(sup_parent.getShipId());
                    product.setShipProductId(sup_parent.getShipProductId());
                    product.setSysId(sup_parent.getSysId());
                    product.setSysProductId(parent.getSysProductId());
                    product.setSubSysId(parent.getId());
                    product.setSubSysProductId(parent.getId());
                }
            }
            // Under another L4 node, every ship, system and subsystem id is inherited from that
            // parent unchanged.
            if(StringUtils.equals("L4", parentLevel)) {
                product.setShipId(parent.getShipId());
                product.setShipProductId(parent.getShipProductId());
                product.setSysId(parent.getSysId());
                product.setSysProductId(parent.getSysProductId());
                product.setSubSysId(parent.getSubSysId());
                product.setSubSysProductId(parent.getSubSysProductId());
            }
        }
    }

    /**
     * 根据船ID获取该船下所有子节点 map[id]name
     * @param idToNmae
     * @return
     */
    public Map<String, String> getMapAllNodeByShipId(Boolean idToNmae, Long shipId) {
        // With idToNmae true the map is id to name, otherwise name to id; in the name-keyed case
        // duplicate names keep the last id. A null flag or null shipId throws on unboxing or
        // toString.
        Map<String, String> result = new HashMap<>();
        List<MapData> list = baseDao.getAllNodeByShipId(shipId.toString());
        for (MapData item : list) {
            if (idToNmae) {
                result.put(item.getId(), item.getName());
            } else {
                result.put(item.getName(), item.getId());
            }
        }
        return result;
    }

    public Long getIdByName(String name){
        return baseDao.getIdByName(name);
    }

    public String getNameById(String id){
        return baseDao.getNameById(id);
    }

    public String getNameListById(Long id){
        return baseDao.getNameListById(id);
    }

    public void deleteTable(String tableName){
        baseDao.deleteTable(tableName);
    }

    public List<SearchNodesDto> searchNodes(String pid,String name){
        List<SearchNodesDto> list = baseDao.searchNodes(pid,name);
        // Builds one quoted id list for a single name lookup. Example: groups "12,34" gives
        // "'0','12','34'", and further results append their own groups.
        String ids = "'0'";
        if(list.size()>0){
            for(SearchNodesDto searchNodesDto:list){
                ids += ",'"+searchNodesDto.getGroups().replace(",","','")+"'";
            }
            if(!"0".equals(ids)){
                List<MapData> list2 = baseDao.getNamesByIds(ids);
                for(SearchNodesDto searchNodesDto:list){
                    String names = "";
                    String[] idArr = searchNodesDto.getGroups().split(",");
                    for(String s:idArr){
                        // Group ids without a matching name are skipped, so a result with groups
                        // "12,34" becomes "/A/B/own name", or "/A/own name" if 34 has no name.
                        Optional<MapData> map = list2.stream().filter(item -> item.getId().equals(s)).findFirst();
                        if(map!=null&&map.isPresent()){
                            names += "/"+map.get().getName();
                        }
                    }
                    searchNodesDto.setName(names+"/"+searchNodesDto.getName());
                }
            }
        }
        return list;
    }

    public List<MapData> getNameAll(){
        return baseDao.getNameAll();
    }

}
