/*
 * Declares the operations of a stack holding untyped Object items.
 */
package it.galrodor.types.stack;

public interface IStack {

	void push(Object item);

	void pop();

	Object top();

	Object topAndPop();

	boolean isEmpty();

	void makeEmpty();

}
