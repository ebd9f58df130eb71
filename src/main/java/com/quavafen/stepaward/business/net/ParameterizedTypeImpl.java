package com.quavafen.stepaward.business.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A generic type such as ResponseBean&lt;T&gt;, built at run time for the JSON parser.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
