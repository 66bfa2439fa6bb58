/*
 * Manages QA audit reports together with their nonconformance rows, attachments and approval
 * workflow. page limits the query to the current user's secret class and department, then adds
 * running-flow and attachment data before paging. getDto builds the report view either from a
 * saved report or from an empty report with rows generated for the project, then attaches the
 * project. save writes the report and its rows, updates attachments and may start or advance the
 * workflow; exportQaReport reuses getDto to fill a Word template.
 */
package com.zt.life.modules.qaAuditReport.service;

import cn.hutool.core.convert.Convert;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CommonUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.mainPart.utils.GetFilesPath;
import com.zt.life.modules.mainPart.utils.GetShowDictList;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.modules.qaAuditReport.dao.QaAuditReportDao;
import com.zt.life.modules.qaAuditReport.dto.QaAuditReportDto;
import com.zt.life.modules.qaAuditReport.model.QaAuditReport;
import com.zt.life.modules.qaAuditReport.model.QaAuditReportIncongruent;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;
import com.zt.modules.oss.service.SysOssService;
import com.zt.modules.sys.service.SysUserService;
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
 * QA审核报告
 *
 */
@Service
public class QaAuditReportService extends BaseService<QaAuditReportDao, QaAuditReport> {
    @Autowired
    private SysOssConfigService sysOssConfigService;
    @Autowired
    private SysOssService sysOssService;
    @Autowired
    private SysCodeRuleService sysCodeRuleService;
    @Autowired
    private ProjectService projectService;
    @Autowired
    private GetShowDictList getShowDictList;
    @Autowired
    private WordFileService wordFileService;
    @Autowired
    private GetFilesPath getFilesPath;
    @Autowired
    private QaAuditReportIncongruentService incongruentService;
    @Autowired
    private WorkflowService workflowService;
    @Autowired
    private SysUserService sysUserService;

    /**
     * Adds the current user's secretClass and deptId to the filter's params, replacing any values
     * the client sent under those keys.
     */
    public List<QaAuditReport> page(QueryFilter queryFilter) {
        User user = UserContext.getUser();
        Integer secretClass = user.getSecretClass();
        Long deptId = user.getDeptId();
        queryFilter.getQueryParams().put("secretClass",secretClass);
        queryFilter.getQueryParams().put("deptId",deptId);
        List<QaAuditReport> list = baseDao.getList(queryFilter.getQueryParams());
        // Flow status and attachments are added only when rows exist; the whole filtered list is
        // fetched and processed before getPageList is applied.
        if (list!=null&&list.size()>0){
            workflowService.getRunFlow(list, "qashbg");
            sysOssService.setListOsses(list, "qa_audit_report");
        }
        return queryFilter.getPageList(list);
    }

    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    /**
     * With a reportId the saved report and its rows are loaded; without one an empty report and
     * the rows from createList(projectId) are returned. Example: getDto(null, 7) loads report 7
     * and takes its projectId for the project lookup.
     */
    public QaAuditReportDto getDto(Long projectId,Long reportId){
        QaAuditReportDto data = new QaAuditReportDto();
        Map<String,String> map = new HashMap<>();
        map.put("contract","合同评审阶段");
        map.put("require","测试需求分析与策划阶段");
        map.put("execute","测试设计、实现与执行阶段");
        map.put("summary","测试总结阶段");
        if (reportId!=null){
            data.setId(reportId);
            QaAuditReport auditReport = get(reportId);
            data.setAuditReport(auditReport);
            // A projectId passed by the caller takes precedence; the report's own value is used
            // only when none is given.
            if (auditReport!=null&&projectId==null){
                projectId = auditReport.getProjectId();
            }
            List<QaAuditReportIncongruent> incongruentList = this.incongruentService.getList(reportId);
            data.setIncongruentList(incongruentList);
        }else {
            QaAuditReport auditReport = new QaAuditReport();
            data.setAuditReport(auditReport);
            List<QaAuditReportIncongruent> incongruentList = this.incongruentService.createList(projectId);
            data.setIncongruentList(incongruentList);
        }
        // Replaces each issue's phase code with its label in place. A value not in the map (a label
        // that a save stored) is kept.
        for (QaAuditReportIncongruent incongruent : data.getIncongruentList()) {
            String type = map.getOrDefault(incongruent.getDiscoveryPhase(), incongruent.getDiscoveryPhase());
            incongruent.setDiscoveryPhase(type);
        }
        // The project is set only when a projectId is known; exportQaReport reads it without a
        // check, so it needs a report whose projectId is set.
        if (projectId!=null){
            data.setProjectId(projectId);
            data.setProject(this.projectService.get(projectId));
        }
        return data;
    }

    /**
     * 功能描述
     *  保存QA审核报告
     * @param qaAuditReportDto
     * @return
     */
    public Boolean save(QaAuditReportDto qaAuditReportDto){
        // A non-null report id means update; otherwise a code is generated from the
        // qa_audit_report rule for the project and the report is inserted.
        Long reportId = qaAuditReportDto.getAuditReport().getId();
        if (reportId!=null){
            baseDao.updateById(qaAuditReportDto.getAuditReport());
        }else {
            Map<String,String> map = new HashMap<>();
            map.put("funCode","qa_audit_report");
            // A new report needs the DTO's projectId: toString on a null value throws here.
            map.put("projectId",qaAuditReportDto.getProjectId().toString());
            qaAuditReportDto.getAuditReport().setProjectId(qaAuditReportDto.getProjectId());
            qaAuditReportDto.getAuditReport().setCode(this.sysCodeRuleService.getNewCode(map));
            baseDao.insert(qaAuditReportDto.getAuditReport());
            // Read back from the entity after insert so the rows and attachments below are linked
            // to the new report.
            reportId = qaAuditReportDto.getAuditReport().getId();
        }
        for (QaAuditReportIncongruent incongruent : qaAuditReportDto.getIncongruentList()){
            incongruent.setReportId(reportId);
            if (incongruent.getId()!=null){
                QaAuditReportIncongruent old = incongruentService.get(incongruent.getId());
                // A row is written only when CommonUtils reports a change against the stored copy,
                // so unchanged rows cause no update.
                if (CommonUtils.isActureChangeData(incongruent,old)){
                    incongruentService.update(incongruent);
                }
            }else {
                // Only new rows get the project id, taken from the report entity; existing rows
                // keep whatever the client sent.
                incongruent.setProjectId(qaAuditReportDto.getAuditReport().getProjectId());
                incongruentService.insert(incongruent);
            }
        }
        sysOssConfigService.updateOss(reportId, qaAuditReportDto.getFiles());
        Long bizId = qaAuditReportDto.getAuditReport().getId();
        FlowInfoDto flowInfoDto = qaAuditReportDto.getFlowInfoDto();
        // 业务流程处理
        if (flowInfoDto!=null && flowInfoDto.getSubmitType() != null &&"tj,bl".contains(flowInfoDto.getSubmitType())){
            if ("tj".equals(flowInfoDto.getSubmitType())){
                this.workflowService.startFlow(flowInfoDto.getFlowCode(), bizId);
            }
            this.workflowService.approvePass(flowInfoDto.getFlowCode(), bizId, flowInfoDto.getStepIdMark());
        }
        return true;
    }

    /**
     * Builds the view with getDto and replaces the project's leader, tester and configurer values
     * with the output of SysUserService.getNames. It sets checker and supervisor to "文件图片:" plus
     * the signature path, then fills the QA审核报告.docx template, naming the file after the software
     * name.
     */
    public void exportQaReport(Long id, HttpServletRequest request, HttpServletResponse response){
        try {
            QaAuditReportDto dataObj = getDto(null,id);
            String projectLeader = dataObj.getProject().getProjectLeader();
            String projectTesters = dataObj.getProject().getProjectTesters();
            String projectConfiger = dataObj.getProject().getProjectConfiger();
            dataObj.getProject().setProjectLeader(sysUserService.getNames(projectLeader));
            dataObj.getProject().setProjectTesters(sysUserService.getNames(projectTesters));
            dataObj.getProject().setProjectConfiger(sysUserService.getNames(projectConfiger));
            String CheckerPath="文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getAuditReport().getCheckerId()));
            dataObj.getAuditReport().setChecker(CheckerPath);
            String SupervisorPath="文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getAuditReport().getSupervisorId()));
            dataObj.getAuditReport().setSupervisorSign(SupervisorPath);
            WordFile wordFile =  new WordFile();
            wordFile.setModulePath("QA审核报告.docx");
            wordFile.setWordName(dataObj.getProject().getSoftwareName()+"_QA审核报告.docx");
            this.wordFileService.exportWordFile(request,dataObj,wordFile,response);
        } catch (UnsupportedEncodingException e) {
            // Only encoding and missing-file errors are caught; they are printed and the method
            // returns without rethrowing.
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }
}
