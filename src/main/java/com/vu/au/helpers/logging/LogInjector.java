/*
 * Before each Spring bean initializes, finds every field marked Log in its class and superclasses
 * and sets it to a Log4j 2 logger named for the bean's runtime class.
 */
package com.vu.au.helpers.logging;

import org.apache.logging.log4j.LogManager;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

@Component
public class LogInjector implements BeanPostProcessor {

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) {
        ReflectionUtils.doWithFields(bean.getClass(), field -> {
            ReflectionUtils.makeAccessible(field);
            field.set(bean, LogManager.getLogger(bean.getClass()));
        }, field -> field.isAnnotationPresent(Log.class));

        return bean;
    }
}
