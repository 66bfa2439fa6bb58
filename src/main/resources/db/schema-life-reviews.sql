-- life reviews: project, contractReview, testReviewComment, riskTraceRecord, configAuditReport
-- every table carries the BusiEntity columns (id .. dept_id)

-- 项目（由上级系统同步）
CREATE TABLE IF NOT EXISTS project (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  entrust_unit_name VARCHAR(255),
  entrust_unit_address VARCHAR(255),
  entrust_unit_contact VARCHAR(100),
  entrust_unit_cont_way VARCHAR(100),
  develop_unit_name VARCHAR(255),
  develop_unit_address VARCHAR(255),
  develop_unit_contact VARCHAR(100),
  develop_unit_cont_way VARCHAR(100),
  software_name VARCHAR(255),
  code VARCHAR(100),
  year VARCHAR(10),
  software_identity VARCHAR(255),
  secret_class INT,
  critical_level INT,
  software_type VARCHAR(50),
  project_leader VARCHAR(255),
  project_testers VARCHAR(500),
  project_reviewer VARCHAR(255),
  project_configer VARCHAR(255),
  biz_dept_id VARCHAR(50),
  is_contract INT
) DEFAULT CHARSET=utf8mb4;

-- 测试委托单
CREATE TABLE IF NOT EXISTS software_test_order (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  project_id BIGINT,
  code VARCHAR(100),
  opt_environ VARCHAR(500),
  program_lang VARCHAR(255),
  test_basis VARCHAR(255),
  other_basis VARCHAR(500),
  test_type1 VARCHAR(255),
  test_type2 VARCHAR(255),
  test_standard VARCHAR(255),
  other_standard VARCHAR(500),
  start_date DATETIME,
  end_date DATETIME,
  test_venue VARCHAR(255),
  other_require VARCHAR(50),
  require_other VARCHAR(500),
  test_date DATETIME,
  delivery_date DATETIME,
  test_cost VARCHAR(100),
  article_nature VARCHAR(50),
  other_nature VARCHAR(255),
  sample_status VARCHAR(50),
  agency_name VARCHAR(255),
  site VARCHAR(255),
  busin_contact VARCHAR(100),
  busin_complaint VARCHAR(100),
  labor_contact VARCHAR(100),
  lab_contact_num VARCHAR(100),
  postal_code VARCHAR(20),
  fax VARCHAR(100),
  entrust_sign VARCHAR(255),
  entrust_sign_date DATETIME,
  contract_sign VARCHAR(255),
  contract_sign_date DATETIME,
  test_level INT,
  year VARCHAR(10)
) DEFAULT CHARSET=utf8mb4;

-- 测试委托单-被测件
CREATE TABLE IF NOT EXISTS software_test_order_measured (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  order_id BIGINT,
  no INT,
  name VARCHAR(255),
  identify VARCHAR(255),
  is_measured VARCHAR(50)
) DEFAULT CHARSET=utf8mb4;

-- 合同评审
CREATE TABLE IF NOT EXISTS contract_review (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  code VARCHAR(100),
  project_id BIGINT,
  order_code VARCHAR(100),
  review_type VARCHAR(50),
  review_record TEXT,
  special_require TEXT,
  subcontract VARCHAR(500),
  review_conclusion TEXT,
  technical_director VARCHAR(100),
  review_date DATETIME,
  review_panel_member VARCHAR(500),
  year VARCHAR(10)
) DEFAULT CHARSET=utf8mb4;

-- 合同评审条目
CREATE TABLE IF NOT EXISTS contract_review_item (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  review_id BIGINT,
  no INT,
  review_content VARCHAR(1000),
  result VARCHAR(50)
) DEFAULT CHARSET=utf8mb4;

-- 测试评审意见（code：页面分页条件 a.code 所查的列，实体无此字段）
CREATE TABLE IF NOT EXISTS test_review_comment (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  project_id BIGINT,
  page_code VARCHAR(50),
  review_date DATETIME,
  reviewer_num INT,
  code VARCHAR(100)
) DEFAULT CHARSET=utf8mb4;

-- 风险措施（跟踪小结）
CREATE TABLE IF NOT EXISTS risk_measure (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  project_id BIGINT,
  require_risk_trackers VARCHAR(255),
  require_risk_date DATETIME,
  require_measure TEXT,
  require_recorder VARCHAR(100),
  require_record_date DATETIME,
  require_evaluate TEXT,
  require_leader VARCHAR(100),
  require_lead_date DATETIME,
  design_risk_trackers VARCHAR(255),
  design_risk_date DATETIME,
  design_measure TEXT,
  design_recorder VARCHAR(100),
  design_record_date DATETIME,
  design_evaluate TEXT,
  design_leader VARCHAR(100),
  design_lead_date DATETIME,
  execute_risk_trackers VARCHAR(255),
  execute_risk_date DATETIME,
  execute_measure TEXT,
  execute_recorder VARCHAR(100),
  execute_record_date DATETIME,
  execute_evaluate TEXT,
  execute_leader VARCHAR(100),
  execute_lead_date DATETIME,
  summary_risk_trackers VARCHAR(255),
  summary_risk_date DATETIME,
  summary_measure TEXT,
  summary_recorder VARCHAR(100),
  summary_record_date DATETIME,
  summary_evaluate TEXT,
  summary_leader VARCHAR(100),
  summary_lead_date DATETIME
) DEFAULT CHARSET=utf8mb4;

-- 风险条款（risk_id 为空的行是新表单的默认条款）
CREATE TABLE IF NOT EXISTS risk_trace_item (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  risk_id BIGINT,
  sort INT,
  risk_name VARCHAR(255),
  risk_desc VARCHAR(1000),
  risk_level VARCHAR(50)
) DEFAULT CHARSET=utf8mb4;

-- 风险条款跟踪记录
CREATE TABLE IF NOT EXISTS risk_trace_record (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  risk_id BIGINT,
  item_id BIGINT,
  test_require TEXT,
  test_design TEXT,
  test_execute TEXT,
  test_summary TEXT
) DEFAULT CHARSET=utf8mb4;

-- 配置审核报告
CREATE TABLE IF NOT EXISTS config_audit_report (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  project_id BIGINT,
  code VARCHAR(100),
  auditor VARCHAR(100),
  auditor_id BIGINT,
  auditor_date DATETIME,
  year VARCHAR(10)
) DEFAULT CHARSET=utf8mb4;

-- 配置审核报告-审核内容
CREATE TABLE IF NOT EXISTS config_audit_report_content (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  report_id BIGINT,
  project_id BIGINT,
  no INT,
  audit_content VARCHAR(1000),
  audit_result VARCHAR(50),
  remark VARCHAR(1000)
) DEFAULT CHARSET=utf8mb4;

-- 配置审核报告-发现的问题
CREATE TABLE IF NOT EXISTS config_audit_report_problem (
  id BIGINT NOT NULL PRIMARY KEY,
  creator BIGINT,
  create_date DATETIME,
  is_delete TINYINT(1) DEFAULT 0,
  updater BIGINT,
  update_date DATETIME,
  tenant_id BIGINT,
  company_id BIGINT,
  dept_id BIGINT,
  report_id BIGINT,
  project_id BIGINT,
  no INT,
  problem_description TEXT,
  is_not_true VARCHAR(50),
  problem_rectification TEXT,
  discovery_phase VARCHAR(100)
) DEFAULT CHARSET=utf8mb4;
