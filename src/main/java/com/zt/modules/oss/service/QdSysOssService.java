/*
 * Service over QdSysOssDao that lists the attachments of one business field and loads single
 * attachments by id. Both paths pass each record through getOssUrl, which builds an access url
 * carrying the _zt_oss_id parameter and also writes a url back into the entity it is given.
 */
package com.zt.modules.oss.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.core.oss.dto.OssDto;
import com.zt.core.oss.service.QdISysOssService;
import com.zt.modules.oss.cloud.AbstractStorageService;
import com.zt.modules.oss.dao.QdSysOssDao;
import com.zt.modules.oss.enums.CloudChannel;
import com.zt.modules.oss.mapstruct.QdOssMapper;
import com.zt.modules.oss.model.QdSysOss;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QdSysOssService extends BaseService<QdSysOssDao, QdSysOss> implements QdISysOssService {

	@Autowired
	private QdOssMapper ossMapper;
	@Autowired
	private AbstractStorageService storageService;

	@Override
	public List<OssDto> getOsses(Long busiId, String busiType, String busiField) {
		// Matches busiType, busiId and busiField exactly and orders the rows by sort, ascending.
		// Each row's DTO url is replaced with the access url.
		return baseDao.selectList(
				new QueryWrapper<QdSysOss>().lambda()
						.eq(QdSysOss::getBusiType, busiType).eq(QdSysOss::getBusiId, busiId).eq(QdSysOss::getBusiField, busiField)
						.orderByAsc(true, QdSysOss::getSort)).stream().map(d -> {
			OssDto dto = ossMapper.toDto(d);
			dto.setUrl(this.getOssUrl(d));
			return dto;
		}).collect(Collectors.toList());
	}

	private String getOssUrl(QdSysOss oss){
		String url = oss.getUrl();
		String idPart = "_zt_oss_id=" + oss.getId();
		//先以文件原地址作为拼接
		oss.setUrl(url + (url.indexOf("?") > 0?"&":"?") + idPart);
		//本地存储时改用本地访问地址
		if (CloudChannel.LOCAL.getValue().equals(oss.getChannel())) {
			// Local files are served through the qdContent endpoint on the configured local
			// domain, not through their stored url.
			url = storageService.getQdConfig().getQdLocalDomain() + "/sys/oss/qdContent";
		}
		// For non-local channels this equals the url just set on the entity. For local ones it
		// differs, and getById then overwrites the entity url with it.
		return url + (url.indexOf("?") > 0?"&":"?") + idPart;
	}

	public QdSysOss getById(Long id){
		QdSysOss oss = baseDao.selectById(id);
		// A missing row throws instead of returning null, so callers can use the result directly.
		if (oss == null) {
			throw new RenException("文件不存在！");
		}
		oss.setUrl(this.getOssUrl(oss));
		return oss;
	}



}
