/*
 * Manages software test orders: it lists orders for the current user, saves an order with its
 * child rows, builds an order DTO and exports that DTO as a Word document. The list is scoped by
 * the user's secret class and department, and attached files are added to it. getDto either loads
 * a stored order with its measured items, deliverables and test agency info, or builds default
 * rows for a new order from dictionary data of the project. save writes the order first, so that
 * its id can be stamped on every child row, the agency info and the attached files. exportWord
 * reuses getDto and adds display labels before filling the template.
 */
package com.zt.life.modules.project.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CommonUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.core.sys.dto.DictDto;
import com.zt.core.sys.dto.DictItemDto;
import com.zt.core.sys.dto.DictLeafDto;
import com.zt.life.export.dto.WordFile;
import com.zt.life.export.service.WordFileService;
import com.zt.life.modules.mainPart.utils.GetShowDictList;
import com.zt.life.modules.project.dao.SoftwareTestOrderDao;
import com.zt.life.modules.project.dto.SoftwareTestOrderDto;
import com.zt.life.modules.project.model.Project;
import com.zt.life.modules.project.model.SoftwareTestOrder;
import com.zt.life.modules.project.model.SoftwareTestOrderDeliverable;
import com.zt.life.modules.project.model.SoftwareTestOrderMeasured;
import com.zt.life.modules.sysBaseInfo.service.TestAgencyInfoService;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;
import com.zt.modules.oss.service.SysOssService;
import com.zt.modules.sys.service.SysDictTypeService;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

//测试委托单
@Service
public class SoftwareTestOrderService extends BaseService<SoftwareTestOrderDao, SoftwareTestOrder> {

    @Autowired
    private ProjectService projectService;

    @Autowired
    private SoftwareTestOrderDeliverableService softwareTestOrderDeliverableService;

    @Autowired
    private SoftwareTestOrderMeasuredService softwareTestOrderMeasuredService;

    @Autowired
    private TestAgencyInfoService testAgencyInfoService;

    @Autowired
    private SysCodeRuleService sysCodeRuleService;

    @Autowired
    private SysDictTypeService sysDictTypeService;

    @Autowired
    private WordFileService wordFileService;

    @Autowired
    private GetShowDictList getShowDictList;

    @Autowired
    private SysOssConfigService sysOssConfigService;

    @Autowired
    private SysOssService sysOssService;
    /**
     * Adds the current user's secretClass and deptId to the caller's query params before the DAO
     * query, so the caller's filter map is changed in place. OSS file info is attached under the
     * "test_order" type only when the list is non-null and non-empty.
     */
    public List<SoftwareTestOrder> page(QueryFilter queryFilter) {
        User user = UserContext.getUser();
        Integer secretClass  =  user.getSecretClass();
        Long deptId = user.getDeptId();
        queryFilter.getQueryParams().put("secretClass",secretClass);
        queryFilter.getQueryParams().put("deptId",deptId);
        List<SoftwareTestOrder> list = baseDao.getList(queryFilter.getQueryParams());
        if(list != null && list.size() > 0) {
            sysOssService.setListOsses(list,"test_order");
        }
        return list;
    }

    /**
     * Returns the order id linked to a project, as the DAO gives it, so null or the id as text
     * depends on the mapped query.
     */
    public String selectOrderId(Long projectId) {
        return baseDao.selectOrderId(projectId);
    }


    /**
     * Delegates to the base service's logical delete for the given ids.
     */
    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    /**
     * The id on the nested order decides the path: with an id the order row is updated as sent,
     * and without one it is inserted as new. In the new path the project id is copied from the DTO
     * onto the order, and a code is drawn from the code rule service with funCode
     * "software_test_order" and that projectId. The id is read back from the entity after insert,
     * and every later step uses it.
     */
    public Boolean save(SoftwareTestOrderDto softwareTestOrderDto) {
        Long softwareTestOrderId = softwareTestOrderDto.getSoftwareTestOrder().getId();
       if(softwareTestOrderId != null) {
           baseDao.updateById(softwareTestOrderDto.getSoftwareTestOrder());

       }else{
           Map<String, String> map = new HashMap<>();
           map.put("funCode", "software_test_order");
           map.put("projectId", softwareTestOrderDto.getProjectId().toString());
           softwareTestOrderDto.getSoftwareTestOrder().setProjectId(softwareTestOrderDto.getProjectId());
           softwareTestOrderDto.getSoftwareTestOrder().setCode(sysCodeRuleService.getNewCode(map));
           baseDao.insert(softwareTestOrderDto.getSoftwareTestOrder());
           softwareTestOrderId = softwareTestOrderDto.getSoftwareTestOrder().getId();
       }

       // Each measured item is stamped with the order id first, so both existing and new rows
       // point at this order.
       for(SoftwareTestOrderMeasured softwareTestOrderMeasured: softwareTestOrderDto.getMeasuredList()){
           softwareTestOrderMeasured.setOrderId(softwareTestOrderId);

           // An existing measured row is reloaded and written back only when isActureChangeData
           // reports a difference between the sent and stored rows; new rows are inserted.
           if(softwareTestOrderMeasured.getId() != null){
               SoftwareTestOrderMeasured Measured = softwareTestOrderMeasuredService.get(softwareTestOrderMeasured.getId());
               if(CommonUtils.isActureChangeData(softwareTestOrderMeasured,Measured)){
                   softwareTestOrderMeasuredService.update(softwareTestOrderMeasured);
               }
           }else{
              softwareTestOrderMeasured.setOrderId(softwareTestOrderId);
              softwareTestOrderMeasuredService.insert(softwareTestOrderMeasured);
           }
       }

       // Deliverables with an id are updated without a change check, unlike the measured items
       // above.
       for(SoftwareTestOrderDeliverable softwareTestOrderDeliverable: softwareTestOrderDto.getDeliverableList()){
           softwareTestOrderDeliverable.setOrderId(softwareTestOrderId);

           if(softwareTestOrderDeliverable.getId() != null){
               softwareTestOrderDeliverableService.update(softwareTestOrderDeliverable);
           }else{
               softwareTestOrderDeliverable.setOrderId(softwareTestOrderId);
               softwareTestOrderDeliverableService.insert(softwareTestOrderDeliverable);
           }
       }

       // getDto hands an order without its own agency info the row with id 10000. When that row
       // comes back, its id is replaced with the order id and it is inserted as the order's own
       // agency row; any other id is updated in place. Agency info is therefore keyed by order id.
       if(softwareTestOrderDto.getTestAgencyInfo().getId() == 10000) {
           softwareTestOrderDto.getTestAgencyInfo().setId(softwareTestOrderId);
           testAgencyInfoService.insert(softwareTestOrderDto.getTestAgencyInfo());
       }else{
           testAgencyInfoService.update(softwareTestOrderDto.getTestAgencyInfo());
       }
       // Links the sent files to the order id, then true is returned on every path that reaches
       // here.
       sysOssConfigService.updateOss(softwareTestOrderId,softwareTestOrderDto.getFiles());
       return true;
    }

    /**
     * With orderId the DTO is loaded from stored rows. In that case projectId is taken from the
     * stored order, and the argument is overridden. Without orderId the project's code and
     * software identity are used to build default measured and deliverable rows from dictionary
     * data.
     */
    public SoftwareTestOrderDto getDto(Long projectId,Long orderId) {
        SoftwareTestOrderDto data= new SoftwareTestOrderDto();
        if (orderId != null) {
            data.setId(orderId);
            SoftwareTestOrder softwareTestOrder = this.get(orderId);
            data.setSoftwareTestOrder(softwareTestOrder);

            projectId = softwareTestOrder.getProjectId();
            data.setTestAgencyInfo(testAgencyInfoService.get(orderId));
            List<SoftwareTestOrderDeliverable> deliverableList = softwareTestOrderDeliverableService.getList(orderId);
            data.setDeliverableList(deliverableList);
            List<SoftwareTestOrderMeasured> measuredList = softwareTestOrderMeasuredService.getList(orderId);
            data.setMeasuredList(measuredList);
        } else {
            //测试项 + 具体测试模块
            Project project = projectService.get(projectId);
            String projectCode = project.getCode();
            String softIdentity = project.getSoftwareIdentity();
            // dictList returns a raw List that is set directly as the measured list; the
            // "product_library_file" call below passes null instead of the software identity.
            List testItemResult = baseDao.dictList("testItem_type",projectCode,softIdentity);
            data.setMeasuredList(testItemResult);

            //软件产品资料
            List productLibraryResult =  baseDao.dictList("product_library_file",projectCode,null);
            data.setDeliverableList(productLibraryResult);
        }

        // Because the edit branch sets projectId from the order, the project is loaded even when
        // the caller passes null, which exportWord relies on.
        if (projectId != null) {
            data.setProjectId(projectId);
            data.setProject(projectService.get(projectId));
        }

        // Orders with no agency row of their own, and all new orders, get the shared row with id
        // 10000, which save later turns into a per-order row.
        if(data.getTestAgencyInfo() == null) {
            data.setTestAgencyInfo(testAgencyInfoService.get(10000L));
        }
       return  data;
    }

    /**
     * Builds the Word export from getDto(null, id), so the order must exist. The first user
     * dictionary of type "test_type1" supplies the checkbox items.
     */
    public void exportWord(Long id, HttpServletRequest request, HttpServletResponse response) {
        try {
            SoftwareTestOrderDto dataObj  = getDto(null,id);
            List<DictDto> userDicts = sysDictTypeService.getUserDicts();
            DictDto testType1Dict = userDicts.stream().filter(c->c.getDictType().equals("test_type1")).collect(Collectors.toList()).get(0);
            List<HashMap<String,Object>> testType11 = new ArrayList<>();
            List<HashMap<String,Object>> testType12 = new ArrayList<>();
            List<HashMap<String,Object>> testType21 = new ArrayList<>();
            List<HashMap<String,Object>> testType22 = new ArrayList<>();
            int i = 0;
            // Stored test types are comma-separated values, and wrapping both sides in commas
            // forces whole-value matches. For example, testType1 "2,5" becomes ",2,5,", so value
            // "5" matches ",5," and is ticked, while value "25" does not match.
            String testType = "," +  dataObj.getSoftwareTestOrder().getTestType1()+",";
            for(DictItemDto dictItemDto : ((DictLeafDto) testType1Dict).getDataList()) {
                String value = dictItemDto.getDictValue();
                String desc =(testType.contains("," +  value +",") ? "☑" :"□") +  dictItemDto.getDictLabel();
              HashMap<String,Object> stateItem = new HashMap<>();
              stateItem.put("item",desc);
                // Items alternate between two columns: indexes 0, 2, 4 go to testType12 and
                // indexes 1, 3 go to testType11. For items A, B, C this gives testType12 = [A, C]
                // and testType11 = [B].
                if((i++)%2 == 0){
                    testType12.add(stateItem);

                } else{
                    testType11.add(stateItem);
                }
            }
            // Resetting the counter makes the second split start again at index 0. The loop below
            // walks the same test_type1 item list, matched against testType2.
            i = 0;
            testType = "," +  dataObj.getSoftwareTestOrder().getTestType2()+",";

            for(DictItemDto dictItemDto : ((DictLeafDto) testType1Dict).getDataList()) {
                String value = dictItemDto.getDictValue();
                String desc =(testType.contains("," +  value +",") ? "☑" :"□") +  dictItemDto.getDictLabel();
                HashMap<String,Object> stateItem = new HashMap<>();
                stateItem.put("item",desc);
                if((i++)%2 == 0){
                    testType22.add(stateItem);

                } else{
                    testType21.add(stateItem);
                }
            }

           dataObj.getSoftwareTestOrder().setTestType11(testType11);
           dataObj.getSoftwareTestOrder().setTestType12(testType12);
           dataObj.getSoftwareTestOrder().setTestType21(testType21);
           dataObj.getSoftwareTestOrder().setTestType22(testType22);
           // Stored codes are turned into display text through getShowDictList; the last flag is
           // true only for test_basis and test_standard.
           String criticalLevelStr  =  getShowDictList.getShowDictList(dataObj.getProject().getCriticalLevel(),"critical_level",false);
           dataObj.getSoftwareTestOrder().setCriticalLevelStr(criticalLevelStr);

            // Each measured item gets its isMeasured value rendered through the "is_or_not"
            // dictionary for the template.
            for(SoftwareTestOrderMeasured measured: dataObj.getMeasuredList()) {
              String value = measured.getIsMeasured();
              String isMeasuredStr = getShowDictList.getShowDictList(value, "is_or_not", false);
              measured.setIsMeasuredStr(isMeasuredStr);
            }
            String secretClass  =  getShowDictList.getShowDictList(dataObj.getProject().getSecretClass(),"secret_class",false);
            dataObj.getSoftwareTestOrder().setSecretClassStr(secretClass);

            String sortwareTypeStr =  getShowDictList.getShowDictList(dataObj.getProject().getSoftwareType(),"software_type",false);
            dataObj.getSoftwareTestOrder().setSortwareTypeStr(sortwareTypeStr);

            String testBasisStr = getShowDictList.getShowDictList(dataObj.getSoftwareTestOrder().getTestBasis(),"test_basis",true);
            dataObj.getSoftwareTestOrder().setTestBasisStr(testBasisStr);

            String testStandardStr = getShowDictList.getShowDictList(dataObj.getSoftwareTestOrder().getTestStandard(),"test_standard",true);
            dataObj.getSoftwareTestOrder().setTestStandardStr(testStandardStr);

            String testLevelStr = getShowDictList.getShowDictList(dataObj.getSoftwareTestOrder().getTestLevel(),"test_level",false);
            dataObj.getSoftwareTestOrder().setTestLevelStr(testLevelStr);

            String otherRequire = dataObj.getSoftwareTestOrder().getOtherRequire();

            String otherRequireStr= getShowDictList.getShowDictList(otherRequire,"is_or_not",false);
            dataObj.getSoftwareTestOrder().setOtherRequireStr(otherRequireStr);

            String articleNatureStr= getShowDictList.getShowDictList(dataObj.getSoftwareTestOrder().getArticleNature(),"article_nature",false);
            dataObj.getSoftwareTestOrder().setArticleNatureStr(articleNatureStr);

            String sampleStatusStr= getShowDictList.getShowDictList(dataObj.getSoftwareTestOrder().getSampleStatus(),"is_or_not",false);
            dataObj.getSoftwareTestOrder().setSampleStatusStr(sampleStatusStr);
            // The template file is "测试委托单.docx", and the download is named after the project's
            // software name with the same suffix.
            WordFile wordFile = new WordFile();
            wordFile.setModulePath("测试委托单.docx");
            wordFile.setWordName(dataObj.getProject().getSoftwareName()+"_测试委托单.docx");

            this.wordFileService.exportWordFile(request, dataObj, wordFile, response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
