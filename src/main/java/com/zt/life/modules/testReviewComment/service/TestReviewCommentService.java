/*
 * Business logic for test review comments. Listing limits rows by the current user's secret class
 * and department and attaches files per page code. getDto assembles the comment, its project and
 * the page code into one DTO, and both the controller and the Word export use it. save inserts or
 * updates by the presence of an id and then rebinds attachments to the comment id.
 */
package com.zt.life.modules.testReviewComment.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.modules.sysBaseInfo.service.TestAgencyInfoService;
import com.zt.life.modules.testReviewComment.dao.TestReviewCommentDao;
import com.zt.life.modules.testReviewComment.dto.ReviewCommentDto;
import com.zt.life.modules.testReviewComment.model.TestReviewComment;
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
 * 测试评审意见
 */
@Service
public class TestReviewCommentService extends BaseService<TestReviewCommentDao, TestReviewComment> {
    @Autowired
    private SysOssService sysOssService;
    @Autowired
    private ProjectService projectService;
    @Autowired
    private SysOssConfigService sysOssConfigService;
    @Autowired
    private WordFileService wordFileService;
    @Autowired
    private TestAgencyInfoService testAgencyInfoService;

    public List<TestReviewComment> page(QueryFilter queryFilter) {
        // A missing parameter becomes the text "null" here. Percent signs are stripped so the
        // value can form a business type, e.g. "%plan%" becomes "plan", giving
        // "test_review_comment_plan".
        String pageCode= String.valueOf(queryFilter.getParams().get("pageCode"));
        pageCode = pageCode.replace("%","");
        User user= UserContext.getUser();
        Integer secretClass = user.getSecretClass();
        Long deptId = user.getDeptId();
        // These two values let the list query restrict rows to what the current user may see.
        queryFilter.getQueryParams().put("secretClass",secretClass);
        queryFilter.getQueryParams().put("deptId",deptId);
        // The full matching list is loaded and given its attachments first.
        // queryFilter.getPageList then produces the page that is returned.
        List<TestReviewComment> list = baseDao.getList(queryFilter.getQueryParams());
        // Skips the attachment lookup when no rows matched.
        if (list.size() > 0) {
            sysOssService.setListOsses(list, "test_review_comment_"+pageCode);
        }
        return queryFilter.getPageList(list);
    }

    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }


    /**
     * Example: getDto(5, null, "plan") loads comment 5 and takes the project id from it.
     * getDto(null, 3, "plan") builds a new comment with pageCode "plan" and loads project 3. If
     * comment 5 does not exist, the project is only loaded when projectId was passed.
     */
    public ReviewCommentDto getDto(Long commentId, Long projectId, String pageCode) {
        ReviewCommentDto data = new ReviewCommentDto();

        if (commentId != null) {
            data.setId(commentId);
            TestReviewComment reviewComment = this.get(commentId);
            data.setReviewComment(reviewComment);
            if (reviewComment != null && projectId == null) {
                projectId = reviewComment.getProjectId();
            }
        } else {
            TestReviewComment reviewComment = new TestReviewComment();
            reviewComment.setPageCode(pageCode);
            data.setReviewComment(reviewComment);
        }

        if (projectId != null) {
            data.setProjectId(projectId);
            data.setProject(projectService.get(projectId));
        }

        return data;
    }

    public Long save(ReviewCommentDto reviewCommentDto) {
        Long commentId = reviewCommentDto.getReviewComment().getId();
        if (commentId != null) {
            baseDao.updateById(reviewCommentDto.getReviewComment());
        } else {
            // The project id is copied from the DTO only on insert, so an update cannot move a
            // comment to another project through the DTO's projectId.
            reviewCommentDto.getReviewComment().setProjectId(reviewCommentDto.getProjectId());
            baseDao.insert(reviewCommentDto.getReviewComment());
            // The id is read back from the entity after insert, where the insert has set it.
            commentId = reviewCommentDto.getReviewComment().getId();
        }

        // attachments are bound to the comment's id, which a new comment only has after insert
        sysOssConfigService.updateOss(commentId, reviewCommentDto.getFiles());

        return commentId;
    }

    public void exportReviewComment(Long id, String pageCode, HttpServletRequest request, HttpServletResponse response){
        try {
            ReviewCommentDto dataObj = getDto(id, null, pageCode);
            Map<String, String> map = new HashMap<>();
            map.put("plan", "计划");
            map.put("ready", "就绪");
            map.put("summary", "测试总结");
            // Maps the page code to a template label, e.g. "plan" gives "计划", template
            // "测试计划评审意见.docx" and file name "<software name>_测试计划评审意见.docx".
            String type  = map.get(pageCode);
            // The DTO's pageCode is replaced with the label before the DTO is handed to the Word
            // export, overwriting the code.
            dataObj.setPageCode(type);
            WordFile wordFile = new WordFile();
            wordFile.setModulePath("测试"+type+"评审意见.docx");
            wordFile.setWordName(dataObj.getProject().getSoftwareName()+"_测试"+type+"评审意见.docx");
            wordFileService.exportWordFile(request,dataObj,wordFile,response);
        } catch (UnsupportedEncodingException e) {
            // Both checked exceptions are rethrown as a RenException with the internal server
            // error code and an empty message.
            throw new RenException(ErrorCode.INTERNAL_SERVER_ERROR.getCode(), e, "");
        } catch (FileNotFoundException e) {
            throw new RenException(ErrorCode.INTERNAL_SERVER_ERROR.getCode(), e, "");
        }
    }
}
