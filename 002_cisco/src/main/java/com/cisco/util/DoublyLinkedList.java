/*
 * Keeps objects in a circular doubly linked list built around a sentinel head node, whose next is
 * the first element and whose prev is the last, so inserts and removals at either end need no null
 * checks. Mutating methods are synchronized on the list and keep nSize equal to the number of
 * linked nodes. The node fields are transient; writeObject and readObject send the count followed
 * by each element and rebuild the chain on reading. The main method exercises adding, removing,
 * copying, cloning and a serialization round trip through a file.
 */
package com.cisco.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class DoublyLinkedList implements Cloneable, Serializable
{
	public static void main(String[] args)
	{
		try
		{
			DoublyLinkedList list;
			
			list = new DoublyLinkedList();
			list.add(new String("abc"));
			list.addLast(new Integer(123));
			list.addFirst(new String("first"));
			printList(list);
			
			list = new DoublyLinkedList();
			list.add(new String("abc"));
			list.addLast(new Integer(123));
			list.addFirst(new String("first"));
			Object[] array = list.toArray();
			System.out.println("Array");
			System.out.println("{");
			for (int i = 0; i < array.length; i++)
			{
				System.out.println("  " + array[i]);
			}
			System.out.println("}");
			
			list = new DoublyLinkedList();
			list.add(new String("abc"));
			list.addLast(new Integer(123));
			list.addFirst(new String("first"));
			list.clear();
			printList(list);
			
			list = new DoublyLinkedList();
			list.addFirst(new String("abc"));
			list.addFirst(new Integer(123));
			list.addFirst(new String("first"));
			list.remove(new String("abc"));
			printList(list);
			
			list = new DoublyLinkedList();
			list.add(new String("1"));
			list.add(new String("2"));
			list.add(new String("3"));
			save(list, "C:\\temp\\test.bin");
			DoublyLinkedList loadedlist = load("C:\\temp\\test.bin");
			printList(loadedlist);
			
			list = new DoublyLinkedList();
			list.add(new String("1"));
			list.add(new String("2"));
			list.add(new String("3"));
			DoublyLinkedList newlist = new DoublyLinkedList();
			newlist.copy(list);
			printList(newlist);
			
			list = new DoublyLinkedList();
			newlist = new DoublyLinkedList();
			newlist.copy(list);
			printList(newlist);
			
			list = new DoublyLinkedList();
			list.add(new String("1"));
			list.add(new String("2"));
			list.add(new String("3"));
			newlist = (DoublyLinkedList)list.clone();
			printList(newlist);
			
			list = new DoublyLinkedList();
			newlist = (DoublyLinkedList)list.clone();
			printList(newlist);
		}
		catch (Exception ex)
		{
			System.out.println(ex);
		}
	}
	
	/**
	 * The file stream is closed in the finally block even if writing fails.
	 */
	private static void save(DoublyLinkedList list, String fileName) throws IOException
	{
		FileOutputStream file = new FileOutputStream(fileName);
		try
		{
			ObjectOutputStream stream = new ObjectOutputStream(file);
			stream.writeObject(list);
			stream.flush();
		}
		finally
		{
			file.close();
		}
	}
	
	private static DoublyLinkedList load(String fileName) throws IOException, ClassNotFoundException
	{
		FileInputStream file = new FileInputStream(fileName);
		try
		{
			ObjectInputStream stream = new ObjectInputStream(file);
			DoublyLinkedList list = (DoublyLinkedList)stream.readObject();
			return list;
		}
		finally
		{
			file.close();
		}
	}
	
	/**
	 * Holding the list's monitor keeps its synchronized mutators from running while the
	 * enumeration walks the nodes.
	 */
	private static void printList(DoublyLinkedList list)
	{
		System.out.println("List");
		System.out.println("{");
		synchronized (list)
		{
			for (Enumeration e = list.elements(); e.hasMoreElements();)
			{
				System.out.println("  " + e.nextElement());
			}
		}
		System.out.println("}");
	}
	
	public DoublyLinkedList()
	{
		clear();
	}
	
	/**
	 * head is still null here; copy calls clear first, which creates the sentinel before any
	 * element is added.
	 */
	public DoublyLinkedList(DoublyLinkedList list)
	{
		copy(list);
	}
	
	public final int size()
	{
		return nSize;
	}
	
	public final synchronized Enumeration elements()
	{
		return new Enumerator(this);
	}
	
	public final synchronized Object getFirst()
	{
		if (nSize == 0)
		{
			throw new NoSuchElementException();
		}
		return head.next.obj;
	}
	
	public final synchronized Object getLast()
	{
		if (nSize == 0)
		{
			throw new NoSuchElementException();
		}
		return head.prev.obj;
	}
	
	/**
	 * On an empty list head.next is the sentinel itself, so removeNode throws
	 * NoSuchElementException.
	 */
	public final synchronized Object removeFirst()
	{
		Object obj = head.next.obj;
		removeNode(head.next);
		return obj;
	}
	
	public final synchronized Object removeLast()
	{
		Object obj = head.prev.obj;
		removeNode(head.prev);
		return obj;
	}
	
	/**
	 * Inserting before the first real node, which is the sentinel when the list is empty, puts the
	 * object at the front.
	 */
	public final synchronized void addFirst(Object obj)
	{
		addBefore(obj, head.next);
	}
	
	/**
	 * Inserting before the sentinel places the object after the current last node.
	 */
	public final synchronized void addLast(Object obj)
	{
		addBefore(obj, head);
	}
	
	public final synchronized boolean add(Object obj)
	{
		addBefore(obj, head);
		return true;
	}
	
	/**
	 * Removes only the first node whose element equals obj, comparing with the stored element's
	 * equals.
	 */
	public final synchronized boolean remove(Object obj)
	{
		for (Node node = head.next; node != head; node = node.next)
		{
			if (node.obj.equals(obj))
			{
				removeNode(node);
				return true;
			}
		}
		return false;
	}
	
	public boolean contains(Object obj)
	{
		for (Node node = head.next; node != head; node = node.next)
		{
			if (node.obj.equals(obj))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The copy has its own nodes but holds the same element objects.
	 */
	public final synchronized Object clone()
	{
		return new DoublyLinkedList(this);
	}
	
	/**
	 * A fresh sentinel linked to itself represents the empty list; the old nodes are simply
	 * dropped.
	 */
	public final synchronized void clear()
	{
		nSize = 0;
		head = new Node(null, null, null);
		head.next = head.prev = head;
	}
	
	public final synchronized Object[] toArray()
	{
		Object[] array = new Object[nSize];
		int i = 0;
		for (Enumeration e = elements(); e.hasMoreElements(); i++)
		{
			array[i] = e.nextElement();
		}
		return array;
	}
	
	/**
	 * Returning early on self-copy matters because clear would otherwise empty the list before it
	 * is read. Elements are added in enumeration order, so the copy keeps the source order.
	 */
	public final synchronized void copy(DoublyLinkedList list)
	{
		if (this == list)
		{
			return;
		}
		clear();
		for (Enumeration e = list.elements(); e.hasMoreElements();)
		{
			add(e.nextElement());
		}
	}
	
	/**
	 * Links a new node between node.prev and node. Example: on an empty list both are head, so
	 * after inserting A, head.next and head.prev are A, and A points back to head both ways.
	 */
	private void addBefore(Object obj, Node node)
	{
		Node nodeNew = new Node(obj, node, node.prev);
		nodeNew.prev.next = nodeNew;
		nodeNew.next.prev = nodeNew;
		nSize++;
	}
	
	/**
	 * Refusing the sentinel stops removal from an empty list from breaking the ring; the removed
	 * node's own links are left as they were.
	 */
	private void removeNode(Node node)
	{
		if (node == head)
		{
			throw new NoSuchElementException();
		}
		node.prev.next = node.next;
		node.next.prev = node.prev;
		nSize--;
	}
	
	/**
	 * Rebuilds the sentinel with clear before reading, since the transient head and nSize are not
	 * restored by defaultReadObject; nSize elements are then read in the order writeObject wrote
	 * them.
	 */
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException
	{
		s.defaultReadObject();
		int nSize = s.readInt();
		clear();
		for (int i = 0; i < nSize; i++)
		{
			add(s.readObject());
		}
	}
	
	private void writeObject(ObjectOutputStream s) throws IOException
	{
		s.defaultWriteObject();
		s.writeInt(nSize);
		for (Enumeration e = elements(); e.hasMoreElements();)
		{
			s.writeObject(e.nextElement());
		}
	}
	
	transient private Node head;
	transient private int nSize;
	
	private static final long serialVersionUID = 5754332747307918548L;
	
	private static class Node
	{
		Node(Object obj, Node next, Node prev)
		{
			this.obj = obj;
			this.next = next;
			this.prev = prev;
		}
		
		Object obj;
		Node next;
		Node prev;
	}
	
	/**
	 * Starts on the sentinel and steps one node per nextElement, ending when the next node is the
	 * sentinel again; it keeps no copy, so changes made to the list during iteration show up as it
	 * walks.
	 */
	private static class Enumerator implements Enumeration
	{
		Enumerator(DoublyLinkedList list)
		{
			this.list = list;
			current = list.head;
		}
		
		public boolean hasMoreElements()
		{
			return current.next != list.head;
		}
		
		public Object nextElement()
		{
			current = current.next;
			if (current != list.head)
			{
				return current.obj;
			}
			throw new NoSuchElementException("DoublyLinkedListEnumerator");
		}
		
		DoublyLinkedList list;
		Node current;
	}
}
