/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi.expression;

import com.cisco.wfapi.WFContextDefinition;

import java.awt.Panel;
import java.awt.TextField;

/** Editor field for one expression, checked against a context and an expected type. */
public class ExpressionPanel extends Panel
{
    private TextField field = new TextField();
    private WFContextDefinition context;
    private Class expectedType;

    public ExpressionPanel()
    {
        add(field);
    }

    public void doLayout()
    {
        field.setBounds(0, 0, getWidth(), field.getPreferredSize().height);
    }

    public void setContext(WFContextDefinition context)
    {
        this.context = context;
    }

    public void setNewExpr(Expression expr)
    {
        field.setText(expr.getFormula());
    }

    public void setExpectedReturnType(Class type)
    {
        expectedType = type;
    }

    public String getFormula()
    {
        return field.getText();
    }

    public boolean valid()
    {
        try
        {
            return new Expression().validate(context, getFormula(), expectedType, false);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public void setFocus()
    {
        field.requestFocus();
    }
}
