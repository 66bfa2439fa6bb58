/*
 * Manages a tenant-aware tree of dictionary types and their data items. It builds the visible type
 * tree, validates and saves type changes, imports types and items from a spreadsheet, and copies a
 * platform subtree into the current tenant. It also serves a cached per-tenant DictDto list for
 * lookups by code. tree() is the shared source for validateCode, getUserDicts, copyData and
 * getDictItemsOfDictTree. insert, update, delete and copyData clear the SYS_DICT entry in
 * "sysCache" so the next getUserDicts rebuilds it. Lookups flow getMapDict →
 * getDictItemsByDictType → getByDictType → getDicts, which merges the cached user dictionaries
 * with the constant dictionaries from DictionaryParser.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.zt.common.constant.CacheKey;
import com.zt.common.constant.Constant;
import com.zt.common.entity.BaseEntity;
import com.zt.common.entity.TenantEntity;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.common.utils.CommonUtils;
import com.zt.common.utils.TreeUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.core.dictionary.DictionaryParser;
import com.zt.core.shiro.ImportUtil;
import com.zt.core.sys.dto.DictDto;
import com.zt.core.sys.dto.DictItemDto;
import com.zt.core.sys.dto.DictLeafDto;
import com.zt.core.sys.service.IDictTypeService;
import com.zt.modules.sys.dao.SysDictDataDao;
import com.zt.modules.sys.dao.SysDictTypeDao;
import com.zt.modules.sys.dto.DictTypeDto;
import com.zt.modules.sys.model.SysDictData;
import com.zt.modules.sys.model.SysDictType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 字典类型表 服务实现类
 * </p>
 */
@Service
public class SysDictTypeService extends BaseService<SysDictTypeDao, SysDictType> implements IDictTypeService {
    @Autowired
    private SysDictDataService sysDictDataService;
    @Resource
    private DictionaryParser dictionaryParser;
    @Autowired
    private SysDictDataDao sysDictDataDao;

    /**
     * Builds the type tree the current user sees. The platform tenant gets only platform-owned,
     * non-deleted types, with no visibility filter or ordering. Other users get all non-deleted
     * viewable types, sorted by sort, code and tenant.
     */
    public List<SysDictType> tree()
    {

        User user = UserContext.getUser();
        if (Constant.Sys.PLATFORM_TENANT_ID.equals(user.getTenantId()))
        {
            List<SysDictType> dictTypes = baseDao.selectList(new QueryWrapper<SysDictType>().eq("is_delete",0).eq("tenant_id", Constant.Sys.PLATFORM_TENANT_ID));
            for (SysDictType dictType : dictTypes)
            {
                // Children lists are emptied before TreeUtils.build so each node's children come
                // only from this build.
                dictType.getChildren().clear();
            }
            return TreeUtils.build(dictTypes);
        }

        List<SysDictType> list = baseDao.selectList(new QueryWrapper<SysDictType>().eq("is_delete",0).eq("is_can_view",1).orderByAsc("sort", "dict_type", "tenant_id"));

        for (SysDictType dictType : list)
        {
            dictType.getChildren().clear();
        }
        List<SysDictType> tree = TreeUtils.build(list);
        // Hides a platform root when another root with the same dictType exists, so a tenant's own
        // copy replaces it. For example, platform root "sex" plus tenant root "sex" leaves only
        // the tenant one, while a platform root "color" with no twin stays. Only top-level nodes
        // are compared.
        return tree.stream().filter(type -> !(Constant.Sys.PLATFORM_TENANT_ID.equals(type.getTenantId()) && tree.stream().filter(t -> !t.getId().equals(type.getId()) && t.getDictType().equals(type.getDictType())).count() > 0)).collect(Collectors.toList());
    }

    /**
     * Imports rows of (name, type code, label) from an .xls or .xlsx upload and creates missing
     * root types and one data item per row. It returns a list whose first map holds sum, suc and
     * err as strings, followed by the error map when any row failed. Rows are read only when the
     * workbook has exactly one sheet.
     */
    public List<Map<String,Object>> importDataDictExcel(MultipartFile mutFile,String progressId){

        Date beginDate = new Date();
        List<Map<String,Object>> list = new ArrayList<>();
        Integer sum = 0,suc = 0,err = 0;
        int rowNum=0;
        Map<String,Object> errMap = new HashMap<>();
        try{
            String fileName = mutFile.getOriginalFilename();//文件名
            Workbook workbook = null;//工作簿
            if (fileName != null && fileName.endsWith(".xls")) {
                workbook = new HSSFWorkbook(mutFile.getInputStream());
            } else if (fileName != null && fileName.endsWith(".xlsx")) {
                workbook = new XSSFWorkbook(mutFile.getInputStream());
            }
            assert workbook != null;
            int sheets = workbook.getNumberOfSheets();//sheet总数
            if(sheets == 1){

                //取所有字典和字典数据最大的排序号
                Sheet sheet = null;
                Map<String,DictTypeDto> maxCodeMap = new HashMap<>();//key为dict_type
                // Keyed by dict_type. Each DTO carries the type's id and the highest item sort so
                // far, which later rows keep raising.
                List<DictTypeDto> listMaxCode = baseDao.getMaxSortList();//字典和字典数据的最大排序
                for(DictTypeDto item : listMaxCode){
                    String key = item.getDictType();
                    maxCodeMap.put(key,item);
                }
                // Counts only the types created by this import, starting at 1, so new types get
                // sort 1, 2, 3… regardless of existing types.
                int typeSort = 0;
                for(int i=0;i<sheets;i++){

                    sheet = workbook.getSheetAt(i);
                    int num = sheet.getLastRowNum();//sheet的总行数
                    String sheetName = sheet.getSheetName();
                    // Starts at row index 1, skipping the header row. Progress is written into the
                    // cache under progressId for a polling client.
                    for(int j=1;j<=num;j++){
                        //读进度
                        CacheUtils.put(progressId, "speed", CommonUtils.getPercent(j,num));
                        CacheUtils.put(progressId, "msg", "共" + num + "行，"+"已完成第" + j + "行");

                        // Converts the 0-based row index to the 1-based row number a spreadsheet
                        // shows, as used in error messages.
                        rowNum = j + 1;
                        sum++;
                        String pattern = "yyyy-MM-dd";
                        Row row = sheet.getRow(j);
                        String dictName = ImportUtil.getCellValue(row, 0,pattern);
                        String dictType = ImportUtil.getCellValue(row, 1,pattern);
                        String dictLabel = ImportUtil.getCellValue(row, 2,pattern);

                        if(StringUtils.isEmpty(dictName)){
                            ImportUtil.updateErrMap(errMap, "没有填写字典名称！", sheetName, rowNum);
                            err++;
                            continue;
                        }
                        if(StringUtils.isEmpty(dictType)){
                            ImportUtil.updateErrMap(errMap, "没有填写字典类型！", sheetName, rowNum);
                            err++;
                            continue;
                        }

                        if(StringUtils.isEmpty(dictLabel)){
                            ImportUtil.updateErrMap(errMap, "没有填写字典标签！", sheetName, rowNum);
                            err++;
                            continue;
                        }

                        // An unknown code creates a root type under DICT_ROOT and registers it
                        // with sort 0, so its first item gets value and sort 1.
                        if(maxCodeMap.get(dictType) == null){
                            SysDictType  typeEntity = new SysDictType();
                            typeEntity.setDictType(dictType);
                            typeEntity.setDictName(dictName);
                            typeEntity.setPid(Constant.Sys.DICT_ROOT);
                            typeSort++;
                            typeEntity.setSort(typeSort);
                            typeEntity.setDelete(false);
                            typeEntity.setCanView(true);

                            baseDao.insert(typeEntity);
                            DictTypeDto dm = new DictTypeDto();
                            dm.setDictName(dictName);
                            dm.setDictType(dictType);
                            // Relies on the insert having filled the generated id into typeEntity.
                            dm.setDictTypeId(typeEntity.getId());
                            dm.setSort(0);
                            maxCodeMap.put(dictType,dm);
                        }else{
                            System.out.println("已有数据");
                        }
                        // The item value and sort both equal the previous maximum plus one. For
                        // example, if getMaxSortList reports "sex" at 3, the next two "sex" rows
                        // get 4 and 5.
                        int itemSort = maxCodeMap.get(dictType).getSort() + 1;
                        maxCodeMap.get(dictType).setSort(itemSort);
                        SysDictData itemEntity = new SysDictData();
                        itemEntity.setDictTypeId(maxCodeMap.get(dictType).getDictTypeId());
                        itemEntity.setDictLabel(dictLabel);
                        itemEntity.setDictValue(itemSort);//字典值
                        itemEntity.setSort(itemSort);
                        itemEntity.setDelete(false);
                        sysDictDataDao.insert(itemEntity);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            ImportUtil.updateErrMap(errMap, "导入异常" + e.getMessage(), "", rowNum);
        }
        Date nowDate = new Date();
        String msg = "字典导入时间：" + CommonUtils.getDatePoor(nowDate,beginDate) + "\r\n";
        System.out.println(msg);


        suc = sum - err;
        Map<String,Object> map = new HashMap<>();
        map.put("sum",  sum + "");
        map.put("suc", suc + "");
        map.put("err", err + "");
        list.add(map);
        // The error map is added only when at least one row failed.
        if (!errMap.isEmpty()) list.add(errMap);
        return list;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insert(SysDictType entity) {
        // A type cannot both hold data items and have child types, so adding a child under a
        // parent that already has items is refused.
        if (sysDictDataService.getByType(entity.getPid()).size() > 0)
        {
            throw new RenException("请先删除父节点字典列表!");
        }
        // A missing parent makes the type a root.
        if (entity.getPid() == null)
        {
            entity.setPid(Constant.Sys.DICT_ROOT);
        }
        validateCode(entity);
        // A non-platform tenant may not create a root whose code matches a visible platform root
        // flagged as not overloadable. Tenant types are always stored as viewable.
        if (!UserContext.getUser().isPlatform())
        {
            if (Constant.Sys.DICT_ROOT.equals(entity.getPid()) && baseDao.selectList(new QueryWrapper<SysDictType>().eq("is_delete",0).eq("is_can_view", 1).eq("is_can_overload", 0).lambda().eq(TenantEntity::getTenantId,Constant.Sys.PLATFORM_TENANT_ID).eq(SysDictType::getPid, Constant.Sys.DICT_ROOT).eq(SysDictType::getDictType, entity.getDictType())).size() > 0)
            {
                throw new RenException("该字典类型不允许重载");
            }
            entity.setCanView(true);
        }
        else
        {
            // On the platform, a type that is not viewable cannot be overloadable, since tenants
            // would not see it in tree().
            if (!Boolean.TRUE.equals(entity.isCanView()))
            {
                entity.setCanOverload(false);
            }
        }

        super.insert(entity);

        CacheUtils.remove("sysCache", CacheKey.SYS_DICT);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void update(SysDictType entity) {
        // Loads the stored row so the new parent, visibility and tree position can be checked
        // against it.
        SysDictType tmp = baseDao.selectById(entity.getId());

        if (tmp == null) throw new RenException("查询信息失败");

        List<SysDictType> all = baseDao.selectList(new QueryWrapper<SysDictType>().eq("is_delete",0));

        TreeUtils.updateValidate(all, entity, tmp);

        // The parent-has-items check runs only when the parent actually changes.
        if (!entity.getPid().equals(tmp.getPid()) && sysDictDataService.getByType(entity.getPid()).size() > 0)
        {
            throw new RenException("请先删除父节点字典列表!");
        }
        validateCode(entity);
        // Falls back to the stored visibility so the unboxing of isCanView() below cannot hit
        // null.
        if (entity.isCanView() == null) entity.setCanView(tmp.isCanView());
        if (UserContext.getUser().isPlatform() && !entity.isCanView())
        {
            entity.setCanOverload(false);
        }
        super.update(entity);
        CacheUtils.remove("sysCache", CacheKey.SYS_DICT);
    }

    /**
     * Enforces unique codes. Roots must be unique among the current tenant's non-deleted roots. A
     * nested type must be unique within the whole subtree of its root ancestor.
     */
    private void validateCode(SysDictType entity)
    {
        if (Constant.Sys.DICT_ROOT.equals(entity.getPid()))
        {
            LambdaQueryWrapper<SysDictType> queryWrapper = new QueryWrapper<SysDictType>().eq("is_delete",0).lambda().eq(TenantEntity::getTenantId, UserContext.getUser().getTenantId()).eq(SysDictType::getPid, entity.getPid()).eq(SysDictType::getDictType, entity.getDictType());
            // When updating, the row itself is excluded so saving without changing the code
            // passes.
            if (entity.getId() != null && entity.getId() > 0)
            {
                queryWrapper.ne(BaseEntity::getId, entity.getId());
            }
            if (baseDao.selectList(queryWrapper).size() > 0)
            {
                throw new RenException("字典类型重复");
            }
        }
        else
        {
            // For a nested type, the root ancestor of the parent is found in the visible tree and
            // that root's subtree is flattened. Any other node there with the same code is
            // rejected. For example, "a" and "b" under root "x" cannot both use code "c", but "c"
            // may exist under another root.
            List<SysDictType> tree = tree();
            SysDictType root = TreeUtils.getTreeRoot(TreeUtils.toList(tree), entity.getPid(), Constant.Sys.DICT_ROOT);
            if (root == null) throw new RenException("获取字典类型失败");
            List<SysDictType> treeList = TreeUtils.toList(tree.stream().filter(type -> type.getId().equals(root.getId())).collect(Collectors.toList()).get(0));

            if (treeList.stream().filter(type -> !type.getId().equals(entity.getId()) && type.getDictType().equals(entity.getDictType())).count() > 0)
            {
                throw new RenException("字典类型重复");
            }

        }
    }

    @Transactional(rollbackFor = Exception.class)
    public void delete(Long id) {
        if (baseDao.selectList(new QueryWrapper<SysDictType>().eq("is_delete",0).lambda().eq(SysDictType::getPid, id)).size() > 0)
        {
            throw new RenException("请先删除下级节点!");
        }
        super.deleteLogic(id);
        CacheUtils.remove("sysCache", CacheKey.SYS_DICT);
    }

    public List<DictDto> getUserDicts()
    {

        // The cache entry is one map from tenant id to that tenant's dictionary list, so one
        // SYS_DICT removal invalidates every tenant.
        Map<Long, List<DictDto>> cache = (Map<Long, List<DictDto>>) CacheUtils.get("sysCache", CacheKey.SYS_DICT);
        Long tenantId = UserContext.getUser().getTenantId();
        if (cache != null&&cache.containsKey(tenantId) )
        {
            return cache.get(tenantId);
        }
        List<DictDto> typeList = new ArrayList<>();
        typeList.addAll(getChildren(tree()));
        // getSecondLevelLeaves adds the second-level types again as flat top-level leaves, because
        // getByDictType searches only the top level of this list. Types nested deeper than that
        // cannot be found by code.
        typeList.addAll(getSecondLevelLeaves(tree()));
        // A missing map is created so this tenant's list can be added. Other tenants' cached lists
        // are kept.
        if (cache == null)
        {
            cache = new HashMap<>();
        }
        cache.put(tenantId, typeList);
        CacheUtils.put("sysCache", CacheKey.SYS_DICT, cache);
        return typeList;
    }


    /**
     * For each root that has children, turns each direct child into a flat leaf carrying that
     * child's own data items. Children with no items are skipped. Deeper levels are not visited.
     */
    private List<DictDto> getSecondLevelLeaves(List<SysDictType> children)
    {
        List<DictDto> list = new ArrayList<>();
        for (SysDictType root : children)
        {
            if (root.getChildren().size()>0){
                for(SysDictType type:root.getChildren()){
                    DictDto dto = new DictLeafDto(type.getDictType(), type.getDictName());

                    List<SysDictData> datas = sysDictDataService.getByType(type.getId());
                    if (datas.size() > 0)
                    {
                        for (SysDictData data : datas)
                        {
                            DictItemDto itemDto = new DictItemDto(data.getDictLabel(), String.valueOf(data.getDictValue()), data.getRemark());
                            ((DictLeafDto) dto).getDataList().add(itemDto);
                        }
                        list.add(dto);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Recursively converts types into DTOs. A type with children becomes a group DictDto without
     * items, even if items are stored for it. A childless type becomes a DictLeafDto holding its
     * items, and may be empty. Item values are turned into strings.
     */
    private List<DictDto> getChildren(List<SysDictType> children)
    {
        List<DictDto> list = new ArrayList<>();
        for (SysDictType type : children)
        {
            DictDto dto;
            if (type.getChildren().size() > 0)
            {
                dto = new DictDto(type.getDictType(), type.getDictName());
                dto.getChildren().addAll(getChildren(type.getChildren()));
            }
            else
            {
                dto = new DictLeafDto(type.getDictType(), type.getDictName());
                List<SysDictData> datas = sysDictDataService.getByType(type.getId());
                for (SysDictData data : datas)
                {
                    DictItemDto itemDto = new DictItemDto(data.getDictLabel(), String.valueOf(data.getDictValue()), data.getRemark());
                    ((DictLeafDto) dto).getDataList().add(itemDto);
                }
            }
            list.add(dto);
        }
        return list;
    }

    /**
     * User dictionaries come before the constant dictionaries. Since getByDictType takes the first
     * match, a stored type shadows a constant one with the same code.
     */
    public List<DictDto> getDicts()
    {
        List<DictDto> list = new ArrayList<>();
        list.addAll(getUserDicts());
        list.addAll(dictionaryParser.getConstantDicts());
        return list;
    }

    /**
     * Copies a platform root type, its whole subtree and all their data items into the current
     * tenant under fresh ids. The id must belong to a root of tree(), otherwise get() throws. The
     * type must be platform-owned and overloadable, and the tenant must not already have that code
     * under the same parent.
     */
    public void copyData(Long id) {
        SysDictType dictType = tree().stream().filter(type -> type.getId().equals(id)).findFirst().get();
        if (!Constant.Sys.PLATFORM_TENANT_ID.equals(dictType.getTenantId())) throw new RenException(ErrorCode.DATA_ERROR);
        if (!dictType.isCanOverload()) throw new RenException("该字典类型不能重载");

        if (baseDao.selectList(new QueryWrapper<SysDictType>().eq("is_delete",0).lambda().eq(TenantEntity::getTenantId, UserContext.getUser().getTenantId()).eq(SysDictType::getPid, dictType.getPid()).eq(SysDictType::getDictType, dictType.getDictType())).size() > 0) throw new RenException(ErrorCode.DATA_ERROR);

        List<SysDictType> list = TreeUtils.toList(dictType);

        // Maps each old id to a newly generated one. Parent links and item type ids are then
        // rewritten through this map, so every copied node must point to a parent inside the
        // copied subtree.
        Map<Long, Long> idMap = new HashMap<>();
        for (SysDictType type : list)
        {
            Long oldId = type.getId();
            type.setId(IdWorker.getId());
            idMap.put(oldId, type.getId());
        }
        User user = UserContext.getUser();
        for (SysDictType type : list)
        {
            // Only the root keeps DICT_ROOT as its parent. Any other parent missing from idMap
            // aborts the copy.
            if (!Constant.Sys.DICT_ROOT.equals(type.getPid()))
            {
                Long pid = idMap.get(type.getPid());
                if (pid == null) throw new RenException(ErrorCode.DATA_ERROR);
                type.setPid(pid);
            }
            type.setTenantId(user.getTenantId());
            // Children are cleared so the batch insert receives plain rows.
            type.getChildren().clear();
        }
        super.insertBatch(list, 100);

        List<SysDictData> datas = sysDictDataService.getByTypes(idMap.keySet());
        for (SysDictData data : datas)
        {
            Long dictTypeId = idMap.get(data.getDictTypeId());
            if (dictTypeId == null) throw new RenException(ErrorCode.DATA_ERROR);
            // Clearing the id lets the batch insert assign a new one, so the platform items are
            // not overwritten.
            data.setId(null);
            data.setDictTypeId(dictTypeId);
            data.setTenantId(user.getTenantId());
        }
        sysDictDataService.insertBatch(datas, 100);

        CacheUtils.remove("sysCache", CacheKey.SYS_DICT);
    }

    @Override
    public DictDto getByDictType(String dictType) {
        List<DictDto> list = getDicts().stream().filter(dict -> dict.getDictType().equals(dictType)).collect(Collectors.toList());
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public List<DictItemDto> getDictItemsByDictType(String dictType) {
        List<DictItemDto> list = new ArrayList<>();
        DictDto dict = getByDictType(dictType);
        if (dict != null) {
            if (dict instanceof DictLeafDto) {
                list.addAll(((DictLeafDto) dict).getDataList());
            } else {
                List<DictDto> treeList = TreeUtils.toList(dict.getChildren());
                for (DictDto dto : treeList) {
                    if (dto instanceof DictLeafDto) {
                        list.addAll(((DictLeafDto) dto).getDataList());
                    }
                }
            }
        }
        return list;
    }

    /**
     * idToName must not be null. With true the map goes from value to label, otherwise from label
     * to value. A repeated key keeps the last item.
     */
    public Map<String, String> getMapDict(Boolean idToName, String dictType) {

        List<DictItemDto> list = getDictItemsByDictType(dictType);
        Map<String, String> result = new HashMap<>();
        for (DictItemDto item : list) {
            if (idToName) {
                result.put(item.getDictValue().toString(), item.getDictLabel());
            } else {
                result.put(item.getDictLabel(), item.getDictValue().toString());
            }
        }
        return result;
    }

    /**
     * Resolves the given type to its root ancestor in the visible tree and returns the items of
     * that root's whole dictionary.
     */
    public List<DictItemDto> getDictItemsOfDictTree(Long dictTypeId) {
        SysDictType type = TreeUtils.getTreeRoot(TreeUtils.toList(tree()), dictTypeId, Constant.Sys.DICT_ROOT);
        if (type == null) throw new RenException("字典类型不存在！");
        return getDictItemsByDictType(type.getDictType());
    }
}
