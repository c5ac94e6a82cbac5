/*
 * Adds two entries to the inherited expressionBuilders map so that the keys jobStatus and
 * callbackType resolve to a String-cast field on a joined entity instead of a plain root
 * attribute.
 */
package com.vu.au.jobrunner.expression.factory;

import com.vu.au.helpers.db.ExpressionBuilder;
import com.vu.au.helpers.db.ExpressionFactory;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Root;

public class JobExpressionFactory extends ExpressionFactory {

    public JobExpressionFactory() {
        //add custom expression
        expressionBuilders.put("jobStatus", new ExpressionBuilder() {
            @Override
            public Expression<String> buildExpression(Root root, String key) {
                // The key argument is ignored, and each call adds a new join from the root.
                return root.join("jobStatus").get("status").as(String.class);
            }
        });

        expressionBuilders.put("callbackType", new ExpressionBuilder() {
            @Override
            public Expression<String> buildExpression(Root root, String key) {
                return root.join("callbackType").get("type").as(String.class);
            }
        });

    }

}
