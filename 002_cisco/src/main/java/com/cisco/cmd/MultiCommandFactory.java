package com.cisco.cmd;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A command factory used to aggregate other command factories. This
 * class is useful when implementing an application that needs
 * to support many different command factories.
 */
public class MultiCommandFactory implements CommandFactory {

	/**
	 * Null factories are never stored, so create() can call every entry without checking. List
	 * order is the order in which factories are consulted.
	 */
	private final LinkedList factories = new LinkedList();

	// Constructors

	/** Creates a multiple command factory. */
	public MultiCommandFactory() {
	}

	/**
	 * Creates a multiple command factory.
	 * <p>
	 * Initializes the factory with the specified command factory.
	 *
	 * @param factory The command factory to add.
	 */
	public MultiCommandFactory(CommandFactory factory) {
		if (factory != null) {
			factories.add(factory);
		}
	}

	/**
	 * Creates a multiple command factory.
	 * <p>
	 * Initializes the factory with the command factories.
	 *
	 * @param factories A collection of command factories.
	 */
	public MultiCommandFactory(Collection factories) {
		if (factories != null) {
			Iterator i = factories.iterator();
			while (i.hasNext()) {
				// Each element must be a CommandFactory; null elements are skipped.
				CommandFactory factory = (CommandFactory)i.next();
				if (factory != null) {
					this.factories.add(factory);
				}
			}
		}
	}

	// Public methods

	/**
	 * Adds a command factory.
	 *
	 * @param factory The factory to add.
	 */
	public void add(CommandFactory factory) {
		if (factory != null) {
			factories.add(factory);
		}
	}

	/**
	 * Adds a command factory to the end of the list of factories.
	 * <p>
	 * This method is equivalent to {@link #add(CommandFactory) add}.
	 *
	 * @param factory The factory to add.
	 */
	public void addLast(CommandFactory factory) {
		add(factory);
	}

	/**
	 * Adds a command factory to the beginning of the list of
	 * factories.
	 *
	 * @param factory The factory to add.
	 */
	public void addFirst(CommandFactory factory) {
		if (factory != null) {
			// A factory added first is asked before all others, so it takes priority in create().
			factories.addFirst(factory);
		}
	}

	/**
	 * Adds a collection of factories.
	 *
	 * @param factories The collection of factories to add.
	 */
	public void addAll(Collection factories) {
		if (factories != null) {
			Iterator i = factories.iterator();
			while (i.hasNext()) {
				CommandFactory factory = (CommandFactory)i.next();
				if (factory != null) {
					this.factories.add(factory);
				}
			}
		}
	}

	// CommandFactory

	public Command create(Command command) throws CommandException {
		// The first factory that returns a non-null command wins. The result is null when none
		// accepts, including when the list is empty.
		Iterator i = factories.iterator();
		while (i.hasNext()) {
			CommandFactory factory = (CommandFactory)i.next();
			Command c = factory.create(command);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

} // class MultiCommandFactory
