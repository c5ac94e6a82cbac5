package com.vu.au.helpers.db;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Root;

public class ExpressionFactory {

    protected Map<String, ExpressionBuilder> expressionBuilders = new HashMap<>();

    public Expression<String> getExpression(Root root, String key) {
        ExpressionBuilder builder = expressionBuilders.get(key);

        // A key with no builder of its own is the entity's attribute of that name.
        return (builder != null) ? builder.buildExpression(root, key) : root.get(key);
    }
}
