/*
 * Evaluates the right operand before the left one, then compares the two values as numbers through
 * BigDecimal when the text of both values parses. In that case it passes right.compareTo(left) to
 * matchesCompare. Otherwise it falls back to compareStrings when both values are strings, or to
 * compareObjects for anything else, and both fallbacks receive the right value first.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.math.BigDecimal;

public abstract class RelationalExpression extends BinaryOperation {
    public RelationalExpression(Expression expression, Expression expression2, ParseContext parseContext) {
        super(expression, expression2, parseContext);
    }

    @Override
    public final EvalResult evaluate(Scope scope, EvalContext evalContext) {
        Object rightValue = getRightOperand().run(scope, evalContext).getValue();
        Object leftValue = getLeftOperand().run(scope, evalContext).getValue();
        try {
            // Because the values are parsed from toString and compareTo ignores scale, "2.0" and
            // "2" compare as equal. A null value throws NullPointerException inside the try, so it
            // ends up in compareObjects.
            return new EvalResult(matchesCompare(new BigDecimal(rightValue.toString()).compareTo(new BigDecimal(leftValue.toString()))));
        } catch (Exception e) {
            if ((rightValue instanceof String) && (leftValue instanceof String)) {
                return new EvalResult(compareStrings((String) rightValue, (String) leftValue));
            }
            return new EvalResult(compareObjects(rightValue, leftValue));
        }
    }

    public abstract boolean compareObjects(Object first, Object second);

    public abstract boolean compareStrings(String first, String second);

    public abstract boolean matchesCompare(int comparison);
}
