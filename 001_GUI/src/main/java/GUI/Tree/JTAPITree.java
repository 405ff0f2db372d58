/*
 * Keeps a tree of telephony objects in an InvisibleTreeModel, each node wrapping one object. Every
 * change first finds nodes by a breadth-first scan that matches user objects with equals, so an
 * object can hang under several parents and each operation touches every copy. Inserts and
 * removals go through the model so the JTree receives visible-index events, and whole classes of
 * nodes can be hidden without removing them. The renderer takes labels and tooltips from
 * JTAPITreeLUT and icons from the icon manager by a key built from the object's type and state; a
 * drag exports the selected object.
 */
package GUI.Tree;

import Core.Observers.YottaObserver;

import GUI.Icons.JTAPIIconManager;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Provider;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;

/**
 * Tree of JTAPI objects. Each node holds an object; nodes are found by equals, so an object may
 * hang under several parents. Labels and tooltips come from JTAPITreeLUT, icons from the icon
 * manager. A drag exports the selected object.
 */
public class JTAPITree extends JTree
{
    /** Flavor of a dragged tree object; it is handed over as is, inside this JVM. */
    public static final DataFlavor OBJECT_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.lang.Object", "JTAPI Object");

    /**
     * May be null, in which case the renderer keeps the default icons.
     */
    private JTAPIIconManager iconManager;
    private JTAPITreeLUT lut = new JTAPITreeLUT();
    private InvisibleTreeModel model;

    public JTAPITree(Object root, JTAPIIconManager im)
    {
        super(new InvisibleTreeModel(new DefaultMutableTreeNode(root)));
        // The typed reference lets the insert and remove overloads that fire visible-index events
        // be called.
        model = (InvisibleTreeModel) getModel();
        iconManager = im;
        setCellRenderer(new NodeRenderer());
        // Without this registration the tooltip text the renderer sets would never be shown.
        ToolTipManager.sharedInstance().registerComponent(this);
        setTransferHandler(new NodeTransferHandler());
    }

    private Vector<DefaultMutableTreeNode> findNodes(Object obj)
    {
        Vector<DefaultMutableTreeNode> found = new Vector<DefaultMutableTreeNode>();
        // The scan covers hidden nodes too, so hidden copies are still updated or removed; a null
        // object matches nothing and gives an empty result.
        Enumeration e = ((DefaultMutableTreeNode) model.getRoot()).breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (obj != null && obj.equals(node.getUserObject()))
                found.add(node);
        }
        return found;
    }

    /** Hangs child under every node holding parent, unless it is already there. */
    public void addNode(Object parent, Object child)
    {
        Vector<DefaultMutableTreeNode> parents = findNodes(parent);
        for (int i = 0; i < parents.size(); i++) {
            DefaultMutableTreeNode p = parents.get(i);
            boolean present = false;
            // A child already holding an equal object under this parent is not added again; child
            // must not be null.
            for (int j = 0; j < p.getChildCount(); j++)
                present |= child.equals(((DefaultMutableTreeNode) p.getChildAt(j)).getUserObject());
            if (!present) {
                model.insert(new DefaultMutableTreeNode(child), p);
                // Only children of the root trigger expansion, so the top level opens by itself
                // while deeper levels stay as the user left them.
                if (p.isRoot())
                    expandPath(new TreePath(p.getPath()));
            }
        }
    }

    public void removeNode(Object obj)
    {
        Vector<DefaultMutableTreeNode> nodes = findNodes(obj);
        for (int i = 0; i < nodes.size(); i++)
            if (nodes.get(i).getParent() != null && nodes.get(i).getRoot() == model.getRoot())
                model.remove(nodes.get(i));
    }

    public void removeSpecificNode(Object child, Object parent)
    {
        Vector<DefaultMutableTreeNode> parents = findNodes(parent);
        for (int i = 0; i < parents.size(); i++)
            for (int j = parents.get(i).getChildCount() - 1; j >= 0; j--) {
                DefaultMutableTreeNode c = (DefaultMutableTreeNode) parents.get(i).getChildAt(j);
                if (child.equals(c.getUserObject()))
                    model.remove(c);
            }
    }

    public void updateNode(Object obj)
    {
        Vector<DefaultMutableTreeNode> nodes = findNodes(obj);
        for (int i = 0; i < nodes.size(); i++)
            model.nodeChanged(nodes.get(i));
    }

    public boolean ObjectExists(Object obj)
    {
        return !findNodes(obj).isEmpty();
    }

    public Object getSelectedObject()
    {
        TreePath path = getSelectionPath();
        return path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    public Object getSelectedParentObject()
    {
        TreePath path = getSelectionPath();
        // Null when nothing is selected or when the selection is the root, which has no parent
        // path.
        if (path == null || path.getParentPath() == null)
            return null;
        return ((DefaultMutableTreeNode) path.getParentPath().getLastPathComponent()).getUserObject();
    }

    public void setNodesVisible(Class nodeClass, boolean visible)
    {
        model.setVisible(nodeClass, visible);
    }

    /** Key of the node's icon in the icon manager; the on/off icons follow the object's state. */
    private String getIconKey(Object obj)
    {
        // Order matters because later tests would also match: TerminalConnection comes before
        // Connection, RouteAddress before CiscoAddress, and media and route terminals before plain
        // CiscoTerminal. Where a state is used, it is appended to the class text as part of the
        // key, so each state can have its own icon.
        if (obj instanceof String) return (String) obj;
        if (obj instanceof Provider) return Provider.class.toString() + ((Provider) obj).getState();
        if (obj instanceof RouteCallback) return RouteCallback.class.toString();
        if (obj instanceof YottaObserver) return YottaObserver.class.toString() + ((YottaObserver) obj).getType();
        if (obj instanceof TerminalConnection) return TerminalConnection.class.toString();
        if (obj instanceof Connection) return Connection.class.toString();
        if (obj instanceof Call) return Call.class.toString();
        // Relies on a route address also being a CiscoAddress for the state.
        if (obj instanceof RouteAddress) return RouteAddress.class.toString() + ((CiscoAddress) obj).getState();
        if (obj instanceof CiscoAddress) return Address.class.toString() + ((CiscoAddress) obj).getState();
        if (obj instanceof CiscoMediaTerminal) return CiscoMediaTerminal.class.toString() + ((CiscoTerminal) obj).getState();
        if (obj instanceof CiscoRouteTerminal) return CiscoRouteTerminal.class.toString() + ((CiscoTerminal) obj).getState();
        if (obj instanceof CiscoTerminal) return Terminal.class.toString() + ((CiscoTerminal) obj).getState();
        // Objects of any other type get a null key.
        return null;
    }

    class NodeRenderer extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            Object obj = ((DefaultMutableTreeNode) value).getUserObject();
            // The table gives "nullnullnull" for objects it has no label for; those show as text.
            String label = lut.getNodeLabel(obj);
            if (label.equals("nullnullnull"))
                label = String.valueOf(obj);
            // The label text, not the node, is passed so the superclass shows that text.
            super.getTreeCellRendererComponent(tree, label, sel, expanded, leaf, row, hasFocus);
            // A found icon replaces the leaf or folder icon the superclass just set.
            Icon icon = iconManager == null ? null : iconManager.getTreeIcon(getIconKey(obj));
            if (icon != null)
                setIcon(icon);
            setToolTipText(lut.getNodeTooltip(obj));
            return this;
        }
    }

    class NodeTransferHandler extends TransferHandler
    {
        public int getSourceActions(JComponent c)
        {
            // Only copying is offered, so dragging never changes the tree.
            return COPY;
        }

        protected Transferable createTransferable(JComponent c)
        {
            final Object obj = getSelectedObject();
            // Returning null when nothing is selected means no drag starts.
            return obj == null ? null : new Transferable() {
                public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { OBJECT_FLAVOR }; }

                public boolean isDataFlavorSupported(DataFlavor flavor) { return OBJECT_FLAVOR.equals(flavor); }

                public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
                {
                    if (!isDataFlavorSupported(flavor))
                        throw new UnsupportedFlavorException(flavor);
                    return obj;
                }
            };
        }
    }
}
