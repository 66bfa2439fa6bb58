/*
 * REST endpoints for configuration item change records: paging, loading one change with its
 * project, creating, updating, deleting, listing warehouse configuration items to choose from, and
 * printing a change request form. Create and update both validate the DTO and pass it to the
 * service's save; only create generates a code first. Attachments of warehouse configuration items
 * are looked up under the config_item_warehouse business type and set on each item before it is
 * returned.
 */
package com.zt.life.modules.configItemChange.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.AddGroup;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.life.modules.configItemChange.dto.ConfigItemChangeDto;
import com.zt.life.modules.configItemChange.model.ConfigItemChange;
import com.zt.life.modules.configItemChange.service.ConfigItemChangeService;
import com.zt.life.modules.configItemWarehouse.model.WarehouseConfigItem;
import com.zt.life.modules.configItemWarehouse.service.WarehouseConfigItemService;
import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * <p>
 * 配置项变更管理 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/configItemChange/ConfigItemChange/")
@Api(tags="config_item_change")
public class ConfigItemChangeController {

	@Autowired
	private ConfigItemChangeService configItemChangeService;

	@Autowired
    private SysCodeRuleService sysCodeRuleService;//自动生产code
	
	@Autowired
	private SysOssConfigService sysOssConfigService;//文件服务接口
	
	@Autowired
	private WarehouseConfigItemService configItemService;

	
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        // Each filter's format binds it to a column and a match suffix, such as a.code^LK for code
        // and p.code^EQ for projectCode; the page and limit parameters are required.
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType="int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType="int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段",  dataType="String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType="String"),
        @ApiImplicitParam(name = "code", value = "配置项变更编号", dataType="String",format="a.code^LK"),
        @ApiImplicitParam(name = "projectCode", value = "项目编号", dataType="String",format="p.code^EQ"),
        @ApiImplicitParam(name = "softwareName", value = "项目名称", dataType="String",format="p.software_name^EQ"),
        @ApiImplicitParam(name = "libraryType", value = "库类型", dataType="String",format="a.library_type^EQ")
})
    public PageResult<ConfigItemChange> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        List<ConfigItemChange> configItemChange =configItemChangeService.page(queryFilter);

        return  PageResult.ok(configItemChange);
    }
	
	@GetMapping("getDto")
    @ApiOperation("信息")
    public Result<ConfigItemChangeDto> getDto(Long projectId,Long changeId){
		ConfigItemChangeDto data =  configItemChangeService.getDto(projectId,changeId);
		//查询附件
		if(changeId != null){
			for(WarehouseConfigItem configItem:data.getConfigChangeList()){
				Long configItemId = configItem.getId();
				OssDto ossDto = sysOssConfigService.getOssByBusiType(configItemId, "config_item_warehouse");
				if( ossDto != null ){
					configItem.setFiles(ossDto);
				}
			}
		}
		
		return Result.ok(data);
    }
	
	
    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody ConfigItemChangeDto configItemDto){
    						  ValidatorUtils.validateEntity(configItemDto, AddGroup.class, DefaultGroup.class);
    						  
    						  //生成编号
    						  Map<String,String> map = new HashMap<>();
    						  // The code is built from the config_item_Change rule and the project
    						  // id, so projectId must be non-null. The code is set on the change
    						  // before save receives the DTO.
    						  map.put("funCode", "config_item_Change");
    						  map.put("projectId", configItemDto.getProjectId().toString());
    						  configItemDto.getConfigItemChange().setCode(sysCodeRuleService.getNewCode(map));
    						  
    						  configItemChangeService.save(configItemDto);
    						  return Result.ok();
    						  
    }
    
    
    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody ConfigItemChangeDto configItemDto){

    						  ValidatorUtils.validateEntity(configItemDto, UpdateGroup.class, DefaultGroup.class);
    						  // Update does not regenerate the code. It calls the same save as
    						  // insert and differs only in its validation groups.
    						  configItemChangeService.save(configItemDto);
    						  
        return Result.ok();
    }

    @DeleteMapping("deleteConfigChange")
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        // An empty or missing id array is rejected by AssertUtils before the service is called.
        AssertUtils.isArrayEmpty(ids, "id");
        configItemChangeService.delete(ids);
        return Result.ok();
    }
	
	 @GetMapping("getItemList")
	    @ApiOperation("获取入库配置项列表")
	    public PageResult<WarehouseConfigItem> getItemList(Long projectId,String ids,String pageCode){
	        
	        //根据 页面的不同编号，配置项状态
	        String type="";
			// A pageCode of demand maps to type 1 and product maps to type 2. Any other value,
			// including null, leaves type empty, and it is passed to the service as it is.
			if("demand".equals(pageCode)){
	 			type="1";
	 		}else if("product".equals(pageCode)){
	 			type="2";
	 		}
	        
	        List<WarehouseConfigItem> resultList = configItemService.warehouseConfigList(projectId,ids,type);
	        for(WarehouseConfigItem result:resultList){
	        	// Attachments are looked up by selectId, not by the item's id, and only for items
	        	// that have a selectId.
	        	if(result.getSelectId()!=null){
 					Long configItemId = result.getSelectId();
 					OssDto ossDto = sysOssConfigService.getOssByBusiType(configItemId, "config_item_warehouse");
	        		if( ossDto != null ){
							result.setFiles(ossDto);
						}
	 			}
			}
	        return PageResult.ok(resultList);
	    }
		
		/**
		 * 打印变更申请单
		 */
		@GetMapping("exportConfigChange")
		@ApiOperation("打印变更申请单")
	    @LogOperation("打印变更申请单")
		public void exportConfigChange(Long id, HttpServletRequest request, HttpServletResponse response){
	    	
			 // The request and response are handed to the service, and this method itself returns
			 // no body.
			 configItemChangeService.exportConfigChange(id, request, response);
	    	
	    }

	
	
	
}
