/*
 * Builds dictionaries from enum classes marked with the Dictionary annotation. getConstantDicts
 * scans every class file under com/zt on the classpath and reads its metadata without loading it.
 * It passes each reader to resolveClass, which keeps only annotated classes with a non-blank type
 * and name. resolveClass then loads that class and turns each enum constant implementing
 * IDictionary into an item holding its constant name, display name and value. The whole list is
 * cached in sysCache under the fixed key dict:code, so while that entry lives the scan is not
 * repeated.
 */
package com.zt.core.dictionary;

import com.zt.common.annotation.Dictionary;
import com.zt.common.constant.IDictionary;
import com.zt.core.sys.dto.DictDto;
import com.zt.core.sys.dto.DictItemDto;
import com.zt.core.sys.dto.DictLeafDto;
import com.zt.modules.sys.dto.DictEnumItemDto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternUtils;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.stereotype.Component;

/**
 * 字典表解析类
 */
@Component("dictionaryParser")
public class DictionaryParser {

    @Autowired
    private ResourceLoader resourceLoader;


    @Cacheable(value="sysCache",key="'dict:code'")
    public List<DictDto> getConstantDicts() {
        List<DictDto> dicts = new ArrayList<>();
        try {
            ResourcePatternResolver resolver = ResourcePatternUtils.getResourcePatternResolver(resourceLoader);
            MetadataReaderFactory factory = new CachingMetadataReaderFactory(resourceLoader);
            // The classpath*: prefix searches every classpath root, jars included, and ** matches
            // any package depth below com/zt.
            Resource[] resources = resolver.getResources("classpath*:com/zt/**/*.class");
            for(Resource r : resources) {
                MetadataReader reader = factory.getMetadataReader(r);
                dicts.addAll(resolveClass(reader));
            }
        } catch (IOException e) {}
        return dicts;
    }

    private List<DictDto> resolveClass(MetadataReader reader) {
        List<DictDto> dicts = new ArrayList<>();
        AnnotationMetadata metadata = reader.getAnnotationMetadata();
        Map<String, Object> attributes = metadata.getAnnotationAttributes(Dictionary.class.getCanonicalName());
        // A class without the annotation yields an empty list, so the caller's addAll adds nothing
        // for it.
        if(attributes==null) return dicts;
        String dictType = (String) attributes.get("type");
        String dictName = (String) attributes.get("name");
        if(StringUtils.isBlank(dictType)|| StringUtils.isBlank(dictName)) return dicts;
        DictLeafDto dictDto = new DictLeafDto(dictType, dictName);
        String className = reader.getClassMetadata().getClassName();
        Class<?> aClass;
        try {
            List<DictItemDto> dataList = new ArrayList<>();
            aClass = Class.forName(className);
            Object[] enums = aClass.getEnumConstants();
            for (Object anEnum : enums) {
                // Constants that do not implement IDictionary are left out. The cast to Enum holds
                // because getEnumConstants returns only enum constants.
                if (anEnum instanceof IDictionary) {
                    IDictionary dictionary = (IDictionary) anEnum;
                    dataList.add(new DictEnumItemDto(((Enum)dictionary).name(), dictionary.getName(), dictionary.getValue()));
                }
            }
            dictDto.setDataList(dataList);
        } catch (ClassNotFoundException e) {
            // If the class cannot be loaded, the dictionary is still added below, but without a
            // data list set.
            e.printStackTrace();
        }
        dicts.add(dictDto);
        return dicts;
    }
}
