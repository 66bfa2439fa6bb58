/*
 * Discovers controller methods carrying data-filter annotations and describes them as
 * DataFilterMethod records. getFilteredMethods scans class files under com/zt without loading them
 * and hands each to resolveClass, which turns annotated GET endpoints into records via getField
 * and getAttr. It then labels each record with a Swagger group taken from the Docket beans. The
 * metadata reader cache is created per call, so every call rescans the classpath.
 */
package com.zt.core.db.annotation;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.exceptions.UtilException;
import cn.hutool.core.util.ReflectUtil;

import com.google.common.base.Predicates;
import com.zt.common.annotation.DataFilter;
import com.zt.common.annotation.DataFilters;
import com.zt.common.utils.SpringContextUtils;
import com.zt.core.db.model.DataFilterField;
import com.zt.core.db.model.DataFilterMethod;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternUtils;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.MethodMetadata;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.service.contexts.ApiSelector;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * @description 数据过滤注解解析
 */
@Component("dataFilterParser")
public class DataFilterParser {

    /**
     * Feeds both the classpath pattern resolver and the metadata reader factory.
     */
    @Autowired
    private ResourceLoader resourceLoader;

    /**
     * Attribute key shared by the mapping annotations and by the DataFilters container array.
     */
    private static final String VALUE = "value";

    /**
     * 读取所有接口数据权限方法
     */
    public List<DataFilterMethod> getFilteredMethods() throws Exception {
        List<DataFilterMethod> methods = new ArrayList<>();

        ResourcePatternResolver resourcePatternResolver = ResourcePatternUtils.getResourcePatternResolver(resourceLoader);
        MetadataReaderFactory metadataReaderFactory = new CachingMetadataReaderFactory(resourceLoader);
        // classpath*: searches every classpath root, jars included, for classes under com.zt;
        // metadata is read from bytecode, so no class is loaded or initialised.
        Resource[] resources = resourcePatternResolver.getResources("classpath*:com/zt/**/*.class");

        for (Resource r : resources) {
            MetadataReader reader = metadataReaderFactory.getMetadataReader(r);
            methods.addAll(resolveClass(reader));
        }

        //分组对应Map
        Map<String, String> docketGroupMap = new HashMap<>();

        // Walks springfox internals by reflected field names: the docket's apiSelector, then the
        // components of its request-handler predicate, then the components of each nested Guava
        // predicate. A nested selector from RequestHandlerSelectors with exactly one field value
        // yields that value as a key mapped to the docket's group name.
        try {
            Map<String, Docket> docketMap = SpringContextUtils.getImplInstance(Docket.class);
            for (Docket docket : docketMap.values()) {
                ApiSelector apiSelector = (ApiSelector) ReflectUtil.getFieldValue(docket, "apiSelector");
                List selectors = (List) ReflectUtil.getFieldValue(apiSelector.getRequestHandlerSelector(), "components");

                for (Object selector : selectors) {
                    if (selector.getClass().getName().startsWith(Predicates.class.getName())) {
                        List nestedSelectors = (List) ReflectUtil.getFieldValue(selector, "components");
                        for (Object nestedSelector : nestedSelectors) {
                            if (nestedSelector.getClass().getName().startsWith(RequestHandlerSelectors.class.getName())) {
                                Object[] fieldValues = ReflectUtil.getFieldsValue(nestedSelector);
                                if (fieldValues != null && fieldValues.length == 1) {
                                    docketGroupMap.put((String) fieldValues[0], docket.getGroupName());
                                }

                            }
                        }
                    }
                }
            }
        } catch (UtilException e) {
            // Reflection failures are printed and swallowed, and the scan result is still
            // returned, labelled only from entries gathered before the failure.
            e.printStackTrace();
        }

        // The first prefix match wins. HashMap iteration order is unspecified, so with overlapping
        // prefixes the chosen group can vary.
        for (DataFilterMethod method : methods) {
            for (String classPath : docketGroupMap.keySet()) {
                if (method.getClassPath().startsWith(classPath)) {
                    method.setSwagger(docketGroupMap.get(classPath));

                    break;
                }
            }
        }

        return methods;
    }

    /**
     * 解析类
     */
    private List<DataFilterMethod> resolveClass(MetadataReader reader) {
        List<DataFilterMethod> methods = new ArrayList<>();

        AnnotationMetadata metadata = reader.getAnnotationMetadata();
        String classMapping = getAttr(metadata.getAnnotationAttributes(RequestMapping.class.getCanonicalName()),
                VALUE);

        // Classes without a class-level @RequestMapping value contribute nothing, even if their
        // methods carry data-filter annotations.
        if (classMapping == null) {
            return methods;
        }

        Set<MethodMetadata> methodMetadatas = new HashSet<>();
        methodMetadatas.addAll(metadata.getAnnotatedMethods(DataFilters.class.getCanonicalName()));
        methodMetadatas.addAll(metadata.getAnnotatedMethods(DataFilter.class.getCanonicalName()));

        if (CollectionUtil.isNotEmpty(methodMetadatas)) {
            Map<String, Object> apiAttributes = metadata.getAnnotationAttributes(Api.class.getCanonicalName());
            String apiTags = getAttr(apiAttributes, "tags");

            for (MethodMetadata annotatedMethod : methodMetadatas) {
                String methodMapping = getAttr(
                        annotatedMethod.getAnnotationAttributes(GetMapping.class.getCanonicalName()), VALUE);
                // Only methods with a non-blank @GetMapping value are kept; POST, PUT or DELETE
                // endpoints with data-filter annotations are skipped.
                if (StringUtils.isBlank(methodMapping)) {
                    continue;
                }

                // Example: class mapping "/sys/user" and method mapping "page" give
                // "/sys/user/page"; getAttr supplies only the first element of each mapping array.
                String url = classMapping + "/" + methodMapping;
                String methodName = getAttr(
                        annotatedMethod.getAnnotationAttributes(ApiOperation.class.getCanonicalName()), VALUE);
                // apiTags is the first @Api tag and methodName the @ApiOperation value; either is
                // null when its annotation is absent.
                DataFilterMethod method = new DataFilterMethod(metadata.getClassName(), url, "", apiTags, methodName);

                Map<String, Object> dataFilterAttributes = annotatedMethod
                        .getAnnotationAttributes(DataFilter.class.getCanonicalName());
                // A direct @DataFilter takes precedence. Only when it is absent are the entries of
                // a @DataFilters container read, each nested annotation arriving as an attribute
                // map.
                if (dataFilterAttributes != null) {
                    method.addField(getField(dataFilterAttributes));
                } else {
                    Map<String, Object> dataFiltersAttributes = annotatedMethod
                            .getAnnotationAttributes(DataFilters.class.getCanonicalName());
                    if (dataFiltersAttributes != null) {
                        Map<String, Object>[] dataFilterArray = (Map<String, Object>[]) dataFiltersAttributes.get(VALUE);
                        for (Map<String, Object> attributes : dataFilterArray) {
                            method.addField(getField(attributes));
                        }
                    }
                }

                methods.add(method);
            }
        }

        return methods;
    }

    /**
     * For tenantId, companyId and deptId the display name is replaced by a fixed label, whatever
     * the annotation declares. Other fields keep their declared name, which may be null.
     */
    private DataFilterField getField(Map<String, Object> attributes) {
        String field = getAttr(attributes, "field");
        String name = getAttr(attributes, "name");
        if ("tenantId".equals(field)) {
            name = "租户";
        } else if ("companyId".equals(field)) {
            name = "公司";
        } else if ("deptId".equals(field)) {
            name = "部门";
        }

        return new DataFilterField(name, field, getAttr(attributes, "accept"), getAttr(attributes, "dict"),
                getAttr(attributes, "op"), getAttr(attributes, "defaul"));
    }

    /**
     * Returns String values as they are and the first element of a String array, e.g. {"a","b"}
     * gives "a". Null maps, missing keys, empty arrays and values of any other type give null.
     */
    private String getAttr(Map<String, Object> attributes, String key) {
        if (attributes == null || attributes.get(key) == null) {
            return null;
        } else {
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
        }
    }

    private Map<String, Object> getPathByMethod(MethodMetadata annotatedMethod) {
        Map<String, Object> annotationAttributes = annotatedMethod.getAnnotationAttributes(GetMapping.class.getCanonicalName());
        if (annotationAttributes != null && annotationAttributes.get(VALUE) != null) {
            return annotationAttributes;
        }

        annotationAttributes = annotatedMethod.getAnnotationAttributes(PostMapping.class.getCanonicalName());
        if (annotationAttributes != null && annotationAttributes.get(VALUE) != null) {
            return annotationAttributes;
        }

        annotationAttributes = annotatedMethod.getAnnotationAttributes(DeleteMapping.class.getCanonicalName());
        if (annotationAttributes != null && annotationAttributes.get(VALUE) != null) {
            return annotationAttributes;
        }

        annotationAttributes = annotatedMethod.getAnnotationAttributes(PutMapping.class.getCanonicalName());
        if (annotationAttributes != null && annotationAttributes.get(VALUE) != null) {
            return annotationAttributes;
        }

        annotationAttributes = annotatedMethod.getAnnotationAttributes(RequestMapping.class.getCanonicalName());
        return annotationAttributes;
    }

}
