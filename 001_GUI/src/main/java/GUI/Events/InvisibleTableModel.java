package GUI.Events;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model whose columns can be hidden. The full rows, hidden columns included, are kept in
 * the invisible data vector; the model's own data vector holds their visible columns only.
 */
public class InvisibleTableModel extends DefaultTableModel
{
    private Vector allColumns = new Vector();
    private Vector<Boolean> visibleStatus = new Vector<Boolean>();
    private Vector invisibleDataVector = new Vector();

    public void setColumnIdentifiers(Vector columnIdentifiers)
    {
        allColumns = new Vector(columnIdentifiers);
        visibleStatus.clear();
        for (int i = 0; i < allColumns.size(); i++)
            visibleStatus.add(Boolean.TRUE);
        showVisibleColumns();
    }

    /** The row is copied, so the caller may reuse its vector. */
    public void addRow(Vector rowData)
    {
        Vector row = new Vector(rowData);
        invisibleDataVector.add(row);
        super.addRow(visibleValues(row));
    }

    public boolean getVisibleStatus(int column)
    {
        return visibleStatus.get(column);
    }

    public void setVisibleStatus(int column, boolean visible)
    {
        visibleStatus.set(column, visible);
        showVisibleColumns();
    }

    public Vector getInvisibleDataVector()
    {
        return invisibleDataVector;
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    private Vector visibleValues(Vector row)
    {
        Vector values = new Vector();
        for (int i = 0; i < visibleStatus.size(); i++)
            if (visibleStatus.get(i))
                values.add(i < row.size() ? row.get(i) : null);
        return values;
    }

    private void showVisibleColumns()
    {
        Vector rows = new Vector();
        for (int i = 0; i < invisibleDataVector.size(); i++)
            rows.add(visibleValues((Vector) invisibleDataVector.get(i)));
        setDataVector(rows, visibleValues(allColumns));
    }
}
