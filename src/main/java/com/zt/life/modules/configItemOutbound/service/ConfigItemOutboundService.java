/*
 * Handles configuration-item outbound requests: listing, deleting, saving, loading, exporting to
 * Word and downloading attachments, each working on a header record and its item rows. save writes
 * the header first, generating a code for a new one, then writes every item row under the header
 * id, links check orders and drives the workflow. getDto assembles the header, its items and the
 * project. exportConfigOutbound and downloadFiles both start from getDto(null, id), so the project
 * always comes from the stored header. The page query carries the logged-in user's secret class
 * and department id from UserContext.
 */
package com.zt.life.modules.configItemOutbound.service;

import cn.hutool.core.convert.Convert;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.configItemOutbound.dao.ConfigItemOutboundDao;
import com.zt.life.modules.configItemOutbound.dto.ConfigItemOutboundDto;
import com.zt.life.modules.configItemOutbound.model.ConfigItemOutbound;
import com.zt.life.modules.configItemOutbound.model.OutboundConfigItem;
import com.zt.life.modules.configItemWarehouse.service.WarehouseConfigItemService;
import com.zt.life.modules.mainPart.utils.GetFilesPath;
import com.zt.life.modules.mainPart.utils.GetShowDictList;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.modules.testCheckOrder.model.TestCheckOrder;
import com.zt.life.modules.testCheckOrder.service.TestCheckOrderService;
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
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 配置项出库申请单
 *
 */

@Service
public class ConfigItemOutboundService extends BaseService<ConfigItemOutboundDao, ConfigItemOutbound> {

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
    @Value("${zt.oss.local-server}")
    private String localServer;


    @Autowired
    private WarehouseConfigItemService configItemService;
    @Autowired
    private OutboundConfigItemService outboundItemService;
    @Autowired
    private TestCheckOrderService testCheckOrderService;
    @Autowired
    private GetShowDictList getShowDictList;
    @Autowired
    private WordFileService wordFileService;
    @Autowired
    private GetFilesPath getFilesPath;
    @Value("${data.sync-path}")
    private String syncPath;
    @Value("${data.key}")
    private String key;


    /**
     * Puts the current user's secretClass and deptId into the query parameters before the DAO
     * query, overwriting any client value under the same key. Workflow state for flow code pzxck
     * is attached only when the list is non-empty, and the whole list is then handed to
     * getPageList.
     */
    public List<ConfigItemOutbound> page(QueryFilter queryFilter) {
        User user = UserContext.getUser();
        Integer secretClass = user.getSecretClass();
        Long deptId = user.getDeptId();
        queryFilter.getQueryParams().put("secretClass",secretClass);
        queryFilter.getQueryParams().put("deptId",deptId);
        List<ConfigItemOutbound> list =baseDao.getList(queryFilter.getQueryParams());
        if (list.size()>0){
            workflowService.getRunFlow(list,"pzxck");
        }
        return queryFilter.getPageList(list);
    }

    /**
     * Logical delete through the base service; this method does not touch the item rows or the
     * check-order links.
     */
    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    /**
     * Saves the header, then the items, then the workflow step, in that order, because new items
     * need the header's id. It always returns true, so failures only surface as exceptions.
     */
    public Boolean save(ConfigItemOutboundDto configItemDto) {
        Long OutboundId = configItemDto.getConfigItemOutbound().getId();

        // An existing header is updated as sent; its code and projectId are not recomputed here.
        if (OutboundId!=null){
            baseDao.updateById(configItemDto.getConfigItemOutbound());
        }else{
            //存入编号
            Map<String, String> map = new HashMap<>();
            map.put("funCode", "config_item_Outbound");
            // A new header needs the DTO-level projectId, since toString() on null throws a
            // NullPointerException. The code rule is looked up by funCode config_item_Outbound and
            // project, and the project id is copied onto the header before the insert.
            map.put("projectId",configItemDto.getProjectId().toString());
            configItemDto.getConfigItemOutbound().setProjectId(configItemDto.getProjectId());
            configItemDto.getConfigItemOutbound().setCode(sysCodeRuleService.getNewCode(map));
            baseDao.insert(configItemDto.getConfigItemOutbound());
            // Reads the id back after the insert so the item rows below can point to the new
            // header.
            OutboundId = configItemDto.getConfigItemOutbound().getId();
        }

        // Every row, new or existing, is pointed at this header and gets warehouseDetailId copied
        // from selectId. A row with an id is updated; a row without one is inserted with the
        // header's projectId.
        for (OutboundConfigItem configItem : configItemDto.getConfigOutboundList()){
            configItem.setOutboundId(OutboundId);
            configItem.setWarehouseDetailId(configItem.getSelectId());
            if (configItem.getId()!=null){
                outboundItemService.update(configItem);
            }else{
                configItem.setOutboundId(OutboundId);
                configItem.setProjectId(configItemDto.getConfigItemOutbound().getProjectId());
                outboundItemService.insert(configItem);
            }
            // 核查单尚未关联配置项时，关联当前出库配置项
            Long checkId = configItem.getCheckId();
            if (checkId!=null){
                TestCheckOrder testCheckOrder = testCheckOrderService.get(checkId);
                // Only a check order whose configItemId is still null gets linked, so an order
                // already tied to an item keeps its link. The id used is the item's id as it
                // stands after the update or insert above.
                if (testCheckOrder.getConfigItemId() == null){
                    Long configItemId = configItem.getId();
                    testCheckOrder.setConfigItemId(configItemId);
                    testCheckOrderService.update(testCheckOrder);
                }
            }
        }

        // Read after the insert branch, so for a new header this is the newly assigned id.
        Long bizId = configItemDto.getConfigItemOutbound().getId();
        FlowInfoDto flowInfoDto = configItemDto.getFlowInfoDto();
        // The submit type is tested as a substring of the literal tj,bl. With tj the flow is
        // started and then the step in stepIdMark is approved; with bl only approvePass runs. With
        // no flowInfoDto, or any other type, the record is saved without touching the workflow.
        if(flowInfoDto!=null && flowInfoDto.getSubmitType() !=null && "tj,bl".contains(flowInfoDto.getSubmitType())){
            if("tj".equals(flowInfoDto.getSubmitType()))
            {
                workflowService.startFlow(flowInfoDto.getFlowCode(),bizId);
            }
            workflowService.approvePass(flowInfoDto.getFlowCode(),bizId,flowInfoDto.getStepIdMark());
        }
        return true;
    }

    /**
     * With an OutboundId, loads the header and its item rows, taking projectId from the stored
     * header when none is passed. Without one, returns an empty header and leaves
     * configOutboundList unset. The project is loaded only when a projectId is known, otherwise
     * getProject() stays null.
     */
    public ConfigItemOutboundDto getDto(Long projectId, Long OutboundId) {

        ConfigItemOutboundDto data = new ConfigItemOutboundDto();
        // 判断是否有ID 有则修改，无则新增
        if (OutboundId != null) {
            data.setId(OutboundId);
            // 查询基本信息
            ConfigItemOutbound configItemOutbound = get(OutboundId); // 配置项基本信息
            data.setConfigItemOutbound(configItemOutbound);
            if (projectId == null){
                projectId = configItemOutbound.getProjectId();
            }

            //查询出库配置项列表信息
            List<OutboundConfigItem> configOutboundList = outboundItemService.getList(OutboundId);
            data.setConfigOutboundList(configOutboundList);

        } else {
            // 新增情况
            ConfigItemOutbound configItemOutbound = new ConfigItemOutbound();
            data.setConfigItemOutbound(configItemOutbound);
        }

        if (projectId!=null){
            data.setProjectId(projectId);
            data.setProject(projectService.get(projectId));
        }

        return data;
    }



    /**
     * Replaces stored ids and dictionary codes on the loaded DTO with display text before
     * rendering the template. Nothing is written back. The two checked exceptions below are
     * rethrown as a RenException; other exceptions propagate to the caller as they are.
     */
    public void exportConfigOutbound(Long id, HttpServletRequest request, HttpServletResponse response){
        try {
            ConfigItemOutboundDto dataObj = this.getDto(null,id);

            // The approver and operator ids go through Convert.toLong to resolve signature paths,
            // each prefixed with the literal 文件图片:. The operator field is overwritten with the
            // signature path.
            String approvalSignPath= "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getConfigItemOutbound().getApprovalId()));
            dataObj.getConfigItemOutbound().setApprovalSign(approvalSignPath);
            String OperatorPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getConfigItemOutbound().getOperatorId()));
            dataObj.getConfigItemOutbound().setOperator(OperatorPath);
            // Stored codes for library_type and is_agree are replaced in place with the display
            // text from GetShowDictList.
            String libraryTypeStr = getShowDictList.getShowDictList(dataObj.getConfigItemOutbound().getLibraryType(), "library_type", false);
            dataObj.getConfigItemOutbound().setLibraryType(libraryTypeStr);
            String ApprovalOpinionStr = getShowDictList.getShowDictList(dataObj.getConfigItemOutbound().getApprovalOpinions(), "is_agree", false);
            dataObj.getConfigItemOutbound().setApprovalOpinions(ApprovalOpinionStr);
            // Swaps each item's secret_class code for its display text. This relies on
            // configOutboundList, which getDto sets only for an existing id.
            for (OutboundConfigItem configItem: dataObj.getConfigOutboundList()) {
                String value = configItem.getSecretClass();
                String secretClassStr = getShowDictList.getShowDictList(value,"secret_class", false);
                configItem.setSecretClass(secretClassStr);
            }

            WordFile wordFile = new WordFile();
            wordFile.setModulePath("配置项出库申请单.docx");
            // The file name is the project's software name plus the template name, so the header
            // must carry a projectId for getProject() to be non-null.
            wordFile.setWordName(dataObj.getProject().getSoftwareName()+"_配置项出库申请单.docx");
            wordFileService.exportWordFile(request,dataObj,wordFile,response);
        } catch (UnsupportedEncodingException e) {
            throw new RenException(ErrorCode.INTERNAL_SERVER_ERROR.getCode(), e, "");
        } catch (FileNotFoundException e) {
            throw new RenException(ErrorCode.INTERNAL_SERVER_ERROR.getCode(), e, "");
        }
    }


    /**
     * 下载文件
     **/
    public void downloadFiles(HttpServletResponse response, HttpServletRequest request, Long id) {
        ConfigItemOutboundDto data = getDto(null,id);
        String projectName = data.getProject().getSoftwareName() + "出库文件";

        // Attachments are looked up with the header id as business id. They are sent under the
        // software name plus 出库文件; as with export, the project comes from the stored header.
        List<SysOss> list =baseDao.getFilesByBusiId(id);

        sysOssConfigService.downloadFilesByosList(request,response,list,projectName);
    }

}
