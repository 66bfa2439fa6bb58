/*
 * Handles login and logout: captcha images, password or single sign-on login that issues tokens
 * through SysUserTokenService, current-user and role queries, and token removal. Login and logout
 * attempts are recorded as SysLogLogin entries through SysLogLoginService. Single sign-on tokens
 * are resolved by HTTP GET calls to a local sign-on service, and its JSON reply is parsed into
 * LoginInfo with fastjson. Before login issues a new token, it first calls logout for the user.
 * Four configuration values are injected: menuPos, debug, test and testNewFun.
 */
package com.zt.security.controller;

import com.alibaba.fastjson.JSONObject;
import com.zt.common.exception.ErrorCode;
import com.zt.common.servlet.Result;
import com.zt.common.utils.IpUtils;
import com.zt.common.validator.AssertUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.core.security.BCryptPasswordEncoder;
import com.zt.core.security.Md5Utils;
import com.zt.core.sys.model.SysUser;
import com.zt.modules.log.enums.LoginOperationEnum;
import com.zt.modules.log.enums.LoginStatusEnum;
import com.zt.modules.log.model.SysLogLogin;
import com.zt.modules.log.service.SysLogLoginService;
import com.zt.modules.sys.service.SysParamsService;
import com.zt.modules.sys.service.SysUserService;
import com.zt.security.dto.LoginDto;
import com.zt.security.model.LoginInfo;
import com.zt.security.model.LoginUser;
import com.zt.security.service.CaptchaService;
import com.zt.security.service.SysUserTokenService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录管理
 */
@RestController
@Api(tags = "登录管理")
public class LoginController {

    /**
     * Read from configuration and only passed to clients, in the adminRole response.
     */
    @Value("${data.menuPos}")
    private String menuPos;

    /**
     * Returned to clients by adminRole; test is also echoed in the singlelogin failure response.
     */
    @Value("${data.debug}")
    private Boolean debug;
    @Value("${data.test}")
    private Boolean test;

    /**
     * When true, login first makes an extra sign-on lookup through singleTest; that lookup only
     * prints output and does not change the login result.
     */
    @Value("${data.testNewFun}")
    private Boolean testNewFun;

    @Autowired
    private SysUserService sysUserService;
    @Autowired
    private SysUserTokenService sysUserTokenService;
    @Autowired
    private CaptchaService captchaService;
    @Autowired
    private SysLogLoginService sysLogLoginService;
    @Autowired
    private SysParamsService paramsService;

    @GetMapping("captcha")
    @ApiOperation(value = "验证码", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    @ApiImplicitParam(name = "uuid", required = true, dataType = "String")
    public void captcha(HttpServletResponse response,String uuid) throws IOException {
        // A blank uuid is rejected with the IDENTIFIER_NOT_NULL code before any image is produced,
        // so captchaService.create always receives a non-blank uuid.
        AssertUtils.isBlank(uuid, ErrorCode.IDENTIFIER_NOT_NULL.getCode());
        //生成验证码
        captchaService.create(response, uuid);
    }

    /**
     * 登录
     */
    @PostMapping("loginProcess")
    @ApiOperation("登录")
    public Result loginProcess(HttpServletRequest request, @RequestBody LoginDto login) {
        // The request and body are not read; the endpoint only calls loginProcess on the token
        // service and returns an empty ok result.
        sysUserTokenService.loginProcess();
        return Result.ok();
    }

    /**
     * 登录
     */
    @PostMapping("login")
    @ApiOperation("登录")
    public Result<Map<String, Object>> login(HttpServletRequest request, @RequestBody LoginDto login) {
        // The log record is filled in first. This method writes it only on the two failure
        // branches below.
        SysLogLogin log = new SysLogLogin();
        log.setOperation(LoginOperationEnum.LOGIN.value());
        log.setCreateDate(new Date());
        log.setIp(IpUtils.getIpAddr(request));
        log.setUserAgent(request.getHeader(HttpHeaders.USER_AGENT));
        log.setIp(IpUtils.getIpAddr(request));
        // The submitted token is passed as both the token and systemMarker arguments. A runtime
        // exception other than IOException inside singleTest would propagate out of login.
        if(testNewFun){
            singleTest(request,login.getToken(),login.getToken());
        }
        String pwd = Md5Utils.hash(login.getPassword());
        //用户信息
        SysUser user = sysUserService.getByUsername(login.getUsername());
        //用户不存在
        if (user == null) {
            // Unknown username: the failure is logged under the submitted name, since there is no
            // user id. The response is still Result.ok, with the reason under "info", so clients
            // must check that key rather than the result code.
            log.setStatus(LoginStatusEnum.FAIL.value());
            log.setCreatorName(login.getUsername());
            sysLogLoginService.insert(log);
            Map<String, Object> map = new HashMap<>();
            map.put("info", "用户不存在");
            return Result.ok(map);
        }
        // 单点登录：仅当单点登录服务确认token属于该用户时不校验密码
        if (!"single".equals(login.getLoginMethod()) || !user.getId().equals(singleUserId(login.getToken()))) {
            //密码错误
            BCryptPasswordEncoder bCryptPasswordEncoder = new BCryptPasswordEncoder();
            // BCrypt compares the raw submitted password with the stored hash. A mismatch is
            // logged and answered like an unknown user, as an ok result with an "info" message.
            if (!bCryptPasswordEncoder.matches(login.getPassword(), user.getPassword())) {
                log.setStatus(LoginStatusEnum.FAIL.value());
                log.setCreatorName(login.getUsername());
                sysLogLoginService.insert(log);
                Map<String, Object> map = new HashMap<>();
                map.put("info", "密码不正确");
                return Result.ok(map);
            }
        }


        //清除之前的TOKEN信息
        sysUserTokenService.logout(user.getId());

        //生成token
        return sysUserTokenService.createToken(user.getId(), login.getSystemMarker(), login.getToken());
    }

    /**
     * 单点登录
     */
    @GetMapping("singlelogin")
    @ApiOperation("登录")
    public Result<Map<String, Object>> singlelogin(HttpServletRequest request, String token, String systemMarker) {
        // Unlike login, this endpoint takes the user identity entirely from the sign-on service's
        // reply and never looks the user up locally.
        SysLogLogin log = new SysLogLogin();
        log.setOperation(LoginOperationEnum.LOGIN.value());
        log.setCreateDate(new Date());
        log.setIp(IpUtils.getIpAddr(request));
        log.setUserAgent(request.getHeader(HttpHeaders.USER_AGENT));
        log.setIp(IpUtils.getIpAddr(request));
        //获取用户信息等
        HttpClient client = new HttpClient();
        String result = "";
        // The token is appended to the query string without encoding. An IOException is printed
        // and control falls through to the failure map below.
        try {
            String url = "http://127.0.0.1:8066?token="+ token;
            GetMethod method = new GetMethod(url);
            client.executeMethod(method);
            System.out.println("StatusCode:" + method.getStatusCode());
            // Only a 200 reply is parsed. Any other status prints a message and ends in the
            // failure response.
            if (method.getStatusCode() == HttpStatus.SC_OK){
                System.out.println("HttpStatus.SC_OK:");
                InputStream inputStream  = method.getResponseBodyAsStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer stringBuffer = new StringBuffer();
                String str= "";
                // readLine drops line breaks, so the body is joined into one line before JSON
                // parsing.
                while((str = br.readLine()) != null){
                    stringBuffer.append(str );
                }
                System.out.println("result stringBuffer.toString():"+stringBuffer.toString());
                result = stringBuffer.toString();
                // If the reply has no user object, the getUser calls below throw
                // NullPointerException. That exception is not an IOException, so it is not caught
                // here.
                LoginInfo loginInfo = JSONObject.parseObject(result,LoginInfo.class);
                System.out.println("loginInfo:"+loginInfo);
                System.out.println("loginUser:"+loginInfo.getUser());
                System.out.println("loginDept:"+loginInfo.getUser().getDept());
                // On success, the remote user id and name go into the log. A token is then created
                // for that id with the caller's systemMarker and the original sign-on token; no
                // earlier tokens are cleared first.
                log.setStatus(LoginStatusEnum.SUCCESS.value());
                log.setCreator(loginInfo.getUser().getUserId());
                log.setCreatorName(loginInfo.getUser().getUserName());
                sysLogLoginService.insert(log);

                //生成token
                return sysUserTokenService.createToken(loginInfo.getUser().getUserId(), systemMarker, token);
            }else{
                System.out.println("远程调用没有返回值");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Failure response: the submitted token, the test flag and a message, returned as an ok
        // result.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("test", test);
        map.put("info", "单点登录失败");
        return Result.ok(map);
    }

    /**
     * 单点登录服务确认的token用户id，未确认时为null
     */
    private Long singleUserId(String token) {
        try {
            // A null token skips the request and yields null. A non-200 status, a parse failure, a
            // missing user or any other exception also yields null, which makes login fall back to
            // the password check.
            GetMethod method = new GetMethod("http://127.0.0.1:8066?token=" + token);
            if (token != null && new HttpClient().executeMethod(method) == HttpStatus.SC_OK) {
                // getResponseBodyAsString reads the whole body at once, then fastjson maps it to
                // LoginInfo and the user id is taken from it.
                return JSONObject.parseObject(method.getResponseBodyAsString(), LoginInfo.class).getUser().getUserId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 单点登录
     */
    void singleTest(HttpServletRequest request, String token, String systemMarker) {
        // Does nothing for a null token. Otherwise it queries a different path on the sign-on
        // service and only prints the parsed reply; nothing is returned or stored.
        if(token!=null){
            //获取用户信息等
            HttpClient client = new HttpClient();
            String result = "";
            try {
                String url = "http://127.0.0.1:8066/system/user/getLoginUserOfToken?token="+ token;
                GetMethod method = new GetMethod(url);
                client.executeMethod(method);
                System.out.println("StatusCode:" + method.getStatusCode());
                if (method.getStatusCode() == HttpStatus.SC_OK){
                    System.out.println("HttpStatus.SC_OK:");
                    InputStream inputStream  = method.getResponseBodyAsStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer stringBuffer = new StringBuffer();
                    String str= "";
                    while((str = br.readLine()) != null){
                        stringBuffer.append(str );
                    }
                    System.out.println("result stringBuffer.toString():"+stringBuffer.toString());
                    result = stringBuffer.toString();
                    LoginInfo loginInfo = JSONObject.parseObject(result,LoginInfo.class);
                    System.out.println("loginInfo:"+loginInfo);
                    System.out.println("loginUser:"+loginInfo.getUser());
                    System.out.println("loginDept:"+loginInfo.getUser().getDept());
                }else{
                    System.out.println("远程调用没有返回值");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登录
     */
    @GetMapping("/system/user/getLoginUserOfToken")
    @ApiOperation("登录")
    public String getLoginUserOfToken(HttpServletRequest request, String username, String token, String systemMarker) {
        // The token and systemMarker parameters are not read. The reply is LoginInfo JSON whose
        // user carries only the given username; other user fields are left unset.
        LoginInfo loginInfo = new LoginInfo();
        LoginUser loginUser = new LoginUser();
        loginUser.setUserName(username);
        loginInfo.setUser(loginUser); // 登陆用户信息
        return JSONObject.toJSONString(loginInfo);
    }

    /**
     * 登录
     */
    @GetMapping("/system/user/verifyOfToken")
    @ApiOperation("登录")
    public Result<String> verifyOfToken(HttpServletRequest request, String token) {
        // Returns the token as given, with no lookup.
        return Result.ok(token);
    }

    /**
     * 登录用户信息
     */
    @GetMapping("user/info")
    @ApiOperation("登录用户信息")
    public Result<User> info() {
        // Returns the user held by UserContext for the current request.
        User user = UserContext.getUser();
        return Result.ok(user);
    }

    /**
     * 登录用户信息
     */
    @GetMapping("user/userRoleInfo")
    @ApiOperation("菜单登录用户信息")
    public Result<User> userRoleInfo(String systemId) {
        // Passes null as the first argument to userRoleInfo, together with the given systemId.
        return Result.ok(sysUserService.userRoleInfo(null,systemId));
    }

    /**
     * 登录用户信息
     */
    @GetMapping("user/userRoles")
    @ApiOperation("菜单登录用户信息")
    public Result<String> userRoles() {
        // Role names are looked up by the id of the current context user.
        User user = UserContext.getUser();
        String roleNames = sysUserService.getRoleNames(user.getId());
        return Result.ok(roleNames);
    }

    /**
     * 登录用户信息
     */
    @GetMapping("user/checkTestHome")
    @ApiOperation("菜单登录用户信息")
    public Result<Integer> checkTestHome(String systemId) {
        // Returns whatever integer checkTestHome gives for the system id.
        return Result.ok(sysUserService.checkTestHome(systemId));
    }

    /**
     * 登录用户信息
     */
    @GetMapping("user/adminRole")
    @ApiOperation("登录用户信息")
    public Result<JSONObject> adminRole() {
        // The service's map is extended in place, so it must be mutable. A null roles value
        // becomes an empty string, and the three configuration values are added before the map is
        // wrapped in a JSONObject.
        Map<String, Object> map = sysUserService.adminRole();
        String roles = sysUserService.getRoles();
        map.put("roles", roles == null ? "" : roles);
        map.put("menuPos", menuPos);
        map.put("debug", debug);
        map.put("test", test);
        JSONObject jsonObj = new JSONObject(map);
        return Result.ok(jsonObj);
    }

    /**
     * 退出
     */
    @GetMapping("loginOut")
    @ApiOperation("退出")
    public Result loginOut(String username) {
        // An unknown username is ignored and still returns ok. This path writes no logout log
        // entry.
        SysUser u = sysUserService.getByUsername(username);
        if (u != null) {
            sysUserTokenService.logout(u.getId());
        }
        return Result.ok();
    }

    /**
     * 退出
     */
    @PostMapping("logout")
    @ApiOperation("退出")
    public Result logout(HttpServletRequest request) {
        // Requires a user in UserContext. The user's tokens are removed before the LOGOUT entry is
        // written with SUCCESS status.
        User user = UserContext.getUser();
        sysUserTokenService.logout(user.getId());

        SysLogLogin log = new SysLogLogin();
        log.setOperation(LoginOperationEnum.LOGOUT.value());
        log.setIp(IpUtils.getIpAddr(request));
        log.setUserAgent(request.getHeader(HttpHeaders.USER_AGENT));
        log.setIp(IpUtils.getIpAddr(request));
        log.setStatus(LoginStatusEnum.SUCCESS.value());
        log.setCreator(user.getId());
        log.setCreatorName(user.getUsername());
        log.setCreateDate(new Date());
        sysLogLoginService.insert(log);

        return Result.ok();
    }

}
