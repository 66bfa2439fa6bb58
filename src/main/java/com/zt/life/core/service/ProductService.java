/*
 * Maintains a versioned product tree whose nodes are keyed by productId and carry ship, system,
 * subsystem and device ids. getAll loads every node once into a cache and hands out clones whose
 * id is replaced by productId, and the tree, ancestor, descendant and child queries all work on
 * that list. Writes evict productCache and ztProductCache. insert and update derive the related
 * ids through setProductId from the parent found by getByProductId, and replace disables the
 * current row before inserting the next version.
 */
package com.zt.life.core.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.zt.common.constant.Constant;
import com.zt.common.constant.Layer;
import com.zt.common.constant.Status;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.entity.MapData;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.common.utils.CommonUtils;
import com.zt.common.utils.TreeUtils;
import com.zt.core.sys.service.ISysDeptService;
import com.zt.life.core.dao.ProductDao;
import com.zt.life.core.model.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class ProductService extends BaseService<ProductDao, Product> {

    /**
     * getShipList passes only the values "qd" and "sy" on as an area filter; any other value
     * queries with a null area.
     */
    @Value("${zt.oss.local-area}")
    private String localArea;
    @Autowired
    private ISysDeptService sysDeptService;

    public List<Product> getLevelList(String l1) {
        return baseDao.getLevelList(l1);
    }

    public List<Product> page(QueryFilter queryFilter) {
        return super.query(queryFilter);
    }

    public List<Product> getAll() {
        // The cached list is shared, so it is never handed out directly; each element is cloned
        // before its id is changed.
        List<Product> all = (List) CacheUtils.get("productCache", "all");
        if (all == null) {
            all = baseDao.getAll();
            CacheUtils.put("productCache", "all", all);
        }
        return all.stream().map(product -> {
            try {
                Product p = product.clone();
                // Callers see productId in id, so lookups by id in this class work with product
                // ids.
                p.setId(p.getProductId());
                return p;
            } catch (CloneNotSupportedException e) {
                // A node whose clone fails becomes a null element in the result instead of
                // aborting the whole list.
                return null;
            }
        }).collect(Collectors.toList());
    }

    public List<Product> getShipList() {
        String area = null;
        if (localArea.equals("qd") || localArea.equals("sy"))
            area = localArea;
        return baseDao.getShipList(area);
    }

    public List<Product> getSubList(String pid) {
        return baseDao.getSubList(pid);
    }


    public List<Product> getListByIds(String ids) {
        return baseDao.getListByIds(ids);
    }

    /**
     * 获取产品树
     *
     * @param parentId 父节点id
     * @return 产品节点列表
     */
    public List<Product> getProductTree(Long parentId) {
        List<Product> list = new ArrayList<>();
        // Parent 0 builds the whole forest from every node, then trims it so each root keeps only
        // its direct children.
        if (parentId == 0) {    // 加载第一层的全部节点
            list.addAll(TreeUtils.build(getWithDescendant(0L)));

            // 只加载第一层子节点
            list.stream().forEach(product -> product.getChildren().stream().forEach(product1 -> {
                // hasChildren must be read before clear(), because clearing empties the list it is
                // computed from.
                product1.setHasChildren(product1.getChildren().size() > 0);
                product1.getChildren().clear();
            }));
        } else {
            list.addAll(getChildren(parentId));
            // Every parentProductId that occurs in the full list is recorded, so a child has
            // children exactly when its id appears as a key.
            Map<Long, Boolean> childrenMap = new HashMap<>();
            getAll().stream().forEach(product -> {
                if (!childrenMap.containsKey(product.getParentProductId())) {
                    childrenMap.put(product.getParentProductId(), true);
                }
            });
            list.stream().forEach(product -> product.setHasChildren(childrenMap.containsKey(product.getId())));
        }
        return list;
    }

    public List<Product> getProductTree2(String parentIds, String showLevel) {
        List<Product> list = new ArrayList<>();
        list.addAll(getWithDescendant(0L));
        //默认显示层级
        if (StringUtils.isBlank(showLevel))
            showLevel = "equipment";
        // Nodes whose level ranks above the chosen one according to Layer.get are removed before
        // the tree is built; showLevel defaults to "equipment".
        Integer level = Layer.get(showLevel);
        //过滤层级
        list = list.stream().filter(product ->
                Layer.get(product.getLevel()) <= level
        ).collect(Collectors.toList());
        return TreeUtils.build(list);
    }

    public List<Product> getProductTree(String parentIds, String showLevel, String pageCode) {
        String msg = "";
        Date beginDate = new Date();
        List<Product> projectList = getProjectByProductId(null);
        // Each timing message measures from beginDate, so the printed figures are cumulative, not
        // per step.
        msg = "工程查询时间：" + CommonUtils.getDatePoor(new Date(), beginDate) + "\r\n";
        System.out.println(msg);
        Product newestProjectProduct = getProductIdAndProjectId();
        msg = "工程查询时间2：" + CommonUtils.getDatePoor(new Date(), beginDate) + "\r\n";
        System.out.println(msg);
        List<Product> modelList = baseDao.getProduct("'model'", null);
        msg = "产品节点查询时间：" + CommonUtils.getDatePoor(new Date(), beginDate) + "\r\n";
        System.out.println(msg);
        int i = 0;
        for (Product model : modelList) {
            // productIds joins the model's id with the newest productId; for example, model 5 and
            // newest product 9 give "5,9".
            model.setProductIds(model.getId().toString() + "," + newestProjectProduct.getProductId().toString());
            model.setProjectId(newestProjectProduct.getId());
            // One query per model loads its side nodes.
            List<Product> sideList = baseDao.getProduct("'side'", model.getId());
            msg = "产品节点查询时间" + i + "：" + CommonUtils.getDatePoor(new Date(), beginDate) + "\r\n";
            System.out.println(msg);
            model.setChildren(sideList);

            // On the lxProjectList page sides are left without project children; otherwise each
            // side gets the projects whose productId equals its id, taken from the list loaded
            // once at the start.
            if (!"lxProjectList".equals(pageCode)) {
                for (Product side : sideList) {
                    //循环取集合
                    side.setChildren(
                            projectList.stream().filter(item -> {
                                return side.getId().equals(item.getProductId());
                            }).collect(Collectors.toList())
                    );
                }
            }
            i++;
        }
        msg = "产品节点查询时间(总)：" + CommonUtils.getDatePoor(new Date(), beginDate) + "\r\n";
        System.out.println(msg);
        return modelList;
    }

    /**
     * Every productCache and ztProductCache entry is cleared (both cache CORE_PRODUCT), so cached
     * "id:", "product:" and "withdescendant:" results do not outlive a change.
     */
    @Override
    @CacheEvict(value = {"productCache", "ztProductCache"}, allEntries = true)
    public void insert(Product entity) {
        // A missing or zero id gets a fresh IdWorker id, and productId is set to the same value,
        // so the first version's row id and product id agree.
        if (entity.getId() == null || entity.getId() == 0) {
            entity.setId(IdWorker.getId());
            entity.setProductId(entity.getId());
        }
        if (entity.getPid() == null) {
            entity.setPid(Constant.Sys.DEPT_ROOT);
        }
        // getByProductId returns an empty Product instead of null when the parent is absent, so a
        // null id selects the root-based path.
        Product parent = getByProductId(entity.getPid());
        if (parent.getId() != null) {
            // The path extends the parent's: a parent path 1,7 and new id 42 give 1,7,42.
            entity.setParentProductIds(parent.getParentProductIds() + "," + entity.getId());
        } else {
            entity.setParentProductIds(Constant.Sys.DEPT_ROOT + "," + entity.getId());
        }
        entity.setStatus(Status.ENABLE.getValue());
        entity.setVersion(1);

        // Runs after the id is fixed because L2, L3 and L4 nodes copy their own id into the ship,
        // system, subsystem or device fields.
        setProductId(entity, parent);

        baseDao.insert(entity);
    }

    @Override
    @CacheEvict(value = {"productCache", "ztProductCache"}, allEntries = true)
    public void update(Product entity) {
        // The incoming id is treated as a productId; the row found by it supplies the primary key
        // that super.update writes to.
        Product p = getByProductId(entity.getId());
        if (p.getId() == null) {
            throw new RenException("产品节点不存在");
        }
        entity.setId(p.getId());
        Product parent = getByProductId(entity.getPid());
        setProductId(entity, parent);
        super.update(entity);
    }

    @Override
    @CacheEvict(value = {"productCache", "ztProductCache"}, allEntries = true)
    public void deleteLogic(Long[] ids) {
        // Ids are processed in order, and the first id that still has children throws after the
        // ids before it have already been passed to deleteLogic.
        for (int i = 0; i < ids.length; i++) {
            Long id = ids[i];
            List<Product> subList = getChildren(id);
            if (subList.size() > 0) {
                throw new RenException("请先删除下级节点!");
            }
            Product p = getByProductId(id);
            super.deleteLogic(p);
        }

    }

    @Override
    @Cacheable(value = "productCache", key = "'id:' + #id")
    public Product get(Long id) {
        Product product = getByProductId(id);
        // Like getAll, this returns the productId in id.
        product.setId(product.getProductId());
        return product;
    }

    @Cacheable(value = "productCache", key = "'product:' + #id")
    public Product getByProductId(Long id) {
        // Null, zero, unknown and disabled ids all yield an empty Product; callers detect absence
        // by a null getId().
        if (id == null || id == 0) {
            return new Product();
        }
        Product bean = baseDao.selectOne(new QueryWrapper<Product>().lambda().eq(Product::getProductId, id)
                .eq(Product::getStatus, Status.ENABLE.getValue()));
        if (bean == null) {
            bean = new Product();
        }
        return bean;
    }

    public List<Product> getAncestor(Long id) {
        // Ancestor, descendant and child lookups run against the getAll snapshot, not a fresh
        // query.
        return TreeUtils.getAncestor(getAll(), id);
    }

    public List<Product> getWithDescendant(Long id) {
        return TreeUtils.getWithDescendant(getAll(), id);
    }

    @Cacheable(value = "productCache", key = "'withdescendant:' + #id")
    public List<Long> getWithDescendantIds(Long id) {
        return getWithDescendant(id).stream().map(Product::getId).collect(Collectors.toList());
    }


    public List<Product> getDescendant(Long id) {
        return TreeUtils.getDescendant(getAll(), id);
    }

    public List<Product> getChildren(Long id) {
        return getAll().stream().filter(dept -> dept.getPid().equals(id)).collect(Collectors.toList());
    }


    @CacheEvict(value = {"productCache", "ztProductCache"}, allEntries = true)
    public void replace(Product product) {
        if (product.getProductId() == null) {
            throw new RenException("缺少产品ProductId");
        }
        Product db = getByProductId(product.getProductId());
        if (db.getId() == null) {
            throw new RenException("产品节点不存在");
        }
        // The current version stays as a disabled row and the passed product is inserted as the
        // enabled next version; for example, version 3 is disabled and the new row gets 4.
        db.setStatus(Status.DISABLE.getValue());
        baseDao.updateById(db);

        product.setVersion(db.getVersion() + 1);
        product.setStatus(Status.ENABLE.getValue());
        baseDao.insert(product);
    }

    /**
     * 设置产品相关ID
     * 根据当前节点及父节点的层级设置舰号 shipId、系统号 sysId、分系统号 subSysId、设备号 deviceId
     */
    public void setProductId(Product product, Product parent) {
        String level = product.getLevel();
        String parentLevel = parent.getLevel();
        // The L1 branch sets nothing; any level or parent level outside the combinations below
        // also leaves the related ids as they were.
        if (StringUtils.equals("L1", level)) {
            // L1 节点不设置相关ID
        }
        if (StringUtils.equals("L2", level)) {
            // An L2 node is a ship, and its own id becomes shipId.
            product.setShipId(product.getId());
            product.setShipProductId(product.getId());
        }
        if (StringUtils.equals("L3", level)) {
            // An L3 under an L2 is a system; an L3 under another L3 is a subsystem that takes its
            // system id from the parent's id.
            if (StringUtils.equals("L2", parentLevel)) {
                product.setShipId(parent.getShipId());
                product.setShipProductId(parent.getShipProductId());
                product.setSysId(product.getId());
                product.setSysProductId(product.getId());
            }
            if (StringUtils.equals("L3", parentLevel)) {
                product.setShipId(parent.getShipId());
                product.setShipProductId(parent.getShipProductId());
                product.setSysId(parent.getId());
                product.setSysProductId(parent.getId());
                product.setSubSysId(product.getId());
                product.setSubSysProductId(product.getId());
            }
        }
        if (StringUtils.equals("L4", level)) {
            product.setDeviceId(product.getId());
            product.setDeviceProductId(product.getId());
            // Under an L3 parent the grandparent decides the layout: if it is L2 the parent is the
            // system; if it is L3 the parent is the subsystem and the grandparent supplies the
            // system id. For example ship 10, system 20 and subsystem 30 give a device with shipId
            // 10, sysId 20 and subSysId 30.
            if (StringUtils.equals("L3", parentLevel)) {
                Product sup_parent = getByProductId(parent.getPid());
                String supParentLevel = sup_parent.getLevel();
                if (StringUtils.equals("L2", supParentLevel)) {
                    product.setShipId(sup_parent.getShipId());
                    product.setShipProductId(sup_parent.getShipProductId());
                    product.setSysId(parent.getId());
                    product.setSysProductId(parent.getId());
                }
                if (StringUtils.equals("L3", supParentLevel)) {
                    product.setShipId(sup_parent.getShipId());
                    product.setShipProductId(sup_parent.getShipProductId());
                    product.setSysId(sup_parent.getSysId());
                    product.setSysProductId(parent.getSysProductId());
                    product.setSubSysId(parent.getId());
                    product.setSubSysProductId(parent.getId());
                }
            }
            // Under another L4 the device inherits every ship, system and subsystem id from its
            // parent.
            if (StringUtils.equals("L4", parentLevel)) {
                product.setShipId(parent.getShipId());
                product.setShipProductId(parent.getShipProductId());
                product.setSysId(parent.getSysId());
                product.setSysProductId(parent.getSysProductId());
                product.setSubSysId(parent.getSubSysId());
                product.setSubSysProductId(parent.getSubSysProductId());
            }
        }
    }

    public Map<String, String> getMapAllNodeByShipId(Boolean idToNmae, Long shipId) {
        Map<String, String> result = new HashMap<>();
        List<MapData> list = baseDao.getAllNodeByShipId(shipId);
        for (MapData item : list) {
            // idToNmae chooses the direction of the map; with duplicate names or ids the later row
            // overwrites the earlier one.
            if (idToNmae)
                result.put(item.getId().toString(), item.getName());
            else
                result.put(item.getName(), item.getId().toString());
        }
        return result;

    }

    public Long getIdByName(String name) {
        return baseDao.getIdByName(name);
    }

    public Long getIdByNameByProductId(String name, Long productId) {
        return baseDao.getIdByNameByProductId(name, productId);
    }

    /**
     * getProductTree(String, String, String) calls this with null, then matches each project to a
     * side by productId.
     */
    public List<Product> getProjectByProductId(Long sideId){
        return baseDao.getProjectByProductId(sideId);
    }
    public Product getProductIdAndProjectId(){
        return baseDao.getProductIdAndProjectId();
    }
}
