/*
 * Validates a bean with the default Bean Validation validator and turns any failure into a
 * RenException carrying one violation's message, so callers get an exception instead of a
 * violation set.
 */
package com.zt.common.validator;

import com.zt.common.exception.RenException;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * hibernate-validator校验工具类
 */
public class ValidatorUtils {
    private static final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * 校验对象，不通过时以第一条校验信息抛出 RenException
     *
     * @param object 待校验对象
     * @param groups 待校验的组
     */
    public static void validateEntity(Object object, Class<?>... groups) {
        Set<ConstraintViolation<Object>> constraintViolations = validator.validate(object, groups);
        if (!constraintViolations.isEmpty()) {
            // A Set gives no order guarantee, so with several violations which message gets thrown
            // is not fixed.
            ConstraintViolation<Object> constraint = constraintViolations.iterator().next();
            throw new RenException(constraint.getMessage());
        }
    }
}
