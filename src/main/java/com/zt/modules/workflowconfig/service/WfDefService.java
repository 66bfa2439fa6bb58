/*
 * Builds a workflow definition whose diagram JSON is recoloured to show how far a business record
 * has progressed, next to thin pass-through queries to WfDefDao. getFlowStatusJson first reads a
 * style diagram whose legend circles supply a fill and text colour for each status, storing them
 * in the two colour arrays indexed by StatusEnum ordinal. It then loads the definition for the
 * flow code, gets a step-marker-to-task map from local rules or WorkflowService, and paints each
 * step cell from that map. The colour arrays are fields of this service bean, so colours read by
 * one call stay in place for later calls.
 */
package com.zt.modules.workflowconfig.service;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.common.utils.JsonUtils2;
import com.zt.core.context.UserContext;
import com.zt.modules.workflow.model.WfRunTask;
import com.zt.modules.workflow.service.WorkflowService;
import com.zt.modules.workflowconfig.dao.WfDefDao;
import com.zt.modules.workflowconfig.model.WfDef;
import com.zt.modules.workflowconfig.model.WfDefStep;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WfDefService extends BaseService<WfDefDao, WfDef> {

    @Autowired
    private WfDefDao wfDefDao;

    @Autowired
    WorkflowService workflowService;

    /**
     * @description 查询
     * @parms
     */
    public int listWfDef(Long id) {
        return wfDefDao.listWfdef(id);
    }

    /**
     * @description 查询
     * @parms
     */
    public int listWfDefcode(String code) {
        return wfDefDao.listWfdefcode(code);
    }


    /**
     * The six constants are used only through ordinal(), as indexes 0 to 5 into fillColorArr and
     * fontColorArr, so adding or reordering a constant needs matching changes to both arrays.
     */
    enum StatusEnum {
        zy, jxz, lq, yq,zcwc,cqwc

    }

    /**
     * Every slot starts with the same grey value and keeps it until a matching legend circle is
     * found in the style diagram.
     */
    String[] fillColorArr = {"#e5e5e5", "#e5e5e5", "#e5e5e5", "#e5e5e5","#e5e5e5","#e5e5e5"};
    String[] fontColorArr = {"#e5e5e5", "#e5e5e5", "#e5e5e5", "#e5e5e5","#e5e5e5","#e5e5e5"};

    public List<WfDef> wfDefList(QueryFilter queryFilter) {
        // Fetches the full result for the filter's parameters, then hands that list to the filter
        // for paging.
        List<WfDef> wfDef = wfDefDao.wfDefList(queryFilter.getQueryParams());
        return queryFilter.getPageList(wfDef);
    }
    
    /**
     * @description 获取单项流程以外的所有流程
     * @param
     * @return
     */
    public List<WfDef> getFlowList() {
        return wfDefDao.getFlowList();
    }

    /**
     * @description 获取流程步骤
     * @param
     * @return
     */
    public List<WfDefStep> getFlowStepList(String flowId) {
        return wfDefDao.getFlowStepList(flowId);
    }

    public WfDef getFlowStatusJson(String flowCode, Long bizId){
        Map<String, Object> params = new HashMap<String, Object>();
        // The same params map is reused for the definition query further down, so projectId and
        // diagramId are sent to wfDefList2 as well as to getStyleList.
        params.put("projectId", 10000);// 默认模型流程与项目无关
    //获取流程状态图片
        params.put("diagramId", 10000);//专业
        List<WfDef> list_style= wfDefDao.getStyleList(params);
        // With no style row the arrays stay as they were: either the grey defaults or colours left
        // by an earlier call.
        if(list_style.size()>0){
            String modelStr = list_style.get(0).getDiagram();
            JSONObject modelJson = new JSONObject(modelStr);
            JSONArray modelJsonArray = modelJson.getJSONArray("cells");
            for (int i = 0;i<modelJsonArray.size();i++){
                JSONObject jsonObject = modelJsonArray.getJSONObject(i);
                // Only custom-circle cells act as legend entries; their text label picks which
                // status slot receives the cell's body fill and text fill.
                if(jsonObject.get("shape").equals("custom-circle")){
                    if("专业".equals(JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/text".split("/")))){
                        fillColorArr[StatusEnum.zy.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/body/fill".split("/")).toString();
                        fontColorArr[StatusEnum.zy.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/fill".split("/")).toString();
                    }
                    if("进行中".equals(JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/text".split("/")))){
                        fillColorArr[StatusEnum.jxz.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/body/fill".split("/")).toString();
                        fontColorArr[StatusEnum.jxz.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/fill".split("/")).toString();
                    }
                    if("临期".equals(JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/text".split("/")))){
                        fillColorArr[StatusEnum.lq.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/body/fill".split("/")).toString();
                        fontColorArr[StatusEnum.lq.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/fill".split("/")).toString();
                    }
                    if("逾期".equals(JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/text".split("/")))){
                        fillColorArr[StatusEnum.yq.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/body/fill".split("/")).toString();
                        fontColorArr[StatusEnum.yq.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/fill".split("/")).toString();
                    }
                    if("完成".equals(JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/text".split("/")))){
                        fillColorArr[StatusEnum.zcwc.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/body/fill".split("/")).toString();
                        fontColorArr[StatusEnum.zcwc.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/fill".split("/")).toString();
                    }
                    if("超期完成".equals(JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/text".split("/")))){
                        fillColorArr[StatusEnum.cqwc.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/body/fill".split("/")).toString();
                        fontColorArr[StatusEnum.cqwc.ordinal()] = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/fill".split("/")).toString();
                    }
                }
            }
        }
    //查询流程步骤
        if("yearPlan".equals(flowCode) || "yearPlan2".equals(flowCode)){
            params.put("flowCode", "yearPlan");//查询年度规划流程,默认年度规划都与工程管控中项目年度计划同表查询;
        }else{
            params.put("flowCode", flowCode);
        }

        List<WfDef> wfDefList = wfDefDao.wfDefList2(params);
        WfDef wfDef = new WfDef();
        // When no definition is found, an empty WfDef with no diagram is returned.
        if(wfDefList.size()>0){
            wfDef = wfDefList.get(0);
            //图形信息
            String dialgramJsonStr = wfDef.getDiagram();

            //查询流程进展状态
            Map<String, WfRunTask> statusMap = new Hashtable<>();
            // Keys in statusMap are step markers matched against each cell's data/stepMarker; the
            // two year-plan branches fill only yearPlan_zl and yearPlan_cz.
            if ("yearPlan".equals(flowCode)){
                WfRunTask item_zl = new WfRunTask();
                WfRunTask item_cz = new WfRunTask();
                //1- 核实“战略与巩固”岗位配置角色中用户数，当用户数大于1，“战略与巩固”赠送待办，结束
                int count = baseDao.getRoleCount(UserContext.getUser().getId(),"zlbm");
                // Example: when getRoleCount returns 2, yearPlan_zl gets status 1 and yearPlan_cz
                // gets 0; a result of 0 or 1 gives them 20 and 1.
                if(count>1){
                    item_zl.setStatus(1);
                    item_cz.setStatus(0);
                }else{
                    //2-”战略与巩固”直接赠送处理，标记“战略部门”状态为完成，并赠送“战略部”处理
                    item_zl.setStatus(20);
                    item_cz.setStatus(1);
                }
                statusMap.put("yearPlan_zl",item_zl);
                statusMap.put("yearPlan_cz",item_cz);
            }else if ("yearPlan2".equals(flowCode)){
                WfRunTask item_zl = new WfRunTask();
                WfRunTask item_cz = new WfRunTask();
                // Status 10 gives both steps 20, status 5 gives 20 and 1, and any other value
                // gives 1 and 0.
                int status = baseDao.getPlanStatus(bizId);
                if(status==10){//战略标记完成，战略赠送，则战略与巩固完成，战略部门完成标识
                    item_zl.setStatus(20);
                    item_cz.setStatus(20);
                }else if(status==5){//战略标记完成，战略与巩固赠送，则战略与巩固完成，战略部门待审标识
                    item_zl.setStatus(20);
                    item_cz.setStatus(1);
                }else{//直接处理，则战略与巩固待审，战略部门其它标识
                    item_zl.setStatus(1);
                    item_cz.setStatus(0);
                }
                statusMap.put("yearPlan_zl",item_zl);
                statusMap.put("yearPlan_cz",item_cz);
            } else if ("xqzbFlow".equals(flowCode) || "zkxlFlow".equals(flowCode) ||
                    "syshFlow".equals(flowCode) || "xjysFlow".equals(flowCode)||"gcbxFlow".equals(flowCode)){
                // These five flow codes take their status map by phase from WorkflowService.
                statusMap = workflowService.getPhaseFlowStatus(flowCode, bizId);
            }else {
                // Definitions of type 3 read the status of that single flow; all others query by
                // business id with an empty flow code.
                if ("3".equals(wfDef.getType())) {//单项流程查询第一条的流程状态,查询取消流程的问题
                    statusMap = workflowService.getSingleFlowStatus(flowCode, bizId);
                } else {
                    statusMap = workflowService.getFlowStatus("", bizId);
                }
            }
            int showStatus = 1;
            JSONObject dialgramJson = new JSONObject(dialgramJsonStr);
            JSONArray dialgramJsonArray = dialgramJson.getJSONArray("cells");

            for(int i = 0;i<dialgramJsonArray.size();i++){
                JSONObject jsonObject = dialgramJsonArray.getJSONObject(i);
                String shape = jsonObject.get("shape").toString();
                // Defaults to zy, so a step with a marker but no task in statusMap, or whose task
                // status is neither 1 nor 20, is painted in the zy colours.
                StatusEnum status = StatusEnum.zy;
                // Only text-block and custom-polygon cells are recoloured; every other shape is
                // left as stored.
                if(shape.equals("text-block") || shape.equals("custom-polygon")){
                    Object text = JsonUtils2.getJsonValueByPath(jsonObject, "attrs/text/text".split("/"));
                    Object stepMark = JsonUtils2.getJsonValueByPath(jsonObject, "data/stepMarker".split("/"));
                    //获取进展提示信息
                    String receiveName = null;
                    // The start node is painted as completed (zcwc) whatever the task statuses
                    // say.
                    if(text!= null && "开始".equals(text)){
                        status = StatusEnum.zcwc;
                    }else if(stepMark == null || "".equals(stepMark)){
                        status = null;
                    }else if(statusMap.get(stepMark) !=null){
                        receiveName = statusMap.get(stepMark).getReceiveName();
                        showStatus = statusMap.get(stepMark).getStatus();
                        // Status 1 maps to the lq colours and 20 to the zcwc colours.
                        if(showStatus ==1){
                            status = StatusEnum.lq;
                        }else if(showStatus ==20){
                            status = StatusEnum.zcwc;
                        }
                    }
                    if(status !=null) {
                        JsonUtils2.setJsonValueByPath(jsonObject, "attrs/body/fill".split("/"), fillColorArr[status.ordinal()]);
                        JsonUtils2.setJsonValueByPath(jsonObject, "attrs/text/fill".split("/"), fontColorArr[status.ordinal()]);
                        // The receiver name is written into the cell only when a task supplied
                        // one, so colour-only changes leave the cell's data untouched.
                        if(receiveName!=null) {
                            JsonUtils2.setJsonValueByPath(jsonObject, "data/receiveName".split("/"), receiveName);

                            //提示信息宽度计算
                            AffineTransform affinetransform = new AffineTransform();
                            // Measures the name in a 14-point plain font with antialiasing and
                            // fractional metrics on; the width is truncated to an int and stored
                            // as data/tipsWidth.
                            FontRenderContext frc = new FontRenderContext(affinetransform, true, true);
                            Font font = new Font("Helvetica Neue", Font.PLAIN, 14);
                            JsonUtils2.setJsonValueByPath(jsonObject, "data/tipsWidth".split("/"), (int) (font.getStringBounds(receiveName, frc).getWidth()));
                        }
                    }
                }
            }
            //将模型信息set到对象中
            wfDef.setDiagram(dialgramJson.toString());
        }
        return wfDef;
    }

}
