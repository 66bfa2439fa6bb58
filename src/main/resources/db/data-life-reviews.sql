-- life reviews seed data (ids 6000-6999): dictionaries, code rules, attachment types, default risk items

-- dictionary types (platform tenant 0, top level, a type another seed already holds is left to it) and their items
INSERT IGNORE INTO sys_dict_type (id, pid, dict_type, dict_name, sort, is_can_view, is_can_overload, is_delete, tenant_id) SELECT 6001, 0, 'review_type', '合同评审类型', 1, 1, 1, 0, 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sys_dict_type WHERE dict_type = 'review_type' AND is_delete = 0);
INSERT IGNORE INTO sys_dict_type (id, pid, dict_type, dict_name, sort, is_can_view, is_can_overload, is_delete, tenant_id) SELECT 6002, 0, 'tristate1', '符合/不符合/不适用', 2, 1, 1, 0, 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sys_dict_type WHERE dict_type = 'tristate1' AND is_delete = 0);
INSERT IGNORE INTO sys_dict_type (id, pid, dict_type, dict_name, sort, is_can_view, is_can_overload, is_delete, tenant_id) SELECT 6003, 0, 'status_tag', '审核结果', 3, 1, 1, 0, 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sys_dict_type WHERE dict_type = 'status_tag' AND is_delete = 0);
INSERT IGNORE INTO sys_dict_type (id, pid, dict_type, dict_name, sort, is_can_view, is_can_overload, is_delete, tenant_id) SELECT 6004, 0, 'is_or_not', '是否', 4, 1, 1, 0, 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sys_dict_type WHERE dict_type = 'is_or_not' AND is_delete = 0);
INSERT IGNORE INTO sys_dict_type (id, pid, dict_type, dict_name, sort, is_can_view, is_can_overload, is_delete, tenant_id) SELECT 6005, 0, 'contract_review_item', '合同评审条目', 5, 1, 1, 0, 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sys_dict_type WHERE dict_type = 'contract_review_item' AND is_delete = 0);
INSERT IGNORE INTO sys_dict_type (id, pid, dict_type, dict_name, sort, is_can_view, is_can_overload, is_delete, tenant_id) SELECT 6006, 0, 'config_check_item', '配置审核内容', 6, 1, 1, 0, 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sys_dict_type WHERE dict_type = 'config_check_item' AND is_delete = 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6101, 6001, '合同评审', 1, 1, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6102, 6001, '合同变更评审', 2, 2, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6103, 6002, '符合', 1, 1, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6104, 6002, '不符合', 2, 2, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6105, 6002, '不适用', 3, 3, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6106, 6003, '符合', 1, 1, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6107, 6003, '不符合', 2, 2, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6108, 6004, '是', 1, 1, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6109, 6004, '否', 2, 2, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6110, 6005, '客户的要求（包括测试依据、测试方法）是否予以充分明确并形成文件', 1, 1, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6111, 6005, '本机构是否有能力和资源满足客户的要求', 2, 2, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6112, 6005, '选择的测试方法是否适宜并能满足客户的要求', 3, 3, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6113, 6005, '测试进度和交付要求是否可以满足', 4, 4, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6114, 6005, '测试费用是否合理', 5, 5, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6115, 6006, '配置项是否已按配置管理计划标识并入库', 1, 1, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6116, 6006, '配置项的版本与配置状态记录是否一致', 2, 2, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6117, 6006, '受控库中的配置项是否完整', 3, 3, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6118, 6006, '配置项的变更是否按规定审批并记录', 4, 4, 0, 0);
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, is_delete, tenant_id) VALUES (6119, 6006, '基线的建立与发布是否符合规定', 5, 5, 0, 0);

-- code rules (SysCodeRuleService.getNewCode: [项目编号] = project.software_identity, [年份] = project.year)
INSERT IGNORE INTO sys_code_rule (id, fun_code, name, code_rule, table_name, code_field_name, no_byte_num, remark, is_delete, tenant_id, company_id, dept_id) VALUES (6201, 'contract_review', '合同评审编号', 'HTPS-[项目编号]-[年份]-[序号]', 'contract_review', 'code', 3, NULL, 0, 1, 1, 1);
INSERT IGNORE INTO sys_code_rule (id, fun_code, name, code_rule, table_name, code_field_name, no_byte_num, remark, is_delete, tenant_id, company_id, dept_id) VALUES (6202, 'config_audit_report', '配置审核报告编号', 'PZSH-[项目编号]-[年份]-[序号]', 'config_audit_report', 'code', 3, NULL, 0, 1, 1, 1);

-- attachment types read by getDto (SysOssConfigService.getOssByBusiType); getOssConfig groups fields by group name
-- across all types, so each type has a group name of its own
INSERT IGNORE INTO SYS_OSS_CONFIG (id, busi_type, busi_type_name, busi_field_group, busi_field, busi_field_name, accept, file_types, file_size, file_limit, sort, is_required, is_delete, tenant_id, company_id) VALUES (6301, 'contract_review', '合同评审', '合同评审附件', 'file', '附件', '*', NULL, 100, 10, 1, 0, 0, 1, 1);
INSERT IGNORE INTO SYS_OSS_CONFIG (id, busi_type, busi_type_name, busi_field_group, busi_field, busi_field_name, accept, file_types, file_size, file_limit, sort, is_required, is_delete, tenant_id, company_id) VALUES (6302, 'test_review_comment_plan', '测试计划评审意见', '测试计划评审意见附件', 'file', '附件', '*', NULL, 100, 10, 2, 0, 0, 1, 1);
INSERT IGNORE INTO SYS_OSS_CONFIG (id, busi_type, busi_type_name, busi_field_group, busi_field, busi_field_name, accept, file_types, file_size, file_limit, sort, is_required, is_delete, tenant_id, company_id) VALUES (6303, 'test_review_comment_ready', '测试就绪评审意见', '测试就绪评审意见附件', 'file', '附件', '*', NULL, 100, 10, 3, 0, 0, 1, 1);
INSERT IGNORE INTO SYS_OSS_CONFIG (id, busi_type, busi_type_name, busi_field_group, busi_field, busi_field_name, accept, file_types, file_size, file_limit, sort, is_required, is_delete, tenant_id, company_id) VALUES (6304, 'test_review_comment_summary', '测试总结评审意见', '测试总结评审意见附件', 'file', '附件', '*', NULL, 100, 10, 4, 0, 0, 1, 1);
INSERT IGNORE INTO SYS_OSS_CONFIG (id, busi_type, busi_type_name, busi_field_group, busi_field, busi_field_name, accept, file_types, file_size, file_limit, sort, is_required, is_delete, tenant_id, company_id) VALUES (6305, 'config_audit_report', '配置审核报告', '配置审核报告附件', 'file', '附件', '*', NULL, 100, 10, 5, 0, 0, 1, 1);

-- default items of a new risk tracking form: risk_trace_item rows without risk_id
INSERT IGNORE INTO risk_trace_item (id, risk_id, sort, risk_name, risk_desc, risk_level, is_delete, tenant_id, company_id, dept_id) VALUES (6401, NULL, 1, '测试需求风险', '被测软件需求不明确或变更频繁，测试需求难以确定', '高', 0, 1, 1, 1);
INSERT IGNORE INTO risk_trace_item (id, risk_id, sort, risk_name, risk_desc, risk_level, is_delete, tenant_id, company_id, dept_id) VALUES (6402, NULL, 2, '测试设计风险', '测试用例设计不充分，覆盖不到全部测试需求', '中', 0, 1, 1, 1);
INSERT IGNORE INTO risk_trace_item (id, risk_id, sort, risk_name, risk_desc, risk_level, is_delete, tenant_id, company_id, dept_id) VALUES (6403, NULL, 3, '测试执行风险', '测试环境、被测件或人员不到位，影响测试执行进度', '中', 0, 1, 1, 1);
INSERT IGNORE INTO risk_trace_item (id, risk_id, sort, risk_name, risk_desc, risk_level, is_delete, tenant_id, company_id, dept_id) VALUES (6404, NULL, 4, '测试总结风险', '测试结果分析不充分，测试结论与实际不符', '低', 0, 1, 1, 1);
