/*
 * Stores, loads, lists and exports configuration item change requests together with their changed
 * items and audit rows. save writes the change header first so its id exists, then updates or
 * inserts the changed items, CM audits and QA audits under that id, links test check orders, and
 * may start or advance a workflow. getDto builds the same DTO shape for editing, filling a new
 * request with default audit rows from dictionary types. exportConfigChange reuses getDto,
 * rewrites codes and signer ids into display text and signature paths, and fills a Word template.
 * page adds the current user's secret class and department to the query.
 */
package com.zt.life.modules.configItemChange.service;

import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import cn.hutool.core.convert.Convert;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.configItemChange.dao.ConfigItemChangeDao;
import com.zt.life.modules.configItemChange.dto.ConfigItemChangeDto;
import com.zt.life.modules.configItemChange.model.ConfigItemChange;
import com.zt.life.modules.configItemWarehouse.model.WarehouseCmAudit;
import com.zt.life.modules.configItemWarehouse.model.WarehouseConfigItem;
import com.zt.life.modules.configItemWarehouse.model.WarehouseQaAudit;
import com.zt.life.modules.configItemWarehouse.service.WarehouseCmAuditService;
import com.zt.life.modules.configItemWarehouse.service.WarehouseConfigItemService;
import com.zt.life.modules.configItemWarehouse.service.WarehouseQaAuditService;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigItemChangeService extends BaseService<ConfigItemChangeDao, ConfigItemChange> {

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
    private WarehouseConfigItemService configItemService;

    @Autowired
    private TestCheckOrderService testCheckOrderService;

    @Autowired
    private GetShowDictList getShowDictList;

    @Autowired
    private WordFileService wordFileService;

    @Autowired
    private GetFilesPath getFilesPath;


    /**
     * Passes the caller's secret class and department to getList, attaches running workflow info
     * for flow code pzxbg, then pages the result; the workflow lookup is skipped when nothing
     * matched.
     */
    public List<ConfigItemChange> page(QueryFilter queryFilter) {
        // only rows the user may see, as the other life pages
        User user = UserContext.getUser();
        queryFilter.getQueryParams().put("secretClass", user.getSecretClass());
        queryFilter.getQueryParams().put("deptId", user.getDeptId());
        List<ConfigItemChange> list = baseDao.getList(queryFilter.getQueryParams());
        if (list.size() > 0) {
            this.workflowService.getRunFlow(list,"pzxbg");
        }
        return queryFilter.getPageList(list);
    }

    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    /**
     * Returns true whenever it finishes without an exception; the DTO's configItemChange must be
     * present.
     */
    public Boolean save(ConfigItemChangeDto configItemDto) {
        Long changeId = configItemDto.getConfigItemChange().getId();
        // A non-null id means an edit: the header is updated and keeps its code. Otherwise a new
        // code is drawn for function config_item_change scoped to the project, and the insert
        // supplies the id that every child loop below stores.
        if (changeId != null) {
            this.baseDao.updateById(configItemDto.getConfigItemChange());
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("funCode", "config_item_change");
            // A new request needs projectId on the DTO, or toString throws a NullPointerException.
            map.put("projectId", configItemDto.getProjectId().toString());
            configItemDto.getConfigItemChange().setProjectId(configItemDto.getProjectId());
            configItemDto.getConfigItemChange().setCode(this.sysCodeRuleService.getNewCode(map));
            this.baseDao.insert(configItemDto.getConfigItemChange());
            changeId = configItemDto.getConfigItemChange().getId();
        }
        // Each changed item is tied to the change id through its warehouseId field, the same field
        // the audit rows use; items with an id are updated, the rest inserted with the header's
        // project id.
        for (WarehouseConfigItem configItem : configItemDto.getConfigChangeList()) {
            configItem.setWarehouseId(changeId);
            if (configItem.getId() != null) {
                this.configItemService.update(configItem);
            } else {
                configItem.setWarehouseId(changeId);
                configItem.setProjectId(configItemDto.getConfigItemChange().getProjectId());
                this.configItemService.insert(configItem);
            }

            //绑定测试项目检查单下的配置项id
            Long checkId = configItem.getCheckId();
            // A check order is linked only once: an order that already points at a configuration
            // item keeps that link. The order returned by get is used without a null check, so the
            // checkId must name an existing order.
            if (checkId != null) {
                TestCheckOrder testCheckOrder = this.testCheckOrderService.get(checkId);
                if (testCheckOrder.getConfigItemId() == null) {
                    // The id is read after the insert or update, so for a new item this relies on
                    // the insert having set it.
                    Long configItemId = configItem.getId();
                    testCheckOrder.setConfigItemId(configItemId);
                    this.testCheckOrderService.update(testCheckOrder);
                }
            }

            // Attachments are bound to the item id, which for a new item comes from the insert
            // above.
            this.sysOssConfigService.updateOss(configItem.getId(), configItem.getFiles());
        }

        // CM and QA audit rows follow the same rule as the items: update when they carry an id,
        // insert otherwise.
        for (WarehouseCmAudit cmAudit : configItemDto.getCmAuditList()) {
            cmAudit.setWarehouseId(changeId);
            if (cmAudit.getId() != null) {
                this.cmAuditService.update(cmAudit);
            } else {
                cmAudit.setWarehouseId(changeId);
                this.cmAuditService.insert(cmAudit);
            }
        }

        for (WarehouseQaAudit qaAudit : configItemDto.getQaAuditList()) {
            qaAudit.setWarehouseId(changeId);
            if (qaAudit.getId() != null) {
                this.qaAuditService.update(qaAudit);
            } else {
                qaAudit.setWarehouseId(changeId);
                this.qaAuditService.insert(qaAudit);
            }
        }

        // Read after the header insert, so a new request already has its id here.
        Long bizId = configItemDto.getConfigItemChange().getId();
        FlowInfoDto flowInfoDto = configItemDto.getFlowInfoDto();
        //提交和保存一起做
        if (flowInfoDto != null && flowInfoDto.getSubmitType() != null && "tj,bl".contains(flowInfoDto.getSubmitType())) {
            //提交前做
            if ("tj".equals(flowInfoDto.getSubmitType()))
                workflowService.startFlow(flowInfoDto.getFlowCode(), bizId);
            // The guard is a substring test on "tj,bl", which tj and bl both pass; tj first starts
            // the flow and then approves the step named by stepIdMark, while bl only approves that
            // step on an existing flow. A null flowInfoDto or submit type leaves the workflow
            // untouched.
            workflowService.approvePass(flowInfoDto.getFlowCode(), bizId, flowInfoDto.getStepIdMark());

        }
        return true;
    }


    /**
     * 获取配置项变更单及其配置项、CM审核、QA审核和项目信息；新建时加载默认审核项
     *
     * @param projectId
     * @param changeId
     * @return
     */
    public ConfigItemChangeDto getDto(Long projectId, Long changeId) {
        ConfigItemChangeDto data = new ConfigItemChangeDto();

        // With a change id, the stored header and its three child lists are loaded by that id and
        // a missing projectId is taken from the header. Without one, an empty header is returned
        // with default CM and QA audit rows, and configChangeList stays empty.
        if (changeId != null) {
            data.setId(changeId);
            ConfigItemChange configItemChange = this.get(changeId);
            data.setConfigItemChange(configItemChange);
            if (projectId == null) {
                projectId = configItemChange.getProjectId();
            }

            List<WarehouseCmAudit> CmAuditList = this.cmAuditService.getList(changeId);
            data.setCmAuditList(CmAuditList);

            List<WarehouseQaAudit> QaAuditList = this.qaAuditService.getList(changeId);
            data.setQaAuditList(QaAuditList);

            List<WarehouseConfigItem> configChangeList = this.configItemService.getList(changeId);
            data.setConfigChangeList(configChangeList);
        } else {
            ConfigItemChange configItemChange = new ConfigItemChange();
            data.setConfigItemChange(configItemChange);

            List<WarehouseCmAudit> CmAuditList = this.baseDao.itemList("change_cm_audit");
            data.setCmAuditList(CmAuditList);

            // itemList is declared to return WarehouseCmAudit rows, so the raw List cast only
            // silences the generic check; the actual element class comes from the mapper's result
            // mapping for this query.
            List<WarehouseQaAudit> QaAuditList = (List) this.baseDao.itemList("change_qa_audit");
            data.setQaAuditList(QaAuditList);
        }
        // The project is looked up only when an id is known, so a new request without projectId
        // carries no project.
        if (projectId != null) {
            data.setProjectId(projectId);
            data.setProject(projectService.get(projectId));
        }
        return data;
    }

    /**
     * Works on an in-memory copy built by getDto and writes nothing back: each signer id becomes a
     * signature path prefixed with 文件图片:, and dictionary codes (library_type, is_pass, is_agree,
     * tristate2, secret_class) are replaced by their display labels before the DTO is handed to
     * the Word export.
     */
    public void exportConfigChange(Long id, HttpServletRequest request, HttpServletResponse response) {
        try {
            // A null projectId makes getDto take it from the stored header; the project loaded
            // that way is needed below for the file name.
            ConfigItemChangeDto dataObj = this.getDto(null, id);
            // Hutool's Convert.toLong turns the stored id into a Long, giving null when the value
            // is null or not numeric.
            String qaAuditorPath = "文件图片:" + getFilesPath.getSignPath(Convert.toLong(dataObj.getConfigItemChange().getQaAuditorId()));
            dataObj.getConfigItemChange().setQaAuditor(qaAuditorPath);
            String cmAuditorPath = "文件图片:" + getFilesPath.getSignPath(Convert.toLong(dataObj.getConfigItemChange().getCmAuditorId()));
            dataObj.getConfigItemChange().setCmAuditor(cmAuditorPath);
            String implementerPath = "文件图片:" + getFilesPath.getSignPath(Convert.toLong(dataObj.getConfigItemChange().getImplementerId()));
            dataObj.getConfigItemChange().setImplementer(implementerPath);
            String approvalSignPath = "文件图片:" + getFilesPath.getSignPath(Convert.toLong(dataObj.getConfigItemChange().getApprovalId()));
            dataObj.getConfigItemChange().setApprovalSign(approvalSignPath);
            String warehouseOperatorPath = "文件图片:" + getFilesPath.getSignPath(Convert.toLong(dataObj.getConfigItemChange().getWarehouseOperatorId()));
            dataObj.getConfigItemChange().setWarehouseOperator(warehouseOperatorPath);
            String libraryTypeStr = getShowDictList.getShowDictList(dataObj.getConfigItemChange().getLibraryType(), "library_type", false);
            dataObj.getConfigItemChange().setLibraryType(libraryTypeStr);
            String QaAuditResultStr = getShowDictList.getShowDictList(dataObj.getConfigItemChange().getQaAuditResults(), "is_pass", false);
            dataObj.getConfigItemChange().setQaAuditResults(QaAuditResultStr);
            String CmAuditResultStr = getShowDictList.getShowDictList(dataObj.getConfigItemChange().getCmAuditResults(), "is_pass", false);
            dataObj.getConfigItemChange().setCmAuditResults(CmAuditResultStr);
            String ApprovalOpinionStr = getShowDictList.getShowDictList(dataObj.getConfigItemChange().getApprovalOpinions(), "is_agree", false);
            dataObj.getConfigItemChange().setApprovalOpinions(ApprovalOpinionStr);
            for (WarehouseCmAudit cmAudit : dataObj.getCmAuditList()) {
                String value = cmAudit.getExamineResult();
                String ExamineResultStr = getShowDictList.getShowDictList(value, "tristate2", false);
                cmAudit.setExamineResult(ExamineResultStr);
            }
            for (WarehouseQaAudit qaAudit : dataObj.getQaAuditList()) {
                String value = qaAudit.getExamineResult();
                String ExamineResultStr = getShowDictList.getShowDictList(value, "tristate2", false);
                qaAudit.setExamineResult(ExamineResultStr);
            }
            for (WarehouseConfigItem configItem : dataObj.getConfigChangeList()) {
                String value = configItem.getSecretClass();
                String secretClassStr = getShowDictList.getShowDictList(value, "secret_class", false);
                configItem.setSecretClass(secretClassStr);
            }
            WordFile wordFile = new WordFile();
            wordFile.setModulePath("配置项变更申请单.docx");
            // The download name is the project's software name followed by the template title.
            wordFile.setWordName(dataObj.getProject().getSoftwareName() + "_配置项变更申请单.docx");
            wordFileService.exportWordFile(request, dataObj, wordFile, response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
