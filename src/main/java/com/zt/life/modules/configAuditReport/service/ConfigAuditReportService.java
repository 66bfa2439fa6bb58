/*
 * Manages configuration audit reports together with their detail rows and problem rows, which are
 * kept by two other services and joined by reportId. getDto assembles a report, its rows and its
 * project into one ConfigAuditDto. save writes the report first, so that a new report's id can be
 * stamped on every row, then saves the rows and the attachments. exportConfigAudit reuses getDto
 * and renders the result into a Word template. Listing adds the current user's secret class and
 * department to the query and attaches files under the config_audit_report business type.
 */
package com.zt.life.modules.configAuditReport.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CommonUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.configAuditReport.dao.ConfigAuditReportDao;
import com.zt.life.modules.configAuditReport.dto.ConfigAuditDto;
import com.zt.life.modules.configAuditReport.model.ConfigAuditReport;
import com.zt.life.modules.configAuditReport.model.ConfigAuditReportContent;
import com.zt.life.modules.configAuditReport.model.ConfigAuditReportProblem;
import com.zt.life.modules.mainPart.utils.GetShowDictList;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;
import com.zt.modules.oss.service.SysOssService;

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
 * <p>
 * 配置审核报告 业务实现层
 * </p>
 *
 */
@Service
public class ConfigAuditReportService extends BaseService<ConfigAuditReportDao,ConfigAuditReport>{
	

	@Autowired
	private SysOssConfigService sysOssConfigService;//文件服务接口
	
	@Autowired
	private SysOssService sysOssService;//文件服务接口

	@Autowired
	private SysCodeRuleService sysCodeRuleService;//自动生产code
	
	@Autowired
	private ProjectService  projectService;
	
	@Autowired
	private ConfigAuditReportContentService contentService;
	
	@Autowired
	private ConfigAuditReportProblemService problemService;
	
	@Autowired
	private GetShowDictList getShowDictList;
	
	@Autowired
	private WordFileService wordFileService;

	 /**
     * 配置审核报告分页查询
     */
    public List<ConfigAuditReport> page(QueryFilter queryFilter) {
    	User user = UserContext.getUser();// 当前登录用户
		Integer secretClass = user.getSecretClass();  //可访问密级
		Long deptId = user.getDeptId();  //部门
		// The current user's secret class and department are added to the caller's filter
		// parameters, so every listing query carries them.
		queryFilter.getQueryParams().put("secretClass", secretClass);
		queryFilter.getQueryParams().put("deptId", deptId);
		
    	List<ConfigAuditReport> list =  baseDao.getList(queryFilter.getQueryParams());
    	// The attachment lookup is skipped for a null or empty result.
    	if(list!=null && list.size()>0){
			sysOssService.setListOsses(list, "config_audit_report");
		}
        return queryFilter.getPageList(list);
    }
    
    /**
     * 配置审核报告删除
     */
    public void delete(Long[] ids){
    		super.deleteLogic(ids);
    }
    
	/**
	 * 查询信息
	 * @param projectId
	 * @param reportId
	 * @return
	 */
	public ConfigAuditDto getDto(Long projectId,Long reportId){
		ConfigAuditDto data = new ConfigAuditDto();
		// For an existing report, the report and both row lists are loaded. A null projectId
		// argument falls back to the report's own projectId, so export can pass only the report
		// id.
		if(reportId!=null){
			data.setId(reportId);
			ConfigAuditReport auditReport = this.get(reportId);
			data.setAuditReport(auditReport);
			if(auditReport!=null&&projectId==null){
				projectId=auditReport.getProjectId();
			}
			List<ConfigAuditReportProblem> problemList = problemService.getList(reportId);
			List<ConfigAuditReportContent> contentList = contentService.getList(reportId);
			data.setContentList(contentList);
			data.setProblemList(problemList);
			
		}else {
			// For a new report, this builds an empty report plus detail rows taken from the
			// config_check_item dictionary as a checklist; no problem list is set in this branch.
			ConfigAuditReport auditReport=new ConfigAuditReport();
			data.setAuditReport(auditReport);
			List<ConfigAuditReportContent> contentList = contentService.dictList("config_check_item");
			data.setContentList(contentList);
		}
		// The project is loaded only when an id is known, either from the argument or from the
		// stored report.
		if(projectId!=null){
			data.setProjectId(projectId);
			data.setProject(projectService.get(projectId));
		}
		
		return data;
	}
	
	/**
	 * 新增或修改
	 * @param configAuditDto
	 * @return
	 */
	public Boolean save(ConfigAuditDto configAuditDto){
		
		//根据id是否存在 判断是新增还是修改
		Long reportId = configAuditDto.getAuditReport().getId();
		if(reportId!=null){
			this.baseDao.updateById(configAuditDto.getAuditReport());
		}else{
			
			// For a new report, the code is generated from the config_audit_report rule for the
			// DTO's projectId. That projectId must be non-null here, or toString throws.
			Map<String,String> map = new HashMap<>();
			map.put("funCode", "config_audit_report");
			map.put("projectId", configAuditDto.getProjectId().toString());
			configAuditDto.getAuditReport().setProjectId(configAuditDto.getProjectId());
	    	configAuditDto.getAuditReport().setCode(sysCodeRuleService.getNewCode(map));	
	    	
			this.baseDao.insert(configAuditDto.getAuditReport());
			// The id is read from the entity after insert, so the rows saved below are linked to
			// the new report.
			reportId=configAuditDto.getAuditReport().getId();
		}
		
		//保存 配置审核报告明细
		for(ConfigAuditReportContent content:configAuditDto.getContentList()){
			content.setReportId(reportId);
			// Existing detail rows are compared with the stored copy and written only when
			// CommonUtils reports a change. New rows take the report's projectId.
			if(content.getId()!=null){
				
				ConfigAuditReportContent reportContent = contentService.get(content.getId());
	  		  boolean changed = CommonUtils.isActureChangeData(content, reportContent);
	  		//如果数据变化，则修改，不然不变
	  			if(changed==true){
	  				contentService.update(content);
	  			}
			}else {
				content.setProjectId(configAuditDto.getAuditReport().getProjectId());
				contentService.insert(content);
			}
		}
		
		//保存 配置审核报告存在问题
		int i = 0;//问题序号
		for(ConfigAuditReportProblem problem:configAuditDto.getProblemList()){
			// Problems are renumbered in list order on every save: three submitted problems get
			// numbers 1 to 3 whatever their earlier numbers were. Unlike detail rows, existing
			// problems are always updated.
			i+=1;
			problem.setReportId(reportId);
			problem.setNo(i);//问题序号
			if(problem.getId()!=null){
				problemService.update(problem);
			}else{
				problemService.insert(problem);
			}
		}
		
		//保存附件
		sysOssConfigService.updateOss(reportId, configAuditDto.getFiles());
		
		return true;
		
	}
	
	/**
	 * 导出配置审核
	 * @param id
	 * @param request
	 * @param response
	 */
	public void exportConfigAudit(Long id, HttpServletRequest request, HttpServletResponse response) {
		try {
		ConfigAuditDto dataObj=this.getDto(null,id);
		// Dictionary codes are replaced by their display text in place before the DTO goes to the
		// template: audit results through status_tag and problem flags through is_or_not.
		for(ConfigAuditReportContent content:dataObj.getContentList()){
			String value = content.getAuditResult();
			String auditResult = getShowDictList.getShowDictList(value, "status_tag", false);
			content.setAuditResult(auditResult);
		}
		for(ConfigAuditReportProblem problem:dataObj.getProblemList()){
			String value = problem.getIsNotTrue();
			String IsNotTrue = getShowDictList.getShowDictList(value, "is_or_not", false);
			problem.setIsNotTrue(IsNotTrue);
			
		}
		WordFile wordFile = new WordFile();
		wordFile.setModulePath("配置审核报告.docx");//模板路径
		 // The download name is built from the project's software name, so the report must have a
		 // project for the export to name its file.
		 wordFile.setWordName(dataObj.getProject().getSoftwareName()+"_配置审核报告.docx");//设置下载时客户端Word的名称
		wordFileService.exportWordFile(request, dataObj, wordFile, response);
		
		} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
		} catch (FileNotFoundException e) {
				e.printStackTrace();
		}
	}
	
	
	

}
