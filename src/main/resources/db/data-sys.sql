-- sys seed: tenant 1 with its company (dept 1), the super admin (admin / admin, BCrypt), the tenant role
-- holding every menu, the menu tree carrying every @RequiresPermissions code, INIT_PASSWORD_KEY and the
-- gender dictionary. INSERT IGNORE keeps rows already there, so a restart changes nothing.

-- 租户1
INSERT IGNORE INTO sys_tenant (id, code, name, short_name, admin_mobile, admin_real_name, admin_user_id, status, is_delete)
VALUES (1, 'zt', '默认租户', '默认租户', NULL, '超级管理员', 100, 1, 0);

-- 单位1（租户1的公司）
INSERT IGNORE INTO sys_dept (id, pid, pids, name, short_name, code, nature, company, status, tenant_id, company_id, is_delete)
VALUES (1, 0, '1', '总公司', '总公司', 'zgs', NULL, 1, 1, 1, 1, 0);

-- 超级管理员 admin / admin（status 1 正常，0 停用）；id 100，与部门 id 不重（/sys/user/tree 以 id 连接部门与用户）
INSERT IGNORE INTO sys_user (id, user_code, secret_class, username, password, real_name, super_admin, status, is_locked,
                             login_error_count, sort, tenant_id, company_id, dept_id, is_delete)
VALUES (100, 'admin', 4, 'admin', '$2a$10$1L5M96WsH3q05hiq3lHKhezSnpixcPa9sibhJxSYRdnbEaexdp0Ra', '超级管理员', 1, 1, 0, 0, 0, 1, 1, 1, 0);

-- 租户1的租户角色（id 同租户id），管理员为其成员
INSERT IGNORE INTO sys_role (id, name, code, type, company_id, sort, tenant_id, is_delete)
VALUES (1, '系统管理员', 'zt', 1, 1, 0, 1, 0);
INSERT IGNORE INTO sys_role_user (id, role_id, user_id, is_delete) VALUES (1, 1, 100, 0);

-- 初始密码
INSERT IGNORE INTO sys_params (id, param_code, param_value, param_value_type, param_type, remark, is_to_web, is_can_overload, tenant_id, is_delete)
VALUES (1, 'INIT_PASSWORD_KEY', '123456', 1, 1, '新用户及重置后的初始密码', 0, 0, 0, 0);

-- 菜单：系统 -> 菜单 -> 按钮（type 2 系统，0 菜单，1 按钮）
INSERT IGNORE INTO sys_menu (id, pid, name, url, permissions, type, icon, sort, show_menu, is_delete) VALUES
(1, 0, '系统管理', NULL, NULL, 2, 'setting', 1, 1, 0),
(101, 1, '用户管理', 'sys/user', NULL, 0, 'user', 1, 1, 0),
(102, 1, '部门管理', 'sys/dept', NULL, 0, 'dept', 2, 1, 0),
(103, 1, '角色管理', 'sys/role', NULL, 0, 'role', 3, 1, 0),
(104, 1, '菜单管理', 'sys/menu', NULL, 0, 'menu', 4, 1, 0),
(105, 1, '字典管理', 'sys/dict', NULL, 0, 'dict', 5, 1, 0),
(106, 1, '参数管理', 'sys/params', NULL, 0, 'params', 6, 1, 0),
(107, 1, '租户管理', 'sys/tenant', NULL, 0, 'tenant', 7, 1, 0),
(108, 1, '日志管理', 'sys/log', NULL, 0, 'log', 8, 1, 0),
(10101, 101, '查看', NULL, 'sys:user:page', 1, NULL, 1, 1, 0),
(10102, 101, '详情', NULL, 'sys:user:info', 1, NULL, 2, 1, 0),
(10103, 101, '修改', NULL, 'sys:user:update', 1, NULL, 3, 1, 0),
(10104, 101, '删除', NULL, 'sys:user:delete', 1, NULL, 4, 1, 0),
(10105, 101, '导出', NULL, 'sys:user:export', 1, NULL, 5, 1, 0),
(10106, 101, '分配角色', NULL, 'sys:user:role', 1, NULL, 6, 1, 0),
(10107, 101, '新增', NULL, 'sys:user', 1, NULL, 7, 1, 0),
(10201, 102, '查看', NULL, 'sys:dept:list', 1, NULL, 1, 1, 0),
(10202, 102, '详情', NULL, 'sys:dept:info', 1, NULL, 2, 1, 0),
(10203, 102, '新增', NULL, 'sys:dept', 1, NULL, 3, 1, 0),
(10204, 102, '修改', NULL, 'sys:dept:update', 1, NULL, 4, 1, 0),
(10205, 102, '删除', NULL, 'sys:dept:delete', 1, NULL, 5, 1, 0),
(10301, 103, '查看', NULL, 'sys:role:page', 1, NULL, 1, 1, 0),
(10302, 103, '列表', NULL, 'sys:role:list', 1, NULL, 2, 1, 0),
(10303, 103, '详情', NULL, 'sys:role:info', 1, NULL, 3, 1, 0),
(10304, 103, '新增', NULL, 'sys:role', 1, NULL, 4, 1, 0),
(10305, 103, '修改', NULL, 'sys:role:update', 1, NULL, 5, 1, 0),
(10306, 103, '删除', NULL, 'sys:role:delete', 1, NULL, 6, 1, 0),
(10307, 103, '菜单权限', NULL, 'sys:role:menu', 1, NULL, 7, 1, 0),
(10308, 103, '数据权限', NULL, 'sys:role:dataScope', 1, NULL, 8, 1, 0),
(10401, 104, '查看', NULL, 'sys:menu:list', 1, NULL, 1, 1, 0),
(10501, 105, '查看', NULL, 'sys:dict:page', 1, NULL, 1, 1, 0),
(10502, 105, '详情', NULL, 'sys:dict:info', 1, NULL, 2, 1, 0),
(10503, 105, '新增', NULL, 'sys:dict', 1, NULL, 3, 1, 0),
(10504, 105, '修改', NULL, 'sys:dict:update', 1, NULL, 4, 1, 0),
(10505, 105, '删除', NULL, 'sys:dict:delete', 1, NULL, 5, 1, 0),
(10601, 106, '查看', NULL, 'sys:params:page', 1, NULL, 1, 1, 0),
(10602, 106, '详情', NULL, 'sys:params:info', 1, NULL, 2, 1, 0),
(10603, 106, '新增', NULL, 'sys:params', 1, NULL, 3, 1, 0),
(10604, 106, '修改', NULL, 'sys:params:update', 1, NULL, 4, 1, 0),
(10605, 106, '删除', NULL, 'sys:params:delete', 1, NULL, 5, 1, 0),
(10701, 107, '详情', NULL, 'sys:tenant:info', 1, NULL, 1, 1, 0),
(10702, 107, '新增', NULL, 'sys:tenant', 1, NULL, 2, 1, 0),
(10703, 107, '修改', NULL, 'sys:tenant:update', 1, NULL, 3, 1, 0),
(10704, 107, '删除', NULL, 'sys:tenant:delete', 1, NULL, 4, 1, 0),
(10801, 108, '登录日志', NULL, 'sys:log:login', 1, NULL, 1, 1, 0),
(10802, 108, '操作日志', NULL, 'sys:log:operation', 1, NULL, 2, 1, 0),
(10803, 108, '异常日志', NULL, 'sys:log:error', 1, NULL, 3, 1, 0);

-- 租户1（及其租户角色1）拥有全部种子菜单
INSERT IGNORE INTO sys_role_menu (id, role_id, menu_id, is_delete)
SELECT 100000 + m.id, 1, m.id, 0 FROM sys_menu m WHERE m.id < 20000;

-- 性别字典（平台字典，租户可见、可重载）
INSERT IGNORE INTO sys_dict_type (id, pid, dict_type, dict_name, sort, is_can_view, is_can_overload, tenant_id, is_delete)
SELECT 1001, 0, 'gender', '性别', 1, 1, 1, 0, 0 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM sys_dict_type WHERE dict_type = 'gender' AND is_delete = 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, remark, sort, tenant_id, is_delete) VALUES
(1101, 1001, '男', 1, '男', 1, 0, 0),
(1102, 1001, '女', 2, '女', 2, 0, 0);
