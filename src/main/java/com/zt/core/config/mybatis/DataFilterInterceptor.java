package com.zt.core.config.mybatis;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerMapping;

import com.baomidou.mybatisplus.core.toolkit.StringPool;
import com.zt.common.annotation.DataFilter;
import com.zt.common.annotation.DataFilters;
import com.zt.common.annotation.TenantFilter;
import com.zt.common.db.constant.AcceptValues;
import com.zt.common.db.constant.OP;
import com.zt.common.utils.SpringContextUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.modules.sys.model.SysInterface;
import com.zt.modules.sys.model.SysInterfaceField;
import com.zt.modules.sys.model.SysRoleDataScope;
import com.zt.modules.sys.service.SysDeptService;
import com.zt.modules.sys.service.SysInterfaceService;
import com.zt.modules.sys.service.SysRoleDataScopeService;
import com.zt.modules.sys.service.SysRoleUserService;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;

/**
 * 数据范围过滤拦截器（@DataFilter / @DataFilters / @TenantFilter）。
 * <p>
 * During a GET request whose controller method carries these annotations, every SELECT that reads
 * the rows the method returns (the mapped statement's result type is the element type of the
 * method's return type, e.g. SysUser for PageResult&lt;SysUser&gt;) gets the filter added to its
 * WHERE clause. Other statements of the request pass unchanged, as do all statements of a super
 * admin.
 * <ul>
 * <li>@TenantFilter(alias): alias.tenant_id = the user's tenant.</li>
 * <li>@DataFilter: when the user's roles hold data scope for the method's URL
 * (SysRoleDataScopeService.getDataScopeOrCurrentUser), the fields chosen there, each with the default
 * stored on its interface field, or "currentId" for a COMPANY / DEPT / USER field when none is
 * stored; otherwise every annotated field that has a default (defaul). A field without a value adds
 * nothing.</li>
 * <li>Values by accept: COMPANY / DEPT "currentId" = the user's company / department, "currentIds" =
 * that one and those below it; USER "currentId" = the user; other accepts use the value as it is.</li>
 * <li>Column: alias.field with the field in snake case ("companyId" on alias a gives a.company_id); a
 * field already holding a dot ("a.gender") is used as it is.</li>
 * </ul>
 * MybatisPlusConfig orders it after the pagination interceptor, which makes it the outer plugin: it
 * runs first, so the page count sees the filter.
 */
@Intercepts({@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class})})
public class DataFilterInterceptor implements Interceptor {

    private static final String CONDITIONS = DataFilterInterceptor.class.getName() + ".conditions";

    /** Set while the filter values are looked up, so the lookups' own queries pass unchanged. */
    private static final ThreadLocal<Boolean> RESOLVING = new ThreadLocal<>();

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        if (RESOLVING.get() == null) {
            HttpServletRequest request = currentRequest();
            Object handler = request == null ? null : request.getAttribute(HandlerMapping.BEST_MATCHING_HANDLER_ATTRIBUTE);
            if (handler instanceof HandlerMethod && "GET".equalsIgnoreCase(request.getMethod())) {
                filter(invocation.getTarget(), request, (HandlerMethod) handler);
            }
        }
        return invocation.proceed();
    }

    private void filter(Object statementHandler, HttpServletRequest request, HandlerMethod handler) throws Exception {
        DataFilters dataFilters = handler.getMethodAnnotation(DataFilters.class);
        DataFilter dataFilter = handler.getMethodAnnotation(DataFilter.class);
        TenantFilter tenantFilter = handler.getMethodAnnotation(TenantFilter.class);
        if (dataFilters == null && dataFilter == null && tenantFilter == null) {
            return;
        }
        MetaObject meta = SystemMetaObject.forObject(realTarget(statementHandler));
        MappedStatement ms = (MappedStatement) meta.getValue("delegate.mappedStatement");
        // the rows the method returns: SysUser for PageResult<SysUser>, SysDept for Result<List<SysDept>>
        ResolvableType type = ResolvableType.forMethodReturnType(handler.getMethod());
        while (type.hasGenerics()) {
            type = type.getGeneric(0);
        }
        Class<?> rowType = type.resolve();
        if (ms.getSqlCommandType() != SqlCommandType.SELECT || rowType == null || ms.getResultMaps().isEmpty()
                || !rowType.isAssignableFrom(ms.getResultMaps().get(0).getType())) {
            return;
        }

        // worked out once per request
        @SuppressWarnings("unchecked")
        List<String> conditions = (List<String>) request.getAttribute(CONDITIONS);
        if (conditions == null) {
            RESOLVING.set(true);
            try {
                List<DataFilter> fields = new ArrayList<>();
                if (dataFilters != null) {
                    fields.addAll(Arrays.asList(dataFilters.value()));
                }
                if (dataFilter != null) {
                    fields.add(dataFilter);
                }
                conditions = conditions(handler, fields, tenantFilter);
            } finally {
                RESOLVING.remove();
            }
            request.setAttribute(CONDITIONS, conditions);
        }
        if (conditions.isEmpty()) {
            return;
        }

        String sql = (String) meta.getValue("delegate.boundSql.sql");
        Statement statement = CCJSqlParserUtil.parse(sql);
        PlainSelect select = (PlainSelect) ((Select) statement).getSelectBody();
        Expression where = select.getWhere() == null ? null : new Parenthesis(select.getWhere());
        for (String condition : conditions) {
            Expression expression = CCJSqlParserUtil.parseCondExpression(condition);
            where = where == null ? expression : new AndExpression(where, expression);
        }
        select.setWhere(where);
        meta.setValue("delegate.boundSql.sql", statement.toString());
    }

    private List<String> conditions(HandlerMethod handler, List<DataFilter> fields, TenantFilter tenantFilter) {
        User user = UserContext.getUser();
        List<String> conditions = new ArrayList<>();
        if (user == null || user.getId() == null || user.isSuperAdmin()) {
            return conditions;
        }
        if (tenantFilter != null) {
            conditions.add(column(tenantFilter.alias(), "tenantId") + " = " + user.getTenantId());
        }
        if (fields.isEmpty()) {
            return conditions;
        }

        if (user.getRoleIdList() == null) {
            user.setRoleIdList(SpringContextUtils.getBean(SysRoleUserService.class).getUserRoles(user.getId())
                    .stream().map(role -> role.getId()).collect(Collectors.toList()));
        }
        String url = url(handler);
        List<SysRoleDataScope> scopes = SpringContextUtils.getBean(SysRoleDataScopeService.class).getDataScopeOrCurrentUser(url);
        if (scopes == null || scopes.isEmpty()) {
            // no role data scope for this URL: the annotation's defaults
            for (DataFilter field : fields) {
                addCondition(conditions, user, field, field.defaul());
            }
            return conditions;
        }

        // the fields the user's roles chose for this URL
        SysInterface sysInterface = SpringContextUtils.getBean(SysInterfaceService.class).getInterfaceByUrl(url);
        Set<Long> fieldIds = scopes.stream().map(SysRoleDataScope::getFieldId).collect(Collectors.toSet());
        for (SysInterfaceField chosen : sysInterface.getFields()) {
            if (!fieldIds.contains(chosen.getId())) {
                continue;
            }
            for (DataFilter field : fields) {
                if (!field.field().equals(chosen.getField())) {
                    continue;
                }
                String value = chosen.getDefaul();
                if (StringUtils.isBlank(value) && Arrays.asList(AcceptValues.COMPANY, AcceptValues.DEPT, AcceptValues.USER).contains(field.accept())) {
                    value = AcceptValues.Company.CURRENT_ID;
                }
                addCondition(conditions, user, field, value);
            }
        }
        return conditions;
    }

    private void addCondition(List<String> conditions, User user, DataFilter field, String value) {
        if (StringUtils.isBlank(value)) {
            return;
        }
        String column = column(field.alias(), field.field());
        List<Long> ids = null;
        if (AcceptValues.COMPANY.equals(field.accept()) || AcceptValues.DEPT.equals(field.accept())) {
            Long id = AcceptValues.COMPANY.equals(field.accept()) ? user.getCompanyId() : user.getDeptId();
            if (AcceptValues.Company.CURRENT_ID.equals(value)) {
                ids = Collections.singletonList(id);
            } else if (AcceptValues.Company.CURRENT_IDS.equals(value)) {
                ids = SpringContextUtils.getBean(SysDeptService.class).getWithDescendantIds(id);
            }
        } else if (AcceptValues.USER.equals(field.accept()) && AcceptValues.User.CURRENT_ID.equals(value)) {
            ids = Collections.singletonList(user.getId());
        }
        if (ids != null) {
            // a user without a company or department sees nothing
            ids = ids.stream().filter(id -> id != null).collect(Collectors.toList());
            conditions.add(ids.isEmpty() ? "1 = 0" : column + " IN (" + StringUtils.join(ids, ",") + ")");
            return;
        }

        String quoted = "'" + value.replace("'", "''") + "'";
        switch (field.op()) {
            case OP.LESS: conditions.add(column + " < " + quoted); break;
            case OP.GT: conditions.add(column + " > " + quoted); break;
            case OP.LE: conditions.add(column + " <= " + quoted); break;
            case OP.GE: conditions.add(column + " >= " + quoted); break;
            case OP.LIKE: conditions.add(column + " LIKE '%" + value.replace("'", "''") + "%'"); break;
            case OP.LEFT_LIKE: conditions.add(column + " LIKE '%" + value.replace("'", "''") + "'"); break;
            case OP.RIGHT_LIKE: conditions.add(column + " LIKE '" + value.replace("'", "''") + "%'"); break;
            case OP.IN:
            case OP.NOT_IN:
                String list = Arrays.stream(value.split(",")).map(v -> "'" + v.trim().replace("'", "''") + "'").collect(Collectors.joining(","));
                conditions.add(column + (OP.IN.equals(field.op()) ? " IN (" : " NOT IN (") + list + ")");
                break;
            default: conditions.add(column + " = " + quoted);
        }
    }

    /** "companyId" on alias "a" gives "a.company_id"; "a.gender" stays as it is; an empty alias gives the bare column. */
    private static String column(String alias, String field) {
        if (field.contains(StringPool.DOT)) {
            return field;
        }
        String column = com.baomidou.mybatisplus.core.toolkit.StringUtils.camelToUnderline(field);
        return StringUtils.isBlank(alias) ? column : alias + StringPool.DOT + column;
    }

    /** The URL the interface registry (DataFilterParser) stores for the method: class mapping + "/" + GET mapping. */
    private static String url(HandlerMethod handler) {
        RequestMapping classMapping = ClassUtils.getUserClass(handler.getBeanType()).getAnnotation(RequestMapping.class);
        GetMapping methodMapping = handler.getMethodAnnotation(GetMapping.class);
        String classPath = classMapping == null || classMapping.value().length == 0 ? "" : classMapping.value()[0];
        String methodPath = methodMapping == null || methodMapping.value().length == 0 ? "" : methodMapping.value()[0];
        return classPath + "/" + methodPath;
    }

    /** The statement handler under the plugin proxies (the proxy's own field is closed to reflection on Java 17). */
    private static Object realTarget(Object target) {
        while (Proxy.isProxyClass(target.getClass())) {
            target = SystemMetaObject.forObject(Proxy.getInvocationHandler(target)).getValue("target");
        }
        return target;
    }

    private static HttpServletRequest currentRequest() {
        if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
            return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        }
        return null;
    }
}
