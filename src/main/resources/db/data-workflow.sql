-- workflow seed: the legend that /WfDef/getFlowStatusJson takes its step colours from (wf_def row with
-- code flowStyle, read by WfDefDao.getStyleList). A custom-circle a status: its label (attrs/text/text),
-- its fill (attrs/body/fill) and its text colour (attrs/text/fill). 专业: a step not reached yet,
-- 临期: a step with an open task, 完成: a step done; the other three are the legend's remaining entries.
INSERT IGNORE INTO wf_def (id, code, name, remark, diagram, type, status, is_delete)
VALUES (7000, 'flowStyle', '流程图例', '流程状态图的图例',
        '{"cells":[{"id":"zy","shape":"custom-circle","attrs":{"body":{"fill":"#f2f2f2"},"text":{"text":"专业","fill":"#606266"}}},{"id":"jxz","shape":"custom-circle","attrs":{"body":{"fill":"#409eff"},"text":{"text":"进行中","fill":"#ffffff"}}},{"id":"lq","shape":"custom-circle","attrs":{"body":{"fill":"#e6a23c"},"text":{"text":"临期","fill":"#ffffff"}}},{"id":"yq","shape":"custom-circle","attrs":{"body":{"fill":"#f56c6c"},"text":{"text":"逾期","fill":"#ffffff"}}},{"id":"zcwc","shape":"custom-circle","attrs":{"body":{"fill":"#67c23a"},"text":{"text":"完成","fill":"#ffffff"}}},{"id":"cqwc","shape":"custom-circle","attrs":{"body":{"fill":"#909399"},"text":{"text":"超期完成","fill":"#ffffff"}}}]}',
        NULL, '1', 0);
