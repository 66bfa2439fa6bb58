/*
 * Queries, exports and deletes operation logs scoped by the caller's roles. Each path reduces the
 * current user's role codes to an action value (all, xtbmybm, xtsjybm or other), adds it with the
 * user id and any status and time bounds to a QueryFilter, and calls SysLogOperationDao.getList.
 * page returns that list through getPageList; list converts the rows to SysLogOperationExcel and
 * writes an Excel file to the response; delete reuses page to find rows and removes them by id
 * through deleteCondition.
 */
package com.zt.modules.log.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.common.utils.ExcelUtils;
import com.zt.core.context.UserContext;
import com.zt.modules.log.dao.SysLogOperationDao;
import com.zt.modules.log.excel.SysLogOperationExcel;
import com.zt.modules.log.model.SysLogOperation;
import com.zt.modules.sys.dto.RoleDto;
import com.zt.modules.sys.service.SysRoleUserService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysLogOperationService extends BaseService<SysLogOperationDao, SysLogOperation> {

    @Autowired
    private SysRoleUserService sysRoleUserService;

    public List<SysLogOperation> page(QueryFilter queryFilter,String startCreateTime,String endCreateTime) {
        String roleName="";
        //获取当前登录人的角色
        List<RoleDto> roles = sysRoleUserService.getUserRoles(UserContext.getUser().getId());
        //按角色编码确定数据范围
        if (roles != null && roles.size() > 0) {
            // Both codes give all, either alone gives that code, otherwise other; a user holding
            // only xtbmybm gets action xtbmybm. The same mapping appears in list and in
            // SysLogLoginService.page, so a change here should be made in every copy.
            if(roles.stream().filter(p -> p.getCode().equals("xtbmybm")).count()>0&&
                    roles.stream().filter(p -> p.getCode().equals("xtsjybm")).count()>0){
                roleName="all";
            }else if(roles.stream().filter(p -> p.getCode().equals("xtbmybm")).count()>0){
                roleName="xtbmybm";
            }else if(roles.stream().filter(p -> p.getCode().equals("xtsjybm")).count()>0){
                roleName="xtsjybm";
            }else{
                roleName="other";
            }
        }else {
            roleName="other";
        }
        // Blank start or end times are skipped, so an empty or whitespace-only string adds no
        // bound.
        if(StringUtils.isNotBlank(startCreateTime)){
            queryFilter.getParams().put("startCreateTime",startCreateTime);
        }
        if(StringUtils.isNotBlank(endCreateTime)){
            // The end value gets " 23:59:59" appended; for a date-only value this moves the bound
            // to the last second of that day, so the end day is included.
            StringBuilder endCreateTimeBuilder=new StringBuilder();
            endCreateTimeBuilder.append(endCreateTime);
            endCreateTimeBuilder.append(" 23:59:59");
            queryFilter.getParams().put("endCreateTime",endCreateTimeBuilder.toString());
        }
        queryFilter.addParam("action",roleName);
        queryFilter.addParam("currentUserId", UserContext.getUser().getId());

        List<SysLogOperation> list = baseDao.getList(queryFilter.getQueryParams());
        return queryFilter.getPageList(list);
    }

    /**
     * Builds its own QueryFilter, so no paging or sort fields from the request reach this query.
     * Any exception inside is printed and not rethrown, so the caller sees the call return
     * normally.
     */
    public void list(HttpServletResponse response, Integer status, String startCreateTime, String endCreateTime) throws IOException {
        try {
            String fileName="操作日志";

            QueryFilter queryFilter=new QueryFilter();
            // A null status leaves the status filter out, so rows of every status are exported.
            if(status!=null){
                queryFilter.getParams().put("status",status);
            }
            if(StringUtils.isNotBlank(startCreateTime)){
                queryFilter.getParams().put("startCreateTime",startCreateTime);
            }
            if(StringUtils.isNotBlank(endCreateTime)){
                // Same end-of-day suffix as in page, so the end bound matches what the listing
                // uses.
                queryFilter.getParams().put("endCreateTime",endCreateTime + " 23:59:59");
            }

            String roleName="";
            //获取当前登录人的角色
            List<RoleDto> roles = sysRoleUserService.getUserRoles(UserContext.getUser().getId());
            //按角色编码确定数据范围
            if (roles != null && roles.size() > 0) {
                if(roles.stream().filter(p -> p.getCode().equals("xtbmybm")).count()>0&&
                        roles.stream().filter(p -> p.getCode().equals("xtsjybm")).count()>0){
                    roleName="all";
                }else if(roles.stream().filter(p -> p.getCode().equals("xtbmybm")).count()>0){
                    roleName="xtbmybm";
                }else if(roles.stream().filter(p -> p.getCode().equals("xtsjybm")).count()>0){
                    roleName="xtsjybm";
                }else{
                    roleName="other";
                }
            }else {
                roleName="other";
            }

            // The action value and user id must be in the filter before getList runs, since they
            // set the rows the export may include.
            queryFilter.addParam("action",roleName);
            queryFilter.addParam("currentUserId", UserContext.getUser().getId());

            List<SysLogOperation> list = baseDao.getList(queryFilter.getQueryParams());

            List<SysLogOperationExcel> sysLogOperationList=new ArrayList<>();
            // Copies each row field by field into the export type, turning status into text and
            // shortening very long request parameters.
            for (SysLogOperation sysLogOperation:list){
                SysLogOperationExcel logOperation=new SysLogOperationExcel();
                logOperation.setCreatorName(sysLogOperation.getCreatorName());
                logOperation.setOperation(sysLogOperation.getOperation());
                logOperation.setRequestUri(sysLogOperation.getRequestUri());
                logOperation.setRequestMethod(sysLogOperation.getRequestMethod());
                String requestParams=sysLogOperation.getRequestParams();
                //过长的请求参数截断后导出
                if(requestParams!=null&&!requestParams.equals("")&&requestParams.length()>30000){
                    String substring = requestParams.substring(0, 15000);
                    logOperation.setRequestParams(substring);
                }else{
                    logOperation.setRequestParams(requestParams);
                }
                logOperation.setRequestTime(sysLogOperation.getRequestTime());
                // Only status 0 becomes 失败 (failed); every other value, such as 1, is written as
                // 成功 (succeeded).
                if(sysLogOperation.getStatus()==0){
                    logOperation.setStatus("失败");
                }else{
                    logOperation.setStatus("成功");
                }
                logOperation.setIp(sysLogOperation.getIp());
                logOperation.setUserAgent(sysLogOperation.getUserAgent());
                logOperation.setCreateDate(sysLogOperation.getCreateDate());
                sysLogOperationList.add(logOperation);
            }

            // The name array and the list array each hold one entry, matched by position.
            ExcelUtils.export(response, fileName, new String[] { "操作日志" }, new List[] { sysLogOperationList });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * rollbackFor Exception rolls back on checked exceptions as well as runtime ones.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insert(SysLogOperation entity) {
        baseDao.insert(entity);
    }

    /**
     * Finds rows through page, so deletion honours the caller's role scope, the status filter and
     * the time bounds, and applies the same getPageList step to the matched list.
     */
    public void delete(Integer status, String startCreateTime, String endCreateTime) {
        QueryFilter queryFilter=new QueryFilter();
        if(status!=null){
            queryFilter.getParams().put("status",status);
        }
        //分页实时查询list
        List<SysLogOperation> list = page(queryFilter, startCreateTime,endCreateTime);
        //新建list，装内容
        List<SysLogOperation> sysLogOperationList = new ArrayList<>();
        for(SysLogOperation sysLogOperation : list){
            // Only the id is copied, which is all deleteCondition is given to identify rows; when
            // nothing matches, deleteCondition still runs with an empty list.
            SysLogOperation toDelete = new SysLogOperation();
            toDelete.setId(sysLogOperation.getId());
            sysLogOperationList.add(toDelete);
        }
        //批量删除
        baseDao.deleteCondition(sysLogOperationList);
    }
}
