/*
 * Manages contract reviews and the data that goes with them: items, customer info, attachments and
 * the project. page lists reviews restricted by the current user's secret class and department,
 * and attaches their files. save writes the review first so that its id can key the items, the
 * customer info and the attachments. getDto builds the same DTO for editing and export, taking
 * items from storage or from a dictionary template. Customer info is stored under the review's own
 * id, and record 10000 serves as the default.
 */
package com.zt.life.modules.contractReview.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.contractReview.dao.ContractReviewDao;
import com.zt.life.modules.contractReview.dto.ContractReviewDto;
import com.zt.life.modules.contractReview.model.ContractReview;
import com.zt.life.modules.contractReview.model.ContractReviewItem;
import com.zt.life.modules.mainPart.utils.GetFilesPath;
import com.zt.life.modules.mainPart.utils.GetShowDictList;
import com.zt.life.modules.project.model.Project;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.modules.project.service.SoftwareTestOrderService;
import com.zt.life.modules.sysBaseInfo.service.TestAgencyInfoService;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;
import com.zt.modules.oss.service.SysOssService;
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
 * 合同评审服务类
 * 
 */
@Service
public class ContractReviewService extends BaseService<ContractReviewDao, ContractReview> {

    @Autowired
    private SysOssConfigService sysOssConfigService;
    @Autowired
    private SoftwareTestOrderService softwareTestOrderService;
    @Autowired
    private SysOssService sysOssService;
    @Autowired
    private TestAgencyInfoService testAgencyInfoService;
    @Autowired
    private SysCodeRuleService sysCodeRuleService;
    @Autowired
    private ProjectService projectService;
    @Autowired
    private ContractReviewItemService itemService;
    @Autowired
    private WorkflowService workflowService;
    @Autowired
    private GetShowDictList getShowDictList;
    @Autowired
    private WordFileService wordFileService;
    @Autowired
    private GetFilesPath getFilesPath;

    /**
     * 获取数据集合
     *
     * @return
     * @Param queryFilter
     */
    public List<ContractReview> page(QueryFilter queryFilter) {
        User user = UserContext.getUser();
        Integer secretClass = user.getSecretClass(); //保密等级
        Long deptId = user.getDeptId(); //所属部门
        // Writes the user's secret class and department into the caller's query params, so the DAO
        // query can restrict rows by them.
        queryFilter.getQueryParams().put("secretClass", secretClass);
        queryFilter.getQueryParams().put("deptId", deptId);
        List<ContractReview> list = baseDao.getList(queryFilter.getQueryParams());
        // Attachments are looked up only when there are rows to attach them to.
        if (list.size() > 0) {
            //获取附件信息
            sysOssService.setListOsses(list, "contract_review");
        }
        return queryFilter.getPageList(list);
    }
    public void delete(Long[] ids){
        super.deleteLogic(ids);
    }

    public Boolean save(final ContractReviewDto reviewDto) {
        // A null id marks a new review, which is then inserted and given a generated code.
        Long reviewId = reviewDto.getContractReview().getId();
        if (reviewId != null) {
            baseDao.updateById(reviewDto.getContractReview());
        } else {
            Map<String,String> map = new HashMap<>();
            map.put("funCode", "contract_review");
            // On insert reviewDto.getProjectId() must not be null, because toString is called on
            // it to build the code rule parameters.
            map.put("projectId",reviewDto.getProjectId().toString());
            reviewDto.getContractReview().setProjectId(reviewDto.getProjectId());
            reviewDto.getContractReview().setCode(sysCodeRuleService.getNewCode(map));
            baseDao.insert(reviewDto.getContractReview());
            // The id is read back after insert, because the items, customer info and attachments
            // below all need it.
            reviewId = reviewDto.getContractReview().getId();
        }

        // Each item is tied to this review; items with an id are updated and those without are
        // inserted.
        for (ContractReviewItem reviewItem : reviewDto.getReviewItemList()) {
            reviewItem.setReviewId(reviewId);
            if (reviewItem.getId() != null) {
                itemService.update(reviewItem);
            } else {
                reviewItem.setReviewId(reviewId);
                itemService.insert(reviewItem);
            }
        }
        //如果客户信息是默认的数据，则变成新的id；否则更新
        if (reviewDto.getTestAgencyInfo().getId() == 10000){
            // Worked case: a new review gets id 57 while the form still holds default customer
            // 10000, so the customer is inserted as record 57, which getDto later loads with
            // get(reviewId).
            reviewDto.getTestAgencyInfo().setId(reviewId);
            testAgencyInfoService.insert(reviewDto.getTestAgencyInfo());
        }else {
            testAgencyInfoService.update(reviewDto.getTestAgencyInfo());
        }
        // Binds the submitted files to this review's id.
        sysOssConfigService.updateOss(reviewId, reviewDto.getFiles());
        return true;
    }

    /**
     * With a reviewId the stored review, items and customer info are loaded; without one a blank
     * review is built with template items. A null projectId is taken from the stored review when
     * there is one.
     */
    public ContractReviewDto getDto(Long projectId, Long reviewId) {
        ContractReviewDto data = new ContractReviewDto();
        List< ContractReviewItem > reviewItemList;
        if (reviewId != null){
            data.setId(reviewId);
            ContractReview contractReview = get(reviewId);
            data.setContractReview(contractReview);
            if (projectId == null){
                projectId = contractReview.getProjectId();
            }
            // Customer info shares the review's id (see save), so it is fetched by reviewId.
            data.setTestAgencyInfo(testAgencyInfoService.get(reviewId));
            //评审条目list
            reviewItemList = itemService.getList(reviewId);
            data.setReviewItemList(reviewItemList);
        }else {
            ContractReview contractReview = new ContractReview();
            data.setContractReview(contractReview);
            //没有对应的评审id，则是新建的页面，取字典中的评审条目
            String dictType = "contract_review_item";
            reviewItemList = itemService.itemList(dictType);
            data.setReviewItemList(reviewItemList);
        }
        // The project is loaded only when a projectId is known, and is left null otherwise.
        if (projectId != null){
            data.setProjectId(projectId);
            //项目信息
            Project project = projectService.get(projectId);
            data.setProject(project);
        }
        //委托单编号
        data.getContractReview().setOrderCode(softwareTestOrderService.selectOrderId(projectId));
        // Falls back to default customer record 10000 whenever none is stored under this review,
        // and save checks for exactly that id.
        if (data.getTestAgencyInfo() == null){
            data.setTestAgencyInfo(testAgencyInfoService.get(Long.valueOf(10000)));
        }
        return data;
    }

    /**
     * 合同评审导出
     *
     * @param id
     * @param request
     * @param response
     */
    public void exportReview(Long id, HttpServletRequest request, HttpServletResponse response){
        try {
            //获取合同评审详细信息
            ContractReviewDto dataObj = getDto(null,id);
            // Swaps the stored review type code for its display text from the review_type
            // dictionary; this changes the DTO in memory only and is not saved.
            String reviewTypeStr = getShowDictList.getShowDictList(dataObj.getContractReview().getReviewType(),
                    "review_type",false);
            dataObj.getContractReview().setReviewType(reviewTypeStr);
            // Each item's result code is likewise turned into display text from the tristate1
            // dictionary.
            for (ContractReviewItem reviewItem : dataObj.getReviewItemList()){
                String value = reviewItem.getResult();
                String ResultStr = getShowDictList.getShowDictList(value,
                            "tristate1",false);
                reviewItem.setResult(ResultStr);
            }
            WordFile wordFile = new WordFile();
            wordFile.setModulePath("合同评审表.docx");
            // The output file is named after the project's software name, so the review must
            // resolve to a project.
            wordFile.setWordName(dataObj.getProject().getSoftwareName()+"_合同评审表.docx");
            wordFileService.exportWordFile(request, dataObj, wordFile,response);
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }

    }
}
