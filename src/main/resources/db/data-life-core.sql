-- life-core seed rows (ids 5000-5999, test_agency_info 10000)

-- 默认测评机构 (Word exports read id 10000)
INSERT IGNORE INTO test_agency_info (id, agency_name, site, busin_contact, busin_complaint, labor_contact, lab_contact_num, postal_code, fax, creator, create_date, is_delete, updater, update_date, tenant_id, company_id, dept_id) VALUES (10000, '软件测评中心', '北京市海淀区', '010-00000001', '010-00000002', '张工', '010-00000003', '100000', '010-00000004', 100, NOW(), 0, 100, NOW(), 1, 1, 1);

-- 节点类型字典: /system 与 /equipment 的树以该类型字典项为根 (NodeType.System1 = system1, NodeType.Device = device)
INSERT IGNORE INTO sys_dict_type (id, pid, dict_type, dict_name, sort, is_can_view, is_can_overload, tenant_id, creator, create_date, is_delete, updater, update_date) SELECT 5001, 0, 'system1', '系统类型', 5001, 1, 0, 0, 100, NOW(), 0, 100, NOW() FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sys_dict_type WHERE dict_type = 'system1' AND is_delete = 0);
INSERT IGNORE INTO sys_dict_type (id, pid, dict_type, dict_name, sort, is_can_view, is_can_overload, tenant_id, creator, create_date, is_delete, updater, update_date) SELECT 5002, 0, 'device', '设备类型', 5002, 1, 0, 0, 100, NOW(), 0, 100, NOW() FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sys_dict_type WHERE dict_type = 'device' AND is_delete = 0);

INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, remark, tenant_id, creator, create_date, is_delete, updater, update_date) VALUES (5011, 5001, '动力系统', 1, 1, NULL, 0, 100, NOW(), 0, 100, NOW());
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, remark, tenant_id, creator, create_date, is_delete, updater, update_date) VALUES (5012, 5001, '电力系统', 2, 2, NULL, 0, 100, NOW(), 0, 100, NOW());
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, remark, tenant_id, creator, create_date, is_delete, updater, update_date) VALUES (5013, 5001, '通信系统', 3, 3, NULL, 0, 100, NOW(), 0, 100, NOW());
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, remark, tenant_id, creator, create_date, is_delete, updater, update_date) VALUES (5021, 5002, '雷达设备', 1, 1, NULL, 0, 100, NOW(), 0, 100, NOW());
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, remark, tenant_id, creator, create_date, is_delete, updater, update_date) VALUES (5022, 5002, '通信设备', 2, 2, NULL, 0, 100, NOW(), 0, 100, NOW());
INSERT IGNORE INTO sys_dict_data (id, dict_type_id, dict_label, dict_value, sort, remark, tenant_id, creator, create_date, is_delete, updater, update_date) VALUES (5023, 5002, '导航设备', 3, 3, NULL, 0, 100, NOW(), 0, 100, NOW());

-- 用户头像与签名的上传配置 (SysUserService reads users_avatar / users_sign; GetFilesPath reads users_sign files)
INSERT IGNORE INTO SYS_OSS_CONFIG (id, busi_type, busi_type_name, busi_field_group, busi_field, busi_field_name, accept, file_types, file_size, file_limit, sort, is_required, is_delete, tenant_id, company_id) VALUES (5101, 'users_avatar', '用户头像', '头像', 'avatar', '头像', 'image/*', 'jpg,jpeg,png,gif,bmp', 10, 1, 5101, 0, 0, 1, 1);
INSERT IGNORE INTO SYS_OSS_CONFIG (id, busi_type, busi_type_name, busi_field_group, busi_field, busi_field_name, accept, file_types, file_size, file_limit, sort, is_required, is_delete, tenant_id, company_id) VALUES (5102, 'users_sign', '用户签名', '签名', 'sign', '签名', 'image/*', 'jpg,jpeg,png,gif,bmp', 10, 1, 5102, 0, 0, 1, 1);
