/*
 * Declares a public interface that has no methods or constants.
 */
package uk.co.senab.photoview;

public interface nul {
}
