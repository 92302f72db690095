/*
 * Declares a generic contract that returns the largest and the smallest of some Comparable values.
 */
package it.galrodor.example;

interface MinMax<T extends Comparable<T>> {
	public T max();
	public T min();
}
