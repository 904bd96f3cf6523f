/*
 * Declares an empty model type with no fields and no methods.
 */
package net.cyrebex.cyrebex_next.model;

public class CollectionPublisher {
}
