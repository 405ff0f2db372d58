package GUI.GetView;

import GUI.Tree.JTAPITree;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Window showing a tree built by GuiInfoTree, fully expanded. The caller sets its title.
 */
public class GuiViewTreeFrame extends JFrame
{
    public GuiViewTreeFrame(JTAPITree tree)
    {
        for (int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow(i);
        getContentPane().add(new JScrollPane(tree));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(400, 300);
        setVisible(true);
    }
}
