/*
 * Accepts drops of tree objects and hands each dropped object to dropped, which here loads it into
 * the CommandPanel's command list; subclasses override dropped to send the object elsewhere, such
 * as the argument list or an array being built.
 */
package GUI.Command;

import GUI.Tree.JTAPITree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Drop target of the method list: a tree object dropped on it loads its methods.
 */
public class FunctionTransferHandler extends TransferHandler
{
    protected CommandPanel cp;

    public FunctionTransferHandler(CommandPanel panel)
    {
        cp = panel;
    }

    /**
     * A drag is accepted only when one of its flavors is the tree's object flavor, so drags
     * without it are refused.
     */
    public boolean canImport(JComponent c, DataFlavor[] flavors)
    {
        for (int i = 0; i < flavors.length; i++)
            if (JTAPITree.OBJECT_FLAVOR.equals(flavors[i]))
                return true;
        return false;
    }

    public boolean importData(JComponent c, Transferable t)
    {
        try {
            dropped(t.getTransferData(JTAPITree.OBJECT_FLAVOR));
            return true;
        } catch (Exception excp) {
            System.out.println("Exception in " + getClass().getSimpleName() + ".importData: " + excp.toString());
            return false;
        }
    }

    protected void dropped(Object obj)
    {
        cp.setCommandList(obj);
    }
}
