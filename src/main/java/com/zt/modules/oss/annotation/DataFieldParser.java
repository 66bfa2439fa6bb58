/*
 * Scans every compiled class under the com/zt classpath tree and turns fields marked with OssField
 * into OssFieldDefine entries, one per class that carries ApiModel and has at least one such
 * field. getOssFields finds the class resources and reads their metadata. resolveClass filters on
 * ApiModel and loads the class to read its field annotations. getAttr pulls the ApiModel value
 * that labels each group. Nothing is cached between calls, so each call rescans the whole
 * classpath.
 */
package com.zt.modules.oss.annotation;

import com.zt.common.annotation.OssField;
import com.zt.modules.oss.model.OssFieldDefine;

import io.swagger.annotations.ApiModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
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
 * 获取@ApiModel类中字段上的@OssField注解,组合为OssFieldDefine
 */
@Component("dataFieldParser")
public class DataFieldParser {
    @Autowired
    private ResourceLoader resourceLoader;
    private static final String VALUE="value";

    /**
     * 获取数据模块的注解字段
     */
    public List<OssFieldDefine> getOssFields() throws Exception{
        List<OssFieldDefine> defines=new ArrayList<>();
        //加载所有的class
        String packageName="com.zt";
        ResourcePatternResolver resourcePatternResolver = ResourcePatternUtils.getResourcePatternResolver(this.resourceLoader);
        MetadataReaderFactory metadataReaderFactory = new CachingMetadataReaderFactory(resourceLoader);
        Resource[] resources = resourcePatternResolver.getResources("classpath*:" + packageName.replace(".", "/") + "/**/*.class");
        for (Resource r : resources) {
            // The metadata reader parses class file bytes, so the ApiModel test in resolveClass
            // runs before the class itself is loaded.
            MetadataReader reader = metadataReaderFactory.getMetadataReader(r);
            defines.addAll(resolveClass(reader));
        }
        return defines;
    }
    private List<OssFieldDefine> resolveClass(MetadataReader reader){
        List<OssFieldDefine> defines=new ArrayList<>();
        AnnotationMetadata metadata = reader.getAnnotationMetadata();
        //class上没有ApiModel注解,则跳过
        if(!metadata.hasAnnotation(ApiModel.class.getCanonicalName())){
            return defines;
        }
        String apiName =getAttr(metadata.getAnnotationAttributes(ApiModel.class.getCanonicalName()),VALUE);
        try {
            // Class.forName loads and initializes the class, which runs its static initializers; a
            // class that cannot be found is printed and contributes no entries.
            Class clazz = Class.forName(metadata.getClassName());
            OssFieldDefine define=new OssFieldDefine(clazz.getSimpleName(),apiName);
            // getDeclaredFields returns only fields declared on this class, so OssField
            // annotations on a superclass's fields are not collected.
            Field[] fields=clazz.getDeclaredFields();
            for(Field field:fields){
                boolean isOssField = field.isAnnotationPresent(OssField.class);
                if(isOssField){
                    OssField annotation=field.getAnnotation(OssField.class);
                    define.addField(field.getName(),annotation.value());
                }
            }
            // A class with ApiModel but no OssField fields is dropped, so the result never holds a
            // define with no fields.
            if(define.getFields().size()>0){
                defines.add(define);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return defines;
    }

    /**
     * 获取注解属性值
     *
     * @param attributes 注解属性
     * @param key        属性名
     */
    private String getAttr(Map<String, Object> attributes, String key) {
        // The value attribute may come as a single String or as a String array; for an array the
        // first element is used, so {"User","x"} gives "User", while an empty array, a missing key
        // or any other type gives null.
        if (attributes != null && attributes.get(key) != null) {
            Object value = attributes.get(key);
            if (value instanceof String) {
                return (String) value;
            } else if (value instanceof String[]) {
                String[] values = (String[]) attributes.get(key);
                if (0 == values.length) {
                    return null;
                }
                return values[0];
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
