/*
 * Wraps DefaultTreeModel so a JTree sees only children whose user object is not an instance of any
 * hidden class, while hidden nodes stay attached. Counts, lookups and indices come from scanning
 * the real children and skipping hidden ones, and insert, remove and nodeChanged fire events with
 * these visible indices, sending none for a hidden node. Because isInstance is used, hiding a
 * superclass or interface hides all its subtypes.
 */
package GUI.Tree;

import java.util.HashSet;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree model that hides the nodes whose object is an instance of a hidden class. Hidden nodes
 * stay in the tree; the model leaves them out of what the JTree sees, and its events use the
 * visible indices.
 */
public class InvisibleTreeModel extends DefaultTreeModel
{
    private HashSet<Class> hiddenClasses = new HashSet<Class>();

    public InvisibleTreeModel(TreeNode root)
    {
        super(root);
    }

    public void setVisible(Class nodeClass, boolean visible)
    {
        if (visible)
            hiddenClasses.remove(nodeClass);
        else
            hiddenClasses.add(nodeClass);
        // The whole tree is reloaded because hiding or showing a class can shift the visible
        // indices under every parent.
        reload();
    }

    public boolean isVisible(Object node)
    {
        // Every node must be a DefaultMutableTreeNode; a null user object matches no class, so it
        // stays visible.
        Object obj = ((DefaultMutableTreeNode) node).getUserObject();
        for (Iterator<Class> i = hiddenClasses.iterator(); i.hasNext();)
            if (i.next().isInstance(obj))
                return false;
        return true;
    }

    public int getChildCount(Object parent)
    {
        int count = 0;
        TreeNode p = (TreeNode) parent;
        for (int i = 0; i < p.getChildCount(); i++)
            if (isVisible(p.getChildAt(i)))
                count++;
        return count;
    }

    public Object getChild(Object parent, int index)
    {
        TreeNode p = (TreeNode) parent;
        for (int i = 0; i < p.getChildCount(); i++)
            if (isVisible(p.getChildAt(i)) && index-- == 0)
                return p.getChildAt(i);
        return null;
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        if (parent == null || child == null || !isVisible(child))
            return -1;
        TreeNode p = (TreeNode) parent;
        int index = 0;
        for (int i = 0; i < p.getChildCount(); i++) {
            // The result is the number of visible siblings before the child: for A, B (hidden), C,
            // the child C gives 1.
            if (p.getChildAt(i) == child)
                return index;
            if (isVisible(p.getChildAt(i)))
                index++;
        }
        return -1;
    }

    public void insert(DefaultMutableTreeNode child, DefaultMutableTreeNode parent)
    {
        parent.add(child);
        // The index is read after adding; a hidden child gives -1 and no event is fired.
        int index = getIndexOfChild(parent, child);
        if (index >= 0)
            fireTreeNodesInserted(this, getPathToRoot(parent), new int[] { index }, new Object[] { child });
    }

    public void remove(DefaultMutableTreeNode child)
    {
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) child.getParent();
        // The index must be taken before the node is detached, since afterwards the child is no
        // longer found under the parent.
        int index = getIndexOfChild(parent, child);
        parent.remove(child);
        if (index >= 0)
            fireTreeNodesRemoved(this, getPathToRoot(parent), new int[] { index }, new Object[] { child });
    }

    public void nodeChanged(TreeNode node)
    {
        TreeNode parent = node.getParent();
        int index = getIndexOfChild(parent, node);
        // The root has no parent, so getIndexOfChild gives -1 and the root is handed to the
        // superclass instead.
        if (parent == null)
            super.nodeChanged(node);
        else if (index >= 0)
            fireTreeNodesChanged(this, getPathToRoot(parent), new int[] { index }, new Object[] { node });
    }
}
