-- sys: organisation (tenants, companies/departments, users, posts, jobs), roles and menus,
-- dictionaries, parameters, data-scope interface registry, id mappings and code rules

-- 租户
CREATE TABLE IF NOT EXISTS sys_tenant (
  id BIGINT NOT NULL PRIMARY KEY,
  code VARCHAR(100),
  name VARCHAR(200),
  short_name VARCHAR(100),
  admin_mobile VARCHAR(50),
  admin_real_name VARCHAR(100),
  admin_user_id BIGINT,
  status INT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME
);

-- 部门（company = 1 为单位）
CREATE TABLE IF NOT EXISTS sys_dept (
  id BIGINT NOT NULL PRIMARY KEY,
  pid BIGINT,
  pids VARCHAR(1000),
  name VARCHAR(200),
  short_name VARCHAR(100),
  code VARCHAR(100),
  nature VARCHAR(50),
  company TINYINT(1) DEFAULT 0,
  status INT,
  tenant_id BIGINT,
  company_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  KEY idx_sys_dept_pid (pid)
);

-- 用户
CREATE TABLE IF NOT EXISTS sys_user (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(100),
  user_code VARCHAR(100),
  secret_class INT,
  username VARCHAR(100),
  password VARCHAR(200),
  real_name VARCHAR(100),
  nick_name VARCHAR(100),
  simple_spelling VARCHAR(100),
  full_spelling VARCHAR(200),
  head_url VARCHAR(500),
  gender INT,
  email VARCHAR(100),
  mobile VARCHAR(50),
  dingcode VARCHAR(100),
  wechat VARCHAR(100),
  openid VARCHAR(100),
  is_mulonline INT,
  gmt_allowstart DATETIME,
  gmt_allowend DATETIME,
  gmt_lockstart DATETIME,
  gmt_lockend DATETIME,
  sort INT,
  super_admin TINYINT(1) DEFAULT 0,
  status INT,
  last_login_error_time DATETIME,
  login_error_count INT,
  is_locked INT,
  register INT,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  KEY idx_sys_user_username (username),
  KEY idx_sys_user_dept (dept_id)
);

-- 岗位
CREATE TABLE IF NOT EXISTS sys_post (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(200),
  dept_id BIGINT,
  tenant_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME
);

-- 用户岗位
CREATE TABLE IF NOT EXISTS sys_post_user (
  id BIGINT NOT NULL PRIMARY KEY,
  post_id BIGINT,
  user_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  KEY idx_sys_post_user_user (user_id)
);

-- 职位（树）
CREATE TABLE IF NOT EXISTS sys_job (
  id BIGINT NOT NULL PRIMARY KEY,
  pid BIGINT,
  name VARCHAR(200),
  company_id BIGINT,
  tenant_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME
);

-- 用户职位
CREATE TABLE IF NOT EXISTS sys_job_user (
  id BIGINT NOT NULL PRIMARY KEY,
  job_id BIGINT,
  user_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  KEY idx_sys_job_user_user (user_id)
);

-- 角色（type 0 一般角色，1 租户角色：id 与租户id相同）
CREATE TABLE IF NOT EXISTS sys_role (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(200),
  code VARCHAR(100),
  type INT DEFAULT 0,
  company_id BIGINT,
  sort INT,
  tenant_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME
);

-- 角色用户
CREATE TABLE IF NOT EXISTS sys_role_user (
  id BIGINT NOT NULL PRIMARY KEY,
  role_id BIGINT,
  user_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  KEY idx_sys_role_user_user (user_id),
  KEY idx_sys_role_user_role (role_id)
);

-- 菜单（type 见 MenuType：0 菜单，1 按钮，2 系统，3 平台）
CREATE TABLE IF NOT EXISTS sys_menu (
  id BIGINT NOT NULL PRIMARY KEY,
  pid BIGINT,
  name VARCHAR(200),
  url VARCHAR(500),
  permissions VARCHAR(1000),
  type INT,
  icon VARCHAR(100),
  sort INT,
  show_menu INT DEFAULT 1,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  KEY idx_sys_menu_pid (pid)
);

-- 角色菜单（role_id 为租户id的行即该租户可用的菜单）
CREATE TABLE IF NOT EXISTS sys_role_menu (
  id BIGINT NOT NULL PRIMARY KEY,
  role_id BIGINT,
  menu_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  KEY idx_sys_role_menu_role (role_id)
);

-- 数据接口
CREATE TABLE IF NOT EXISTS sys_interface (
  id BIGINT NOT NULL PRIMARY KEY,
  group1 VARCHAR(200),
  group2 VARCHAR(200),
  method VARCHAR(200),
  url VARCHAR(500),
  interface_name VARCHAR(500),
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME
);

-- 数据接口字段
CREATE TABLE IF NOT EXISTS sys_interface_field (
  id BIGINT NOT NULL PRIMARY KEY,
  interface_id BIGINT,
  name VARCHAR(200),
  field VARCHAR(200),
  accept VARCHAR(100),
  dict VARCHAR(100),
  op VARCHAR(50),
  defaul VARCHAR(200),
  is_delete TINYINT(1) DEFAULT 0,
  KEY idx_sys_interface_field_interface (interface_id)
);

-- 角色数据权限
CREATE TABLE IF NOT EXISTS sys_role_data_scope (
  id BIGINT NOT NULL PRIMARY KEY,
  role_id BIGINT,
  field_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  KEY idx_sys_role_data_scope_role (role_id)
);

-- 字典类型（tenant_id 0 为平台字典）
CREATE TABLE IF NOT EXISTS sys_dict_type (
  id BIGINT NOT NULL PRIMARY KEY,
  pid BIGINT,
  dict_type VARCHAR(100),
  dict_name VARCHAR(200),
  sort INT,
  is_can_view TINYINT(1) DEFAULT 0,
  is_can_overload TINYINT(1) DEFAULT 0,
  tenant_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME
);

-- 字典数据
CREATE TABLE IF NOT EXISTS sys_dict_data (
  id BIGINT NOT NULL PRIMARY KEY,
  dict_type_id BIGINT,
  dict_label VARCHAR(200),
  dict_value INT,
  remark VARCHAR(500),
  sort INT,
  tenant_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  KEY idx_sys_dict_data_type (dict_type_id)
);

-- 参数（param_type 1 的行在参数管理中列出）
CREATE TABLE IF NOT EXISTS sys_params (
  id BIGINT NOT NULL PRIMARY KEY,
  param_code VARCHAR(100),
  param_value VARCHAR(2000),
  param_value_type INT,
  param_type INT DEFAULT 1,
  remark VARCHAR(500),
  is_to_web TINYINT(1) DEFAULT 0,
  is_can_overload TINYINT(1) DEFAULT 0,
  tenant_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME
);

-- 关联映射（用户班组 userTeamggroup、用户船舶 userShip）
CREATE TABLE IF NOT EXISTS sys_map (
  id BIGINT NOT NULL PRIMARY KEY,
  type VARCHAR(100),
  main_id BIGINT,
  sub_id BIGINT,
  is_delete INT DEFAULT 0,
  creator BIGINT,
  create_date DATETIME,
  updater BIGINT,
  update_date DATETIME,
  KEY idx_sys_map_main (main_id, type)
);

-- 编码规则（code_rule 模板可含 [项目编号]、[年份]、[序号]）
CREATE TABLE IF NOT EXISTS sys_code_rule (
  id BIGINT NOT NULL PRIMARY KEY,
  fun_code VARCHAR(100),
  name VARCHAR(200),
  code_rule VARCHAR(200),
  table_name VARCHAR(100),
  code_field_name VARCHAR(100),
  no_byte_num INT,
  remark VARCHAR(500),
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME
);
