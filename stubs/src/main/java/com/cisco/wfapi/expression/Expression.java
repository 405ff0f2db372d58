/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi.expression;

import com.cisco.wfapi.WFContext;
import com.cisco.wfapi.WFContextDefinition;

/**
 * A formula of the workflow's expression language, kept to its plainest forms: a string literal
 * in double quotes (backslash escapes the next character), an integer literal, or a variable name.
 */
public class Expression
{
    private String formula = "";

    public void setFormula(String formula)
    {
        this.formula = formula;
    }

    public String getFormula()
    {
        return formula;
    }

    /**
     * Takes formula as this expression's formula and tells whether its type suits type in context.
     * An undeclared variable is not valid; a formula of no known form throws.
     */
    public boolean validate(WFContextDefinition context, String formula, Class type, boolean lvalue)
        throws WFExpressionException
    {
        this.formula = formula;
        Object value = literal();
        Class found = value != null ? value.getClass() : context.getVariableType(formula.trim());
        return found != null && type.isAssignableFrom(found);
    }

    public Object evaluate(WFContext context) throws WFExpressionException
    {
        Object value = literal();
        if (value != null)
            return value;
        String name = formula.trim();
        if (context.getVariableType(name) == null)
            throw new WFExpressionException("Unknown variable " + name);
        return context.getValue(name);
    }

    /** The literal's value, or null when the formula is a variable name. */
    private Object literal() throws WFExpressionException
    {
        String f = formula.trim();
        if (f.length() >= 2 && f.charAt(0) == '"' && f.charAt(f.length() - 1) == '"')
        {
            StringBuffer s = new StringBuffer();
            for (int i = 1; i < f.length() - 1; i++)
            {
                char c = f.charAt(i);
                if (c == '"')
                    throw new WFExpressionException("Unexpected quote in " + f);
                if (c == '\\' && i < f.length() - 2)
                    c = f.charAt(++i);
                s.append(c);
            }
            return s.toString();
        }
        try
        {
            return Integer.valueOf(f);
        }
        catch (NumberFormatException e)
        {
        }
        boolean name = f.length() > 0 && Character.isJavaIdentifierStart(f.charAt(0));
        for (int i = 1; name && i < f.length(); i++)
            name = Character.isJavaIdentifierPart(f.charAt(i));
        if (!name)
            throw new WFExpressionException("Invalid expression: " + formula);
        return null;
    }
}
