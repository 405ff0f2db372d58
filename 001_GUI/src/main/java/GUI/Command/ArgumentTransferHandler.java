package GUI.Command;

/**
 * Drop target of the argument list: a tree object dropped on it becomes the next argument.
 */
public class ArgumentTransferHandler extends FunctionTransferHandler
{
    public ArgumentTransferHandler(CommandPanel panel)
    {
        super(panel);
    }

    protected void dropped(Object obj)
    {
        cp.addSelectedArgument(obj, obj.toString());
    }
}
