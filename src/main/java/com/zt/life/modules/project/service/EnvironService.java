/*
 * Assembles, saves, lists and exports a test environment record with its software resources,
 * hardware resources, analysis rows, testing-agency info and two attachment groups. getDto gathers
 * all of these into an EnvironDto. save writes that DTO back, inserting a new Environ first so
 * that its generated id can key the child rows and the agency record. page filters by the current
 * user's secret class and department. exportEnviron renders getDto's result into a Word template.
 */
package com.zt.life.modules.project.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.mainPart.utils.GetFilesPath;
import com.zt.life.modules.mainPart.utils.GetShowDictList;
import com.zt.life.modules.project.dao.EnvironDao;
import com.zt.life.modules.project.dto.EnvironDto;
import com.zt.life.modules.project.model.Environ;
import com.zt.life.modules.project.model.EnvironAnalysis;
import com.zt.life.modules.project.model.EnvironHardwareResources;
import com.zt.life.modules.project.model.EnvironSoftwareResources;
import com.zt.life.modules.sysBaseInfo.service.TestAgencyInfoService;
import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;
import com.zt.modules.oss.service.SysOssService;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class EnvironService extends BaseService<EnvironDao, Environ> {
    @Autowired
    private EnvironSoftwareResourcesService environSoftwareResourcesService;

    @Autowired
    private EnvironHardwareResourcesService environHardwareResourcesService;

    @Autowired
    private GetShowDictList getShowDictList;

    @Autowired
    private WordFileService wordFileService;

    @Autowired
    private SysCodeRuleService sysCodeRuleService;

    @Autowired
    private SysOssConfigService sysOssConfigService;

    @Autowired
    private EnvironAnalysisService environAnalysisService;

    @Autowired
    private ProjectService projectService;

    @Autowired
    private TestAgencyInfoService testAgencyInfoService;

    @Autowired
    private SysOssService sysOssService;

    @Autowired
    private GetFilesPath getFilesPath;


    /**
     * Injected from the zt.oss.local-path property.
     */
    @Value("${zt.oss.local-path}")
    private String localPath;

    /**
     * Passing a non-null environId loads the stored environment, and its own projectId replaces
     * the argument. Passing null gives an empty Environ linked to the given projectId, which is
     * how a new record is prepared.
     */
    public EnvironDto getDto(Long environId, Long projectId) {
        EnvironDto data = new EnvironDto();
        if (environId != null) {
            data.setId(environId);
            Environ environ = get(environId);
            data.setEnviron(environ);
            // Agency info is looked up by the environment's id, matching save, which inserts the
            // agency copy under environId.
            data.setTestAgencyInfo(testAgencyInfoService.get(environId));
            projectId = environ.getProjectId();
            List<EnvironSoftwareResources> softwareResourcesList = environSoftwareResourcesService.getList(environId);
            data.setSoftwareResourcesList(softwareResourcesList);
            List<EnvironHardwareResources> hardwareResourcesList = environHardwareResourcesService.getList(environId);
            data.setHardwareResourcesList(hardwareResourcesList);
            List<EnvironAnalysis> environAnalysesList = environAnalysisService.getList(environId);
            data.setEnvironAnalysisList(environAnalysesList);
        }else {
            Environ environ = new Environ();
            data.setEnviron(environ);
        }
        if(projectId!=null){
            data.setProjectId(projectId);
            data.setProject(projectService.get(projectId));
        }
        // If the environment has no agency record of its own, or is new, record 10000 is used as a
        // template. save recognises that id to decide between insert and update.
        if (data.getTestAgencyInfo() == null) {
            data.setTestAgencyInfo(testAgencyInfoService.get(10000L));
        }
        if (environId != null) {
            // The two attachment groups are stored under the business types test_environ_diagram
            // and test_environ and land in files and files2. A group is set only when a lookup
            // returns something.
            OssDto ossDto1 = sysOssConfigService.getOssByBusiType(environId,"test_environ_diagram");
            OssDto ossDto2 = sysOssConfigService.getOssByBusiType(environId,"test_environ");
            if(ossDto1!=null){
                data.setFiles(ossDto1);
            }
            if(ossDto2!=null){
                data.setFiles2(ossDto2);
            }
        }
        return data;
    }

    public List<Environ> page(QueryFilter queryFilter) {
        User user = UserContext.getUser();
        //人员固密等级
        Integer secretClass = user.getSecretClass();
        //机构ID
        Long deptId = user.getDeptId();
        // The user's secret class and department id are added to the caller's parameter map, so
        // the DAO query can restrict results to what this user may see.
        queryFilter.getQueryParams().put("secretClass", secretClass);
        queryFilter.getQueryParams().put("deptId", deptId);
        List<Environ> list = baseDao.getList(queryFilter.getQueryParams());
        // Attachments are attached for the test_environ type only when the list has rows, which
        // skips the OSS call on an empty page.
        if (list.size() > 0) {
            sysOssService.setListOsses(list, "test_environ");
        }
        return list;
    }

    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    /**
     * An Environ with an id is updated. One without an id gets the current year, the DTO's
     * projectId and a code from the code rule funCode environ before insert. The id filled in by
     * insert then keys every child row.
     */
    public Boolean save(EnvironDto environDto) {
        Long environId = environDto.getEnviron().getId();

        // i counts position in each list and is reset before the next list.
        int i = 0;

        if (environId != null) {
            baseDao.updateById(environDto.getEnviron());
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            String year = sdf.format(new Date());
            Map<String,String> map = new HashMap<>();
            map.put("funCode","environ");
            map.put("projectId",environDto.getProjectId().toString());
            environDto.getEnviron().setYear(year);
            environDto.getEnviron().setProjectId(environDto.getProjectId());
            environDto.getEnviron().setCode(sysCodeRuleService.getNewCode(map));
            baseDao.insert(environDto.getEnviron());
            environId = environDto.getEnviron().getId();
        }


        // i increases for every row, existing or new, so a new row's no is its 1-based position.
        // For example, [existing, new, new] gives the new rows no 2 and 3, while the existing row
        // keeps its stored no.
        for (EnvironSoftwareResources environSoftwareResources : environDto.getSoftwareResourcesList()) {
            environSoftwareResources.setEnvironId(environId);
            i = i + 1;
            if (environSoftwareResources.getId() != null) {
                environSoftwareResourcesService.update(environSoftwareResources);
            }else{
                environSoftwareResources.setNo(i);
                environSoftwareResources.setEnvironId(environId);
                environSoftwareResourcesService.insert(environSoftwareResources);
            }
        }

        i=0;
        for (EnvironHardwareResources environHardwareResources : environDto.getHardwareResourcesList()) {
            environHardwareResources.setEnvironId(environId);
            i = i + 1;
            if (environHardwareResources.getId() != null) {
                environHardwareResourcesService.update(environHardwareResources);
            }else{
                environHardwareResources.setNo(i);
                environHardwareResources.setEnvironId(environId);
                environHardwareResourcesService.insert(environHardwareResources);
            }
        }

        i=0;
        for (EnvironAnalysis environAnalysis : environDto.getEnvironAnalysisList()) {
            environAnalysis.setEnvironId(environId);
            i = i + 1;
            if (environAnalysis.getId() != null) {
                environAnalysisService.update(environAnalysis);
            }else{
                environAnalysis.setNo(i);
                environAnalysis.setEnvironId(environId);
                environAnalysisService.insert(environAnalysis);
            }
        }

        // An agency id of 10000 means the DTO still holds getDto's template record. A copy is
        // inserted with the environment id as its key, so later getDto calls find it. Any other id
        // is updated in place.
        if(environDto.getTestAgencyInfo().getId()==10000L){
            environDto.getTestAgencyInfo().setId(environId);
            testAgencyInfoService.insert(environDto.getTestAgencyInfo());
        }else{
            testAgencyInfoService.update(environDto.getTestAgencyInfo());
        }

        // Both attachment groups are rebound to the environment's id, which insert has already set
        // for a new record.
        sysOssConfigService.updateOss(environDto.getEnviron().getId(), environDto.getFiles());
        sysOssConfigService.updateOss(environDto.getEnviron().getId(), environDto.getFiles2());
        return true;
    }

    /**
     * getDto is called with a null projectId, so the project comes from the stored environment and
     * is needed for the file name.
     */
    public void exportEnviron(Long id, HttpServletRequest request, HttpServletResponse response) {
        try {
            EnvironDto dataObj = getDto(id, null);
            // The first image path from the diagram attachments is prefixed with a fixed tag and
            // written into the Environ's diagram field, where the template picks it up.
            String imagePath = "文件图片:" + getFilesPath.getFirstImagePath(dataObj.getFiles());
            dataObj.getEnviron().setTestEnvirontDiagram(imagePath);
            // The is_or_not dictionary turns the stored virus-scan value into its display text for
            // the document.
            String isVirusScanStr = getShowDictList.getShowDictList(dataObj.getEnviron().getIsVirusScan(), "is_or_not", false);
            dataObj.getEnviron().setIsVirusScanStr(isVirusScanStr);
            WordFile wordFile = new WordFile();
            wordFile.setModulePath("测试环境建立确认表.docx");
            wordFile.setWordName(dataObj.getProject().getSoftwareName() + "_测试环境建立确认表.docx");
            wordFileService.exportWordFile(request, dataObj, wordFile, response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
