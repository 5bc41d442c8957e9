package reflection;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ReflectionUtils
{
  private ReflectionUtils()
  {
  }

  /**
   * The fields a class declares and those of its superclasses, made accessible so private ones can
   * be read and written.
   */
  public static List<Field> getFields(Class<?> type)
  {
    List<Field> fields = new ArrayList<>();
    // Subclass fields come before superclass fields. Object's fields are never included. Static
    // fields are included.
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
    {
      for (Field field : c.getDeclaredFields())
      {
        // Every field returned is accessible, including private and final ones.
        field.setAccessible(true);
        fields.add(field);
      }
    }
    return fields;
  }
}
