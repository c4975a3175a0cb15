package com.dorvidex.utils;

import java.util.LinkedList;

public class SequentialQueue<E> extends LinkedList<E> {
	
	//Current index in the queue, zero-based; -1 means no item selected yet
	private int index;
	//Max amount of previous items to store
	private static int MAX_SIZE = 50;
	
	//Moves index back (to older items in the queue); null when the queue is empty
	public E moveBack()
	{
		// The head holds the newest item, so raising index moves toward older items; it stops at
		// the oldest.
		if(index < size()-1)
			index++;
		return index < 0 || index >= size() ? null : get(index);
	}
	
	//Moves index forward (to the newer items in the queue); null when no item is selected yet
	public E moveForward()
	{
		if(index > 0)
			index--;
		return index < 0 || index >= size() ? null : get(index);
	}
	
	@Override
	/**
	 * Pushes an item to the front of the queue (newest first).
	 * Resets the current position to before the newest item.
	 * Drops the oldest item if the queue is at MAX_SIZE
	 */
	public void push(E e)
	{
		// Caps the queue at MAX_SIZE: the 51st push drops the oldest item first.
		if(size() == MAX_SIZE)
			pollLast();
		super.push(e);
		index = -1;
	}
	
}
