/*
 * Builds and guards module records grouped under dictionary categories. insert refuses a module
 * whose code already exists at the same level, checked through getByCode. tree merges the
 * dictionary items of the type named by level with that level's undeleted modules, links them
 * through an id offset of 10, and hands the flat list to TreeUtils.build.
 */
package com.zt.life.core.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.common.utils.TreeUtils;
import com.zt.core.sys.dto.DictItemDto;
import com.zt.core.sys.dto.DictLeafDto;
import com.zt.core.sys.service.IDictTypeService;
import com.zt.life.core.dao.ModuleDao;
import com.zt.life.core.model.Module;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ModuleService extends BaseService<ModuleDao, Module> {
    @Autowired
    IDictTypeService dictTypeService;


    @Override
    public void insert(Module entity) {
        // Only a match on code and level together counts as a duplicate; the same code at another
        // level is accepted.
        if(getByCode(entity.getCode(),entity.getLevel())!=null){
            throw  new RenException("编码已存在！");
        }
        super.baseDao.insert(entity);
    }

    public Module getByCode(String code,String level){
        return baseDao.selectOne(new QueryWrapper<Module>().lambda()
                .eq(Module::getCode,code)
                .eq(Module::getLevel,level));
    }
    public List<Module> tree(String level) {
        DictLeafDto dictDto = (DictLeafDto) dictTypeService.getByDictType(level);
        List<Module> dataList = new ArrayList<>();
        if (dictDto != null) {
            dictDto.getDataList().forEach(SystemEquipment -> {
                dataList.add(toSystemEquipment(SystemEquipment));
            });
        }
        List<Module> selectList = baseDao.selectList(new QueryWrapper<Module>()
                .eq("is_delete",0)
                .lambda().eq(Module::getLevel,level));
        selectList.stream().forEach(item->{
            // The offset of 10 matches the id given to dictionary roots, so a module of type 3
            // gets pid 13, the id of the root built from dictionary value "3".
            item.setPid(item.getType()+10L);
        });
        dataList.addAll(selectList);

        List<Module> returnList= TreeUtils.build(dataList);
        // Only roots that gained at least one child are returned, so categories with no modules
        // are dropped.
        return returnList.stream().filter(item->{return item.getChildren().size()>0;})
                .collect(Collectors.toList());
    }
    private Module toSystemEquipment(DictItemDto dictItemDto) {
        Module module = new Module();
         module.setPid(Long.parseLong("-1"));
         // Dictionary values must parse as numbers, or Long.valueOf throws NumberFormatException;
         // value "3" gives id 13.
         module.setId(Long.valueOf(dictItemDto.getDictValue())+10);
         module.setName(dictItemDto.getDictLabel());
        return module;
    }
}
