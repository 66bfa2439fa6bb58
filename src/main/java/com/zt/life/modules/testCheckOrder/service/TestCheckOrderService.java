/*
 * Manages test check orders with their checklist rows and project. page lists orders within the
 * current user's secret class and department. getDto assembles a CheckOrderDto from the order, its
 * rows and its project, and save takes back a DTO of the same shape and drives the workflow.
 * exportCheckOrder builds its data through getDto and renders it into a Word template. The
 * pageCode selects the template rows for a new order, the code rule used on insert, and the
 * dictionary and template used on export.
 */
package com.zt.life.modules.testCheckOrder.service;

import cn.hutool.core.convert.Convert;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.mainPart.utils.GetFilesPath;
import com.zt.life.modules.mainPart.utils.GetShowDictList;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.modules.testCheckOrder.dao.TestCheckOrderDao;
import com.zt.life.modules.testCheckOrder.dto.CheckOrderDto;
import com.zt.life.modules.testCheckOrder.model.TestCheckOrder;
import com.zt.life.modules.testCheckOrder.model.TestCheckOrderList;
import com.zt.modules.coderule.service.SysCodeRuleService;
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
* @Description: 测试检查单 Service
 */
@Service
public class TestCheckOrderService extends BaseService<TestCheckOrderDao, TestCheckOrder> {
	@Autowired
	private TestCheckOrderListService checkOrderListService;
	@Autowired
	private ProjectService projectService;
	@Autowired
	private GetShowDictList getShowDictList;
	@Autowired
	private SysCodeRuleService sysCodeRuleService;
	@Autowired
	private WorkflowService workflowService;
	@Autowired
	private GetFilesPath getFilesPath;
	@Autowired
	private WordFileService wordFileService;

	public List<TestCheckOrder> page(QueryFilter queryFilter) {
		// 密级
		User user = UserContext.getUser();
		// The user's secret class and department go into the DAO query params, so the result
		// depends on who is logged in.
		Integer secretClass = user.getSecretClass();
		Long deptId = user.getDeptId();
		queryFilter.getQueryParams().put("secretClass", secretClass);
		queryFilter.getQueryParams().put("deptId", deptId);
		List<TestCheckOrder> list = baseDao.getList(queryFilter.getQueryParams());
		// Flow state is looked up under the flow code csjcd only when rows were found.
		if (list.size() > 0){
			workflowService.getRunFlow(list,"csjcd");
		}
		return queryFilter.getPageList(list);
	}

	public void delete(Long[] ids) {
		super.deleteLogic(ids);
	}

	/**
	 * 获取DTO
	 * @param checkId
	 * @param pageCode
	 * @param projectId
	 * @return
	 */
	public CheckOrderDto getDto(Long checkId, Long projectId, String pageCode) {
		CheckOrderDto data = new CheckOrderDto();
		data.setPageCode(pageCode);
		// With an id, the saved order and its rows are loaded, and projectId falls back to the
		// order's own project. Without one, a blank order carries the pageCode and its rows come
		// from the template list, e.g. pageCode plan gives plan_check_item.
		if (checkId != null) {
			data.setId(checkId);
			TestCheckOrder checkOrder = this.get(checkId);
			data.setCheckOrder(checkOrder);
			if (projectId == null) {
				projectId = checkOrder.getProjectId();
			}
			List<TestCheckOrderList> checkOrderList = checkOrderListService.getList(checkId);
			data.setCheckOrderList(checkOrderList);
		} else {
			TestCheckOrder checkOrder = new TestCheckOrder();
			checkOrder.setPageCode(pageCode);
			data.setCheckOrder(checkOrder);
			List<TestCheckOrderList> checkOrderList = checkOrderListService.itemList(pageCode+"_check_item");
			data.setCheckOrderList(checkOrderList);
		}
		// Project details are attached only when a project id was passed in or found on the saved
		// order.
		if (projectId != null) {
			data.setProjectId(projectId);
			data.setProject(projectService.get(projectId));
		}
		return data;
	}

	/**
	 * 保存
	 * @param checkOrderDto
	 * @return
	 */
	public Long save(CheckOrderDto checkOrderDto) {
		// A non-null order id means update. Otherwise a code is drawn from the rule
		// test_check_order_<pageCode> for the DTO's project, which must be non-null or toString
		// throws.
		Long checkId = checkOrderDto.getCheckOrder().getId();
		if (checkId != null) {
			baseDao.updateById(checkOrderDto.getCheckOrder());
		} else {
			Map<String, String> map = new HashMap<>();
			String pagecode = checkOrderDto.getPageCode();
			map.put("funCode", "test_check_order_"+pagecode);
			map.put("projectId", checkOrderDto.getProjectId().toString());
			checkOrderDto.getCheckOrder().setProjectId(checkOrderDto.getProjectId());
			checkOrderDto.getCheckOrder().setCode(sysCodeRuleService.getNewCode(map));
			baseDao.insert(checkOrderDto.getCheckOrder());
			// The id is read back after insert, so the rows below point to the new order.
			checkId = checkOrderDto.getCheckOrder().getId();
		}
		// 保存检查单-清单
		for (TestCheckOrderList checkOrderList : checkOrderDto.getCheckOrderList()){
			// Each row is bound to the order and then updated if it has an id or inserted if not.
			// This method deletes no rows.
			checkOrderList.setCheckOrderId(checkId);
			if (checkOrderList.getId() != null){
				// 更新
				checkOrderListService.update(checkOrderList);
			}else {
				checkOrderList.setCheckOrderId(checkId);
				// 保存
				checkOrderListService.insert(checkOrderList);
			}
		}
		/** 处理工作流 */
		// 流程保存接口
		Long bizId = checkOrderDto.getCheckOrder().getId();
		// Only submit types found within the text tj,bl reach the workflow. tj starts the flow
		// before approvePass, and bl calls approvePass alone with the step given by stepIdMark.
		FlowInfoDto flowInfoDto = checkOrderDto.getFlowInfoDto();
		if (flowInfoDto != null && flowInfoDto.getSubmitType() != null && "tj,bl".contains(flowInfoDto.getSubmitType())) {
			if ("tj".equals(flowInfoDto.getSubmitType())) {
				workflowService.startFlow(flowInfoDto.getFlowCode(), bizId);
			}
			workflowService.approvePass(flowInfoDto.getFlowCode(), bizId, flowInfoDto.getStepIdMark());
		}
		return checkId;
	}

	/**
	 * 导出检查单
	 * @param id
	 * @param pageCode
	 * @param request
	 * @param response
	 */
	public void exportCheckOrder(Long id, String pageCode, HttpServletRequest request, HttpServletResponse response) {
		try {
			// Passing a null projectId makes getDto take the project from the stored order, and
			// that project's software name names the file.
			CheckOrderDto dataObj = this.getDto(id,null,pageCode);
			// 处理人、审核人的签字填充（缺少时为空签名）
			String processorPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getCheckOrder().getProcessorId()));
			dataObj.getCheckOrder().setProcessor(processorPath);
			String verifierPath = "文件图片:"+getFilesPath.getSignPath(Convert.toLong(dataObj.getCheckOrder().getVerifierId()));
			dataObj.getCheckOrder().setVerifier(verifierPath);
			// 根据pageCode处理清单的检查结果
			for (TestCheckOrderList checkOrderList : dataObj.getCheckOrderList()){
				//获取到字典值
				String value = checkOrderList.getCheckResult();
				String checkResultStr = "";
				// Results become display text through dictionary tristate1 for plan, report,
				// record and explain, and through tristate2 for every other page.
				if ("plan".equals(pageCode) || "report".equals(pageCode) || "record".equals(pageCode) || "explain".equals(pageCode)){
					checkResultStr = getShowDictList.getShowDictList(value, "tristate1",false);
				}else {
					checkResultStr = getShowDictList.getShowDictList(value, "tristate2",false);
				}
				checkOrderList.setCheckResult(checkResultStr);
			}
			// 根据pageCode获取type
			Map<String, String> map = new HashMap<>();
			map.put("plan","计划");
			map.put("report","报告");
			map.put("record","记录");
			map.put("explain","说明");
			map.put("contract","合同评审");
			map.put("require","测试需求分析与策划");
			map.put("execute","测试设计、实现与执行");
			map.put("summary","测试总结");

			// The DTO's pageCode is replaced by its label, e.g. plan becomes 计划, before the DTO is
			// handed to the exporter.
			String type = map.get(pageCode);
			dataObj.setPageCode(type);
			// wordFile
			WordFile wordFile = new WordFile();
			// Those four pages use the software test template, e.g. plan gives
			// <softwareName>_软件测试计划检查单.docx. Other pages use the quality assurance template with
			// the label in brackets.
			if ("plan".equals(pageCode) || "report".equals(pageCode) || "record".equals(pageCode) || "explain".equals(pageCode)){
				wordFile.setModulePath("软件测试检查单.docx");
				wordFile.setWordName(dataObj.getProject().getSoftwareName()+"_软件测试"+type+"检查单.docx");
			}else {
				wordFile.setModulePath("质量保证检查单.docx");
				wordFile.setWordName(dataObj.getProject().getSoftwareName()+"_质量保证检查单("+type+").docx");
			}
			wordFileService.exportWordFile(request, dataObj, wordFile, response);
		} catch (UnsupportedEncodingException e) {
			// Both checked exceptions are rethrown as RenException with the internal-server-error
			// code and an empty message.
			throw new RenException(ErrorCode.INTERNAL_SERVER_ERROR.getCode(), e, "");
		} catch (FileNotFoundException e) {
			throw new RenException(ErrorCode.INTERNAL_SERVER_ERROR.getCode(), e, "");
		}
	}
}
