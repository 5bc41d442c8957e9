package com.nornera.android.core.data.local.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used in order to return both a list of values and a list of their ids.
 * The ideal way to use it is by adding the entries and then retrieving the lists to be used
 * (in order to have both lists with the same size).
 */
public class IdAndValueList<E> {

  /**
   * Ids and values are added together, so equal indices refer to the same entry.
   */
  private ArrayList<Long> ids = new ArrayList<>();
  private ArrayList<E> values = new ArrayList<>();

  /**
   * Keeps both lists the same length; an id can appear more than once.
   */
  public void addEntry(long id, E value) {
    ids.add(id);
    values.add(value);
  }

  public long getIdAt(int position) {
    return ids.get(position);
  }

  /**
   * Returns the live list; changes to it affect this object.
   */
  public List<Long> getIds() {
    return ids;
  }

  public E getValueAt(int position) {
    return values.get(position);
  }

  public List<E> getValues() {
    return values;
  }

  /**
   * Emptiness follows the id list, which matches the value list when only addEntry is used.
   */
  public boolean isEmpty() {
    return ids.size() == 0;
  }

  public int size() {
    return ids.size();
  }

  @Override
  public String toString() {
    return "IdAndValueList{" +
        "mIdList=" + ids +
        ", mValueList=" + values +
        '}';
  }
}
