/*
 * Manages item circulation orders: listing them within the current user's scope, saving an order
 * with its technical-material rows, test agency info and attachments, driving its workflow, and
 * exporting it to Word. save writes the order first so its id can be stamped on each child row,
 * then runs the workflow. At step wplz_wprk with submit type bl it also archives the order into a
 * new warehouse record with config items, copied attachments and CM/QA audit rows. getDto builds
 * the shared DTO that exportCirculatOrder turns into display values before rendering.
 */
package com.zt.life.modules.itemCirculatOrder.service;

import cn.hutool.core.convert.Convert;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.common.utils.UUIDUtil;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.configItemWarehouse.model.ConfigItemWarehouse;
import com.zt.life.modules.configItemWarehouse.model.WarehouseCmAudit;
import com.zt.life.modules.configItemWarehouse.model.WarehouseConfigItem;
import com.zt.life.modules.configItemWarehouse.model.WarehouseQaAudit;
import com.zt.life.modules.configItemWarehouse.service.ConfigItemWarehouseService;
import com.zt.life.modules.configItemWarehouse.service.WarehouseCmAuditService;
import com.zt.life.modules.configItemWarehouse.service.WarehouseConfigItemService;
import com.zt.life.modules.configItemWarehouse.service.WarehouseQaAuditService;
import com.zt.life.modules.itemCirculatOrder.dao.ItemCirculatOrderDao;
import com.zt.life.modules.itemCirculatOrder.dto.ItemCirculatOrderDto;
import com.zt.life.modules.itemCirculatOrder.model.ItemCirculatOrder;
import com.zt.life.modules.itemCirculatOrder.model.ItemCirculatOrderTechnical;
import com.zt.life.modules.mainPart.utils.GetFilesPath;
import com.zt.life.modules.mainPart.utils.GetShowDictList;
import com.zt.life.modules.project.model.Project;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.modules.sysBaseInfo.service.TestAgencyInfoService;
import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;
import com.zt.modules.oss.model.SysOss;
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

/**
 * (ItemCirculatOrder)表服务实现类
 */
@Service
public class ItemCirculatOrderService extends BaseService<ItemCirculatOrderDao, ItemCirculatOrder> {

    @Autowired
    private SysOssConfigService sysOssConfigService;

    @Autowired
    private SysOssService sysOssService;

    @Autowired
    private TestAgencyInfoService testAgencyInfoService;

    @Autowired
    private SysCodeRuleService sysCodeRuleService;

    @Autowired
    private ProjectService projectService;

    @Autowired
    private ItemCirculatOrderTechnicalService technicalService;

    @Autowired
    private WorkflowService workflowService;

    @Autowired
    private GetShowDictList getShowDictList;

    @Autowired
    private WordFileService wordFileService;

    @Autowired
    private GetFilesPath getFilesPath;

    @Autowired
    private ConfigItemWarehouseService configItemWarehouseService;

    @Autowired
    private WarehouseCmAuditService cmAuditService;

    @Autowired
    private WarehouseQaAuditService qaAuditService;

    @Autowired
    private WarehouseConfigItemService configItemService;

    /**
     * 查询物品流转单列表
     *
     * @param queryFilter
     * @return
     */
    public List<ItemCirculatOrder> page(QueryFilter queryFilter) {
        // The user's secret class and department are put into the query params so the DAO query
        // can filter by them; the filtered list is then handed to getPageList for paging.
        User user = UserContext.getUser();
        Integer secretClass = user.getSecretClass();
        Long deptId = user.getDeptId();
        queryFilter.getQueryParams().put("secretClass", secretClass);
        queryFilter.getQueryParams().put("deptId", deptId);

        List<ItemCirculatOrder> list = baseDao.getList(queryFilter.getQueryParams());
        // The orders go to the workflow service with flow code wplz; the call is skipped for an
        // empty list.
        if(list.size()>0){
            workflowService.getRunFlow(list, "wplz");
        }
        return queryFilter.getPageList(list);
    }

    /**
     * 删除物品流转单
     *
     * @param ids 主键
     */
    public void delete(Long[] ids) {
        // Logical delete through BaseService; technical rows, attachments and test agency info are
        // not touched here.
        super.deleteLogic(ids);
    }

    /**
     * 保存物品流转单
     *
     * @param itemCirculatOrderDto 物品流转单Dto
     */
    public Long save(ItemCirculatOrderDto itemCirculatOrderDto) {
        User user = UserContext.getUser();
        String userName = user.getRealName();
        String currentUserId = user.getId().toString();
        // Return value: stays 0 unless this call archives the order, in which case it becomes the
        // new warehouse record's id.
        Long configItemWarehouseId = 0L;
        Long circulatOrderId = itemCirculatOrderDto.getCirculatOrder().getId();
        // An order with an id is updated in place; a new one gets its projectId and a code from
        // the item_circulat_order code rule for that project, and is inserted so its generated id
        // exists for the child rows.
        if (circulatOrderId != null){
            baseDao.updateById(itemCirculatOrderDto.getCirculatOrder());
        }else {
            Map<String, String> map = new HashMap<>();
            map.put("funCode", "item_circulat_order");
            map.put("projectId", itemCirculatOrderDto.getProjectId().toString());
            itemCirculatOrderDto.getCirculatOrder().setProjectId(itemCirculatOrderDto.getProjectId());
            itemCirculatOrderDto.getCirculatOrder().setCode(sysCodeRuleService.getNewCode(map));

            baseDao.insert(itemCirculatOrderDto.getCirculatOrder());
            // Read back after insert; the technical rows and test agency info below are keyed by
            // this id.
            circulatOrderId = itemCirculatOrderDto.getCirculatOrder().getId();
        }

        // Rows without a name are skipped completely: not saved, no attachments bound, and not
        // archived later. Each named row is linked to the order, then updated if it has an id or
        // inserted otherwise.
        for (ItemCirculatOrderTechnical circulatOrderTechnical : itemCirculatOrderDto.getTechnicalList()) {
            if (circulatOrderTechnical.getName() != null){
                circulatOrderTechnical.setCirculatOrderId(circulatOrderId);
                if (circulatOrderTechnical.getId() != null){
                    technicalService.update(circulatOrderTechnical);
                }else{
                    circulatOrderTechnical.setCirculatOrderId(circulatOrderId);
                    technicalService.insert(circulatOrderTechnical);
                }
                // 上传附件
                sysOssConfigService.updateOss(circulatOrderTechnical.getId(), circulatOrderTechnical.getFiles());
            }
        }

        // Id 10000 is the default agency record that getDto falls back to; data carrying it is
        // inserted as a new record whose id is the order id, giving each order its own copy.
        // Example: order 42 opened with default 10000 is saved as record 42, later saves then
        // update 42. A null id throws NullPointerException on unboxing.
        if (itemCirculatOrderDto.getTestAgencyInfo().getId() == 10000){
            itemCirculatOrderDto.getTestAgencyInfo().setId(circulatOrderId);
            testAgencyInfoService.insert(itemCirculatOrderDto.getTestAgencyInfo());
        }else {
            testAgencyInfoService.update(itemCirculatOrderDto.getTestAgencyInfo());
        }

        // Equals circulatOrderId at this point, because the insert branch set the id on the same
        // order object.
        Long bizId = itemCirculatOrderDto.getCirculatOrder().getId();
        FlowInfoDto flowInfoDto = itemCirculatOrderDto.getFlowInfoDto();
        // Workflow steps run only when submitType is a substring of "tj,bl", e.g. "tj" or "bl"; a
        // null DTO or null submit type skips them.
        if (flowInfoDto != null && flowInfoDto.getSubmitType() != null && "tj,bl".contains(flowInfoDto.getSubmitType())) {
            // tj starts the flow, and then the shared approvePass below still runs for it.
            if ("tj".equals(flowInfoDto.getSubmitType())) {
                workflowService.startFlow(flowInfoDto.getFlowCode(), bizId);
            }else if ("wplz_wprk".equals(flowInfoDto.getStepIdMark()) && "bl".equals(flowInfoDto.getSubmitType())){
                // 入库归档
                String Code = itemCirculatOrderDto.getCirculatOrder().getCode();
                // The id is generated here so the config items and audit rows can point at the
                // warehouse record; it is also what save returns.
                configItemWarehouseId = UUIDUtil.generateId();

                // 库表记录
                ConfigItemWarehouse configItemWarehouse = new ConfigItemWarehouse();
                configItemWarehouse.setId(configItemWarehouseId);
                configItemWarehouse.setProjectId(itemCirculatOrderDto.getProjectId());
                configItemWarehouse.setLibraryType("1");
                Map<String, String> map = new HashMap<>();
                map.put("funCode", "config_item_warehouse");
                map.put("projectId", itemCirculatOrderDto.getProjectId().toString());
                configItemWarehouse.setCode(sysCodeRuleService.getNewCode(map));
                configItemWarehouseService.insert(configItemWarehouse);

                // 配置项入库
                Long WarehouseConfigItemId = 0L;
                // Walks the same technicalList saved above, so rows inserted earlier already have
                // ids; nameless rows are skipped to match the save loop.
                for (int i = 0; i < itemCirculatOrderDto.getTechnicalList().size() ; i++) {
                    ItemCirculatOrderTechnical circulatOrderTechnical = itemCirculatOrderDto.getTechnicalList().get(i);
                    if (circulatOrderTechnical.getName() == null){
                        continue;
                    }
                    Long circulatOrderTechnicalId = circulatOrderTechnical.getId();

                    // Fresh id per config item, also used as the busiId of its copied attachments.
                    WarehouseConfigItemId = UUIDUtil.generateId();

                    WarehouseConfigItem warehouseConfigItem = new WarehouseConfigItem();
                    warehouseConfigItem.setId(WarehouseConfigItemId);
                    warehouseConfigItem.setProjectId(itemCirculatOrderDto.getProjectId());
                    warehouseConfigItem.setLibraryType("1");
                    warehouseConfigItem.setSrcId(circulatOrderTechnicalId);
                    warehouseConfigItem.setWarehouseId(configItemWarehouseId);
                    warehouseConfigItem.setNo(circulatOrderTechnical.getNo());

                    // Item name is the technical name with every occurrence of the order code
                    // removed, e.g. name "ORD-7 Design spec" with code "ORD-7" gives " Design
                    // spec" (leading space kept). The full name goes to itemIdentify, and the
                    // row's identify goes to version. A null order code makes replace throw
                    // NullPointerException.
                    String itemName = circulatOrderTechnical.getName();
                    itemName = itemName.replace(Code, "");
                    warehouseConfigItem.setItemName(itemName);
                    warehouseConfigItem.setItemIdentify(circulatOrderTechnical.getName());
                    warehouseConfigItem.setVersion(circulatOrderTechnical.getIdentify());
                    warehouseConfigItem.setSecretClass(circulatOrderTechnical.getSecretClass());
                    configItemService.insert(warehouseConfigItem);

                    // 入库后转存附件到配置项入库单附件
                    List<SysOss> sysOssList = sysOssService.getSysOssByBusiIdAnd(circulatOrderTechnicalId, "circulat_order");
                    for (SysOss sysOss : sysOssList){
                        sysOss.setId(UUIDUtil.generateId());
                        sysOss.setBusiId(WarehouseConfigItemId);
                        sysOss.setBusiType("config_item_warehouse");
                        sysOss.setBusiTypeName("配置项入库");
                        sysOss.setBusiField("config_item_warehouse");
                        sysOss.setBusiFieldName("配置项入库");
                        sysOssService.insert(sysOss);
                    }
                }

                // cm数据
                List<WarehouseCmAudit > cmList = configItemWarehouseService.itemCmList("warehouse_cm_audit");
                for (WarehouseCmAudit cmAudit : cmList){
                    cmAudit.setWarehouseId(configItemWarehouseId);
                    cmAuditService.insert(cmAudit);
                }

                // qa数据
                List<WarehouseQaAudit> qaList = configItemWarehouseService.itemQaList("warehouse_qa_audit");
                for (WarehouseQaAudit qaAudit : qaList){
                    qaAudit.setWarehouseId(configItemWarehouseId);
                    qaAuditService.insert(qaAudit);
                }
            }
            // At step wplz_wprk, for tj as well as bl, issueSituation is set to "1" and the order
            // is written again before approval.
            if ("wplz_wprk".equals(flowInfoDto.getStepIdMark())){
                itemCirculatOrderDto.getCirculatOrder().setIssueSituation("1");
                baseDao.updateById(itemCirculatOrderDto.getCirculatOrder());
            }
            // Advances the flow for both tj and bl; in the tj case this follows startFlow.
            workflowService.approvePass(flowInfoDto.getFlowCode(), bizId, flowInfoDto.getStepIdMark());
        }
        return configItemWarehouseId;
    }

    /**
     * For an existing order (circulatOrderId given) the DTO is filled from stored rows and
     * projectId falls back to the order's project when null; for a new order it gets a blank order
     * and the project-level rows from itemList as its initial technical list.
     */
    public ItemCirculatOrderDto getDto(Long projectId, Long circulatOrderId) {
        ItemCirculatOrderDto data = new ItemCirculatOrderDto();
        if (circulatOrderId != null){
            data.setId(circulatOrderId);
            ItemCirculatOrder itemCirculatOrder = get(circulatOrderId);
            data.setCirculatOrder(itemCirculatOrder);
            if (projectId == null){
                projectId = itemCirculatOrder.getProjectId();
            }
            data.setTestAgencyInfo(testAgencyInfoService.get(circulatOrderId));
            // 技术资料
            List<ItemCirculatOrderTechnical> technicalList = technicalService.getList(circulatOrderId);
            data.setTechnicalList(technicalList);
        }else {
            ItemCirculatOrder itemCirculatOrder = new ItemCirculatOrder();
            data.setCirculatOrder(itemCirculatOrder);
            // 技术资料
            List<?> technicalList = technicalService.itemList(projectId);
            // itemList returns List<?>, so the raw cast is what lets those rows be stored as the
            // technical list.
            data.setTechnicalList((List) technicalList);
        }

        // softwareType is collapsed to two values on the returned project: "3" becomes "2", and
        // anything else, null included, becomes "1". Without a projectId the DTO carries no
        // project.
        if (projectId != null){
            data.setProjectId(projectId);
            Project project = projectService.get(projectId);
            String type = project.getSoftwareType();
            if ("3".equals(type)){
                type = "2";
            }else{
                type = "1";
            }
            project.setSoftwareType(type);
            data.setProject(project);
        }

        // With no stored agency info (a new order, or none saved for it) the default record 10000
        // is used; save recognizes that id and inserts a per-order copy.
        if (data.getTestAgencyInfo() == null){
            data.setTestAgencyInfo(testAgencyInfoService.get(10000L));
        }

        // Attachments are loaded only for existing orders; a row's files stays null when
        // getOssByBusiType returns null.
        if (circulatOrderId != null){
            for (ItemCirculatOrderTechnical technical : data.getTechnicalList()){
                Long technicalId = technical.getId();
                OssDto ossDto = sysOssConfigService.getOssByBusiType(technicalId, "circulat_order");
                if (ossDto != null){
                    technical.setFiles(ossDto);
                }
            }
        }
        return data;
    }

    /**
     * Calls getDto with a null projectId so the project comes from the order, then overwrites
     * display fields on the returned objects before rendering with the 物品流转单.docx template: five
     * person fields become "文件图片:"-prefixed signature paths looked up from their stored ids, and
     * situation fields become is_or_not dictionary labels.
     */
    public void exportCirculatOrder(Long id, HttpServletRequest request, HttpServletResponse response) {
        try {
            ItemCirculatOrderDto dataObj = getDto(null, id);

            // Convert.toLong turns each stored person id into a Long for the signature path
            // lookup.
            String acceptorPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getCirculatOrder().getItemAcceptorId()));
            dataObj.getCirculatOrder().setItemAcceptor(acceptorPath);
            String detectorPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getCirculatOrder().getCalibratDetectorId()));
            dataObj.getCirculatOrder().setCalibratDetector(detectorPath);
            String issuerPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getCirculatOrder().getItemIssuerId()));
            dataObj.getCirculatOrder().setItemIssuer(issuerPath);
            String depositPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getCirculatOrder().getDepositorId()));
            dataObj.getCirculatOrder().setDepositor(depositPath);
            String detectAcceptorPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getCirculatOrder().getDetectAcceptorId()));
            dataObj.getCirculatOrder().setDetectAcceptor(detectAcceptorPath);

            // Four situations get labels in separate *Str properties, while depositSituation and
            // detectAcceptSituation are overwritten with their labels in place.
            String itemRequireStr = getShowDictList.getShowDictList(dataObj.getCirculatOrder().getItemRequire(), "is_or_not", false);
            dataObj.getCirculatOrder().setItemRequireStr(itemRequireStr);
            String acceptSituationStr = getShowDictList.getShowDictList(dataObj.getCirculatOrder().getAcceptSituation(), "is_or_not", false);
            dataObj.getCirculatOrder().setAcceptSituationStr(acceptSituationStr);
            String detectSituationStr = getShowDictList.getShowDictList(dataObj.getCirculatOrder().getDetectSituation(), "is_or_not", false);
            dataObj.getCirculatOrder().setDetectSituationStr(detectSituationStr);
            String issueSituationStr = getShowDictList.getShowDictList(dataObj.getCirculatOrder().getIssueSituation(), "is_or_not", false);
            dataObj.getCirculatOrder().setIssueSituationStr(issueSituationStr);
            String depositSituation = getShowDictList.getShowDictList(dataObj.getCirculatOrder().getDepositSituation(), "is_or_not", false);
            dataObj.getCirculatOrder().setDepositSituation(depositSituation);
            String detectAcceptSituation = getShowDictList.getShowDictList(dataObj.getCirculatOrder().getDetectAcceptSituation(), "is_or_not", false);
            dataObj.getCirculatOrder().setDetectAcceptSituation(detectAcceptSituation);

            // Each technical row's secret class code is replaced in place by its secret_class
            // label, so these objects serve only for display afterwards.
            for (ItemCirculatOrderTechnical technical : dataObj.getTechnicalList()){
                String value = technical.getSecretClass();
                String secretClassStr = getShowDictList.getShowDictList(value, "secret_class", false);
                technical.setSecretClass(secretClassStr);
            }

            WordFile wordFile = new WordFile();
            wordFile.setModulePath("物品流转单.docx");
            // The download name is the project's software name followed by _物品流转单.docx.
            wordFile.setWordName(dataObj.getProject().getSoftwareName()+"_物品流转单.docx");
            wordFileService.exportWordFile(request,dataObj,wordFile, response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
