/*
 * Turns a query key into a string expression over a criteria root.
 */
package com.vu.au.helpers.db;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Root;

public interface ExpressionBuilder {
    Expression<String> buildExpression(Root root, String key);
}
