/*
 * Builds, saves, lists and exports baseline release records together with their remark rows.
 * getDto assembles a BaselineDto that both the edit view and exportBaseline read. That DTO holds
 * the baseline, its remarks with their warehouse files, and the project. save writes the baseline
 * first so its id can be stamped onto each remark, then drives the workflow. Listing adds the
 * current user's secret class and department to the query and decorates the rows with running-flow
 * and file data.
 */
package com.zt.life.modules.baselineRelease.service;

import cn.hutool.core.convert.Convert;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.baselineRelease.dao.BaselineReleaseDao;
import com.zt.life.modules.baselineRelease.dto.BaselineDto;
import com.zt.life.modules.baselineRelease.model.BaselineRelease;
import com.zt.life.modules.baselineRelease.model.BaselineReleaseRemark;
import com.zt.life.modules.mainPart.utils.GetFilesPath;
import com.zt.life.modules.mainPart.utils.GetShowDictList;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.sys.dto.OssDto;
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

/**
 * 基线发布
 *
 */
@Service
public class BaselineReleaseService extends BaseService<BaselineReleaseDao, BaselineRelease> {

	@Autowired
	private ProjectService projectService;
	@Autowired
	private GetShowDictList getShowDictList;
	@Autowired
	private SysOssConfigService sysOssConfigService;
	@Autowired
	private SysCodeRuleService sysCodeRuleService;
	@Autowired
	private WorkflowService workflowService;
	@Autowired
	private GetFilesPath getFilesPath;
	@Autowired
	private WordFileService wordFileService;
	@Autowired
	private BaselineReleaseRemarkService remarkService;
	@Autowired
	private SysOssService sysOssService;

	/**
	 * Puts the logged-in user's secretClass and deptId into the query params for the DAO query,
	 * and fetches and decorates the whole list before handing it to getPageList.
	 */
	public List<BaselineRelease> page(QueryFilter queryFilter) {
		User user = UserContext.getUser();
		Integer secretClass = user.getSecretClass();
		Long deptId = user.getDeptId();
		queryFilter.getQueryParams().put("secretClass", secretClass);
		queryFilter.getQueryParams().put("deptId", deptId);
		List<BaselineRelease> list = baseDao.getList(queryFilter.getQueryParams());
		// Workflow state under flow code jxfb and files under type baseline_release are filled in
		// only when rows exist.
		if(list.size() >0){
			workflowService.getRunFlow(list,"jxfb");
			sysOssService.setListOsses(list, "baseline_release");
		}
		return queryFilter.getPageList(list);
	}

	public void delete(Long[] ids){
		//逻辑删除
		super.deleteLogic(ids);
	}

	/**
	 * Loads an existing baseline with its remarks, or starts a blank one tagged with pageCode.
	 * When projectId is not passed it falls back to the stored baseline's project, which is how
	 * exportBaseline, passing null, still gets a project.
	 */
	public BaselineDto getDto(Long baselineId, Long projectId, String pageCode) {
		BaselineDto data = new BaselineDto();
		data.setPageCode(pageCode);
		if (baselineId != null) {
			data.setId(baselineId);
			BaselineRelease baseline = get(baselineId);
			data.setBaseline(baseline);
			if (baseline != null && projectId == null) {
				projectId = baseline.getProjectId();
			}
			// 说明列表
			List<BaselineReleaseRemark> remarkList = remarkService.getList(baselineId);
			data.setRemarkList(remarkList);
		} else {
			BaselineRelease baseline = new BaselineRelease();
			baseline.setPageCode(pageCode);
			data.setBaseline(baseline);
		}
		// 基线类型
		if ("demand".equals(pageCode)) {
			data.getBaseline().setBaselineType("1");
		} else if ("product".equals(pageCode)) {
			data.getBaseline().setBaselineType("2");
		}
		// Remarks that point at a warehouse detail get that item's files under type
		// config_item_warehouse. Remarks without one, or whose lookup returns null, keep their
		// files unchanged.
		for (BaselineReleaseRemark remark : data.getRemarkList()) {
			if (remark.getWarehouseDetailId() != null) {
				Long configItemId = remark.getWarehouseDetailId();
				OssDto ossDto = sysOssConfigService.getOssByBusiType(configItemId, "config_item_warehouse");
				if(ossDto!=null){
					remark.setFiles(ossDto);
				}
			}
		}
		if (projectId != null) {
			data.setProjectId(projectId);
			data.setProject(projectService.get(projectId));
		}
		return data;
	}

	/**
	 * Updates the baseline when it has an id. Otherwise it generates a code and inserts the
	 * baseline, which needs a non-null projectId in the DTO.
	 */
	public Long save(BaselineDto baselineDto) {
		Long baselineId = baselineDto.getBaseline().getId();
		if (baselineId != null) {
			baseDao.updateById(baselineDto.getBaseline());
		} else {
			Map<String,String> map = new HashMap<>();
			String pagecode = baselineDto.getPageCode();
			// The code rule is chosen per page, e.g. pageCode product gives funCode
			// baseline_release_product.
			map.put("funCode", "baseline_release_" + pagecode);
			map.put("projectId", baselineDto.getProjectId().toString());
			baselineDto.getBaseline().setProjectId(baselineDto.getProjectId());
			baselineDto.getBaseline().setCode(sysCodeRuleService.getNewCode(map));
			baseDao.insert(baselineDto.getBaseline());
			baselineId = baselineDto.getBaseline().getId();
		}

		// Remarks with an id are updated and the rest inserted. The form's selectId is copied into
		// warehouseDetailId, which getDto later uses to find files. Remarks left out of the list
		// are not removed here.
		for (BaselineReleaseRemark remark : baselineDto.getRemarkList()) {
			// 保存说明
			remark.setBaselineId(baselineId);
			remark.setLibraryType(remark.getLibraryType());
			remark.setWarehouseDetailId(remark.getSelectId());
			if (remark.getId() != null) {
				remarkService.update(remark);
			} else {
				remark.setBaselineId(baselineId);
				remarkService.insert(remark);
			}
		}

		//流程处理
		Long bizId = baselineDto.getBaseline().getId();
		FlowInfoDto flowInfoDto = baselineDto.getFlowInfoDto();
		// Submit type tj starts the flow and then passes the step named by stepIdMark. bl only
		// passes that step. Without flow info the workflow is not touched.
		if (flowInfoDto != null && flowInfoDto.getSubmitType() != null && "tj,bl".contains(flowInfoDto.getSubmitType())) {
			if ("tj".equals(flowInfoDto.getSubmitType())) {
				workflowService.startFlow(flowInfoDto.getFlowCode(), bizId);
			}
			workflowService.approvePass(flowInfoDto.getFlowCode(), bizId, flowInfoDto.getStepIdMark());
		}
		return baselineId;
	}

	/**
	 * Fills the baseline release Word template from getDto data. Before that, the publisher and
	 * department-sign ids become marked signature image paths, and the type code becomes its
	 * baseline_type dictionary label.
	 */
	public void exportBaseline(Long id, String pageCode, HttpServletRequest request, HttpServletResponse response) {
		try {
			BaselineDto dataObj = getDto(id, null, pageCode);
			// 发布人-图片路径
			String publisherPath = "文件图片:" + getFilesPath.getSignPath(Convert.toLong(dataObj.getBaseline().getPublisherId()));
			dataObj.getBaseline().setPublisher(publisherPath);
			// 科室负责人-图片路径
			String departSignPath = "文件图片:" + getFilesPath.getSignPath(Convert.toLong(dataObj.getBaseline().getSignId()));
			dataObj.getBaseline().setDepartSign(departSignPath);
			// 基线类型
			String baselineTypeStr = getShowDictList.getShowDictList(dataObj.getBaseline().getBaselineType(), "baseline_type", false);
			dataObj.getBaseline().setBaselineType(baselineTypeStr);
			WordFile wordFile = new WordFile();
			wordFile.setModulePath("基线发布书.docx");
			// The download name is the project's software name plus a fixed suffix, so the
			// baseline must resolve to a project.
			wordFile.setWordName(dataObj.getProject().getSoftwareName() + "_基线发布书.docx");
			wordFileService.exportWordFile(request, dataObj, wordFile, response);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
