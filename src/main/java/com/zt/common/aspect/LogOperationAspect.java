/*
 * Records one operation-log row for each call to a method annotated with LogOperation. The around
 * advice times the call and passes the outcome to saveLog: status 1 on a normal return, 0 when
 * anything is thrown. saveLog fills the row from the annotation, the current UserContext user, the
 * HTTP request bound to the thread (if there is one) and the JSON of the method's arguments. It
 * then stores the row through SysLogOperationService.
 */
package com.zt.common.aspect;

import com.alibaba.fastjson.JSON;
import com.zt.common.annotation.LogOperation;
import com.zt.common.utils.IpUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.modules.log.model.SysLogOperation;
import com.zt.modules.log.service.SysLogOperationService;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 操作日志: 记录 @LogOperation 方法的每次调用
 */
@Aspect
@Component
public class LogOperationAspect {
    private static final Logger logger = LoggerFactory.getLogger(LogOperationAspect.class);

    @Autowired
    private SysLogOperationService sysLogOperationService;

    /**
     * Binds the matched annotation to the logOperation parameter, so its value can be read
     * directly.
     */
    @Around("@annotation(logOperation)")
    public Object around(ProceedingJoinPoint point, LogOperation logOperation) throws Throwable {
        long beginTime = System.currentTimeMillis();
        try {
            Object result = point.proceed();
            saveLog(point, logOperation, (int) (System.currentTimeMillis() - beginTime), 1);
            return result;
        } catch (Throwable e) {
            // The row is written before rethrowing, so a failed call is still recorded and the
            // caller receives the original throwable unchanged.
            saveLog(point, logOperation, (int) (System.currentTimeMillis() - beginTime), 0);
            throw e;
        }
    }

    /**
     * Any exception while building or inserting the row is caught and only logged, so logging
     * never alters the advised method's result or exception. The time argument is the elapsed
     * milliseconds cast to int.
     */
    private void saveLog(ProceedingJoinPoint point, LogOperation logOperation, int time, int status) {
        try {
            SysLogOperation log = new SysLogOperation();
            log.setOperation(logOperation.value());
            log.setStatus(status);
            log.setRequestTime(time);
            User user = UserContext.getUser();
            log.setCreator(user.getId());
            log.setCreatorName(user.getUsername());
            log.setCreateDate(new Date());
            // Outside a web request there are no request attributes, so IP, user agent, URI and
            // method stay unset.
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            if (attributes != null) {
                HttpServletRequest request = attributes.getRequest();
                log.setIp(IpUtils.getIpAddr(request));
                log.setUserAgent(request.getHeader(HttpHeaders.USER_AGENT));
                log.setRequestUri(request.getRequestURI());
                log.setRequestMethod(request.getMethod());
            }
            List<Object> params = new ArrayList<>();
            for (Object arg : point.getArgs()) {
                // Servlet requests, servlet responses and uploaded files are left out of the JSON;
                // for arguments (HttpServletRequest, Long 5) the stored params are [5].
                if (!(arg instanceof ServletRequest || arg instanceof ServletResponse || arg instanceof MultipartFile)) {
                    params.add(arg);
                }
            }
            log.setRequestParams(JSON.toJSONString(params));
            sysLogOperationService.insert(log);
        } catch (Exception e) {
            logger.error("operation log not saved: " + ((MethodSignature) point.getSignature()).getMethod(), e);
        }
    }
}
