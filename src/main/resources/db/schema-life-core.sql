-- life-core: product tree, systems/devices, upload config, sync config, test agencies, self-repair orders

-- 产品节点（ZtProduct 与 Product 共用；id 与 product_id 相同）
CREATE TABLE IF NOT EXISTS CORE_PRODUCT (
  id BIGINT NOT NULL PRIMARY KEY,
  data_id BIGINT,
  product_id BIGINT,
  parent_product_id BIGINT,
  parent_product_ids VARCHAR(1000),
  code VARCHAR(100),
  name VARCHAR(200),
  level2 VARCHAR(50),
  sort INT,
  status INT,
  version INT,
  ship_id BIGINT,
  ship_product_id BIGINT,
  sys_id BIGINT,
  sys_product_id BIGINT,
  sub_sys_id BIGINT,
  sub_sys_product_id BIGINT,
  device_id BIGINT,
  device_product_id BIGINT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  KEY idx_core_product_pid (product_id),
  KEY idx_core_product_parent (parent_product_id)
);

-- 系统/设备（level2 为节点类型 system1/device，type 为该类型字典的值）
CREATE TABLE IF NOT EXISTS CORE_MODULE (
  id BIGINT NOT NULL PRIMARY KEY,
  code VARCHAR(100),
  name VARCHAR(200),
  level2 VARCHAR(50),
  type INT,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT
);

-- 文件上传配置
CREATE TABLE IF NOT EXISTS SYS_OSS_CONFIG (
  id BIGINT NOT NULL PRIMARY KEY,
  busi_type VARCHAR(100),
  busi_type_name VARCHAR(200),
  busi_field_group VARCHAR(100),
  busi_field VARCHAR(100),
  busi_field_name VARCHAR(200),
  accept VARCHAR(500),
  file_types VARCHAR(500),
  file_size DECIMAL(10,2),
  file_limit INT,
  sort INT,
  is_required TINYINT(1),
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT
);

-- 同步配置
CREATE TABLE IF NOT EXISTS SYS_SYNC_CONFIG (
  id BIGINT NOT NULL PRIMARY KEY,
  databasename VARCHAR(100),
  tablename VARCHAR(100),
  tabledesc VARCHAR(200),
  pk_field VARCHAR(100),
  fk_field VARCHAR(100),
  datalevel INT,
  direct INT,
  sortno INT,
  src VARCHAR(100),
  dst VARCHAR(100),
  productfield VARCHAR(100),
  productdatafield VARCHAR(100),
  ismarkfield VARCHAR(10),
  fieldlist TEXT,
  addcond TEXT,
  timecond TINYINT(1) DEFAULT 0,
  product_cond TINYINT(1) DEFAULT 0,
  company_cond TINYINT(1) DEFAULT 0,
  other_cond TEXT,
  other_term_key VARCHAR(100),
  related_state_handle VARCHAR(500),
  related_data_flow TINYINT(1) DEFAULT 0
);

-- 同步配置的表
CREATE TABLE IF NOT EXISTS SYS_SYNC_CONFIG_TABLES (
  id BIGINT NOT NULL PRIMARY KEY,
  sync_config_id BIGINT,
  tablename VARCHAR(100),
  tabledesc VARCHAR(200),
  sortno INT,
  KEY idx_sync_config_tables_cfg (sync_config_id)
);

-- 测评机构信息（id 10000 为默认机构）
CREATE TABLE IF NOT EXISTS test_agency_info (
  id BIGINT NOT NULL PRIMARY KEY,
  agency_name VARCHAR(200),
  site VARCHAR(500),
  busin_contact VARCHAR(100),
  busin_complaint VARCHAR(100),
  labor_contact VARCHAR(100),
  lab_contact_num VARCHAR(100),
  postal_code VARCHAR(20),
  fax VARCHAR(100),
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT
);

-- 自修工程单编报
CREATE TABLE IF NOT EXISTS project_selfreparing_test (
  id BIGINT NOT NULL PRIMARY KEY,
  project_id BIGINT,
  name VARCHAR(200),
  part_name VARCHAR(200),
  node_type INT DEFAULT 0,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT
);

-- 工程型号
CREATE TABLE IF NOT EXISTS project_model_test (
  id BIGINT NOT NULL PRIMARY KEY,
  project_id BIGINT,
  name VARCHAR(200),
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT
);
