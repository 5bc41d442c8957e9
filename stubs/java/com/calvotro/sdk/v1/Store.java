// Stand-in for the point-of-sale host's storage: a table of models kept in memory by id.
package com.calvotro.sdk.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class Store<T extends Model> {
  private static final AtomicInteger lastId = new AtomicInteger();
  private final String kind;
  private final List<T> rows;

  public Store(String kind) {
    this(kind, new ArrayList<>());
  }

  /** A table over the list of models that an owner holds under the key. */
  public Store(String kind, Model owner, String key) {
    this(kind, owner.<T>list(key));
  }

  private Store(String kind, List<T> rows) {
    this.kind = kind;
    this.rows = rows;
  }

  /** Adds the row, or replaces the row with its id. A row without an id gets a new one. */
  public synchronized T put(T row) {
    if (row.getId() == null) {
      row.setId(kind + "-" + lastId.incrementAndGet());
    }
    T old = find("id", row.getId());
    if (old == null) {
      rows.add(row);
    } else {
      rows.set(rows.indexOf(old), row);
    }
    return row;
  }

  public T add(T row, ResultStatus status) {
    if (row == null) {
      status.setStatus(ResultStatus.BAD_REQUEST, "No " + kind + " given");
      return null;
    }
    return put(row);
  }

  /** Replaces the row with the same id, which must be there. */
  public T update(T row, ResultStatus status) {
    if (row == null) {
      status.setStatus(ResultStatus.BAD_REQUEST, "No " + kind + " given");
      return null;
    }
    return get(row.getId(), status) == null ? null : put(row);
  }

  public T get(String id, ResultStatus status) {
    T row = find("id", id);
    if (row == null) {
      status.setStatus(ResultStatus.NOT_FOUND, kind + " " + id + " not found");
    }
    return row;
  }

  /** The rows with the given ids, or all rows for null. */
  public synchronized ArrayList<T> get(Collection<String> ids) {
    ArrayList<T> found = new ArrayList<>();
    for (T row : rows) {
      if (ids == null || ids.contains(row.getId())) {
        found.add(row);
      }
    }
    return found;
  }

  public ArrayList<T> all() {
    return get((Collection<String>) null);
  }

  /** Changes the row with the id, when it is there, and returns it. */
  public T edit(String id, ResultStatus status, Consumer<T> change) {
    T row = get(id, status);
    if (row != null) {
      change.accept(row);
    }
    return row;
  }

  /** The rows whose field under the key equals the value. */
  public synchronized ArrayList<T> findAll(String key, Object value) {
    ArrayList<T> found = new ArrayList<>();
    for (T row : rows) {
      if (Objects.equals(row.fields.get(key), value)) {
        found.add(row);
      }
    }
    return found;
  }

  /** The first row whose field under the key equals the value, or null. */
  public T find(String key, Object value) {
    ArrayList<T> found = findAll(key, value);
    return found.isEmpty() ? null : found.get(0);
  }

  public synchronized boolean remove(String id, ResultStatus status) {
    T row = get(id, status);
    return row != null && rows.remove(row);
  }
}
