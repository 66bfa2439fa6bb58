/*
 * Assembles, saves and exports a risk trace record made of one RiskMeasure, its default items and
 * its risk clause records. getDto builds the RiskTraceDto that the front end edits and that
 * exportRiskRecord renders. save writes the measure first, because its id is then stamped onto new
 * items and records and used to link attachments. exportRiskRecord reuses getDto and passes the
 * DTO with a docx template to the Word export service.
 */
package com.zt.life.modules.riskTraceRecord.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.modules.riskTraceRecord.dao.RiskTraceItemDao;
import com.zt.life.modules.riskTraceRecord.dto.RiskTraceDto;
import com.zt.life.modules.riskTraceRecord.model.RiskMeasure;
import com.zt.life.modules.riskTraceRecord.model.RiskTraceItem;
import com.zt.life.modules.riskTraceRecord.model.RiskTraceRecord;
import com.zt.life.sys.service.SysOssConfigService;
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
 * 风险条款跟踪关联表.
 * 
 */
@Service
public class RiskTraceItemService extends BaseService<RiskTraceItemDao, RiskTraceItem> {
	@Autowired
	private RiskMeasureService measureService;
	@Autowired
	private RiskTraceRecordService recordService;
	@Autowired
	private ProjectService projectService;
	@Autowired
	private SysOssService sysOssService;
	@Autowired
	private WordFileService wordFileService;
	@Autowired
	private SysOssConfigService sysOssConfigService;

	public List<RiskTraceItem> page(QueryFilter queryFilter) {
		List<RiskTraceItem> list = baseDao.getList(queryFilter.getQueryParams());

		return queryFilter.getPageList(list);
	}

	public void delete(Long[] ids) {
		// 逻辑删除
		super.deleteLogic(ids);
	}

	/**
	 * With a riskId the stored measure and its records are loaded and the item list is left unset.
	 * Without one, a blank measure is returned with the items and records queried for a null
	 * riskId.
	 */
	public RiskTraceDto getDto(Long projectId, Long riskId) {
		RiskTraceDto data = new RiskTraceDto();
		/** 过程项集合 */
		List<RiskTraceItem> itemList;
		/** 风险条款集合 */
		List<RiskTraceRecord> riskList;
		if (riskId != null) {
			data.setId(riskId);
			RiskMeasure riskMeasure = measureService.get(riskId);
			data.setRiskMeasure(riskMeasure);

			// An explicit projectId argument takes precedence. The measure's project is used only
			// when the caller passes none.
			if (riskMeasure != null && projectId == null) {
				projectId = riskMeasure.getProjectId();
			}
			riskList = recordService.getList(riskId);
			data.setRiskList(riskList);
		} else {
			RiskMeasure riskMeasure = new RiskMeasure();
			data.setRiskMeasure(riskMeasure);
			itemList = this.getList(riskId);
			data.setItemList(itemList);
			riskList = recordService.getList(riskId);
			data.setRiskList(riskList);
		}

		if (projectId != null) {
			data.setProjectId(projectId);
			// Writing the project id onto the measure keeps it in step with the DTO, so a later
			// save stores the same project.
			data.getRiskMeasure().setProjectId(projectId);

			data.setProject(projectService.get(projectId));
		}

		return data;
	}

	private List<RiskTraceItem> getList(Long riskId) {
		Map<String, Object> params = new HashMap<>();
		params.put("riskId", riskId);
		return baseDao.getList(params);
	}

	/**
	 * Requires a non-null measure, item list and risk list in the DTO. Always returns true.
	 */
	public Boolean save(RiskTraceDto riskTraceDto) {
		Long riskId = riskTraceDto.getRiskMeasure().getId();
		if (riskId != null) {
			measureService.update(riskTraceDto.getRiskMeasure());
		} else {
			measureService.insert(riskTraceDto.getRiskMeasure());
			// The new id is read back from the measure after insert and then used for every item,
			// record and attachment below.
			riskId = riskTraceDto.getRiskMeasure().getId();
		}
		// 默认项
		for (RiskTraceItem item : riskTraceDto.getItemList()) {
			// Only items without a riskId are treated as new. Their id is cleared so insert
			// creates a fresh row, while items that already carry a riskId are left untouched.
			if (item.getRiskId() == null) {
				item.setId(null);
				item.setRiskId(riskId);
				this.insert(item);
			}
		}
		// 风险集合
		for (int i = 0; i < riskTraceDto.getRiskList().size(); i++) {
			RiskTraceRecord risk = riskTraceDto.getRiskList().get(i);
			RiskTraceItem item = null;
			// Items are paired with records by position. For example, record 2 takes item 2, whose
			// id was assigned by the insert above. With an empty item list no record gets an
			// itemId.
			if (riskTraceDto.getItemList().size() > 0) {
				item = riskTraceDto.getItemList().get(i);
			}
			risk.setRiskId(riskId);

			// Existing records are updated as sent, so itemId is set only when a record is first
			// inserted.
			if (risk.getId() != null) {
				recordService.update(risk);
			} else {
				if (item != null) {
					risk.setItemId(item.getId());
				}
				recordService.insert(risk);
			}
		}
		// 附件表入库
		sysOssConfigService.updateOss(riskId, riskTraceDto.getFiles());
		return true;
	}

	public void exportRiskRecord(Long id, HttpServletRequest request, HttpServletResponse response) {
		try {
			// Passing a null projectId makes getDto take the project from the stored measure.
			RiskTraceDto dataObj = getDto(null, id);

			WordFile wordFile = new WordFile();

			wordFile.setModulePath("测试风险跟踪记录.docx");
			if (dataObj.getProject() == null) {
				dataObj.setProject(projectService.get(dataObj.getRiskMeasure().getProjectId()));
			}
			wordFile.setWordName(dataObj.getProject().getSoftwareName() + "_测试风险跟踪记录.docx");

			wordFileService.exportWordFile(request, dataObj, wordFile, response);
		} catch (UnsupportedEncodingException | FileNotFoundException e) {
			e.printStackTrace();
		}

	}
}
