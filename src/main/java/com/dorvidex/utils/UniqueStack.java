package com.dorvidex.utils;

import java.util.Stack;

public class UniqueStack<E> extends Stack<E> {
	private static final long serialVersionUID = -6661068548678886873L;
	
	//Removes an existing copy of the element, if any,
	//then pushes it so it ends up on top
	public void update(E element)
	{
		// Removes only the first equal element. If update is the only way elements are added, each
		// one appears once.
		remove(element);
		push(element);
	}

}
