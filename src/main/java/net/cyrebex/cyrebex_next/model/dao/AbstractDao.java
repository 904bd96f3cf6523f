/*
 * Declares the generic fetch, add and delete contract that DAOs for each stored type implement.
 */
package net.cyrebex.cyrebex_next.model.dao;

import java.util.List;

public interface AbstractDao<T> {

    void deleteAll();

    List<T> fetchAll();

    T fetchById(long id);

    T add(T object);

    boolean add(List<T> objects);

    boolean delete(T object);
}
