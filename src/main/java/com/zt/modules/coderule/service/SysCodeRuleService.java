/*
 * Builds the next code for a stored rule. The template's year and project placeholders are filled
 * first, and the sequence placeholder becomes a run of underscores. getMaxCode is then asked, with
 * the rule's table and column, for the existing code matching that template. The sequence digits
 * of that code are incremented and zero-padded back into the slot. Paging goes through the DAO's
 * getList, and deletion goes through the inherited deleteLogic.
 */
package com.zt.modules.coderule.service;

import cn.hutool.core.convert.Convert;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.modules.coderule.dao.SysCodeRuleDao;
import com.zt.modules.coderule.model.SysCodeRule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class SysCodeRuleService extends BaseService<SysCodeRuleDao, SysCodeRule> {
    public List<SysCodeRule> page(QueryFilter queryFilter){
        return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
    }

    public void delete(Long[] ids){
        deleteLogic(ids);
    }

    /**
     * 获取新编号
     * @param map 含 funCode，可选 year、projectId
     */
    public String getNewCode(Map<String, String> map){
        //获取编码模板
        SysCodeRule codeRule = baseDao.getCodeRule(map);
        String newCodeTemplet = codeRule.getCodeRule();//编码模板
        //替换模板规则值
        //年份
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String year = sdf.format(new Date());//默认为当前年,可以前端传入
        if(map.get("year")!=null){
            year = map.get("year");
        }
        //项目编号
        if(map.get("projectId")!=null){
            Map<String,String> mapProject = baseDao.getMapProjectIdentity(map.get("projectId"));
            newCodeTemplet = newCodeTemplet.replace("[项目编号]", mapProject.get("software_identity"));
            // When projectId is given, the project's own year replaces both the default and any
            // year passed in.
            year = mapProject.get("year");
        }

        newCodeTemplet = newCodeTemplet.replace("[年份]",year);
        //序号
        String xhTemplet = StringUtils.substring("__________",0,codeRule.getNoByteNum());//用来得到最大值的模板 _________
        newCodeTemplet = newCodeTemplet.replace("[序号]",xhTemplet);
        int xhStartPosition = newCodeTemplet.indexOf(xhTemplet);
        //获取数据库最大值
        String maxCode = baseDao.getMaxCode(codeRule.getTableName(),codeRule.getCodeFieldName(),newCodeTemplet);
        // With no matching code, the sequence starts at 1.
        String maxCodeXh = "0";
        if(StringUtils.isNotBlank(maxCode)){
            // Example: template P[序号] with width 3 becomes P___, with the slot at index 1. A max
            // code of P041 yields 041, then 42, formatted as 042, giving P042.
            maxCodeXh = StringUtils.substring(maxCode,xhStartPosition,xhStartPosition+codeRule.getNoByteNum());//最大编号编码
        }

        Integer nextNo = Convert.toInt(maxCodeXh) + 1;//最大序号加1
        String newCodeXh = String.format("%0" + codeRule.getNoByteNum() + "d", nextNo);
        return newCodeTemplet.replace(xhTemplet,newCodeXh);

    }
}
