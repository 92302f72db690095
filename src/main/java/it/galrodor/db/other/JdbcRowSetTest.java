/*
 * Declares an empty public class with no fields or methods.
 */
package it.galrodor.db.other;

public class JdbcRowSetTest {
}
