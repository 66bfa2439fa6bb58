/*
 * Manages configuration-item warehousing orders: a header record with three child lists
 * (configuration items, CM audit rows and QA audit rows), plus the workflow and a Word export.
 * save writes the header first, because its existing or newly generated id is stamped onto every
 * child row; it then upserts the children, back-fills linked check orders and attachments, and
 * finally advances the workflow. getDto builds the same DTO either from stored rows or, for a new
 * order, from dictionary templates and project data. exportWarehouseOrder reuses getDto and
 * rewrites its codes into display text before rendering a Word template.
 */
package com.zt.life.modules.configItemWarehouse.service;

import cn.hutool.core.convert.Convert;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CommonUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.configItemWarehouse.dao.ConfigItemWarehouseDao;
import com.zt.life.modules.configItemWarehouse.dto.ConfigItemWarehouseDto;
import com.zt.life.modules.configItemWarehouse.model.ConfigItemWarehouse;
import com.zt.life.modules.configItemWarehouse.model.WarehouseCmAudit;
import com.zt.life.modules.configItemWarehouse.model.WarehouseConfigItem;
import com.zt.life.modules.configItemWarehouse.model.WarehouseQaAudit;
import com.zt.life.modules.itemCirculatOrder.service.ItemCirculatOrderTechnicalService;
import com.zt.life.modules.mainPart.utils.GetFilesPath;
import com.zt.life.modules.mainPart.utils.GetShowDictList;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.modules.testCheckOrder.model.TestCheckOrder;
import com.zt.life.modules.testCheckOrder.service.TestCheckOrderService;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;
import com.zt.modules.oss.service.SysOssService;
import com.zt.modules.workflow.dto.FlowInfoDto;
import com.zt.modules.workflow.service.WorkflowService;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigItemWarehouseService extends BaseService<ConfigItemWarehouseDao, ConfigItemWarehouse> {

    /**
     * Collaborators: code rules number new orders and items, the workflow service starts and
     * advances flows, and the technical service supplies source ids used to prefill library-type
     * "1" orders.
     */
    @Autowired
    private SysOssConfigService sysOssConfigService;
    @Autowired
    private SysOssService sysOssService;
    @Autowired
    private WorkflowService workflowService;
    @Autowired
    private SysCodeRuleService sysCodeRuleService;
    @Autowired
    private ProjectService projectService;
    @Autowired
    private WarehouseCmAuditService cmAuditService;
    @Autowired
    private WarehouseQaAuditService qaAuditService;
    @Autowired
    private WarehouseConfigItemService  configItemService;
    @Autowired
    private TestCheckOrderService testCheckOrderService;
    @Autowired
    private GetShowDictList getShowDictList;
    @Autowired
    private WordFileService wordFileService;
    @Autowired
    private GetFilesPath getFilesPath;
    @Autowired
    private ItemCirculatOrderTechnicalService  technicalService;

    /**
     * Scopes the query to the current user by adding their secret class and department id to the
     * filter parameters, loads every matching row and only then pages the full list in memory.
     */
    public List<ConfigItemWarehouse> page(QueryFilter queryFilter) {
        User user = UserContext.getUser();
        Integer secretClass = user.getSecretClass();
        Long deptId = user.getDeptId();
        queryFilter.getQueryParams().put("secretClass", secretClass);
        queryFilter.getQueryParams().put("deptId", deptId);
        List<ConfigItemWarehouse> list = baseDao.getList(queryFilter.getQueryParams());
        if (list.size() > 0) {
            // Attaches running-flow information for flow code "pzxrk" to each row; it is skipped
            // when nothing matched.
            workflowService.getRunFlow(list, "pzxrk");
        }
        return queryFilter.getPageList(list);
    }

    /**
     * Logical delete through the base service; child rows are not touched here.
     */
    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    /**
     * 保存
     */
    public Boolean save(ConfigItemWarehouseDto configItemDto) {
        // A non-null header id means edit; null means a new order that needs a project id and a
        // generated code.
        Long warehouseId = configItemDto.getConfigItemWarehouse().getId();
        if (warehouseId != null) {
            //编辑保存
            baseDao.updateById(configItemDto.getConfigItemWarehouse());
        } else {
            //新增保存(需要生成编号)  funCode
            Map<String, String> map = new HashMap<>();
            map.put("funCode", "config_item_warehouse");
            // The code rule is keyed by function code plus project, so numbering can differ per
            // project; getProjectId() must be non-null here or toString() throws.
            map.put("projectId", configItemDto.getProjectId().toString());
            configItemDto.getConfigItemWarehouse().setProjectId(configItemDto.getProjectId());
            configItemDto.getConfigItemWarehouse().setCode(sysCodeRuleService.getNewCode(map));
            baseDao.insert(configItemDto.getConfigItemWarehouse());
            // The id assigned by the insert is read back so every child row below can point to the
            // new header.
            warehouseId = configItemDto.getConfigItemWarehouse().getId();
        }
        for (WarehouseConfigItem configItem : configItemDto.getConfigItemList()) {
            configItem.setWarehouseId(warehouseId);
            // Rows without an item name are skipped entirely: no save, no check-order link and no
            // attachment update, even though the warehouse id was already set on them.
            if (configItem.getItemName() == null) {
                continue;
            }
            if (configItem.getId() != null) {
                WarehouseConfigItem storedItem = configItemService.get(configItem.getId());
                // Existing items are written only when they differ from the stored copy, which
                // avoids needless updates.
                if (CommonUtils.isActureChangeData(configItem, storedItem)) {
                    configItemService.update(configItem);
                }
                // Items follow the header's library type: if it differs, the item takes the header
                // value and is written again, so an item can be updated twice in one pass.
                if (CommonUtils.isActureChangeData(configItemDto.getConfigItemWarehouse().getLibraryType(), configItem.getLibraryType())) {
                    configItem.setLibraryType(configItemDto.getConfigItemWarehouse().getLibraryType());
                    configItemService.update(configItem);
                }
            } else {
                //保存的时候生成项编号
                Map<String, String> map = new HashMap<>();
                String pageCode = configItem.getPageCode();
                // Only page codes found in the list "plan,explain,record,report" get an item
                // identifier, taken from the rule "test_" plus the code; for example "report" uses
                // rule "test_report". Other items are inserted without one.
                if (StringUtils.isNotBlank(pageCode) && "plan,explain,record,report".contains(pageCode)) {
                    map.put("funCode", "test_" + pageCode);
                    configItem.setItemIdentify(sysCodeRuleService.getNewCode(map));
                }
                configItem.setLibraryType(configItemDto.getConfigItemWarehouse().getLibraryType());
                configItem.setWarehouseId(warehouseId);
                configItem.setProjectId(configItemDto.getConfigItemWarehouse().getProjectId());
                configItemService.insert(configItem);
            }
            //关联的检查单尚未绑定配置项时，回填配置项和入库单
            Long checkId = configItem.getCheckId();
            // A linked check order is bound only the first time; if it already has a configuration
            // item, it keeps its existing binding.
            if (checkId != null) {
                TestCheckOrder testCheckOrder = testCheckOrderService.get(checkId);
                if (testCheckOrder.getConfigItemId() == null) {
                    // For a newly inserted item this reads the id set by the insert above, so the
                    // link and the attachment call both need the insert to run first.
                    Long configItemId = configItem.getId();
                    testCheckOrder.setConfigItemId(configItemId);
                    testCheckOrder.setConfigOrderId(warehouseId);
                    testCheckOrderService.update(testCheckOrder);
                }
            }
            //对oss附件表的处理
            sysOssConfigService.updateOss(configItem.getId(), configItem.getFiles());
        }
        //维护审核子表
        for (WarehouseCmAudit cmAudit : configItemDto.getCmAuditList()) {
            // CM and QA audit rows are upserted by id presence; rows removed from the lists are
            // not deleted here.
            cmAudit.setWarehouseId(warehouseId);
            if (cmAudit.getId() != null) {
                cmAuditService.update(cmAudit);
            } else {
                cmAudit.setWarehouseId(warehouseId);
                cmAuditService.insert(cmAudit);
            }
        }
        for (WarehouseQaAudit qaAudit : configItemDto.getQaAuditList()) {
            qaAudit.setWarehouseId(warehouseId);
            if (qaAudit.getId() != null) {
                qaAuditService.update(qaAudit);
            } else {
                qaAudit.setWarehouseId(warehouseId);
                qaAuditService.insert(qaAudit);
            }
        }
        //保存就需要流程提交
        Long bizId = configItemDto.getConfigItemWarehouse().getId();
        FlowInfoDto flowInfoDto = configItemDto.getFlowInfoDto();
        // Submit type "tj" starts the flow and then passes the first step; "bl" only passes the
        // step given by stepIdMark. Any other value, or a missing value, saves without touching
        // the workflow.
        if (flowInfoDto != null && flowInfoDto.getSubmitType() != null && "tj,bl".contains(flowInfoDto.getSubmitType())) {
            if ("tj".equals(flowInfoDto.getSubmitType())) {
                workflowService.startFlow(flowInfoDto.getFlowCode(), bizId);
            }
            workflowService.approvePass(flowInfoDto.getFlowCode(), bizId, flowInfoDto.getStepIdMark());//流程单据挂上去
        }
        return true;
    }

    /**
     * Returns the editing DTO. With a warehouse id, it loads the header and its three child lists,
     * and the project id falls back to the header's when the caller passes null. Without one, it
     * builds a blank header of the given library type.
     */
    public ConfigItemWarehouseDto getDto(Long projectId, Long warehouseId, String libraryType) {
        ConfigItemWarehouseDto data = new ConfigItemWarehouseDto();
        if (warehouseId != null) {
            data.setId(warehouseId);
            ConfigItemWarehouse configItemWarehouse = get(warehouseId);
            data.setConfigItemWarehouse(configItemWarehouse);
            if(configItemWarehouse!=null && projectId==null){
                projectId = configItemWarehouse.getProjectId();
            }
            List<WarehouseCmAudit> CmAuditList = cmAuditService.getList(warehouseId);
            data.setCmAuditList(CmAuditList);
            List<WarehouseQaAudit> QaAuditList = qaAuditService.getList(warehouseId);
            data.setQaAuditList(QaAuditList);
            List<WarehouseConfigItem> ConfigItemList = configItemService.getList(warehouseId);
            data.setConfigItemList(ConfigItemList);
        } else {
            ConfigItemWarehouse configItemWarehouse = new ConfigItemWarehouse();
            configItemWarehouse.setLibraryType(libraryType);
            data.setConfigItemWarehouse(configItemWarehouse);
            // New orders start with audit rows templated from the dictionary types
            // warehouse_cm_audit and warehouse_qa_audit.
            List<WarehouseCmAudit> cmList = this.itemCmList("warehouse_cm_audit");
            data.setCmAuditList(cmList);
            List<WarehouseQaAudit> qaList = this.itemQaList("warehouse_qa_audit");
            data.setQaAuditList(qaList);
            List<WarehouseConfigItem> resultList = new ArrayList<>();
            // Only library type "1" is prefilled with project items; other types start with an
            // empty item list.
            if("1".equals(libraryType)){
                List<String> srcIds = technicalService.getsrcId(projectId);
                // Source ids are passed as one comma-separated string; for example ["5","7"]
                // becomes "5, 7".
                String ids = String.join(", ", srcIds);
                resultList = configItemService.ConfigItemList(projectId, ids);
                for (WarehouseConfigItem item : resultList) {
                    // For items whose source id appears in that string, the item's own version is
                    // cleared and the version currently held in the library for the same source is
                    // shown as the retrospect version.
                    if(item.getSrcId()!=null&&StringUtils.isNotBlank(ids)&&ids.contains(item.getSrcId().toString())){
                        //设置配置项库中的版本
                        WarehouseConfigItem libraryItem = configItemService.getBySrc(projectId,item.getSrcId());
                        item.setVersion(null);
                        item.setRetrospectVersion(libraryItem.getVersion());
                    }
                }
            }
            data.setConfigItemList(resultList);
        }
        // The project is attached only when an id is known, either passed in or taken from the
        // stored header.
        if (projectId != null) {
            data.setProjectId(projectId);
            data.setProject(projectService.get(projectId));
        }
        return data;
    }


    public List<WarehouseCmAudit> itemCmList(String dictType) {
        return baseDao.itemCmList(dictType);
    }

    public List<WarehouseQaAudit> itemQaList(String dictType) {
        return baseDao.itemQaList(dictType);
    }

    /**
     * Renders a stored order to a Word file. getDto is called with a null project id so the
     * project comes from the stored header; its software name is used in the file name. The DTO is
     * changed in place for display only and is never saved.
     */
    public void exportWarehouseOrder(Long id, HttpServletRequest request, HttpServletResponse response,String libraryType) {
        try {
            //查询该工单对应的数据
            ConfigItemWarehouseDto dataObj = this.getDto(null,id,libraryType);
            // Each signer id (QA auditor, CM auditor, approver and operator) is resolved to a
            // signature path, prefixed with a fixed marker string, and written into the matching
            // text field.
            String qaAuditorPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getConfigItemWarehouse().getQaAuditorId()));//质量审核人ID
            dataObj.getConfigItemWarehouse().setQaAuditor(qaAuditorPath);
            String cmAuditorPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getConfigItemWarehouse().getCmAuditorId()));
            dataObj.getConfigItemWarehouse().setCmAuditor(cmAuditorPath);
            String approvalSignPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getConfigItemWarehouse().getApprovalId()));//批准人ID
            dataObj.getConfigItemWarehouse().setApprovalSign(approvalSignPath);
            String operatorPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getConfigItemWarehouse().getOperatorId()));
            dataObj.getConfigItemWarehouse().setOperator(operatorPath);

            //转换字典键值
            String libraryTypeStr = getShowDictList.getShowDictList(dataObj.getConfigItemWarehouse().getLibraryType(),"library_type",false);
            dataObj.getConfigItemWarehouse().setLibraryType(libraryTypeStr);//库类型标识
            String QaAuditResultStr = getShowDictList.getShowDictList(dataObj.getConfigItemWarehouse().getQaAuditResults(),"is_pass",false);
            dataObj.getConfigItemWarehouse().setQaAuditResults(QaAuditResultStr);//质量审核结果
            String CmAuditResultStr = getShowDictList.getShowDictList(dataObj.getConfigItemWarehouse().getCmAuditResults(),"is_pass",false);
            dataObj.getConfigItemWarehouse().setCmAuditResults(CmAuditResultStr);
            String ApprovalOpinionStr = getShowDictList.getShowDictList(dataObj.getConfigItemWarehouse().getApprovalOpinions(),"is_agree",false);
            dataObj.getConfigItemWarehouse().setApprovalOpinions(ApprovalOpinionStr);//配置项入库批准意见

            List<WarehouseCmAudit> cmAuditList = dataObj.getCmAuditList();
            //进行循环,转换字典键值，将每条转换后的值赋值回去
            for (WarehouseCmAudit item:cmAuditList) {
                String value = item.getExamineResult();
                String ExamineResultStr = getShowDictList.getShowDictList(value,"tristate2",false);
                item.setExamineResult(ExamineResultStr);
            }
            List<WarehouseQaAudit> qaAuditList = dataObj.getQaAuditList();
            //进行循环,转换字典键值，将每条转换后的值赋值回去
            for (WarehouseQaAudit item:qaAuditList) {
                String value = item.getExamineResult();
                String ExamineResultStr = getShowDictList.getShowDictList(value,"tristate2",false);
                item.setExamineResult(ExamineResultStr);
            }
            List<WarehouseConfigItem> configItemList = dataObj.getConfigItemList();
            //进行循环,转换字典键值，将每条转换后的值赋值回去
            for (WarehouseConfigItem item:configItemList) {
                String value = item.getSecretClass();
                String secretClassStr = getShowDictList.getShowDictList(value,"secret_class",false);
                item.setSecretClass(secretClassStr);

            }

            WordFile wordFile = new WordFile();
            // The template is chosen by file name, and the download is named after the project's
            // software name plus a fixed suffix.
            wordFile.setModulePath("配置项入库申请单.docx");//说明该接口对应的模板所在目录
            wordFile.setWordName(dataObj.getProject().getSoftwareName()+"_配置项入库申请单.docx");//导出文件名称
            wordFileService.exportWordFile(request, dataObj, wordFile, response);//传data
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
