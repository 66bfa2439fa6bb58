/*
 * Turns exceptions thrown from controllers into Result bodies and stores a SysLogError row for
 * some of them. Spring picks the handler whose exception type is closest. A RenException keeps its
 * own code and message. Shiro's authentication and authorization failures become 401 and 403 with
 * no log at all. Anything else is written to the application log, stored, and answered with code
 * 500. saveLog gathers the request details, the full stack trace and the current user id.
 */
package com.zt.common.exception;

import com.alibaba.fastjson.JSON;
import com.zt.common.servlet.Result;
import com.zt.common.utils.IpUtils;
import com.zt.core.context.UserContext;
import com.zt.modules.log.model.SysLogError;
import com.zt.modules.log.service.SysLogErrorService;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthenticatedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import javax.servlet.http.HttpServletRequest;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * 异常处理器: 异常转为 Result, 并记录错误日志
 */
@RestControllerAdvice
public class RenExceptionHandler {
    private static final Logger logger = LoggerFactory.getLogger(RenExceptionHandler.class);

    @Autowired
    private SysLogErrorService sysLogErrorService;

    @ExceptionHandler(RenException.class)
    public Result<Object> handleRenException(HttpServletRequest request, RenException ex) {
        saveLog(request, ex);
        Result<Object> result = new Result<>();
        result.setCode(ex.getCode());
        result.setMsg(ex.getMsg());
        return result;
    }

    /**
     * In Shiro, UnauthenticatedException extends AuthorizationException, so it needs this separate
     * handler to yield 401 instead of 403.
     */
    @ExceptionHandler({UnauthenticatedException.class})
    public Result<Object> handleUnauthenticated(UnauthenticatedException ex) {
        return Result.error(ErrorCode.TOKEN_INVALID);
    }

    @ExceptionHandler(AuthorizationException.class)
    public Result<Object> handleAuthorizationException(AuthorizationException ex) {
        return Result.error(ErrorCode.FORBIDDEN);
    }

    @ExceptionHandler(Exception.class)
    public Result<Object> handleException(HttpServletRequest request, Exception ex) {
        logger.error(ex.getMessage(), ex);
        saveLog(request, ex);
        return Result.error(ErrorCode.INTERNAL_SERVER_ERROR);
    }

    /**
     * Any failure while building or inserting the row is only logged, so the client still receives
     * its Result.
     */
    private void saveLog(HttpServletRequest request, Exception ex) {
        try {
            SysLogError log = new SysLogError();
            log.setRequestUri(request.getRequestURI());
            log.setRequestMethod(request.getMethod());
            // Stores every query and form parameter as a JSON object mapping each name to its
            // value array, for example {"page":["1"]}.
            log.setRequestParams(JSON.toJSONString(request.getParameterMap()));
            log.setIp(IpUtils.getIpAddr(request));
            log.setUserAgent(request.getHeader(HttpHeaders.USER_AGENT));
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            log.setErrorInfo(sw.toString());
            log.setCreator(UserContext.getUser().getId());
            log.setCreateDate(new Date());
            sysLogErrorService.insert(log);
        } catch (Exception e) {
            logger.error("error log not saved", e);
        }
    }
}
