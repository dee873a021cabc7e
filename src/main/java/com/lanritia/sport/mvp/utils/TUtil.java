/*
 * Builds an instance of the i-th type argument of o's direct generic superclass through its
 * no-argument constructor, returning null if any step throws.
 */
package com.lanritia.sport.mvp.utils;

import java.lang.reflect.ParameterizedType;

/**
 * 按父类的第 i 个泛型参数创建实例
 */
public class TUtil {
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            Class<T> c = (Class<T>) ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[i];
            return c.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
