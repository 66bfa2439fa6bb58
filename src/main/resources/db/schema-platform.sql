-- platform: login tokens, login/error/operation logs, uploaded files, per-user column display settings

-- 用户Token（spring.cache.type 不是 redis 时使用；每个用户一行）
CREATE TABLE IF NOT EXISTS sys_user_token (
  id BIGINT NOT NULL PRIMARY KEY,
  user_id BIGINT,
  token VARCHAR(100),
  expire_date DATETIME,
  update_date DATETIME,
  system_marker VARCHAR(100),
  role_name VARCHAR(500),
  KEY idx_sys_user_token_user (user_id),
  KEY idx_sys_user_token_token (token)
);

-- 登录日志
CREATE TABLE IF NOT EXISTS sys_log_login (
  id BIGINT NOT NULL PRIMARY KEY,
  operation INT,
  status INT,
  user_agent VARCHAR(500),
  ip VARCHAR(100),
  creator_name VARCHAR(100),
  creator BIGINT,
  create_date DATETIME,
  KEY idx_sys_log_login_date (create_date)
);

-- 异常日志
CREATE TABLE IF NOT EXISTS sys_log_error (
  id BIGINT NOT NULL PRIMARY KEY,
  request_uri VARCHAR(500),
  request_method VARCHAR(20),
  request_params MEDIUMTEXT,
  user_agent VARCHAR(500),
  ip VARCHAR(100),
  error_info MEDIUMTEXT,
  tenant_id BIGINT,
  creator_name VARCHAR(100),
  creator BIGINT,
  create_date DATETIME,
  KEY idx_sys_log_error_date (create_date)
);

-- 操作日志
CREATE TABLE IF NOT EXISTS sys_log_operation (
  id BIGINT NOT NULL PRIMARY KEY,
  operation VARCHAR(200),
  request_uri VARCHAR(500),
  request_method VARCHAR(20),
  request_params MEDIUMTEXT,
  request_time INT,
  status INT,
  user_agent VARCHAR(500),
  ip VARCHAR(100),
  creator_name VARCHAR(100),
  creator BIGINT,
  create_date DATETIME,
  KEY idx_sys_log_operation_date (create_date)
);

-- 文件上传
CREATE TABLE IF NOT EXISTS sys_oss (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  name VARCHAR(255),
  type VARCHAR(50),
  size DOUBLE,
  url VARCHAR(500),
  level INT,
  sort INT,
  status INT,
  busi_type VARCHAR(100),
  busi_id BIGINT,
  busi_type_name VARCHAR(200),
  busi_field VARCHAR(100),
  busi_field_name VARCHAR(200),
  channel VARCHAR(20),
  path VARCHAR(500),
  KEY idx_sys_oss_busi (busi_type, busi_id)
);

-- 文件上传（扩展存储，zt.oss.local-qd-path 下的文件）
CREATE TABLE IF NOT EXISTS qd_sys_oss (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(255),
  type VARCHAR(50),
  size DOUBLE,
  url VARCHAR(500),
  level INT,
  sort INT,
  status INT,
  busi_type VARCHAR(100),
  busi_id BIGINT,
  busi_field VARCHAR(100),
  channel VARCHAR(20),
  path VARCHAR(500)
);

-- 默认显示配置（每个用户每个页面的列显示）
CREATE TABLE IF NOT EXISTS COMM_DEFAULT_SHOW_CONFIG (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  page_name VARCHAR(255),
  page_code VARCHAR(100),
  user_id BIGINT,
  column_name VARCHAR(100),
  is_show TINYINT(1),
  KEY idx_comm_default_show_config (user_id, page_code)
);
